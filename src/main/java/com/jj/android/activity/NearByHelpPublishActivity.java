/*
 * Lets the user publish a help request made of a title, contact, phone, content and an optional
 * photo, sent through HttpService.near_helpPublish. Tapping the picture opens PhotoSelectDialog
 * for a result, and its result code decides whether the camera or the gallery is started. The
 * second result passes the chosen image through ImageUtil.getimage, shows the returned bitmap and
 * keeps its Base64 text in imgBase64 for the next publish. The camera target path is copied into
 * CApplication so it can be restored if the field is empty when the camera returns.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.camera.CApplication;
import com.jj.android.camera.ImageUtil;
import com.jj.android.camera.PhotoSelectDialog;
import com.jj.android.common.BaseActivity;
import com.jj.android.http.HttpService;
import com.jj.android.tool.base64;

import java.io.File;
import java.util.Date;

public class NearByHelpPublishActivity extends BaseActivity implements
		OnClickListener {
	EditText editTextTitle;
	EditText editTextPeople;
	EditText editTextPhone;
	EditText editTextContent;
	ImageView textViewPic;
	/**
	 * Stays empty until a photo has loaded, so a publish without a picture sends the empty string;
	 * a failed gallery read keeps the previous value.
	 */
	String imgBase64="";
	/**
	 * Request code for PhotoSelectDialog; onActivityResult reads that dialog's answer from
	 * resultCode only, and 99 matches neither switch case, so the dialog's return falls to
	 * default.
	 */
	private int REQUEST_CODE=99;
	TextView testView;
	TextView releaseBtn;
	/**
	 * These codes let onActivityResult tell a gallery return (6) from a camera return (7).
	 */
	private static final int IMAGE_REQUEST_CODE = 6;
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;
	/* 头像文件 */
	private final String avatorpath = Environment.getExternalStorageDirectory()
			+ "/gardetia/avator/";
	/**
	 * Target file for the processed image, named qmimage<millis>.jpg under avatorpath on each
	 * load, so each photo gets a new file.
	 */
	private String sheariamgepath = "";
	/**
	 * Where the camera writes its full-size photo; empty until getPhotoByCamere runs with storage
	 * mounted.
	 */
	private String photographpath = "";  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_nearby_help_publish);
		initView();
		initData();
	}

	public void initView(){
		testView=(TextView) findViewById(R.id.head_title);
		testView.setText(R.string.senddemand);
		editTextTitle=(EditText) findViewById(R.id.activity_nearby_send_title_editText);
		editTextPeople=(EditText) findViewById(R.id.activity_nearby_send_people_editText);
		editTextPhone=(EditText) findViewById(R.id.activity_nearby_send_phone_editText);
		editTextContent=(EditText) findViewById(R.id.activity_nearby_send_content_editText);
		textViewPic=(ImageView) findViewById(R.id.activity_nearby_send_pic_btn);
		textViewPic.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {		
				Intent photointent = new Intent(NearByHelpPublishActivity.this,PhotoSelectDialog.class);					
				startActivityForResult(photointent, REQUEST_CODE);	
			}
		});		
		releaseBtn=(TextView)findViewById(R.id.activity_nearby_help_release_btn);
	}
	
	public void initData(){
		releaseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every one of the four fields must be non-empty; one empty field blocks the request and
		// shows the toast, e.g. a title with no phone is refused. Text of only spaces is not equal
		// to "" and passes.
		if(view.getId()==R.id.activity_nearby_help_release_btn){
			boolean isTrue=true;
			String tempTitle="";
			if(editTextTitle.getText().toString().equals("")){
				isTrue=false;
			}else{
				tempTitle=editTextTitle.getText().toString();
			}
			String tempPeople="";
			if(editTextPeople.getText().toString().equals("")){
				isTrue=false;
			}else{
				tempPeople=editTextPeople.getText().toString();
			}
			String tempPhone="";
			if(editTextPhone.getText().toString().equals("")){
				isTrue=false;
			}else{
				tempPhone=editTextPhone.getText().toString();
			}
			String tempContent="";
			if(editTextContent.getText().toString().equals("")){
				isTrue=false;
			}else{
				tempContent=editTextContent.getText().toString();
			}
			if(isTrue){
				HttpService.near_helpPublish(tempTitle,tempPeople,tempPhone,tempContent,imgBase64,this);
			}else{
				Toast.makeText(this, "标题、联系人、联系电话、内容都不能为空！", Toast.LENGTH_LONG).show();	
			}
		}
	}
	
	/**
	 * Result arrives under IMAGE_REQUEST_CODE, where the picked content Uri is turned into a file
	 * path.
	 */
	private void getPhotoFromAlum() {
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	/**
	 * When external storage is not mounted, no EXTRA_OUTPUT is added and photographpath keeps its
	 * last value, which the camera branch later reads.
	 */
	private void getPhotoByCamere() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(avatorpath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			photographpath = avatorpath + "qmimage"
					+ new Date().getTime() + ".jpg";
			// Static copy used by the camera branch when photographpath is empty on return.
			CApplication.photographpath = photographpath;
			intentFromCapture
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(photographpath)));
		}
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result skips all image handling but still reaches the resultCode checks
		// below.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			String state = Environment.getExternalStorageState();
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				try {
					// 获得图片的uri
					Uri originalUri = data.getData();
					MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					// Queries the DATA column of the picked Uri to get a file path; moveToFirst
					// must run before getString or the cursor sits before the first row.
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 按我个人理解 这个是获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = cursor.getString(column_index);
					// 对图片进行压缩

					sheariamgepath = avatorpath + "qmimage"
							+ new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					// Called with the source path, the new target path and the folder; the
					// returned bitmap is both shown and Base64-encoded for upload.
					Bitmap photo = ImageUtil
							.getimage(path, sheariamgepath, avatorpath);		
					textViewPic.setImageBitmap(photo);	
					//得到照片的base64流
					imgBase64= base64.bitmapToBase64(photo);	
				} catch (Exception e) {
					// Any failure here, such as null data or a missing column, only shows the
					// toast; the image view and imgBase64 keep their previous contents.
					e.printStackTrace();
					Toast.makeText(this, "图片读取失败！", Toast.LENGTH_LONG).show();
				}
				break;
			case CAMERA_REQUEST_CODE:
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					// 判断是否包含存储卡 存在就开始存储
					File fileDir = new File(avatorpath);
					if (!fileDir.exists()) {
						// 文件夹不存在，创建新的文件加
						fileDir.mkdirs();
					}
					// Restores the path from the static copy when this field is empty.
					if ("".equals(photographpath)) {
						photographpath = CApplication.photographpath;
					}
					// 对图片进行压缩
					sheariamgepath = avatorpath + "qmimage"
							+ new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					Bitmap photo = ImageUtil.getimage(photographpath,
							sheariamgepath, avatorpath);				
					textViewPic.setImageBitmap(photo);
					//得到照片的base64流
					imgBase64 = base64.bitmapToBase64(photo);					
				}
				break;
			default:
				break;
			}
		}
		
		
		// 值返回的结果
		if (resultCode == PhotoSelectDialog.CAMERA_CODE) {
			// This check looks only at resultCode, so it runs after every result, camera and
			// gallery returns included, and starts a source only when the code equals one of
			// PhotoSelectDialog's constants; CANCEL_CODE does nothing.
			getPhotoByCamere();
		} else if (resultCode == PhotoSelectDialog.ALBUM_CODE) {
			getPhotoFromAlum();
		} else if (resultCode == PhotoSelectDialog.CANCEL_CODE) {

		}
	
	}
}
