/*
 * Form for posting an advice, praise or complaint letter, made of a subject, content, a type from
 * the radio group and an optional picture. Tapping the picture opens PhotoSelectDialog, and its
 * result code decides whether the gallery or the camera is launched. That second result is copied
 * by ImageUtil.getimage to a new file under avatorpath, shown, and stored as base64 in imgBase64.
 * Submitting checks that subject and content are not blank, then posts everything with the user
 * ids from PublicParam. A response whose rescode is "0" closes the screen.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.camera.CApplication;
import com.jj.android.camera.ImageUtil;
import com.jj.android.camera.PhotoSelectDialog;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Owner_AdviceBean;
import com.jj.android.tool.base64;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeDeliverAdviceActivity extends BaseActivity {

	private ImageButton head_back = null;
	private TextView head_title;
	private ImageView add_ig;
	
	private RadioGroup radioGroup;
	private RadioButton advice_rb,praise_rb,complaint_rb;
	
	private EditText subject;
	private EditText content;
	
	private TextView deliver_btn;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Holds the value sent as "type". It stays 1 unless the radio group reports a change.
	 */
	private int titleType = 1; //1.建议书;2.表扬信;3.投诉信

	private static final int IMAGE_REQUEST_CODE = 6;		// 相册
	private static final int CAMERA_REQUEST_CODE = 7;		// 拍照
	private static final int RESULT_REQUEST_CODE = 8;
	/**
	 * Sent as "imgurl". It stays empty when no picture has been chosen, and each successfully
	 * loaded picture replaces the previous one.
	 */
	String imgBase64="";
	
	/**
	 * Request code for PhotoSelectDialog. Its result is told apart by resultCode, not by this
	 * code.
	 */
	private int REQUEST_CODE = 99;
	
	/**
	 * Directory on external storage that holds both the camera output and the copies made by
	 * ImageUtil.getimage.
	 */
	private final String avatorpath 		= Environment.getExternalStorageDirectory() + "/gardetia/avator/";
	/**
	 * Target file of the latest ImageUtil.getimage copy. It is also mirrored into CApplication.
	 */
	private String sheariamgepath = "";
	/**
	 * File the camera writes into. It is also mirrored into CApplication, so onActivityResult can
	 * recover it.
	 */
	private String photographpath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.committee_deliver_advice);
		
		head_back=(ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommitteeDeliverAdviceActivity.this.finish();
			}
		});
		head_title=(TextView)findViewById(R.id.head_title);
		head_title.setText("发表建议");
		
		add_ig=(ImageView)findViewById(R.id.add_ig);
		add_ig.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent photointent = new Intent(CommitteeDeliverAdviceActivity.this,PhotoSelectDialog.class);
				// The dialog's answer comes back through onActivityResult with request code 99.
				// There it falls to the switch's default case and is then dispatched by
				// resultCode.
				startActivityForResult(photointent, REQUEST_CODE);
			}
		});
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		advice_rb = (RadioButton) findViewById(R.id.advice_rb);
		praise_rb = (RadioButton) findViewById(R.id.praise_rb);
		complaint_rb = (RadioButton) findViewById(R.id.complaint_rb);
		
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is a view id, so it is matched against each button's id. An unknown id
				// leaves titleType unchanged.
				if(checkedId == advice_rb.getId())
				{
					titleType = 1; 
				}
				else if(checkedId == praise_rb.getId())
				{
					titleType = 2;
				}
				else if(checkedId == complaint_rb.getId())
				{
					titleType = 3;
				}
			}
		});
		
		subject = (EditText) findViewById(R.id.subject);
		content = (EditText) findViewById(R.id.content);
		deliver_btn = (TextView) findViewById(R.id.deliver_btn);
		deliver_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean canSubmitFlg = true;
				Owner_AdviceBean ownerAdviceBean = new Owner_AdviceBean();
				// The text is trimmed only for the check, so a whitespace-only subject counts as
				// blank, while a valid subject is stored with its spaces.
				if(subject.getText().toString() != null && !"".equals(subject.getText().toString().trim()))
				{
					ownerAdviceBean.setTitle(subject.getText().toString());
				}
				else
				{
					ownerAdviceBean.setTitle("");
					canSubmitFlg = false;
				}
				
				if(content.getText().toString() != null && !"".equals(content.getText().toString().trim()))
				{
					ownerAdviceBean.setContent(content.getText().toString());
				}
				else
				{
					ownerAdviceBean.setContent("");
					canSubmitFlg = false;
				}

				// Both fields must pass. A single blank field blocks the upload and shows one
				// combined message.
				if(canSubmitFlg)
				{
					ownerAdviceBean.setType(titleType);
					uploadService(ownerAdviceBean);
				}
				else
				{
					Toast.makeText(CommitteeDeliverAdviceActivity.this, "主题和内容不能为空", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	/**
	 * 
	 * @Description 上传建议、表扬或投诉
	 * @param ownerAdviceBean 类型、主题、联系方式和内容
	 * @return void
	 */
	private void uploadService(Owner_AdviceBean ownerAdviceBean) 
	{
		// A new client is made on each submit. The post is asynchronous, and this method returns
		// before any answer arrives.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The ids are read from PublicParam's static fields at the moment of sending.
		params.put("userId", PublicParam.userID);
		params.put("qiId", PublicParam.wyID);
		params.put("type", ownerAdviceBean.getType());
		params.put("title", ownerAdviceBean.getTitle());
		params.put("tel", ownerAdviceBean.getTel());
		// The whole picture travels as a base64 string inside the form fields, or as an empty
		// string when there is none.
		params.put("imgurl", imgBase64);
		params.put("content", ownerAdviceBean.getContent());

		client.post(HttpService.BASE_URL + "/owner_committee/saveCommitteeAdvice.html", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						System.out.println("==========" + statusCode);
						for (int i = 0; i < headers.length; i++) {
							System.out.println("&&&&&&" + headers[i]);
						}
						System.out.println("********" + new String(responseBody));
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(new String(responseBody));
							// Success is rescode "0". The first element of "data" must be an
							// object with "result". If "data" or "result" is missing,
							// JSONException is thrown and the catch shows the failure toast.
							if("0".equals(jsonObj.getString("rescode"))){
								JSONArray dataArray = jsonObj.getJSONArray("data");
								JSONObject resultdata = new JSONObject(dataArray.get(0).toString());
								Log.e("uploadService_onSuccess", "result:"+resultdata.getString("result"));
								Toast.makeText(CommitteeDeliverAdviceActivity.this, "发表成功！", Toast.LENGTH_LONG).show();
								CommitteeDeliverAdviceActivity.this.finish();
							}
							else{
								// Any other rescode shows the server's err_message text as it is.
								Toast.makeText(CommitteeDeliverAdviceActivity.this, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(CommitteeDeliverAdviceActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
						}
					}
	
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// 网络错误时响应体和响应头可能为空
						String body = responseBody == null ? "" : new String(responseBody);
						Log.e("uploadService_onFailure", "responseBody:"+body);
						System.out.println("==========" + statusCode);
						if (headers != null) {
							for (int i = 0; i < headers.length; i++) {
								System.out.println("&&&&&&" + headers[i]);
							}
						}
						System.out.println("********" + body);
						System.out.println("--------" + error);
						Toast.makeText(CommitteeDeliverAdviceActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
					}
				});
		
	}
	
	
	/**
	 * 显示等待界面
	 */
	@Override
	public void showProgressDialog(String title, String message) {
		// One dialog is created on first use, indeterminate and not cancelable. Later calls reuse
		// it and only change its title and message.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, title, message, true, false);
		} else {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}
	
	/**
	 * 隐藏等待界面
	 */
	@Override
	public void hideProgressDialog() {
		// Dismisses the dialog only if it exists and is showing, so calling this before
		// showProgressDialog does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * 从相册中取图片
	 */
	private void getPhotoFromAlum() {
		
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	
	/**
	 * 获取相机拍摄的照片
	 */
	private void getPhotoByCamere() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//判断内存卡是否可用，可用的话就进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dirfile = new File(avatorpath);
			if (!dirfile.exists()) {
				dirfile.mkdirs();
			}
			// 暂存拍照图片路径
			photographpath = avatorpath + "qmimage" + new Date().getTime() + ".jpg";
			CApplication.photographpath = photographpath;

			// EXTRA_OUTPUT makes the camera write the full image to this file. Without mounted
			// storage no path is set, and the CAMERA_REQUEST_CODE case also does nothing.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photographpath)));
		}

		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled pick or capture leaves the current picture and imgBase64 untouched.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			Bitmap bitmap = null;
			String SDState = Environment.getExternalStorageState();
			switch (requestCode) {
			case IMAGE_REQUEST_CODE :
				try {
					// Any failure in this block, such as missing data or a URI with no DATA
					// column, is caught and reported with the read-failure toast.
					Uri originalUri = data.getData(); 
					bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					//根据uri查询图片的路径
					String[] proj = {MediaStore.Images.Media.DATA};
					// Looks up the file path in the media DATA column, because ImageUtil.getimage
					// takes a path rather than a URI.
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					
					String imgPath = cursor.getString(column_index);
					// Each load gets a fresh timestamped target, so earlier copies are not
					// overwritten.
					sheariamgepath = avatorpath + "qmimage" + new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					bitmap = ImageUtil.getimage(imgPath, sheariamgepath, avatorpath);
					add_ig.setImageBitmap(bitmap);
					imgBase64 = base64.bitmapToBase64(bitmap);
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CommitteeDeliverAdviceActivity.this, "图片读取失败！", Toast.LENGTH_LONG).show();
				}
				break;
	
			case CAMERA_REQUEST_CODE :
				if (SDState.equals(Environment.MEDIA_MOUNTED)) {
					File dirfile = new File(avatorpath);
					if (!dirfile.exists()) {
						dirfile.mkdirs();
					}
					// If this instance's field is empty, the path that getPhotoByCamere saved in
					// CApplication is used instead.
					if ("".equals(photographpath)) {
						photographpath = CApplication.photographpath;
					}
	
					sheariamgepath = avatorpath + "qmimage" + new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					bitmap = ImageUtil.getimage(photographpath, sheariamgepath,avatorpath);

					add_ig.setImageBitmap(bitmap);
					imgBase64 = base64.bitmapToBase64(bitmap);
				}
				break;
			default :
				break;
			}
		}
		
		// This check runs for every result, whatever its requestCode. The dialog's codes must
		// therefore differ from the resultCode returned by the camera or gallery, or a finished
		// photo would launch another pick.
		if (resultCode == PhotoSelectDialog.CAMERA_CODE) {
			getPhotoByCamere();
		} 
		else if (resultCode == PhotoSelectDialog.ALBUM_CODE) {
			getPhotoFromAlum();
		} 
		else if (resultCode == PhotoSelectDialog.CANCEL_CODE) {
		} 
	}
	
}
