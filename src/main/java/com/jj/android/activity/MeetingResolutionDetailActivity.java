/*
 * Shows the HTML content of one meeting resolution in a WebView, taken from the Item1Bean passed
 * as the "content" intent extra. The WebView keeps every link click inside the page without
 * navigating, and it cancels loading on SSL certificate errors. The bottom action bar is hidden.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.entity.Item1Bean;

public class MeetingResolutionDetailActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private LinearLayout activity_web_bottom_view;
    private TextView activity_web_textView;
    private TextView head_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_web);

        webView = (WebView) this.findViewById(R.id.webView);
        activity_web_bottom_view = (LinearLayout) this.findViewById(R.id.activity_web_bottom_view);
        activity_web_bottom_view.setVisibility(View.GONE);
        activity_web_textView = (TextView) this.findViewById(R.id.activity_web_textView);
        head_title = (TextView) this.findViewById(R.id.head_title);

        // getExtras() returns null when no extras were sent, so starting this activity without a
        // content extra throws NullPointerException here.
        Item1Bean item1Bean = (Item1Bean) getIntent().getExtras().get("content");

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the page loads as about:blank, so relative links and resources in
        // the HTML do not resolve against any server.
        webView.loadDataWithBaseURL(null, item1Bean.getContent(), "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            //拦截网页里的链接点击，不做跳转
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                handler.cancel();  //证书错误时取消加载
            }
        });

        Log.e("item1Bean.getContent())", item1Bean.getContent() + "");

        activity_web_textView.setText("确定投票");
        head_title.setText("决议决定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_web_textView:
            // Dials a number built from the text view's current text, as tel: followed by that
            // text.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity_web_textView.getText()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * Finishes only when the clicked view is head_back; any other view is ignored.
     */
    public void onBack(View v) {
        switch (v.getId()) {
        case R.id.head_back:
            this.finish();
            break;
        }
    }

}
