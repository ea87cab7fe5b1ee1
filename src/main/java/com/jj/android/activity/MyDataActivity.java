/*
 * Shows the user's profile (nickname, full name, user code and avatar) from the shared PublicParam
 * fields. It refreshes them in every onResume, so edits made on the child screens appear on
 * return. The avatar flow has three steps: tapping the icon opens PhotoSelectDialog, the dialog's
 * result code chooses camera or gallery, and the picked image is resized, shown and
 * Base64-encoded. The header confirm view sends that Base64 text and the nickname through
 * HttpService.i_modifyUserInfo. The imgChange flag stops the resume refresh from replacing a newly
 * picked image.
 */
package com.jj.android.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.camera.CApplication;
import com.jj.android.camera.ImageUtil;
import com.jj.android.camera.PhotoSelectDialog;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;
import com.jj.android.tool.base64;
import com.jj.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Date;

/**
 * Description:个人资料
 */
public class MyDataActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout headIconBtn;
	LinearLayout nickNameBtn;
	LinearLayout fullNameBtn;
	LinearLayout userCodeBtn;
	CircleImageView headicon;
	TextView textView;
	TextView tvConfirm;
	TextView textViewNickName;
	TextView textViewFullName;
	TextView textViewUserCode;
	Bitmap bitmap=null;
	final int TO_SELECT_PHOTO = 3;
	/** 上传服务器 */
	final int TO_UPLOAD_FILE = 1;
	/** 从相册中选取 */
	private static final int IMAGE_REQUEST_CODE = 6;
	/** 拍摄照片 */
	private static final int CAMERA_REQUEST_CODE = 7;
	/** 裁剪 */
	private static final int RESULT_REQUEST_CODE = 8;
	Bundle bundle;
	Intent intent;
	/**
	 * Request code for PhotoSelectDialog. The dialog's answer is read from the result code in
	 * onActivityResult.
	 */
	private int REQUEST_CODE = 99;
	// 照片存放路径
	private final String avatorpath = Environment.getExternalStorageDirectory()
			+ "/gardetia/avator/";
	/**
	 * Each pick gets a fresh path under avatorpath, built as "qmimage" plus the current
	 * milliseconds plus ".jpg".
	 */
	private String sheariamgepath = "";// 打开相册，裁切头像图片后的路径
	private String photographpath = "";// 拍摄头像图片后的路径
	/**
	 * Set after a photo is picked. While true, initData leaves the avatar view untouched.
	 */
	boolean imgChange=false;
	/**
	 * Stays null until a photo is picked; confirm then sends "" as the image.
	 */
	String base64String=null;
	/**
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydata);
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// The ImageLoader singleton must be initialised before initData calls loadImage.
		ImageLoader.getInstance().init(config);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only once, so values changed in PublicParam by the edit
		// screens are shown when they finish.
		initData();
	}
	/**
	 * 控件初始化
	 */
	public void initView() {
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.mydata);

		headicon=(CircleImageView)findViewById(R.id.headicon);
		textViewNickName=(TextView)findViewById(R.id.myqdata_nickname);
		textViewFullName=(TextView)findViewById(R.id.myqdata_fullname);
		textViewUserCode=(TextView)findViewById(R.id.myqdata_usercode);

		tvConfirm=(TextView)findViewById(R.id.head_confirm);
		headIconBtn=(LinearLayout)findViewById(R.id.headicon_btn);
		nickNameBtn = (LinearLayout)findViewById(R.id.myqdata_nickname_btn);
		fullNameBtn = (LinearLayout)findViewById(R.id.myqdata_fullname_btn);
		userCodeBtn = (LinearLayout)findViewById(R.id.myqdata_usercode_btn);

		headIconBtn.setOnClickListener(this);
		nickNameBtn.setOnClickListener(this);
		fullNameBtn.setOnClickListener(this);
		userCodeBtn.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	public void initDataTem() {
	}

	/**
	 * 数据初始化
	 */
	public void initData() {
		textViewNickName.setText(PublicParam.nickName);
		textViewFullName.setText(PublicParam.userName);
		// A stored code of "0" is shown as an empty line.
		textViewUserCode.setText(PublicParam.userIDCard.equals("0") ? "" : PublicParam.userIDCard);
		if(!imgChange){
			if (PublicParam.headImg.equals("")) {
				headicon.setImageResource(R.drawable.deficon);
			} else {
				// A local avatar file, set after a photo is picked, takes priority over the remote
				// headImg URL.
				if(!"".equals(PublicParam.localHeadImg)){
					if(!"".equals(PublicParam.localHeadImg)){
						bitmap = getLoacalBitmap(PublicParam.localHeadImg);
						headicon.setImageBitmap(bitmap);
					}
				}else{
					// Loads asynchronously; the icon keeps its previous image until the callback
					// sets the bitmap.
					ImageLoader.getInstance().loadImage(PublicParam.headImg, new SimpleImageLoadingListener()
					{

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							super.onLoadingComplete(imageUri, view, loadedImage);
							headicon.setImageBitmap(loadedImage);
						}
					});
				}
			}
		}

	}
	public void onClick(View v) {
		final int id=v.getId();
		if(id==R.id.headicon_btn){
			Intent intent = new Intent(this,PhotoSelectDialog.class);
			this.startActivityForResult(intent, REQUEST_CODE);
		}
		if(id==R.id.myqdata_nickname_btn){
			// The edit screens are started without a result; they write back through PublicParam,
			// which onResume then reads.
			intent=new Intent(getApplicationContext(),ModifyNickNameActivity.class);
			bundle=new Bundle();
			bundle.putString("nickName", PublicParam.nickName);
			intent.putExtra("sendNickNameData", bundle);
			startActivity(intent);
		}
		if(id==R.id.myqdata_fullname_btn){
			intent=new Intent(getApplicationContext(),ModifyFullNameActivity.class);
			bundle=new Bundle();
			bundle.putString("fullName", PublicParam.userName);
			intent.putExtra("sendFullNameData", bundle);
			startActivity(intent);
		}
		if(id==R.id.myqdata_usercode_btn){
			intent=new Intent(getApplicationContext(),ModifyUserCodeActivity.class);
			bundle=new Bundle();
			bundle.putString("userCode", PublicParam.userIDCard);
			intent.putExtra("sendUserCodeData", bundle);
			startActivity(intent);
		}
		if(id==R.id.head_confirm){
			// Sends the image Base64 text, or "" if no photo was picked, together with the current
			// shared nickname.
			HttpService.i_modifyUserInfo(base64String==null?"":base64String, PublicParam.nickName, this);
		}
	}

	private void getPhotoFromAlum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * The output file is only set when external storage is mounted; otherwise the camera starts
	 * without EXTRA_OUTPUT, and the result branch does nothing.
	 */
	private void getPhotoByCamere() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(avatorpath);
			if (!file.exists()) {
				file.mkdirs();
			}
			photographpath = avatorpath + "qmimage" + new Date().getTime()
					+ ".jpg";
			// Also kept in CApplication, so the result branch can still find the path if this
			// instance's field is empty.
			CApplication.photographpath = photographpath;
			// 拍摄的照片保存到指定路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					photographpath)));
		}
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switch handles the camera and gallery results. The dialog's request 99 falls
		// through to default here and is handled by the result-code chain below.
		if(resultCode != RESULT_CANCELED){
			ContentResolver resolver = getContentResolver();
			String status = Environment.getExternalStorageState();

			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				try {
					Uri originalUri = data.getData();
					MediaStore.Images.Media.getBitmap(resolver, originalUri);
					String[] proj = { MediaStore.Images.Media.DATA };
					// 查询多媒体数据库
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 获得用户选择的图片的列索引
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径

					String path = cursor.getString(column_index);
					// The resized copy gets a new file name, so the gallery original is never used
					// as the output path.
					sheariamgepath = avatorpath + "qmimage" + new Date().getTime()
							+ ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					// ImageUtil.getimage receives the source path, the target path and the folder;
					// its returned bitmap is what gets shown and encoded.
					Bitmap smallBitMap = ImageUtil.getimage(path, sheariamgepath, avatorpath);
					headicon.setImageBitmap(smallBitMap);
					this.base64String = base64.bitmapToBase64(smallBitMap);
					imgChange=true;
					// Later initData runs load the avatar from this local file instead of the URL.
					PublicParam.localHeadImg = sheariamgepath;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "图片读取失败！", Toast.LENGTH_LONG).show();
				}

				break;
			case CAMERA_REQUEST_CODE:
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(avatorpath);
					if (!file.exists()) {
						file.mkdirs();
					}
					// A new instance starts with "", so an empty field means the capture path has
					// to be recovered from CApplication.
					if("".equals(photographpath)){
						photographpath = CApplication.photographpath;
					}				
					sheariamgepath = avatorpath + "qmimage" + new Date().getTime()
							+ ".jpg";
					CApplication.sheariamgepath = sheariamgepath;

					Bitmap smallBitMap = ImageUtil.getimage(photographpath, sheariamgepath, avatorpath);
					headicon.setImageBitmap(smallBitMap);
					this.base64String = base64.bitmapToBase64(smallBitMap);
					imgChange=true;
					PublicParam.localHeadImg = sheariamgepath;
				}
				break;
			default:
				break;
			}
		}

		// For example, CAMERA_CODE from the dialog starts the camera, and that result later
		// returns here under CAMERA_REQUEST_CODE.
		if(resultCode == PhotoSelectDialog.CAMERA_CODE){
			getPhotoByCamere();
		} else if(resultCode == PhotoSelectDialog.ALBUM_CODE){
			getPhotoFromAlum();
		}else if(resultCode == PhotoSelectDialog.CANCEL_CODE){ 

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		intent=null;
		// Only the bitmap decoded from the local avatar file is kept in this field, so that is the
		// one recycled here.
		if (bitmap!=null&&!bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap=null;
		}

		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onPause() {
		super.onPause();
		intent=null;
	}


}
