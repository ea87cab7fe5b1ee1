/*
 * Reuses the DeliverAdviceActivity form for praise letters. It hides the type choice and installs
 * its own submit handler. That handler posts the subject, the content and the inherited imgBase64
 * value, together with the user and quarters ids from PublicParam, to saveQuartersGood.html. A
 * progress dialog covers the request, and the screen closes only when the server answers with
 * rescode "0".
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表表扬信：与发表建议相同的表单（主题、内容、图片），不分类型，提交到身边好事
 */
public class DeliverPraiseLetterActivity extends DeliverAdviceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.head_title)).setText("发表表扬信");
		findViewById(R.id.radioGroup).setVisibility(View.GONE);

		// This listener is installed after super.onCreate, so it replaces any listener the
		// superclass put on the same button.
		findViewById(R.id.deliver_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = ((EditText) findViewById(R.id.subject)).getText().toString().trim();
				String content = ((EditText) findViewById(R.id.content)).getText().toString().trim();
				// Both fields are trimmed first, so a subject made only of spaces also counts as
				// empty.
				if ("".equals(title) || "".equals(content)) {
					Toast.makeText(DeliverPraiseLetterActivity.this, "主题和内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams requestParams = new RequestParams();
				requestParams.put("userId", PublicParam.userID);
				requestParams.put("qiId", PublicParam.wyID);
				requestParams.put("title", title);
				requestParams.put("content", content);
				requestParams.put("imgurl", imgBase64);
				showProgressDialog("提示", "正在提交......");
				new AsyncHttpClient().post(HttpService.BASE_URL + "/owner_Quarters/saveQuartersGood.html", requestParams, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// Both callbacks hide the dialog before anything else, so it is dismissed
						// whatever the reply holds.
						hideProgressDialog();
						try {
							JSONObject jsonObj = new JSONObject(responseString);
							if ("0".equals(jsonObj.getString("rescode"))) {
								Toast.makeText(DeliverPraiseLetterActivity.this, "发表成功！", Toast.LENGTH_LONG).show();
								finish();
							} else {
								// A reply such as {"rescode":"1","err_message":"…"} shows that
								// message and keeps the form open. A reply without err_message
								// makes getString throw JSONException, which falls through to the
								// generic failure toast below.
								Toast.makeText(DeliverPraiseLetterActivity.this, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(DeliverPraiseLetterActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						hideProgressDialog();
						Toast.makeText(DeliverPraiseLetterActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}
}
