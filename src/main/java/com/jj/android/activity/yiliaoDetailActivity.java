/*
 * Shows the detail of one item: a back button, a title, an optional call row and HTML content in a
 * WebView. The phone number and the HTML both come from the starting Intent's "tel" and "content"
 * extras; no request is made here. The call handler dials whatever phone_num currently shows, so
 * the number on screen and the number called are the same.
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

public class yiliaoDetailActivity extends Activity {
	/*
	 * 医疗-活动详情
	 * */

	private ImageButton head_back = null;
	private TextView head_title;
	private WebView wv_goodActivity;
	private LinearLayout call_btn;
	private TextView phone_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android does not accept window features
		// after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统的标题
		setContentView(R.layout.guide_activity_detail);

		head_back = (ImageButton) this.findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yiliaoDetailActivity.this.finish();

			}
		});
		head_title = (TextView) this.findViewById(R.id.head_title);
		// The same title resource is shown by yiliaoListActivity.
		head_title.setText(getString(R.string.community_txt_guid9));
		phone_num = (TextView)this.findViewById(R.id.phone_num);
		call_btn = (LinearLayout)this.findViewById(R.id.call_ll);
		String phoneNum = this.getIntent().getExtras().getString("tel");
		// Only a non-null, non-empty number makes the row visible and attaches the call handler.
		// Otherwise the row keeps its layout visibility and tapping it does nothing.
		if(phoneNum!=null&&!"".equals(phoneNum)){
			call_btn.setVisibility(View.VISIBLE);
			phone_num.setText(phoneNum);
			call_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_CALL starts the call directly rather than opening the dialler, which
					// needs the CALL_PHONE permission. trim() keeps surrounding whitespace out of
					// the tel: URI.
					Intent call_intent = new Intent(Intent.ACTION_CALL,  
							Uri.parse("tel:"  
							+ yiliaoDetailActivity.this.phone_num.getText().toString().trim()));  
					startActivity(call_intent);
				}
			});
		}
		wv_goodActivity = (WebView) this.findViewById(R.id.wv_goodActivity);
		wv_goodActivity.getSettings().setDefaultTextEncodingName("UTF-8");
		// Scripts embedded in the supplied HTML can run because JavaScript is enabled.
		wv_goodActivity.getSettings().setJavaScriptEnabled(true);
		// 在当前程序中展示webview
		String active_content = this.getIntent().getExtras()
				.getString("content");
		// Concatenating "" makes the argument a non-null String; a missing extra becomes the text
		// "null".
		wv_goodActivity.loadData(active_content + "",
				"text/html; charset=UTF-8", null);
		wv_goodActivity.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true marks every navigation as handled, so links in the content open
				// nothing and the page stays as loaded.
				return true;
			}

			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Loading is cancelled for any resource whose certificate fails validation.
				handler.cancel();
			}
		});
	}

}
