/*
 * Loads an image file at reduced size, then re-encodes it as JPEG with quality lowered until it
 * fits about 100 KB; getimage reads only the bounds first, picks a sample size, decodes, and hands
 * the bitmap to compressImage.
 */
package com.jj.android.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：先按尺寸压缩，再按质量压缩
 */
public class imgCompress {

	/**
	 * 按路径读取图片并压缩（约480*800，100KB以内），失败返回null
	 */
	public static Bitmap getimage(String srcPath) {
		if (srcPath == null) {
			return null;
		}
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		if (w <= 0 || h <= 0) {
			return null;
		}
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		if (w > h && w > ww) {
			// The sample factor comes from the long side, e.g. a 1920x1080 picture gives 1920/480
			// = 4 and decodes at 480x270.
			be = (int) (w / ww);
		} else if (w < h && h > hh) {
			be = (int) (h / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		newOpts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		if (bitmap == null) {
			return null;
		}
		return compressImage(bitmap);
	}

	/**
	 * 质量压缩到100KB以内
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality steps 100, 90, … down to 10; reset is needed because compress appends, and at 10
		// the loop stops even if the data is still over 100 KB.
		while (baos.size() / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
