/*
 * Shows one service staff member, read from the MemberShowBean stored under "content" in the
 * launching Intent's extras, and lets the user post a written evaluation. Tapping submit rejects
 * an empty text; otherwise uploadService POSTs userId, pcId and content with AsyncHttpClient. A
 * response with rescode "0" shows a success toast and closes the screen; any other code shows the
 * server's err_message. JSON errors and network failures show a failure toast. The avatar loads
 * through AsyncBitmapLoader after the rest of the page is filled.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.AsyncBitmapLoader;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.MemberShowBean;
import com.jj.android.views.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞服人员详细
 * 
 * @ClassName: PraiseServiceDetailActivity.java
 */
public class PraiseServiceDetailActivity extends Activity {
	private ImageButton head_back = null;
	// 标题名称
	private TextView head_title;
	// 头像
	private CircleImageView avatar;
	// 名字
	private TextView name;
	// 评分
	private RatingBar ratingBar;
	// 介绍
	private TextView introduction;
	// 评价内容
	private EditText evaluation_content;
	// 提交按钮
	private TextView submit_btn;
	// 人员bean
	private MemberShowBean memberShowBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.praise_service_detail);
		// 获取bean
		memberShowBean = (MemberShowBean) this.getIntent().getExtras()
				.get("content");

		// 名称
		name = (TextView) findViewById(R.id.name);
		// Concatenating with "" turns a null name into the text "null" rather than throwing.
		name.setText(memberShowBean.getName() + "");
		// 分数
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		// The member's mark sets the star rating directly.
		ratingBar.setRating(memberShowBean.getMark());
		// 简介
		introduction = (TextView) findViewById(R.id.introduction);
		introduction.setText(memberShowBean.getContent());
		// 评价内容
		evaluation_content = (EditText) findViewById(R.id.evaluation_content);
		// 提交
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty text is rejected; text made only of spaces still goes to
				// uploadService.
				if (evaluation_content.getText().toString().equals("")) {
					Toast.makeText(PraiseServiceDetailActivity.this,
							"评价内容不能为空！", Toast.LENGTH_LONG).show();
				} else {
					// 上传服务评价
					uploadService(memberShowBean.getId(), evaluation_content.getText()
							.toString());
				}
			}
		});

		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 标题内容
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("服务人员");
		
		// 头像
		avatar = (CircleImageView) findViewById(R.id.avatar);
		// The callback sets the bitmap only when one arrives, so the layout's default image stays
		// if loading fails.
		AsyncBitmapLoader asyncBitmapLoader = new AsyncBitmapLoader();
		asyncBitmapLoader.loadDrawable(memberShowBean.getPic(),
				new AsyncBitmapLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageBitmap,
							String imageUrl) {
						if (imageBitmap != null) {
							avatar.setImageBitmap(imageBitmap);
						}
					}
				});

	}

	/**
	 * 发表服务评论
	 */
	private void uploadService(int cId, String content) {

		// A new client and parameter set are built for each submission.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = HttpService.BASE_URL + "/owner_propertyservices/forPropertyservicesLeave.html";

		// The current user comes from PublicParam.userID and the member id is sent as pcId.
		params.put("userId", PublicParam.userID);
		params.put("pcId", cId);
		params.put("content", content);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				System.out.println("==========" + statusCode);
				for (int i = 0; i < headers.length; i++) {
					System.out.println("&&&&&&" + headers[i]);
				}
				System.out.println("********" + new String(responseBody));

				try {
					JSONObject jsonObj = new JSONObject(new String(responseBody));
					// The rescode field must be the string "0" for success; the first element of
					// the data array is read and its "result" field logged, and if any of these
					// fields is missing a JSONException shows the failure toast.
					if ("0".equals(jsonObj.getString("rescode"))) {
						JSONArray jsonArr = jsonObj.getJSONArray("data");
						JSONObject jsonData = new JSONObject(jsonArr.get(0)
								.toString());
						Log.e("uploadService_onSuccess",
								"result:" + jsonData.getString("result"));
						Toast.makeText(PraiseServiceDetailActivity.this, "发表成功！",
								Toast.LENGTH_LONG).show();
						// The detail screen closes only after a successful post, so the user stays
						// on it to retry after an error.
						PraiseServiceDetailActivity.this.finish();
					} else {
						// A non-zero rescode shows the server's err_message; if that field is
						// missing, the catch below shows the generic failure toast instead.
						Toast.makeText(PraiseServiceDetailActivity.this,
								jsonObj.getString("err_message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PraiseServiceDetailActivity.this, "发表失败！",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// 网络失败时可能没有响应体和响应头
				String body = responseBody != null ? new String(responseBody) : "";
				Log.e("uploadService_onFailure", "responseBody:"
						+ body);
				System.out.println("==========" + statusCode);
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						System.out.println("&&&&&&" + headers[i]);
					}
				}
				System.out.println("********" + body);
				System.out.println("--------" + error);
				// Every failure path ends in the same toast, and the screen stays open.
				Toast.makeText(PraiseServiceDetailActivity.this, "发表失败！",
						Toast.LENGTH_LONG).show();
			}
		});
	}

}
