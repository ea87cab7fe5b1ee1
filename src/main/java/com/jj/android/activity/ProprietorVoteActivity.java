/*
 * Shows one vote item's HTML content in a WebView and lets the owner cast an agree or disagree
 * vote on it. onCreate reads the item passed under the "content" extra, keeps its id, and wires
 * both buttons to onClick. onClick maps the tapped button to a result code and calls
 * uploadService. uploadService posts the user and community ids from the shared PublicParam
 * together with that id, then reports the server's answer in a toast and closes the screen when
 * the vote is accepted.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业主表决
 */
public class ProprietorVoteActivity extends Activity implements
		OnClickListener {
	private WebView webView;
	private TextView head_title;
	private TextView agree_btn;
	private TextView disagree_btn;
	/**
	 * Id of the vote item on screen, copied from the intent extra in onCreate and sent as
	 * voteMainId by uploadService.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proprietor_vote);
		webView = (WebView) findViewById(R.id.webView);
		head_title = (TextView) findViewById(R.id.head_title);
		// The extra must be an Item1Bean; a missing "content" extra fails here, before any view is
		// wired.
		Item1Bean item1Bean = (Item1Bean) getIntent().getExtras().get("content");
		id = item1Bean.getId();
		webView.getSettings().setJavaScriptEnabled(true);
		// With a null base URL the HTML is rendered without a page origin for relative links.
		webView.loadDataWithBaseURL(null, item1Bean.getContent(), "text/html", "UTF-8",
				null);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops any load whose certificate fails the check instead of
				// proceeding with it.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView on the vote content: clicked links are consumed
				// and never opened.
				return true;
			}
		});
		Log.e("item1Bean.getContent())", item1Bean.getContent() + "");
		head_title.setText("表决系统");
		agree_btn = (TextView) findViewById(R.id.agree_btn);
		agree_btn.setOnClickListener(this);
		disagree_btn = (TextView) findViewById(R.id.disagree_btn);
		disagree_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Agree sends result 2 and disagree sends result 1; taps on any other view do nothing.
		case R.id.agree_btn:
			uploadService(2);
			break;
		case R.id.disagree_btn:
			uploadService(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Bound from the layout to the back button; only head_back finishes the screen.
	 */
	public void onBack(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		}
	}

	/**
	 * result is final so the anonymous handler can capture it; a new client and request are made
	 * on each tap, so repeated taps send repeated posts.
	 */
	private void uploadService(final int result) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("qiId", PublicParam.wyID);
		requestParams.put("voteMainId", id);
		requestParams.put("result", result);
		client.post(HttpService.BASE_URL + "/owner_meeting/saveVoteView.html", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						System.out.println("==========" + statusCode);
						for (int i = 0; i < headers.length; i++) {
							System.out.println("&&&&&&" + headers[i]);
						}
						System.out.println("********"
								+ new String(responseBody));
						try {
							JSONObject jsonObj = new JSONObject(new String(
									responseBody));
							// Success needs rescode "0" at the top level and result "0" in the
							// first element of data; any other rescode shows the server's
							// err_message and keeps the screen open.
							if ("0".equals(jsonObj.getString("rescode"))) {
								JSONArray array = jsonObj.getJSONArray("data");
								JSONObject res = new JSONObject(
										array.get(0).toString());
								// Only a nested result of "0" closes the screen; otherwise the
								// user stays and sees err_message read from the top-level object.
								if ("0".equals(res.getString("result"))) {
									Toast.makeText(ProprietorVoteActivity.this,
											"表决成功！", Toast.LENGTH_LONG).show();
									finish();
								}else {
									Toast.makeText(ProprietorVoteActivity.this,
											jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
								}
								
								Log.e("uploadService_onSuccess",
										"result:"+res.getString("result"));
							} else {

								Toast.makeText(ProprietorVoteActivity.this,
										jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ProprietorVoteActivity.this, "表决失败！",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// 网络错误时响应体和响应头可能为空
						String body = responseBody == null ? "" : new String(responseBody);
						Log.e("uploadService_onFailure",
								"responseBody:"+body);
						System.out.println("==========" + statusCode);
						if (headers != null) {
							for (int i = 0; i < headers.length; i++) {
								System.out.println("&&&&&&" + headers[i]);
							}
						}
						System.out.println("********"
								+ body);
						System.out.println("--------" + error);
						// Every transport or HTTP error shows this one failure toast and leaves
						// the screen open for another try.
						Toast.makeText(ProprietorVoteActivity.this, "表决失败！",
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
