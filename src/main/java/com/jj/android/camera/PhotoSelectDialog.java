/*
 * Shows a full-width picker whose only output is its result code. The camera button gives
 * CAMERA_CODE, the album button gives ALBUM_CODE, and any other exit gives CANCEL_CODE; the
 * activity then finishes.
 */
package com.jj.android.camera;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;

/**
 * 选择图片来源的对话框界面：拍照 / 相册 / 取消。
 * 只通过resultCode返回用户的选择，由调用者自己启动相机或相册
 */
public class PhotoSelectDialog extends BaseActivity implements OnClickListener {

	// 返回码，不能与RESULT_OK(-1)、RESULT_CANCELED(0)相同
	public static final int CAMERA_CODE = 101;// 拍照
	public static final int ALBUM_CODE = 102;// 相册
	public static final int CANCEL_CODE = 103;// 取消

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 点击窗口外部关闭，按取消处理
		setFinishOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sel_photo_popwindow);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Set up front so that leaving by Back or by touching outside also reports CANCEL_CODE.
		setResult(CANCEL_CODE);

		findViewById(R.id.rl).setOnClickListener(this);
		findViewById(R.id.takePhotoBtn).setOnClickListener(this);
		findViewById(R.id.lookPhotoBtn).setOnClickListener(this);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.takePhotoBtn) {
			setResult(CAMERA_CODE);
		} else if (id == R.id.lookPhotoBtn) {
			setResult(ALBUM_CODE);
		} else {
			// Covers the cancel button and a tap on the rl container.
			setResult(CANCEL_CODE);
		}
		finish();
	}
}
