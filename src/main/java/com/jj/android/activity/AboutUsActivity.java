/*
 * Shows the app version, a box for sending advice and server-supplied HTML. onCreate binds the
 * views, then initData fills the version label, hooks the submit button and starts
 * HttpService.i_aboutUs with this activity as its ShowData callback. getDataClass names
 * Myself_AboutUsResultBean as the result type, and showData renders the first bean's content in
 * the WebView. onClick sends non-empty advice text through HttpService.i_submitAdvice.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.BaseActivity;
import com.jj.android.entity.Myself_AboutUsBean;
import com.jj.android.entity.Myself_AboutUsResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**
 * 关于我们activity
 */
public class AboutUsActivity extends BaseActivity implements OnClickListener, ShowData<Myself_AboutUsResultBean>,
        ShowDataView<Myself_AboutUsBean> {
    public static final String TAG = "AboutUsActivity";
    WebView webViewAboutUs;
    TextView textView;
    EditText textViewAdivse;
    Button AdivseConfirm;
    /**
     * First record of the latest accepted result; null until showData succeeds.
     */
    Myself_AboutUsBean bean;
    Toast toast;
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_us);
        initView();
        initData();
    }

    /**
     * 初始化布局组件
     */
    public void initView() {
        textView = (TextView) findViewById(R.id.head_title);
        textView.setText(R.string.aboutus);
        textViewAdivse = (EditText) findViewById(R.id.activity_advise_editText);
        AdivseConfirm = (Button) findViewById(R.id.abvise_confirm_button);
        webViewAboutUs = (WebView) findViewById(R.id.activity_about_us_webview);
        versionName = (TextView) findViewById(R.id.versionName);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        try {
            // Flag 0 requests no extra package details, since only versionName is read; a
            // NameNotFoundException is only logged and leaves the label at its layout text.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName.setText("加家V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AdivseConfirm.setOnClickListener(this);

        // Started after initView, because showData writes into webViewAboutUs.
        HttpService.i_aboutUs(this);
    }


    /**
     * 点击事件
     *
     * @param view：见布局组件说明
     */
    @Override
    public void onClick(View view) {

        // Only the submit button is registered with this listener, and the id check keeps any
        // other view from sending advice.
        if (view.getId() == R.id.abvise_confirm_button) {
            String content = textViewAdivse.getText().toString();
            Log.e("----------------------------", "content=" + content);
            // Only exactly empty text is rejected; text made only of spaces, such as "  ", is sent
            // as it is.
            if (content == null || content.equals("")) {
                toast = Toast.makeText(getApplicationContext(), "提示:建议内容不能为空!!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                HttpService.i_submitAdvice(content, this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showDataView(View v, Myself_AboutUsBean data, int position) {

    }

    @Override
    public void showData(Myself_AboutUsResultBean t) {
        // Rendering happens only when HttpService.isSuccess accepts the result; a null or empty
        // data list leaves the WebView blank.
        if (HttpService.isSuccess(t, this)) {
            if (t.getData() != null && t.getData().size() > 0) {
                bean = t.getData().get(0);

                webViewAboutUs.getSettings().setDefaultTextEncodingName("UTF-8");
                // JavaScript is turned off before the server HTML loads, so scripts inside it do
                // not run.
                webViewAboutUs.getSettings().setJavaScriptEnabled(false);
                // With a null base URL, the content is rendered as UTF-8 HTML without a page
                // origin.
                webViewAboutUs.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);

                // The client is set after the load call, and it governs links followed from the
                // rendered page.
                webViewAboutUs.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // cancel() stops any load that hits an SSL certificate error instead of
                        // continuing it.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps followed links inside this
                        // WebView rather than opening another app.
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public Class getDataClass() {
        // Names the result type for the HTTP layer; it must match the type that showData receives.
        return Myself_AboutUsResultBean.class;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error() {

    }
}
