/*
 * Shows one plan entry from the guide, using the extras of the starting Intent: HTML under
 * "content" and an optional phone number under "tel". onCreate sets a fixed title, makes the back
 * button finish, and reveals a tap-to-call row only when a number is present. It then renders the
 * HTML in a WebView that ignores link taps and abandons loads with certificate errors.
 */
package com.jj.android.activity;

import android.app.Activity;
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

import com.gardetia.GardeTia.R;

/**
 * 办事指南-社区计划详情页
 * 
 */
public class SyPlanDetailActivity extends Activity {

	private ImageButton head_back = null;
	private TextView head_title;
	private TextView phone_num;
	private LinearLayout call_btn;
	private WebView wv_goodActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity_detail);

		// 返回
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid5));

		phone_num = (TextView) findViewById(R.id.phone_num);
		call_btn = (LinearLayout) findViewById(R.id.call_ll);

		// Extras are dereferenced without a check, so the caller must supply them; a null or empty
		// "tel" leaves the call row as the layout defines it.
		String telNum = getIntent().getExtras().getString("tel");
		if (telNum != null && !"".equals(telNum)) {
			call_btn.setVisibility(View.VISIBLE);
			phone_num.setText(telNum);

			call_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialled number comes from phone_num's current text, trimmed, so
					// surrounding spaces never reach the tel: URI.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:"
									+ phone_num.getText().toString().trim()));
					startActivity(intent);
				}
			});

		}

		wv_goodActivity = (WebView) findViewById(R.id.wv_goodActivity);
		wv_goodActivity.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_goodActivity.getSettings().setJavaScriptEnabled(true);
		// A missing "content" becomes the string "null" through the + "" concatenation and is
		// shown as page text.
		wv_goodActivity.loadData(getIntent().getExtras().getString("content")
				+ "", "text/html; charset=UTF-8", null);
		wv_goodActivity.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Loading stops for any resource that fails certificate checks.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// True means the WebView never navigates away; a tapped link leaves the page
				// unchanged.
				return true;
			}
		});

	}

}
