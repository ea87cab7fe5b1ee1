/*
 * Shows one community activity from Intent extras. "tel" fills the phone field and "content" is
 * rendered as HTML in a WebView that ignores link taps and cancels on SSL errors. The call button
 * passes the shown number to the dialer.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import com.gardetia.GardeTia.R;

public class CommunityActivityDetailActivity extends Activity {
	
	private ImageButton head_back = null;
	private TextView head_title;

	private WebView wv_xiaoquActivity;
	private TextView phone_num;	
	private LinearLayout call_btn;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.community_activity_detail);
		
		head_back=(ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {				
				CommunityActivityDetailActivity.this.finish();
			}			
		});
		
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("小区活动");
		
		phone_num = (TextView) findViewById(R.id.phone_num);
		// getExtras() is null when the starting Intent carried no extras, so every caller must
		// supply "tel" and "content".
		phone_num.setText(this.getIntent().getExtras().getString("tel"));
		
		//显示小区活动内容		
		wv_xiaoquActivity = (WebView) findViewById(R.id.wv_xiaoquActivity);
		
		//防止出现中文乱码
		wv_xiaoquActivity.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_xiaoquActivity.getSettings().setJavaScriptEnabled(true);
		// The charset in the MIME type, together with the UTF-8 default set above, lets the HTML
		// string be decoded as UTF-8.
		wv_xiaoquActivity.loadData(this.getIntent().getExtras().getString("content"), "text/html; charset=UTF-8", null);
		wv_xiaoquActivity.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true marks every URL as handled, so tapping a link never navigates
				// away from the loaded content.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops any resource whose certificate fails instead of loading it
				// anyway.
				handler.cancel();
			}

		});
		
		//打手机电话
		call_btn = (LinearLayout) findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only pre-fills the dialer without placing a call. trim drops
				// surrounding spaces, so " 123 " becomes "tel:123".
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone_num.getText().toString().trim())); 
				startActivity(intent);
				
			}
		});
	}
}
