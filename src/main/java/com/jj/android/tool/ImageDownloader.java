/*
 * Loads list images through three tiers: a soft-reference memory map, a file cache, and an
 * AsyncTask download that writes the file back. taskMap keeps one running task per URL, and each
 * request made while that task runs adds its view and callback to the task's parallel lists. Both
 * maps are plain HashMaps, so imageDownload must run on the main thread, as AsyncTask.execute also
 * requires.
 */
package com.jj.android.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.jj.android.common.AsyncBitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表图片下载：先查内存缓存，再查本地文件缓存，最后从网络下载
 */
public class ImageDownloader {

	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Map<String, MyAsyncTask> taskMap = new HashMap<String, MyAsyncTask>();

	/**
	 * @param url 图片地址
	 * @param imageView 显示图片的控件（调用前已setTag(url)）
	 * @param path 本地缓存目录，相对于sd卡根目录，如"/gardetia/headImgs"
	 * @param activity 当前界面
	 * @param download 下载完成的回调，在主线程执行
	 */
	public void imageDownload(String url, ImageView imageView, String path,
			Activity activity, OnImageDownload download) {
		if (url == null || url.equals("")) {
			return;
		}
		// 内存缓存
		SoftReference<Bitmap> reference = imageCache.get(url);
		Bitmap bitmap = reference == null ? null : reference.get();
		if (bitmap == null) {
			// 文件缓存
			File file = getCacheFile(url, path, activity);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					imageCache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		if (bitmap != null) {
			// Only a view still tagged with this URL is updated, so a recycled row keeps its own
			// image. On a cache hit the callback is not called.
			if (url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
			return;
		}
		// 网络下载，同一地址只下载一次，下载完成后回调每个等待它的请求
		MyAsyncTask task = taskMap.get(url);
		if (task == null) {
			task = new MyAsyncTask(url, getCacheFile(url, path, activity));
			taskMap.put(url, task);
			task.execute();
		}
		// Added after execute within the same main-thread call; onPostExecute runs later on that
		// thread, so both lists are complete first.
		task.imageViews.add(imageView);
		task.downloads.add(download);
	}

	/**
	 * 缓存文件：sd卡根目录+path+url最后一段；没有sd卡时放在应用files目录下
	 */
	private File getCacheFile(String url, String path, Activity activity) {
		String root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = Environment.getExternalStorageDirectory().getPath();
		} else {
			root = activity.getFilesDir().getPath();
		}
		// The file name is the text after the last slash, or the whole URL when it has none. path
		// must begin with a slash to join root correctly.
		return new File(root + path, url.substring(url.lastIndexOf("/") + 1));
	}

	private class MyAsyncTask extends AsyncTask<Void, Void, Bitmap> {

		private String url;
		private File file;
		private List<ImageView> imageViews = new ArrayList<ImageView>();
		private List<OnImageDownload> downloads = new ArrayList<OnImageDownload>();

		public MyAsyncTask(String url, File file) {
			this.url = url;
			this.file = file;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = AsyncBitmapLoader.loadImageFromUrl(url);
			if (bitmap != null) {
				try {
					// 先写临时文件再改名，读缓存时不会读到写了一半的文件
					file.getParentFile().mkdirs();
					File temp = File.createTempFile("img", null, file.getParentFile());
					FileOutputStream fos = new FileOutputStream(temp);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
					// Any exception only skips the disk copy; the bitmap is still returned and
					// delivered.
					temp.renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageCache.put(url, new SoftReference<Bitmap>(result));
			}
			for (int i = 0; i < downloads.size(); i++) {
				if (downloads.get(i) != null) {
					downloads.get(i).onDownloadSucc(result, url, imageViews.get(i));
				}
			}
			// Removed last, so a later request for this URL, including one after a failed
			// download, starts a new task.
			taskMap.remove(url);
		}
	}
}
