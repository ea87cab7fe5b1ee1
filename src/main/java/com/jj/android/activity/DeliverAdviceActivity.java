/*
 * Collects an owner's advice, praise or complaint, with an optional photo, and posts it to the
 * property service. Tapping the image opens PhotoSelectDialog for a result, and its result code
 * starts either the camera or the gallery. That second result is passed through ImageUtil.getimage
 * to a new file under avatorpath, shown in the image view and stored as Base64 in imgBase64. The
 * send button requires a non-blank subject and content; uploadService then posts the form with the
 * selected type and the current imgBase64 behind a progress dialog, and closes the activity once
 * the server confirms.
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

public class DeliverAdviceActivity extends BaseActivity {
	
	private ImageButton head_back = null;
	private TextView head_title;
	private ImageView add_ig;
	private RadioGroup radioGroup;
	private RadioButton advice_rb;
	private RadioButton praise_rb;
	private RadioButton complaint_rb;
	private EditText subject;
	private EditText content;
	private TextView deliver_btn;
	/**
	 * Starts at 1 to match the advice button; the radio listener sets 1, 2 or 3 for advice, praise
	 * or complaint.
	 */
	private int titleType = 1; 
	/**
	 * Stays empty until a photo is processed; each new photo replaces it, so only the latest
	 * picture is uploaded.
	 */
	String imgBase64 = "";
	/**
	 * Request code for PhotoSelectDialog; in onActivityResult it falls to the switch default,
	 * where only its result code matters.
	 */
	private int REQUEST_CODE = 99;
	private ProgressDialog progressDialog;
	private static final int IMAGE_REQUEST_CODE = 6;
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;
	private final String avatorpath = Environment.getExternalStorageDirectory()
			+ "/gardetia/" + "avator/";
	/**
	 * Both paths are also copied to CApplication statics, and the camera branch reads the
	 * photograph path back from there when this field is empty.
	 */
	private String sheariamgepath = "";
	private String photographpath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.deliver_advice);
		
		head_back = (ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				DeliverAdviceActivity.this.finish();
			}
		});
		head_title = (TextView)findViewById(R.id.head_title);
		head_title.setText("发表建议");
		add_ig = (ImageView)findViewById(R.id.add_ig);
		add_ig.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent photointent = new Intent(DeliverAdviceActivity.this, PhotoSelectDialog.class);
				startActivityForResult(photointent, REQUEST_CODE);	
			}
		});
		
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		advice_rb = (RadioButton)findViewById(R.id.advice_rb);
		praise_rb = (RadioButton)findViewById(R.id.praise_rb);
		complaint_rb = (RadioButton)findViewById(R.id.complaint_rb);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == advice_rb.getId()) {
                	titleType = 1;
                } else if (checkedId == praise_rb.getId()) {
                	titleType = 2;
                } else if (checkedId == complaint_rb.getId()) {
                	titleType = 3;
                } 
            }
        });
		subject = (EditText) findViewById(R.id.subject);
		content = (EditText) findViewById(R.id.content);
		
		deliver_btn = (TextView)findViewById(R.id.deliver_btn);
		deliver_btn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Owner_AdviceBean owner_AdviceBean = new Owner_AdviceBean();
				boolean canSubmitFlg = true;
				// The blank check uses trimmed text, but the untrimmed text is what gets sent.
				if(subject.getText().toString()!=null&&!"".equals(subject.getText().toString().trim())){
					owner_AdviceBean.setTitle(subject.getText().toString());
				}else{
					owner_AdviceBean.setTitle("");
					canSubmitFlg = false;
				}
				if(content.getText().toString()!=null&&!"".equals(content.getText().toString().trim())){
					owner_AdviceBean.setContent(content.getText().toString());
				}else{
					owner_AdviceBean.setContent("");
					canSubmitFlg = false;
				}
				
				// Both fields are checked before deciding, so a single toast covers either or both
				// being blank.
				if(canSubmitFlg){
					owner_AdviceBean.setType(titleType);
					uploadService(owner_AdviceBean);
				}else{
					Toast.makeText(DeliverAdviceActivity.this,"主题和内容不能为空",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 上传表格
	 */
	private void uploadService(final Owner_AdviceBean owner_AdviceBean){
		// Shown before the request; each callback hides it first, so it closes whatever the
		// outcome.
		showProgressDialog("提示", "正在提交......");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
        requestParams.put("userId",PublicParam.userID);
        requestParams.put("qiId",PublicParam.wyID);
		requestParams.put("type",owner_AdviceBean.getType());
        requestParams.put("title",owner_AdviceBean.getTitle());
        requestParams.put("tel",owner_AdviceBean.getTel());
        requestParams.put("imgurl",imgBase64);
        requestParams.put("content",owner_AdviceBean.getContent());
		client.post(HttpService.BASE_URL + "/owner_propertyservices/savePropertyservicesAdvice.html",requestParams, new  AsyncHttpResponseHandler() {   
			@Override  
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	hideProgressDialog();
				System.out.println("=========="+statusCode);
				for (int i = 0; i < headers.length; i++) {
					System.out.println("&&&&&&"+headers[i]);
				}
				System.out.println("********"+new String(responseBody));
				//解析返回结果
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(new String(responseBody));
					// The result field is read only for the log, yet if the data array or its
					// result key is missing, the JSONException path shows the failure toast
					// instead of finishing.
					if("0".equals(jsonObj.getString("rescode"))){//RES_SUCCESS
							JSONArray array;
							array = jsonObj.getJSONArray("data");
							JSONObject res;
							res = new JSONObject(array.get(0).toString());
							Log.e("uploadService_onSuccess", "result:"+res.getString("result"));
							Toast.makeText(DeliverAdviceActivity.this, "发表成功！", Toast.LENGTH_LONG).show();
							DeliverAdviceActivity.this.finish();
					}else{
						// The server's err_message is shown as is; if that key is absent, the
						// catch block reports failure.
						Toast.makeText(DeliverAdviceActivity.this, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(DeliverAdviceActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
	    		// Network or HTTP errors log the details, with headers and body possibly null
	    		// here, and end with the failure toast; the form stays filled for another try.
	    		hideProgressDialog();
	    		Log.e("uploadService_onFailure", "responseBody:"+(responseBody == null ? "" : new String (responseBody)));
				System.out.println("=========="+statusCode);
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						System.out.println("&&&&&&"+headers[i]);
					}
				}
				System.out.println("********"+(responseBody == null ? "" : new String(responseBody)));
				System.out.println("--------"+error);
				Toast.makeText(DeliverAdviceActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 从相册取出照片
	 */
	private void getPhotoFromAlum() {
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		// ACTION_PICK with an image type lets the user choose from the gallery; the reply arrives
		// as IMAGE_REQUEST_CODE.
		intentFromGallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	// 从相机获得图像
	private void getPhotoByCamere() {
		// An output file is named and passed only when storage is mounted; otherwise the camera
		// starts with no EXTRA_OUTPUT and photographpath keeps its previous value.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(avatorpath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			// Names use the current milliseconds, so a time of 123 gives avatorpath plus
			// "qmimage123.jpg", and each capture gets its own file.
			photographpath = avatorpath + "qmimage" + new Date().getTime()
					+ ".jpg";
			CApplication.photographpath = photographpath;
			// 传递文件名参数
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photographpath)));
		}
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch handles camera and gallery replies only when they are not cancelled; the
		// dialog's codes are checked afterwards for every reply.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			String state = Environment.getExternalStorageState();
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				try {
					// The chosen image's URI is resolved to a file path through the DATA column of
					// a managed cursor; any failure here, including a null intent, ends in the
					// read-error toast.
					Uri originalUri = data.getData();
					MediaStore.Images.Media.getBitmap(resolver,
							originalUri);// 获得图片
					// 获得图片的绝对路径
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					// 对照片进行压缩,并转化成base64
					sheariamgepath = avatorpath + "qmimage"
							+ new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;
					// ImageUtil.getimage receives the source path, the fresh timestamped target
					// path and the folder, and the bitmap it returns is both shown and
					// Base64-encoded.
					Bitmap bitmap = ImageUtil.getimage(path, sheariamgepath,
							avatorpath);
					add_ig.setImageBitmap(bitmap);
					imgBase64 = base64.bitmapToBase64(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DeliverAdviceActivity.this, "图片读取失败！", Toast.LENGTH_LONG).show();
				}
				break;
			case CAMERA_REQUEST_CODE:// 调用相机拍照
				// Without mounted storage, the camera reply is ignored and no image is attached.
				if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可以用存储                           
					File fileDir = new File(avatorpath);
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					// On a fresh instance the field is empty, so the path stored in CApplication
					// when the camera was launched is used.
					if ("".equals(photographpath)) {
						photographpath = CApplication.photographpath;
					}
					sheariamgepath = avatorpath + "qmimage"
							+ new Date().getTime() + ".jpg";
					CApplication.sheariamgepath = sheariamgepath;

					Bitmap bitmap = ImageUtil.getimage(photographpath,
							sheariamgepath, avatorpath);
					add_ig.setImageBitmap(bitmap);
					imgBase64 = base64.bitmapToBase64(bitmap);
				}
				break;
			default:
				break;
			}
		}
		
		// These codes come from PhotoSelectDialog and pick the capture source; a cancel result
		// does nothing.
		if (resultCode == PhotoSelectDialog.CAMERA_CODE) {
			// 判断是否存在sd卡，调用相机拍照
			getPhotoByCamere();
		} else if (resultCode == PhotoSelectDialog.ALBUM_CODE) {
			// 从相册获取图片
			getPhotoFromAlum();
		} else if (resultCode == PhotoSelectDialog.CANCEL_CODE) {
		}
	}
	
	@Override
	public void showProgressDialog(String title, String message) {
		// The first call creates and shows an indeterminate, non-cancelable dialog; later calls
		// update the title and message only while it is showing, so a hidden dialog reappears with
		// its earlier text.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, title, message, true,
					false);
		} else if (progressDialog.isShowing()) {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		// Does nothing when no dialog exists or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
