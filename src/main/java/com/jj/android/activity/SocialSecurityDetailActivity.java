/*
 * Shows one guide entry handed over by the caller: the starting Intent's extras carry an HTML body
 * under "content" and an optional phone number under "tel". onCreate does everything in one pass.
 * It wires a back button that finishes, sets a fixed title, shows a call row only for a non-empty
 * number, and renders the HTML in a WebView that stays on that page.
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
 * 办事指南-基本信息
 * 
 */
public class SocialSecurityDetailActivity extends Activity {

	private ImageButton head_back = null;
	private TextView head_title;
	private TextView phone_num;
	private LinearLayout call_btn;
	private WebView wv_guid_item8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_security_detail);

		// 返回
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid8));

		phone_num = (TextView) findViewById(R.id.phone_num);
		call_btn = (LinearLayout) findViewById(R.id.call_ll);

		// getExtras() is used unchecked, so the Intent must carry extras; a missing "tel" gives
		// null, and the call row keeps its layout default.
		String telNum = getIntent().getExtras().getString("tel");
		if (telNum != null && !"".equals(telNum)) {
			call_btn.setVisibility(View.VISIBLE);
			phone_num.setText(telNum);

			call_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The number is read back from phone_num when tapped and trimmed, so " 123 "
					// dials tel:123.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:"
									+ phone_num.getText().toString().trim()));
					startActivity(intent);
				}
			});

		}

		wv_guid_item8 = (WebView) findViewById(R.id.wv_guid_item8);
		wv_guid_item8.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_guid_item8.getSettings().setJavaScriptEnabled(true);
		// Appending "" turns a missing "content" into the literal text "null", which the page then
		// shows.
		wv_guid_item8.loadData(getIntent().getExtras().getString("content")
				+ "", "text/html; charset=UTF-8", null);
		wv_guid_item8.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Cancelling means a resource with a certificate error is not loaded.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following any tapped link, so it keeps
				// showing the passed-in HTML.
				return true;
			}
		});

	}

}
