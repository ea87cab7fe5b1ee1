/*
 * Shows the registration agreement and lets the user accept or decline it. onCreate posts type=2
 * to the aboutUs endpoint with AsyncHttpClient. On success it takes "content" from the first
 * element of the "data" array and passes it to mHandler as message 0, which loads it as HTML into
 * the WebView. Agree opens RegisterActivity and closes this screen; Disagree or any other click
 * just closes it.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ConventionActivity extends Activity implements OnClickListener {
	WebView convetion;
	Button agree;
	Button disagree;
	/**
	 * Created during field initialisation on the main thread, so the Handler is bound to the main
	 * looper and handleMessage can touch the WebView.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				convetion.loadData(msg.obj.toString(),
						"text/html; charset=UTF-8", null);
				// The client is installed on each load, after loadData has been called.
				convetion.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Loading the URL in the same view and returning true keeps link
						// navigation inside this WebView instead of handing it to another app.
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler handler, SslError error) {
						// Pages with certificate errors are cancelled rather than shown.
						handler.cancel();
					}
				});
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitephone);
		agree = (Button) findViewById(R.id.conventionAgree);
		disagree = (Button) findViewById(R.id.conventionDisagree);
		agree.setOnClickListener(this);
		disagree.setOnClickListener(this);
		convetion = (WebView) findViewById(R.id.convention_webview);
		convetion.getSettings().setDefaultTextEncodingName("UTF-8");
		TextView title=(TextView) findViewById(R.id.head_title);
		title.setText("注册协议");
		ImageButton head_back=(ImageButton) findViewById(R.id.head_back);
		// The back button is hidden, so the on-screen ways out are Agree and Disagree.
		head_back.setVisibility(View.INVISIBLE);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("type", 2);
		String url = HttpService.BASE_URL + "/user_appuser/aboutUs.html";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// On failure only a toast is shown, and the WebView stays blank.
				Toast.makeText(ConventionActivity.this, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				JSONObject jsonObject;
				try {
					// Expects a body shaped like {"data":[{"content":...}]}. A missing "data" key
					// or an empty array throws JSONException, which is caught below and leaves the
					// page blank.
					jsonObject = new JSONObject(new String(arg2))
							.getJSONArray("data").getJSONObject(0);
					// An absent or null "content" sends no message, so nothing is loaded.
					if (!jsonObject.isNull("content")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = jsonObject.getString("content");
						// The content is passed through the Handler so that the WebView is loaded
						// in mHandler's handleMessage.
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.conventionAgree:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			// Finishing after starting RegisterActivity removes this screen, so Back from
			// registration does not return to the agreement.
			finish();
			break;
		case R.id.conventionDisagree:
			finish();
			break;
		default:
			finish();
		}
	}

}
