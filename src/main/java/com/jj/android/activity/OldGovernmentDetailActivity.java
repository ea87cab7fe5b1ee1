/*
 * Shows an HTML detail page passed in through the intent, with an optional call button. The "tel"
 * extra decides whether the call row is shown and which number it dials directly. The "content"
 * extra is loaded into a WebView with JavaScript enabled, and the WebView client cancels SSL
 * errors and blocks link navigation.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

public class OldGovernmentDetailActivity extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;
	private TextView phone_num;// 电话号码
	private LinearLayout call_btn;// 拨打电话View
	private WebView wv_guid_item1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.old_government_detail);
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		head_title = (TextView) findViewById(R.id.head_title);
		//community_txt_guid1
		head_title.setText(getString(R.string.community_txt_guid1));
		phone_num=(TextView) findViewById(R.id.phone_num);
		call_btn=(LinearLayout) findViewById(R.id.call_ll);
		// Both this screen's extras are read with getExtras(), so the starting intent has to carry
		// them.
		String tel_num=getIntent().getExtras().getString("tel");
		// The call row is made visible and wired up only for a non-empty number; with no number,
		// no click handler is set on it.
		if(null != tel_num && !"".equals(tel_num)){
			call_btn.setVisibility(View.VISIBLE);
			phone_num.setText(tel_num);
			call_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer; the
					// number is re-read from the TextView at click time and trimmed.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ phone_num.getText().toString().trim()));
					startActivity(intent);
				}
			});
		}
		wv_guid_item1 = (WebView) findViewById(R.id.wv_guid_item1);
		WebSettings settings = wv_guid_item1.getSettings ();
		settings.setDefaultTextEncodingName ("UTF-8");
		settings.setJavaScriptEnabled(true);
		// The HTML comes straight from the "content" extra. The charset is given in the MIME type
		// so that non-ASCII text is decoded as UTF-8.
		wv_guid_item1.loadData(getIntent().getExtras().getString("content"),"text/html; charset=UTF-8", null);
		wv_guid_item1.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Any SSL error aborts that load instead of continuing.
				handler.cancel();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the WebView handles no link itself and nothing else is
				// started, so taps on links inside the content do nothing.
				return true;
			}

		});
		
	}
}
