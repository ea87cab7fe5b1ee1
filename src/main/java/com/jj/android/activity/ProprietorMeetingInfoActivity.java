/*
 * Shows one owners' meeting in detail by rendering the HTML passed in the launching Intent's
 * "content" extra; nothing is fetched here. The web view cancels pages that have SSL errors and
 * returns true for every URL, so links inside the content do not navigate.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/**
 * 业主大会会议详情界面
 *
 */
public class ProprietorMeetingInfoActivity extends Activity {
	/*头部后退按钮*/
	private ImageButton head_back;
	private TextView head_title;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.proprietor_meeting_info);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ProprietorMeetingInfoActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("业主大会会议");
		this.webView = (WebView)this.findViewById(R.id.webViewLuck);
		
		this.webView.getSettings().setJavaScriptEnabled(true);
		// getExtras returns null when the Intent carries no extras, so callers have to supply the
		// "content" extra. The null encoding makes loadData treat the string as plain text in the
		// charset named by the MIME type.
		this.webView.loadData(this.getIntent().getExtras().getString("content")
				,"text/html; charset=UTF-8", null); 
		this.webView.setWebViewClient(new WebViewClient (){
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
	}

}
