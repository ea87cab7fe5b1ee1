/*
 * Group-buy detail screen: it posts the group id and the current user id to the getGroupView
 * endpoint, renders the returned HTML in a WebView and records whether the user has joined. The
 * user can join through the saveGroupon endpoint. onCreate reads grouponID from the intent, then
 * initView wires the views before initData sends the request, because the response handler writes
 * into wv. Both requests share one ProgressDialog, shown in each handler's onStart and dismissed
 * in onFinish. isJoin carries the joined state from the detail response to the join button.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrouponDetailActivity extends BaseActivity{

	private ImageButton head_back = null;
	private TextView head_title;
	
	private LinearLayout grouponit;
	
	private WebView wv;
	
	/**
	 * Set from the iscy field of the detail response. It stays 0 until a response with content
	 * arrives, so the join button posts while the detail is still loading or after that request
	 * failed.
	 */
	private int isJoin = 0;
	
	/**
	 * Created on first use by showProgressDialog and then reused for both requests.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Sent as gid in both requests. getStringExtra returns null when the extra is absent.
	 */
	String grouponID = "";
	
	AsyncHttpResponseHandler resultHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFinish() {
			super.onFinish();
			hideProgressDialog();
		}

		@Override
		public void onStart() {
			super.onStart();
			showProgressDialog("提示", "数据加载中......");

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Toast.makeText(GrouponDetailActivity.this, "服务器连接超时！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				JSONObject jsonObj = new JSONObject(new String(responseBody));
				// Only rescode "0" counts as success. Any other code is ignored without a message
				// and leaves the WebView empty.
				if("0".equals(jsonObj.getString("rescode"))){
					JSONArray array = jsonObj.getJSONArray("data");
					
					if(array.length() > 0){
						// Only the first element of data is used. An empty array leaves the page
						// blank and isJoin at 0.
						JSONObject res1 = new JSONObject(array.get(0).toString());
						if(!res1.isNull("content")){
							// isJoin is read only when content is present, so a record without
							// content keeps the previous value.
							wv.loadData(res1.getString("content"),"text/html; charset=UTF-8", null);
							isJoin = res1.getInt("iscy");
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(GrouponDetailActivity.this, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Handles the join post from the button. A successful join shows an OK dialog whose button
	 * closes this screen.
	 */
	AsyncHttpResponseHandler joinResult = new AsyncHttpResponseHandler() {
		@Override
		public void onFinish() {
			super.onFinish();
			hideProgressDialog();
		}

		@Override
		public void onStart() {
			super.onStart();
			showProgressDialog("提示", "数据提交中......");

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Toast.makeText(GrouponDetailActivity.this, "服务器连接超时！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				JSONObject jsonObj = new JSONObject(new String(responseBody));
				if("0".equals(jsonObj.getString("rescode"))){
					JSONArray array = jsonObj.getJSONArray("data");
					// Success needs rescode "0" and a non-empty data array; otherwise no message
					// is shown. isJoin is never changed here, but a successful join ends the
					// screen anyway.
					if(array.length() > 0){
						showAlertDialog_OK("提示", "报名成功", getString(R.string.MSG_COMMON_OK), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(GrouponDetailActivity.this, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grouponlist_detail);
        
        this.grouponID = getIntent().getStringExtra("grouponID");

        initView();
        initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void initView() {
        head_back = (ImageButton)findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        head_title = (TextView)findViewById(R.id.head_title);
        head_title.setText(getString (R.string.community_groupon));
        
        grouponit = (LinearLayout)findViewById(R.id.call_btn);
        grouponit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// 0 means not joined yet. Any other iscy value shows the already-joined toast
				// instead of posting.
				if(isJoin == 0){
			        AsyncHttpClient client = new AsyncHttpClient();
			        RequestParams requestParams = new RequestParams();
			        requestParams.put("userId", PublicParam.userID);
			        requestParams.put("gid", grouponID);
			        
			        client.post(HttpService.BASE_URL + "/groupon/saveGroupon.html", requestParams, joinResult);
				}else{
					Toast.makeText(GrouponDetailActivity.this, getString(R.string.community_groupJoined), 10).show();
				}
			}
        	
        });
        
        wv = (WebView) findViewById(R.id.web_view);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		return true;
        	}
        	
        	@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();// 拒绝证书有误的网站
			}

        });
	}
	
	public void initData(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("gid", grouponID);
        requestParams.put("userId", PublicParam.userID);
        
        client.post(HttpService.BASE_URL + "/groupon/getGroupView.html", requestParams, resultHandler);
	}

	@Override
	public void showProgressDialog(String titles, String mesg) {
		// On the first call, ProgressDialog.show builds and shows an indeterminate, non-cancelable
		// dialog. Later calls only swap the title and message and show it again.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(GrouponDetailActivity.this,
					titles, mesg, true, false);
		} else {
			progressDialog.setTitle(titles);
			progressDialog.setMessage(mesg);
		}
		progressDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		// Dismisses only when the dialog exists and is showing, so an onFinish without a matching
		// onStart does nothing.
		if (progressDialog != null && progressDialog.isShowing() && this != null) {
			progressDialog.dismiss();
		}
	}

}
