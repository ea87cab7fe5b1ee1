/*
 * Compresses the bitmap to JPEG at quality 100 in memory and returns those bytes as a Base64
 * string with DEFAULT flags; null in gives null out.
 */
package com.jj.android.tool;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64字符串
 */
public class base64 {

	/**
	 * bitmap转为base64，bitmap为null时返回null
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
}
