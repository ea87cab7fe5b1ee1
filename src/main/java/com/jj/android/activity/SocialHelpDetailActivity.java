/*
 * Shows the detail of one social-help guide entry: HTML from the "content" extra is rendered in a
 * WebView, and a call row appears when a "tel" extra is present. Tapping the call row dials the
 * number shown in phone_num. Link clicks inside the page are swallowed, and pages with SSL errors
 * are not loaded.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

public class SocialHelpDetailActivity extends Activity {
    private WebView wv_goodActivity;
    private ImageButton head_back = null;
    private LinearLayout call_btn;
    private TextView head_title;
    private TextView phone_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity_detail);
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText(getString(R.string.community_txt_guid3));
        phone_num = (TextView)findViewById(R.id.phone_num);
        
        call_btn = (LinearLayout)findViewById(R.id.call_ll);
        // getExtras() must be non-null, so this screen needs to be started with extras.
        String telStr = this.getIntent().getExtras().getString("tel");
        // The call row is made visible only for a non-null, non-empty number; otherwise it keeps
        // whatever visibility the layout gives it.
        if(telStr!= null && !"".equals(telStr)){
            call_btn.setVisibility(View.VISIBLE);
            phone_num.setText(telStr);
            call_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials directly rather than opening the dialer, which requires
                    // the CALL_PHONE permission; the number is read back from phone_num and
                    // trimmed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_num.getText().toString().trim()));
                    startActivity(intent);
                }
            });
            
        }
        wv_goodActivity = (WebView) findViewById(R.id.wv_goodActivity);
        wv_goodActivity.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript is enabled for the loaded HTML.
        wv_goodActivity.getSettings().setJavaScriptEnabled(true);
        // String.valueOf turns a missing "content" extra into the text "null", which is then shown
        // as the page.
        wv_goodActivity.loadData(String.valueOf(this.getIntent().getExtras()
                .getString("content")), "text/html; charset=UTF-8", null);
        wv_goodActivity.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }
            
            // Returning true claims every link click, so tapped links neither load in this WebView
            // nor open elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 不在页面内跳转链接
                return true;
            }
        });
    }
}
