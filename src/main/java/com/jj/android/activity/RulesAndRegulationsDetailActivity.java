/*
 * Shows one rule in detail: the Owner_RuleBean passed under "content" supplies the title and the
 * HTML body. A WebView renders that body, consuming link clicks and cancelling loads that fail
 * certificate checks.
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
import com.jj.android.entity.Owner_RuleBean;

/**
 * 规章制定详情
 */
public class RulesAndRegulationsDetailActivity extends Activity {
	private TextView head_title;
	private WebView webView;

	private ImageButton head_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rules_regulations_detail);
		
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        head_title = (TextView) findViewById(R.id.head_title);
        // This fixed title is overwritten a few lines later by the rule's own title.
        head_title.setText("规章制定");

		webView = (WebView) findViewById(R.id.web_view);
        // The extra must be an Owner_RuleBean; a missing bundle or extra fails here.
        Owner_RuleBean item1Bean=(Owner_RuleBean)this.getIntent().getExtras().get("content");
        head_title.setText(item1Bean.getTitle());
        webView.getSettings().setJavaScriptEnabled(true);
		// The content string is rendered directly as UTF-8 HTML; no URL is fetched for the body.
		webView.loadData(item1Bean.getContent(),"text/html; charset=UTF-8",null);
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops any load whose certificate fails the check instead of
                // proceeding with it.
                handler.cancel() ;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;//拦截链接，不进行跳转
            }
        });
	}

}
