/*
 * Base activity whose onBack(View) closes the current screen.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.view.View;

/**
 * 带返回处理的界面
 * 
 */
public class BackActivity extends Activity {

	public static final String TAG = "BackActivity";
	
	public void onBack(View v) {
		finish();
	}

}
