/*
 * Shows one unit's detail as HTML taken from the "content" extra of the launching intent, rendered
 * in a WebView with JavaScript enabled. SSL errors cancel the load, and every link tap is
 * consumed, so the page never navigates away.
 */
package com.jj.android.activity;

import android.annotation.SuppressLint;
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

/**
 * 	小区单位详情
 *
 */
public class AreaUnitsDetailActivity extends Activity {
	
	private ImageButton head_back = null;
	private TextView head_title;
	private WebView wv_zhuquUnit;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.area_units_detail);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_text2));
		wv_zhuquUnit = (WebView) findViewById(R.id.wv_zhuquUnit);
		wv_zhuquUnit.getSettings().setDefaultTextEncodingName("UTF-8") ;
		wv_zhuquUnit.getSettings().setJavaScriptEnabled(true);
		// Requires the intent to carry extras with a "content" string; the HTML is loaded as
		// inline data, not fetched from a URL.
		wv_zhuquUnit.loadData(getIntent().getExtras().getString("content"), "text/html; charset=UTF-8", null);
		wv_zhuquUnit.setWebViewClient(new WebViewClient(){
	         @Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler,
	                SslError error) {
	            // cancel() stops loading when a certificate fails, instead of proceeding.
	            handler.cancel();
	        }
	         
	 
	         // 不跳转页面内的链接
	         public boolean shouldOverrideUrlLoading(WebView view, String url)
	         {
	            // Returning true marks the URL as handled, so a tapped link loads nothing.
	            return true;
	         }
	         
	        });

		
	}

}
