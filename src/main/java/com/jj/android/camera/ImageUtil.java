/*
 * Compresses a source image through imgCompress and saves it as a JPEG at quality 90.
 */
package com.jj.android.camera;

import android.graphics.Bitmap;

import com.jj.android.tool.imgCompress;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照/相册图片压缩并保存
 */
public class ImageUtil {

	/**
	 * 压缩图片（约480*800），写到savePath并返回压缩后的图片；失败返回null
	 * @param srcPath 原图路径
	 * @param savePath 压缩图保存路径
	 * @param dirPath 保存目录
	 */
	public static Bitmap getimage(String srcPath, String savePath, String dirPath) {
		Bitmap bitmap = imgCompress.getimage(srcPath);
		if (bitmap == null) {
			return null;
		}
		try {
			// The directory and any missing parents are created first so the stream on savePath
			// can open; an existing directory is fine.
			new File(dirPath).mkdirs();
			FileOutputStream fos = new FileOutputStream(savePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
