/*
 * Callback that reports a downloaded bitmap with its URL and target view.
 */
package com.jj.android.tool;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap bitmap, String imgUrl,ImageView imageView);
}
