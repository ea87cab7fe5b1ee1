/*
 * Renders the HTML body of an Item1Bean passed under the Intent extra "content", under the fixed
 * title "表决系统", with the bottom bar labelled as a vote-confirm button. onClick responds only to
 * the bottom text view, opening the dialer with that view's text. onBack finishes only when given
 * the head_back view.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.entity.Item1Bean;

public class VotingActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "VotingActivity";

	private WebView webView;
	private LinearLayout activity_web_bottom_view;
	private TextView activity_web_textView;

	private TextView head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
		
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		activity_web_bottom_view = (LinearLayout) findViewById(R.id.activity_web_bottom_view);
		// The bottom bar starts hidden and is shown again once the content has been handed to the
		// WebView below.
		activity_web_bottom_view.setVisibility(View.GONE);
		activity_web_textView = (TextView) findViewById(R.id.activity_web_textView);
		head_title = (TextView) findViewById(R.id.head_title);

		// 接收后台传递过来的数据
		Item1Bean item1Bean = (Item1Bean) getIntent().getExtras().get("content");
		// The extra must be an Item1Bean, or the cast above fails; a null body is appended to ""
		// and shows as "null".
		webView.loadDataWithBaseURL(null,item1Bean.getContent() + "", "text/html", "utf-8", null);

		Log.e("item1Bean.getContent())", item1Bean.getContent() + "");

		activity_web_bottom_view.setVisibility(View.VISIBLE);
		activity_web_textView.setText("确定投票");
		activity_web_textView
				.setBackgroundResource(R.drawable.btn_bottom_green_selector);
		head_title.setText("表决系统");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_web_textView:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + activity_web_textView.getText()));
			// NEW_TASK starts the dialer as a separate task from this activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onBack(View v) {
		// Any other view id is ignored, so only the header back button closes the screen.
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		default:
			break;
		}
	}
}
