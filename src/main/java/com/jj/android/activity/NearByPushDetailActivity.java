/*
 * Renders the httpCode text from an intent bundle as HTML in a WebView. When a phone number is
 * present, a bottom bar shows the number and opens the dialer on tap. Subclasses change the header
 * string and the bundle key through the two protected fields, which must be set before onCreate
 * runs.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;

/**
 * 附近送详情页：网页内容与联系电话
 */
public class NearByPushDetailActivity extends BaseActivity implements View.OnClickListener {
	protected int title = R.string.nearbypush;
	protected String bundleName = "nearByPushContent";
	String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_push_detail);

		((TextView) findViewById(R.id.head_title)).setText(title);
		// The intent must carry a bundle under bundleName for the lines below.
		Bundle bundle = getIntent().getBundleExtra(bundleName);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadData(bundle.getString("httpCode") + "", "text/html; charset=UTF-8", null);
		tel = bundle.getString("phone");
		if (tel != null && !"".equals(tel)) {
			findViewById(R.id.activity_nearby_help_detail_bottom_view).setVisibility(View.VISIBLE);
			findViewById(R.id.activity_nearby_help_detail_bottom_button).setOnClickListener(this);
			((TextView) findViewById(R.id.activity_nearby_help_detail_textView)).setText(tel);
		}
	}

	public void onClick(View v) {
		// The listener is attached only when tel is non-empty, and ACTION_DIAL fills in the dialer
		// without placing the call.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(dialIntent);
	}
}
