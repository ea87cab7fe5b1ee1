/*
 * Shows guidance for setting up the first owners' meeting, fetched from the server, and offers to
 * dial a contact number. onCreate builds the views and the call bar. onStart checks the network
 * through BaseActivity: when online it shows a wait dialog and posts the community id, and when
 * offline it shows an alert whose button closes the screen. The response handler renders the first
 * record's HTML, stores its tel value in the phone field and reveals the call bar when that value
 * is non-empty. The call bar reads phone when tapped, so it dials whatever the last reply stored.
 */
package com.jj.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/**
 * 筹建业主大会
 *
 */
public class ProprietorFistMeetingActivity extends BaseActivity {
	/*头部后退按钮*/
	private ImageButton head_back;
	private TextView head_title;
	private LinearLayout first_meeting_ll;
	private PullToRefreshListView list_view;
	private WebView webViewLuck;
	private String phone;
	private LinearLayout call_layout;
	private TextView phone_num;
	
	/**
	 * Back navigation arrives through BaseActivity's onBack with the tapped view, and only the
	 * header back id finishes the screen.
	 */
	@Override
	public void onBack(View view) {
		switch (view.getId()) {
		case R.id.head_back:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.proprietor_first_meeting);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.webViewLuck = (WebView)findViewById(R.id.webViewLuck);
		this.call_layout = (LinearLayout)findViewById(R.id.call_layout);
		this.call_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
			// ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; the user
			// still has to place the call.
			Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));  
			// FLAG_ACTIVITY_NEW_TASK lets the dialer start in its own task rather than on top of
			// this screen's stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			}
		});
		
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("筹建业主大会");
		this.phone_num = (TextView)findViewById(R.id.phone_num);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Without a network no request is made, and tapping OK on the alert finishes the activity.
		if(isNetworkAvailable(this)){
			// Every branch of the response handler closes this dialog with closeCurrentDialog.
			showWaitDialog("数据加载中，请稍后...");
			AsyncHttpClient client = new AsyncHttpClient();  
			RequestParams params = new RequestParams();
			params.put("qiId",PublicParam.wyID);
			String url = this.getString(R.string.BASE_URL)+"/owner_meeting/getOwnerProcess.html";
			client.post(url, params,responseHandler); 
		}else {
			showAlertDialog_OK("提示", "请检查网络连接", this.getString(R.string.MSG_COMMON_OK),
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ProprietorFistMeetingActivity.this.finish(); //结束当前页面
						}
					} 
					);
		}
	}
	
	/**
	 * 响应处理方法
	 */
	AsyncHttpResponseHandler responseHandler=new AsyncHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A failed request only closes the dialog, which leaves the web view blank and shows
			// no message.
			closeCurrentDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			JSONObject j;
			try {
				j = new JSONObject(new String(responseBody));
				if("0".equals(j.getString("rescode"))){
					if(!"-1".equals(j.getString("data_count"))) {
						JSONArray ja = j.getJSONArray("data");
						JSONObject o = new JSONObject(ja.get(0).toString());
						// A reply without "tel" still shows the content, with no call bar.
						phone = o.optString("tel");
						
						webViewLuck.getSettings().setJavaScriptEnabled(true);
						// With a null base URL, loadDataWithBaseURL takes the encoding as a
						// separate argument, so the UTF-8 HTML renders without base64 or
						// percent-escaping.
						webViewLuck.loadDataWithBaseURL(null, o.getString("content"),"text/html", "UTF-8", null); 
						webViewLuck.setWebViewClient(new WebViewClient (){
							@Override
							public void onReceivedSslError(WebView view,
									SslErrorHandler handler, SslError error) {
								handler.cancel() ;	
							}
							@Override
							public boolean shouldOverrideUrlLoading(WebView view , String url){
								return true ;
							}
						});
						// The call bar's visibility and number text are changed only here, so an
						// empty string leaves both untouched.
						if(phone != null&&!"".equals(phone)){
							call_layout.setVisibility(View.VISIBLE);
							phone_num.setText(phone);
						}
					}
				} 
				// On a malformed response a JSONException skips this line, and the catch closes
				// the wait dialog.
				closeCurrentDialog();
			} catch (JSONException e) {
				e.printStackTrace();
				closeCurrentDialog();
			}
		}
	};
}
