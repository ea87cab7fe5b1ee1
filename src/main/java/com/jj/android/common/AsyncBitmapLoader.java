/*
 * Loads bitmaps by URL, starting a new thread for each cache miss, and keeps them in a map of soft
 * references. Downloaded results reach ImageCallback through a Handler on the main looper.
 */
package com.jj.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片，带内存缓存
 */
public class AsyncBitmapLoader {

	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 加载图片，结果在主线程通过回调返回（缓存命中时也回调）
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		if (imageUrl == null || imageUrl.equals("")) {
			return null;
		}
		// The garbage collector may clear soft references under memory pressure, and the image is
		// then downloaded again.
		SoftReference<Bitmap> reference = imageCache.get(imageUrl);
		if (reference != null && reference.get() != null) {
			Bitmap bitmap = reference.get();
			// On a cache hit the callback runs synchronously, before the method returns the same
			// bitmap.
			imageCallback.imageLoaded(bitmap, imageUrl);
			return bitmap;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							// The map is written here on the main thread. A failed download is not
							// cached, and the callback receives null.
							imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
						}
						imageCallback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	public static Bitmap loadImageFromUrl(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, and any exception also yields
			// null. Connect and read each time out after 10 s.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}
}
