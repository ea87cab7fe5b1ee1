/*
 * Shows a volunteer sign-up form with name, phone, resume text and a gender choice, and posts the
 * entries to the server. onCreate wires the back button, a radio-group listener that keeps
 * titleType in step with the checked button, and a submit handler that copies the fields into a
 * Community_VolunteerBean. The handler calls uploadService only when all three text fields are
 * non-empty. uploadService sends the bean values together with PublicParam.userID and
 * PublicParam.wyID, then reads the JSON reply and closes the screen when rescode is "0".
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Community_VolunteerBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名志愿者
 */
public class EnterVolunteerActivity extends Activity {
	
	private ImageButton head_back=null;
	private TextView head_title;
	private TextView submit_btn;
	private EditText name;
	private EditText phone;
	private EditText content;
	private RadioButton male_rb;
	private RadioButton female_rb;
	private RadioGroup radioGroup;
	/**
	 * Starts at 1, so if the group never reports a change, the request carries sex 1.
	 */
	private int titleType=1; //1 先生   2 女士
	/**
	 * Reset at the start of every submit click, so an earlier incomplete attempt does not block a
	 * later complete one.
	 */
	private boolean isInfoNull=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter_volunteer);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("报名志愿者");
		
		name=(EditText) findViewById(R.id.name);
		phone=(EditText) findViewById(R.id.phone);
		content=(EditText) findViewById(R.id.content);
		male_rb=(RadioButton) findViewById(R.id.male_rb);
		female_rb=(RadioButton) findViewById(R.id.female_rb);
		radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than these two buttons leaves titleType unchanged.
				if(checkedId == male_rb.getId()){
					titleType=1;
				}else if(checkedId == female_rb.getId()){
					titleType=2;
				}
			}});
		
		submit_btn=(TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				isInfoNull=false;
				Community_VolunteerBean bean=new Community_VolunteerBean();
				// Only the exact empty string counts as missing, so whitespace-only input passes.
				// Each of the three checks runs regardless of the others, so the bean is filled in
				// even when the form is rejected.
				if(name.getText()==null || "".equals(name.getText().toString())){
					isInfoNull=true;
					bean.setName("");
				}else{
					bean.setName(name.getText().toString());
				}
				if(phone.getText()==null || "".equals(phone.getText().toString())){
					isInfoNull=true;
					bean.setTel("");
				}else{
					bean.setTel(phone.getText().toString());
				}
				if(content.getText()==null || "".equals(content.getText().toString())){
					isInfoNull=true;
					bean.setResume("");
				}else{
					bean.setResume(content.getText().toString());
				}
				bean.setSexType(titleType);
				
				// One toast covers any number of empty fields; the request is sent only when all
				// three are filled.
				if(isInfoNull){
					Toast.makeText(EnterVolunteerActivity.this, "输入信息不能为空！", Toast.LENGTH_LONG).show();
				}else{
					//发表上传
					uploadService(bean);
				}
			}
		});
		
	}

	/**
	 * Builds a new client for each submission and sends the bean values plus the shared user and
	 * community ids as request parameters.
	 */
	private void uploadService(Community_VolunteerBean bean) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("qiId", PublicParam.wyID);
		requestParams.put("name", bean.getName());
		requestParams.put("sex", bean.getSexType());
		requestParams.put("tel", bean.getTel());
		requestParams.put("resume", bean.getResume());
		client.post(HttpService.BASE_URL + "/community_communityVolunteer/addCommunityVolunteer.html", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				System.out.println("==========" + statusCode);
				for (int i = 0; i < headers.length; i++) {
					System.out.println("&&&&&&" + headers[i]);
				}
				System.out.println("********" + new String(responseBody));
				try {
					// The reply must be a JSON object with a string "rescode"; "0" is the success
					// case and anything else shows the server's "err_message".
					JSONObject jsonObj = new JSONObject(new String(responseBody));
					String result = jsonObj.getString("rescode");
					if ("0".equals(result)) {
						// The first element of "data" is parsed as an object and its "result" is
						// only logged. A missing key or an empty array throws JSONException and
						// ends in the generic failure toast.
						JSONArray dataInfo = jsonObj.getJSONArray("data");
						JSONObject dataObj = new JSONObject(dataInfo.get(0).toString());
						Log.e("uploadService_onSuccess", "result:" + dataObj.getString("result"));
						Toast.makeText(EnterVolunteerActivity.this, "发表成功！", Toast.LENGTH_LONG).show();
						// The screen is closed only on this path, so the user's input stays on
						// screen after any error.
						EnterVolunteerActivity.this.finish();
					} else {
						String err_message = jsonObj.getString("err_message");
						Toast.makeText(EnterVolunteerActivity.this, err_message, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(EnterVolunteerActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// 网络错误时响应体和响应头可能为空
				String body = responseBody == null ? "" : new String(responseBody);
				Log.e("uploadService_onFailure", "responseBody:" + body);
				System.out.println("==========" + statusCode);
				// Headers can also be null on a network error, unlike in onSuccess where they are
				// looped over directly.
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						System.out.println("&&&&&&" + headers[i]);
					}
				}
				System.out.println("********" + body);
				System.out.println("--------" + error);
				Toast.makeText(EnterVolunteerActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
			}
		});
	}
}
