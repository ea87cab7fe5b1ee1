/*
 * A LinearLayout with no behaviour beyond its constructors; it only declares the click listener
 * that reports a position and the clicked view.
 */
package com.jj.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 图片轮播控件，目前只用到它的点击监听接口
 */
public class ImageCycleView extends LinearLayout {

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片点击监听 */
	public static interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
