/*
 * Builds and submits a house listing from a form, with an optional photo taken by camera or picked
 * from the gallery. The photo flow takes two trips through onActivityResult. Tapping the image
 * opens PhotoSelectDialog, and its result code then starts either the camera or the gallery. The
 * second result is resized through ImageUtil, shown in the ImageView and kept as a Base64 string
 * in imgBase64. On release, setBean copies the form and that string into the shared bean and posts
 * it with HttpService.near_roomPublish, but only if no text field is empty.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.camera.CApplication;
import com.jj.android.camera.ImageUtil;
import com.jj.android.camera.PhotoSelectDialog;
import com.jj.android.common.BaseActivity;
import com.jj.android.entity.NearBy_HouseAgentDetailBean;
import com.jj.android.http.HttpService;
import com.jj.android.tool.base64;

import java.io.File;
import java.util.Date;

/**
 * 附近-出租信息 
 */
public class NearByIntermediaryPublishRentActivity extends BaseActivity
		implements View.OnClickListener {

	TextView testView;
	EditText editTextTitle;
	EditText editTextQI;
	EditText editTextMArea;
	EditText  editTextRooms1;
	EditText  editTextRooms2;
	EditText  editTextRooms3;
	EditText  editTextArea;
	EditText  editTextPrice;
	EditText  editTextPeople;
	EditText editTextPhone;
	EditText editTextContent;
	ImageView textViewPic;
	Button releaseBtn;
	RadioButton rent_rb;
	RadioButton sell_rb;
	/**
	 * A single bean lives for the whole screen and is reused on every submit, so a field left
	 * empty keeps whatever value an earlier successful submit put there.
	 */
	NearBy_HouseAgentDetailBean bean = new NearBy_HouseAgentDetailBean();
	/**
	 * Holds the Base64 of the chosen photo and stays empty until a photo result has been
	 * processed, so a listing without a photo is sent with an empty pic.
	 */
	String imgBase64 = "";
	/**
	 * Request code for PhotoSelectDialog; its reply only decides which picker to launch next and
	 * does not carry an image.
	 */
	private int REQUEST_CODE = 99;// 点击相机按钮时跳到照相Activity的请求码
	private final static int IMAGE_REQUEST_CODE = 6;
	private final static int CAMERA_REQUEST_CODE = 7;
	private final static int RESULT_REQUEST_CODE = 8;
	/**
	 * Directory on external storage for camera shots and resized copies; both the camera path and
	 * the resize target are built under it.
	 */
	private final String avatorpath = Environment.getExternalStorageDirectory()
		    + "/gardetia/avator/";
	/**
	 * Target path of the resized copy; it is mirrored into CApplication so the value is also held
	 * outside this instance.
	 */
	private  String sheariamgepath = "";
	/**
	 * Path the camera writes its full-size shot to, set just before the camera is launched.
	 */
	private String photographpath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_intermediary_publish_rent);
		initView();
		initData();
	}

	public void initView() {
		testView = (TextView)findViewById(R.id.head_title);
		testView.setText(R.string.sendrent);
		editTextTitle = (EditText)findViewById(R.id.activity_nearby_publish_rent_title_editText);
		editTextQI = (EditText)findViewById(R.id.activity_nearby_publish_rent_name_editText);
		editTextMArea = (EditText)findViewById(R.id.activity_nearby_publish_rent_marea_editText);
		editTextRooms1 = (EditText)findViewById(R.id.activity_nearby_publish_rent_rooms1_editText);
		editTextRooms2 = (EditText)findViewById(R.id.activity_nearby_publish_rent_rooms2_editText);
		editTextRooms3 = (EditText)findViewById(R.id.activity_nearby_publish_rent_rooms3_editText);
		editTextArea = (EditText)findViewById(R.id.activity_nearby_publish_rent_area_editText);
		editTextPrice = (EditText)findViewById(R.id.activity_nearby_publish_rent_price_editText);
		editTextPeople = (EditText)findViewById(R.id.activity_nearby_publish_rent_people_editText);
		editTextPhone = (EditText)findViewById(R.id.activity_nearby_publish_rent_phone_editText);
		editTextContent = (EditText)findViewById(R.id.activity_nearby_publish_rent_content_editText);
		textViewPic = (ImageView)findViewById(R.id.activity_nearby_publish_rent_pic_btn);
		//通过相册或相机选择图片
		textViewPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photointent = new Intent(NearByIntermediaryPublishRentActivity.this, PhotoSelectDialog.class);
				startActivityForResult(photointent, REQUEST_CODE);
			}
		});
		releaseBtn = (Button)findViewById(R.id.activity_nearby_publish_rent_btn);
		rent_rb = (RadioButton)findViewById(R.id.rent_rb);
		sell_rb = (RadioButton)findViewById(R.id.sell_rb);

	}
	
	/**
	 * Type 1 is the default and matches the rent radio button, so a listing submitted without
	 * touching either radio is sent as type 1.
	 */
	public void initData(){
		bean.setType(1);
		releaseBtn.setOnClickListener(this);
		rent_rb.setOnClickListener(this);
		sell_rb.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// Publishing happens only when every text field is filled; otherwise a toast is shown and
		// nothing is sent.
		if(id==R.id.activity_nearby_publish_rent_btn){
			if(setBean()){
				HttpService.near_roomPublish(this, bean);
			}else{
				Toast toast = Toast.makeText(this, "录入的信息不能为空！", Toast.LENGTH_LONG); 
			    //显示toast信息 
			    toast.show(); 
			}
			
		}
		// The radio buttons only change the bean's type; the value is read when the next submit
		// happens.
		if(id==R.id.rent_rb){
			bean.setType(1);
		}
		if(id==R.id.sell_rb){
			bean.setType(2);
		}
	}
	
	/**
	 * Checks all eleven text fields without stopping at the first empty one, copies each non-empty
	 * value into the bean and returns false if any was empty. The photo string is always copied,
	 * even when it is empty.
	 */
	public boolean setBean(){
		boolean isTrue = true;
		if(editTextTitle.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setTitle(editTextTitle.getText().toString());//标题	
		}
		if(editTextQI.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setQuartersName(editTextQI.getText().toString());//小区
		}
		if(editTextMArea.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setMeasureArea(editTextMArea.getText().toString());//面积
		}
		if(editTextRooms1.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setRooms_1(editTextRooms1.getText().toString());
		}
		if(editTextRooms2.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setRooms_2(editTextRooms2.getText().toString());
		}
		if(editTextRooms3.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setRooms_3(editTextRooms3.getText().toString());
		}
		if(editTextArea.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setArea(editTextArea.getText().toString());
		}
		if(editTextPrice.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setPrice(editTextPrice.getText().toString());
		}
		if(editTextPeople.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setContact(editTextPeople.getText().toString());
		}
		if(editTextPhone.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setTel(editTextPhone.getText().toString());
		}
		if(editTextContent.getText().toString().equals("")){
			isTrue = false;
		}else{
			bean.setContent(editTextContent.getText().toString());
		}
		bean.setPic(imgBase64);
		return isTrue;
		
	}

	/**
	 * Opens the system picker for any image type; the result comes back under IMAGE_REQUEST_CODE.
	 */
	private void getPhotoFromAlum() {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery
				.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery,
				IMAGE_REQUEST_CODE);
	}
	/**
	 * 用当前时间给取得的图片命名.
	 */
	private void getPhotoByCamere() {
		// The output file name is built from the current time in milliseconds, so a time of 1000
		// gives avatorpath + "qmimage1000.jpg". If external storage is not mounted, no output file
		// is requested and the camera is started without one.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(avatorpath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			photographpath = avatorpath+"qmimage"+(new Date()).getTime()+".jpg";
			// The path is also stored in CApplication so it can be recovered when this field is
			// empty by the time the camera returns.
			CApplication.photographpath = photographpath;
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photographpath)));
		}
		startActivityForResult(intentFromCapture,
				CAMERA_REQUEST_CODE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result skips the image processing, but the dispatch on PhotoSelectDialog
		// codes below still runs because it checks only resultCode.
		if (resultCode == RESULT_CANCELED) {
			//取消了不干嘛
		} else {
			Bitmap resizeImage = null;
			ContentResolver resolver = this.getContentResolver();
			String state = Environment.getExternalStorageState();
			switch (requestCode) {
			/* 从相册取得图片 */
			case IMAGE_REQUEST_CODE:
				try {
					// The gallery URI is resolved to a real file path through the MediaStore DATA
					// column, because ImageUtil.getimage takes a file path and not a URI; the
					// bitmap loaded just above is replaced by the resized one.
					Uri originalUri = data.getData();
					Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(
							resolver, originalUri);
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String filePath = cursor.getString(column_index);
					sheariamgepath = avatorpath+"qmimage"+(new Date()).getTime()+".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					photoBitmap = ImageUtil.getimage(filePath, sheariamgepath, avatorpath);
					textViewPic.setImageBitmap(photoBitmap);
					imgBase64 = base64.bitmapToBase64(photoBitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "图片读取失败！", Toast.LENGTH_LONG).show();
				}
				break;
			/* 照相获取图片 */
			case CAMERA_REQUEST_CODE:
				// The camera result is used only when storage is mounted, which is also the only
				// case in which getPhotoByCamere asked the camera to write to photographpath.
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File fileDir = new File(avatorpath);
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					// An empty field falls back to the copy kept in CApplication, for example when
					// a new instance of this screen receives the camera result.
					if("".equals(photographpath)){
						photographpath = CApplication.photographpath;
					}
					sheariamgepath = avatorpath+"qmimage"+(new Date()).getTime()+".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					resizeImage = ImageUtil.getimage(photographpath, sheariamgepath, avatorpath);
					textViewPic.setImageBitmap(resizeImage);
					imgBase64 = base64.bitmapToBase64(resizeImage);
				}
				break;
			default:
				break;
			}
		}

		// Second step of the picker flow: the result code returned by PhotoSelectDialog chooses
		// the camera or the gallery, and its cancel code does nothing.
		if (resultCode == PhotoSelectDialog.CAMERA_CODE) {
			getPhotoByCamere();
		} else if (resultCode == PhotoSelectDialog.ALBUM_CODE) {
			getPhotoFromAlum();

		}
		else if(resultCode == PhotoSelectDialog.CANCEL_CODE)
		{
		}
	}
	
}
