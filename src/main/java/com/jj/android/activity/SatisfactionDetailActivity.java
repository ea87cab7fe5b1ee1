/*
 * Loads the URL passed as the "content" extra into a WebView with JavaScript enabled.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;

/**
 * 满意度调查：在网页中打开传入的地址
 */
public class SatisfactionDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_satisfaction_detail);
		((TextView) findViewById(R.id.head_title)).setText("满意度调查");
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("content"));
	}
}
