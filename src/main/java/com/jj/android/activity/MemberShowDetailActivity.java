/*
 * Displays one member's name, rating, introduction and avatar from the MemberShowBean passed as
 * the "content" intent extra, and lets the user post an evaluation of that member. The submit
 * button checks that the text is not empty, then calls uploadService, which posts it together with
 * PublicParam.userID and the member id. The server's JSON reply decides the outcome: on success a
 * toast reports it and the screen closes, otherwise the server's error message is shown.
 * AsyncBitmapLoader fetches the avatar asynchronously, and it is set only if a bitmap arrives.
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

public class MemberShowDetailActivity extends Activity {

    private ImageButton head_back = null;
    private TextView head_title;
    private CircleImageView avatar;
    private TextView name;
    private RatingBar ratingBar;
    private TextView introduction;
    private EditText evaluation_content;
    private TextView submit_btn;

    private MemberShowBean memberShowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.member_show_detail);

        // getExtras() must be non-null, so the caller has to supply the content extra, or this
        // line throws.
        memberShowBean = (MemberShowBean) getIntent().getExtras().get("content");

        name = (TextView) this.findViewById(R.id.name);
        // Appending "" turns a null name into the text "null" instead of failing.
        name.setText(memberShowBean.getName() + "");
        ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        ratingBar.setRating(memberShowBean.getMark());
        introduction = (TextView) this.findViewById(R.id.introduction);
        introduction.setText(memberShowBean.getContent());
        evaluation_content = (EditText) this.findViewById(R.id.evaluation_content);
        submit_btn = (TextView) this.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; text made only of spaces is still sent.
                if (evaluation_content.getText().toString().equals("")) {
                    Toast.makeText(MemberShowDetailActivity.this, "评价内容不能为空！", Toast.LENGTH_LONG).show();
                }
                else {
                    uploadService(memberShowBean.getId(), evaluation_content.getText().toString());
                }
            }
        });

        head_back = (ImageButton) this.findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberShowDetailActivity.this.finish();
            }
        });

        head_title = (TextView) this.findViewById(R.id.head_title);
        head_title.setText("成员展示");

        avatar = (CircleImageView) this.findViewById(R.id.avatar);
        AsyncBitmapLoader asyncBitmapLoader = new AsyncBitmapLoader();
        asyncBitmapLoader.loadDrawable(memberShowBean.getPic(), new AsyncBitmapLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                // A null bitmap leaves the layout's default avatar in place.
                if (imageBitmap != null) {
                    avatar.setImageBitmap(imageBitmap);
                }
            }
        });
    }

    //提交评价
    private void uploadService(int cId, String content) {
        // A new client is created for each submission. The request runs asynchronously, and its
        // callbacks come back on the UI thread that built the handler, which lets them show toasts
        // and finish the activity.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        requestParams.put("userId", PublicParam.userID);
        requestParams.put("cId", cId);
        requestParams.put("content", content);

        client.post(HttpService.BASE_URL + "/owner_committee/forCommitteeMessageLeave.html", requestParams,
                new AsyncHttpResponseHandler() {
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
                            // rescode "0" means success: the first element of data is parsed and
                            // its result is logged, as in {"rescode":"0","data":[{"result":...}]}.
                            // Any other code shows err_message. A malformed body or a missing key
                            // only prints the JSONException, and no toast appears.
                            if ("0".equals(jsonObj.getString("rescode"))) {
                                JSONArray jsonArray = jsonObj.getJSONArray("data");
                                JSONObject dataObj = new JSONObject(jsonArray.get(0).toString());

                                Log.e("uploadService_onSuccess", "result:" + dataObj.getString("result"));
                                Toast.makeText(MemberShowDetailActivity.this, "发表成功！", Toast.LENGTH_LONG).show();
                                // Finishing only on success keeps the typed text in place for a
                                // retry after an error.
                                MemberShowDetailActivity.this.finish();
                            }
                            else {
                                Toast.makeText(MemberShowDetailActivity.this, jsonObj.getString("err_message"), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // 无网络等情况下响应头和响应体可能为null
                        Log.e("uploadService_onFailure", "responseBody:" + (responseBody == null ? "" : new String(responseBody)));
                        System.out.println("==========" + statusCode);
                        if (headers != null) {
                            for (int i = 0; i < headers.length; i++) {
                                System.out.println("&&&&&&" + headers[i]);
                            }
                        }
                        System.out.println("********" + (responseBody == null ? "" : new String(responseBody)));
                        System.out.println("--------" + error);
                        // Every failure, whatever its status code, shows the same generic toast
                        // and leaves the screen open.
                        Toast.makeText(MemberShowDetailActivity.this, "发表失败！", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
