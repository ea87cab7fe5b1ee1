/*
 * Popup-style activity that takes a photo with the camera and hands the chosen image back to the
 * activity that started it. The camera button writes the photo to a timestamped file under the
 * external imageCache directory and starts the capture for a result. onActivityResult then stores
 * the image Uri in the static imgUri, sets RESULT_OK and finishes, so the caller reads imgUri
 * after this screen closes.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardetia.GardeTia.R;

import java.io.File;

public class SelPhotoPopActivity extends Activity implements OnClickListener{
    
	private RelativeLayout rl;
	
	// 拍照
	private LinearLayout takePhotoBtn = null;
	private LinearLayout lookPhotoBtn = null;
	private LinearLayout cancelBtn = null;

	/**
	 * Request codes for startActivityForResult; each maps to its own branch in onActivityResult,
	 * so they must stay distinct.
	 */
	private final int CAMERA_PHOTO = 2;// 拍照
	private final int SDC_PHOTO = 3;// sdcard选取
	private final int CROP = 4;// 裁剪

	/**
	 * Static so the caller can read it after this activity has finished; each successful camera or
	 * picker result overwrites it.
	 */
	public static Uri imgUri;// 存放选取的照片Uri
	/**
	 * Remembers the camera's target file, because the camera result intent can come back null when
	 * EXTRA_OUTPUT is set.
	 */
	private Uri outUri = null;

	   // sdcard根目录
    public static final String cacheDir = Environment
            .getExternalStorageDirectory() + File.separator + "gardetia"
            + File.separator;
    // 本地图片保存目录
    public static final String imgCacheDir = cacheDir + "imageCache"
            + File.separator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With this, a touch outside the window closes the popup.
		setFinishOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sel_photo_popwindow);
		// Full width and content height gives the popup a sheet-like window, which only takes
		// effect after setContentView.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		rl = (RelativeLayout)findViewById(R.id.rl);
		// A tap on the root layout also closes the popup.
		rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		takePhotoBtn = (LinearLayout) findViewById(R.id.takePhotoBtn);
		lookPhotoBtn = (LinearLayout) findViewById(R.id.lookPhotoBtn);
		cancelBtn = (LinearLayout) findViewById(R.id.cancelBtn);

		takePhotoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePhotoBtn:
			// The camera path writes to external storage, so it stops with a toast unless storage
			// is mounted.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(SelPhotoPopActivity.this, "没有sdcard!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			initTakePhoto();
			break;

		case R.id.lookPhotoBtn:
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/*");
			startActivityForResult(getImage, SDC_PHOTO);
			break;

		case R.id.cancelBtn:
			finish();
			break;
		}
	}

	/** 本地图片 */
    public File getImgCacheDir(){
        return new File(imgCacheDir);
    }
    
	// 初始化拍照参数
	public void initTakePhoto() {
		Intent intent = null;
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = null;
		// 图片缓存目录
		File fileDir = getImgCacheDir();
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The file name comes from the current time in milliseconds, so successive captures get
		// separate files and don't overwrite each other.
		String cameraFileName = imgCacheDir + System.currentTimeMillis()+".jpg";
		File cameraFile = new File(cameraFileName);
		uri = Uri.fromFile(cameraFile);
		outUri = uri;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CAMERA_PHOTO);
	}
	// 处理拍照、选取和裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (CAMERA_PHOTO == requestCode) {
			if (RESULT_OK == resultCode) {
				// Substitutes an empty Intent when the camera returns null data, so the caller
				// always gets a non-null result intent.
				Intent temp = data;
				if (temp == null) {
					temp = new Intent();
				}

				imgUri = outUri;
				setResult(RESULT_OK, temp);
				finish();
			}
		} else if (SDC_PHOTO == requestCode) {
			// A non-null data intent counts as success here; its getData() becomes imgUri.
			if (null != data) {
				imgUri = data.getData();
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (CROP == requestCode) {
			// Passes crop results through unchanged and leaves imgUri as it was.
			if (null != data) {
				setResult(RESULT_OK, data);
				finish();
			}
		}

	}


}
