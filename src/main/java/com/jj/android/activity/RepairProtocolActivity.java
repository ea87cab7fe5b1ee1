/*
 * Shows the repair rules as HTML, taken from the "scope" intent extra, in a WebView, with a back
 * button that closes the screen. The WebView renders the string directly, cancels loads with
 * certificate errors and consumes link clicks, so the page never navigates away.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/**
 * 维修规约
 */
public class RepairProtocolActivity extends Activity {
    private TextView head_title;
    private WebView wv;
    private String scope;


    private ImageButton head_back = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_protocol);
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("维修规约");

        wv = (WebView) findViewById(R.id.web_view);
        // The "scope" extra must be present; a missing bundle or extra fails here, before the page
        // loads.
        scope = (String) getIntent().getExtras().get("scope");
        wv.getSettings().setDefaultTextEncodingName("UTF-8") ;
        wv.getSettings().setJavaScriptEnabled(true);//启用js脚本
        // With an encoding other than "base64", here null, the data is not base64-decoded; the
        // charset in the MIME type decides how the text is read.
        wv.loadData(scope,"text/html; charset=UTF-8",null);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                // Cancelling stops any load whose certificate fails the check instead of
                // proceeding with it.
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;//拦截链接，不进行跳转
            }
        });
    }
}
