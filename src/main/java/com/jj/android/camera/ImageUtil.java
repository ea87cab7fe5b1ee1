package com.jj.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照/相册图片压缩并保存
 */
public class ImageUtil {

	/**
	 * 压缩图片（约480*800，100KB以内），写到savePath并返回压缩后的图片；失败返回null
	 * @param srcPath 原图路径
	 * @param savePath 压缩图保存路径
	 * @param dirPath 保存目录
	 */
	public static Bitmap getimage(String srcPath, String savePath, String dirPath) {
		try {
			new File(dirPath).mkdirs();
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, newOpts);
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			if (w <= 0 || h <= 0) {
				return null;
			}
			// 长边按800、短边按480计算缩放比
			int be = (int) Math.max(Math.max(w, h) / 800f, Math.min(w, h) / 480f);
			newOpts.inSampleSize = be <= 0 ? 1 : be;
			newOpts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
			if (bitmap == null) {
				return null;
			}
			// 质量压缩到100KB以内
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			while (baos.size() / 1024 > 100 && options > 10) {
				baos.reset();
				options -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			byte[] data = baos.toByteArray();
			FileOutputStream fos = new FileOutputStream(savePath);
			fos.write(data);
			fos.close();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
