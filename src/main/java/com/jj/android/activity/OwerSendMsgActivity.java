/*
 * Lets the user compose a text post with an optional picture and post it to
 * saveOwnerInteraction.html. Tapping the image opens PhotoSelectDialog for a result; the result
 * code it returns chooses the camera or the gallery. The picture that comes back is passed to
 * ImageUtil.getimage with a new file path under avatorpath, shown in add_ig, and stored as Base64
 * in imgBase64. Submit sends the trimmed text, imgBase64 and user fields from PublicParam. A wait
 * dialog is shown first and closed in both the success and failure callbacks. The camera output
 * path is also copied into CApplication and read back when the field is empty.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.camera.CApplication;
import com.jj.android.camera.ImageUtil;
import com.jj.android.camera.PhotoSelectDialog;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.tool.base64;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OwerSendMsgActivity extends BaseActivity {
	private ImageButton head_back = null;
	private TextView head_title;
	private ImageView add_ig;
	private EditText msg_et;
	private ImageButton submit;
	// =====相机==========
	
	String imgBase64 = "";
	/**
	 * Tags the PhotoSelectDialog request. onActivityResult does not match it in the switch; it
	 * acts on the dialog's result code instead.
	 */
	private int REQUEST_CODE=99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.owner_send_msg);
		

		head_back = (ImageButton) findViewById(R.id.head_a);
		head_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("邻里圈");

		add_ig = (ImageView) findViewById(R.id.add_ig);

		add_ig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent dialogIntent = new Intent(OwerSendMsgActivity.this,PhotoSelectDialog.class);
				startActivityForResult(dialogIntent, REQUEST_CODE);
			}
		});
		
		

		msg_et = (EditText) findViewById(R.id.msg_et);
		submit = (ImageButton) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String content = msg_et.getText().toString();
				// Text that is empty or only whitespace is rejected with a toast; otherwise only
				// the trimmed text is sent.
				if(content==null || "".equals(content.trim())){
					Toast.makeText(OwerSendMsgActivity.this, "评论内容不能为空！", Toast.LENGTH_LONG).show();
				}else{
					// The wait dialog must be closed in both onSuccess and onFailure below, or it
					// stays on screen.
					showWaitDialog(getString(R.string.MSG_COMMON_WAITTING));
					doSubmit(content.trim());
				}
			}
		});
	}
	
	private void doSubmit(String content){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("qiId", PublicParam.wyID);
		requestParams.put("content", content);
		requestParams.put("pic", imgBase64);
		requestParams.put("tel", PublicParam.userphoneNum);
		
		// The post is asynchronous. The handler's callbacks touch views and show toasts, relying
		// on loopj delivering them on the thread that created the handler, here the UI thread.
		client.post(HttpService.BASE_URL + "/owner_interaction/saveOwnerInteraction.html", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				closeCurrentDialog();
				
		        try {
					JSONObject jsonObj = new JSONObject(new String(arg2));
					// A rescode of "0" means success: a toast is shown and the screen closes. Any
					// other code shows err_message. If that key is absent, getString throws
					// JSONException and the generic failure toast is shown instead.
					if("0".equals(jsonObj.getString("rescode"))){
						Toast.makeText(OwerSendMsgActivity.this, "发布成功！",Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(OwerSendMsgActivity.this, jsonObj.getString("err_message"),Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(OwerSendMsgActivity.this, "发布失败！",Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
		        
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				closeCurrentDialog(); 
				Toast.makeText(OwerSendMsgActivity.this, "发布失败！",Toast.LENGTH_LONG).show();
			}
			
		});
	}
	
	// =========================相机//===========
	private static final int IMAGE_REQUEST_CODE = 6;
	/**
	 * Request codes for the gallery (6) and camera (7) activities, matched in onActivityResult.
	 */
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;
	/**
	 * Computed when the activity is constructed. The trailing slash lets file names be appended
	 * directly.
	 */
	private final String avatorpath = Environment.getExternalStorageDirectory()+"/gardetia/avator/";
	private String sheariamgepath = "";
	private String photographpath = "";
	
	/**
	 * Picks any image type; the result returns under IMAGE_REQUEST_CODE.
	 */
	private void getPhotoFromAlum(){
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");// 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}
	
	private void getPhotoByCamere(){
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = new File(avatorpath);
			if(!path.exists()){
				path.mkdirs();
			}
			
			// Millisecond time keeps names unique, e.g. avatorpath + "qmimage1234567890123.jpg".
			photographpath= avatorpath+"qmimage"+new Date().getTime()+".jpg";
			
			// A copy is kept in CApplication so the camera branch of onActivityResult can recover
			// the path when this field is empty.
			CApplication.photographpath = photographpath;
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photographpath)));
		}
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every non-cancelled result is processed, including the dialog's. The dialog's request
		// code 99 matches no case, so it falls through to the result-code checks at the end.
		if (resultCode != RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			String status = Environment.getExternalStorageState();

			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// 访问相册图片
				try {
					
					Uri originalUri = data.getData(); // 获得图片的uri
					
	                MediaStore.Images.Media.getBitmap(resolver, originalUri); // 显得到bitmap图片 

	                String[] proj = {MediaStore.Images.Media.DATA};
	                
	                // The content URI is resolved to a file path through the DATA column, because
	                // ImageUtil takes a path. A null intent, URI or cursor throws, which the catch
	                // turns into a read-failure toast.
	                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
	                
	                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

	                cursor.moveToFirst();
	                
	                String  path = cursor.getString(column_index);
	                
	                // The scaled copy gets its own timestamped name so the source image is not
	                // overwritten.
	                sheariamgepath = avatorpath+"qmimage"+new Date().getTime()+".jpg";
					
					CApplication.sheariamgepath = sheariamgepath;
	                Bitmap photo = ImageUtil.getimage(path,sheariamgepath,avatorpath);
	                add_ig.setImageBitmap(photo);
					
					// 转换为base64位
					imgBase64 = base64.bitmapToBase64(photo);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(OwerSendMsgActivity.this, "图片读取失败！",Toast.LENGTH_LONG).show();
				}
				break;
			case CAMERA_REQUEST_CODE:
				// 访问相机
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File path = new File(avatorpath);
					if(!path.exists()){
						path.mkdirs();
					}
					
					// Falls back to the path saved in CApplication when the field is empty.
					if("".equals(photographpath)){
						photographpath = CApplication.photographpath;
					}
					
					sheariamgepath = avatorpath+"qmimage"+new Date().getTime()+".jpg";
					
					CApplication.sheariamgepath = sheariamgepath;
					
					Bitmap photo = ImageUtil.getimage(photographpath,sheariamgepath,avatorpath);
					add_ig.setImageBitmap(photo);
					
					// 转换为base64位
					imgBase64 = base64.bitmapToBase64(photo);
				}
				break;
			}	
		}
		
		
		// Checked after the switch, whatever the request code: the dialog's result code launches
		// the camera or gallery, whose own results come back here under codes 7 or 6.
		if (resultCode == PhotoSelectDialog.CAMERA_CODE) {
			getPhotoByCamere();
		} else if (resultCode == PhotoSelectDialog.ALBUM_CODE) {
			getPhotoFromAlum();
		}
	}
}
