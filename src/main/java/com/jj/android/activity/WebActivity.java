/*
 * Displays an Item1Bean passed under the Intent extra "content". Its HTML body goes into a
 * WebView, its title into the header and its phone number onto the bottom bar. Tapping the bottom
 * bar's text view opens the dialer with that text, and onBack finishes only for the head_back
 * view.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.entity.Item1Bean;

public class WebActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "WebActivity";

	private WebView webView;
	private LinearLayout activity_web_bottom_view;
	private TextView activity_web_textView;

	private TextView head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		activity_web_bottom_view = (LinearLayout) findViewById(R.id.activity_web_bottom_view);
		activity_web_textView = (TextView) findViewById(R.id.activity_web_textView);
		head_title = (TextView) findViewById(R.id.head_title);

		// 接收后台传递过来的数据
		Item1Bean item1Bean = (Item1Bean) getIntent().getExtras().get(
				"content");
		// The cast above requires an Item1Bean under "content"; a null body is appended to "" and
		// renders as "null".
		webView.loadDataWithBaseURL(null, item1Bean.getContent() + "",
				"text/html", "utf-8", null);

		Log.e("item1Bean.getContent())", item1Bean.getContent() + "");
		Log.e("item1Bean.getTel()", item1Bean.getTel() + "");

		activity_web_bottom_view.setVisibility(View.VISIBLE);
		// onClick dials whatever this text holds, so the bar's text is the number; a null phone
		// number shows as "null".
		activity_web_textView.setText(item1Bean.getTel() + "");
		head_title.setText(item1Bean.getTitle() + "");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_web_textView:
			// ACTION_DIAL pre-fills the dialer without placing the call; NEW_TASK launches it as
			// its own task.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + activity_web_textView.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onBack(View v) {
		switch (v.getId()) {
		// Only the header back id closes the activity; other views fall through to default.
		case R.id.head_back:
			finish();
			break;
		default:
			break;
		}
	}
}
