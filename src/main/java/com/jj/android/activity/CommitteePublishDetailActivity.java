/*
 * Shows one committee announcement, whose HTML arrives in the intent extras under "content",
 * inside a WebView. JavaScript is off, link navigation is swallowed and pages with SSL errors are
 * cancelled, so the view only displays the passed markup.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/**
 * 业主委员会公布详情
 */
public class CommitteePublishDetailActivity extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;

	private WebView wv_yezhuPublish; // 显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.publish_item_detail);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommitteePublishDetailActivity.this.finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("业主委员会公布");

		wv_yezhuPublish = (WebView) findViewById(R.id.wv_yezhuPublish);

		WebSettings webSettings = wv_yezhuPublish.getSettings();
		// With script disabled, the announcement is rendered as static HTML only.
		webSettings.setJavaScriptEnabled(false);
		// A null encoding means the string is taken as plain text, not base64. The "content" extra
		// must be present, or getExtras()/getString fails here.
		wv_yezhuPublish.loadData(getIntent().getExtras().getString("content"), "text/html; charset=UTF-8", null);
		wv_yezhuPublish.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				// Returning true tells the WebView the URL was handled, so tapping a link leaves
				// the page as it is.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling aborts any load whose certificate check fails, instead of proceeding.
				handler.cancel();
			}

		});
	}
}
