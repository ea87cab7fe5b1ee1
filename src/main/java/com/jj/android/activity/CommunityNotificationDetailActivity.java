/*
 * Shows one community notification. The HTML passed in the "content" extra is rendered in a
 * WebView with JavaScript enabled. Link taps are swallowed so the page never navigates, and
 * certificate errors cancel loading.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

public class CommunityNotificationDetailActivity extends Activity {
	
	private ImageButton head_back = null;
	private TextView head_title;
	private WebView wv_xiaoquNotice;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.community_notification_detail);
		
		head_back=(ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {				
				CommunityNotificationDetailActivity.this.finish();
			}			
		});
		
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("小区通知");
		
		//显示小区通知内容
		wv_xiaoquNotice = (WebView) findViewById(R.id.wv_xiaoquNotice);
		
		//防止出现中文乱码
		wv_xiaoquNotice.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_xiaoquNotice.getSettings().setJavaScriptEnabled(true);
		// getExtras() is null when the caller put no extras, so starting this screen without
		// "content" fails here. The charset in the MIME type lets the text be decoded as UTF-8.
		wv_xiaoquNotice.loadData(this.getIntent().getExtras().getString("content"), "text/html; charset=UTF-8", null);
		wv_xiaoquNotice.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps the WebView on the loaded notice instead of
				// following links.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// A certificate error cancels that load rather than proceeding with it.
				handler.cancel();
			}

		});
	}
}
