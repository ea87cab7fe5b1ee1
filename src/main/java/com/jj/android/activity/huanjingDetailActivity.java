/*
 * Shows the detail of one item: a header with a back button, an optional call row and an HTML body
 * rendered in a WebView. The phone number and the HTML both come from the starting Intent's "tel"
 * and "content" extras, and nothing is fetched from the network here. The call row's click handler
 * reads the number back from phone_num, so the number on screen and the number dialled are the
 * same value.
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

public class huanjingDetailActivity extends Activity{
	/*
	 * 环境卫生-活动详情
	 * */
	private ImageButton head_back=null;
	private TextView head_title;
	private WebView wv_goodActivity;
	private LinearLayout call_btn;
	private TextView phone_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features that are requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统的标题
		setContentView(R.layout.guide_activity_detail);
		
		head_back=(ImageButton)this.findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				huanjingDetailActivity.this.finish();
				
			}
		});
		head_title=(TextView)this.findViewById(R.id.head_title);
		// This title resource is the same one huanjingListActivity shows, so the list and its
		// detail page share one heading.
		head_title.setText(getString(R.string.community_txt_guid7));
		phone_num = (TextView)this.findViewById(R.id.phone_num);
		call_btn = (LinearLayout)this.findViewById(R.id.call_ll);
		String phoneNum = this.getIntent().getExtras().getString("tel");
		// The row is made visible and wired only for a non-null, non-empty number. Otherwise its
		// visibility stays as the layout defines it and no click listener is attached.
		if(phoneNum!=null&&!"".equals(phoneNum)){
			call_btn.setVisibility(View.VISIBLE);
			phone_num.setText(phoneNum);
			call_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialler, which
					// needs the CALL_PHONE permission. Trimming keeps leading and trailing spaces
					// out of the tel: URI.
					Intent call_intent = new Intent(Intent.ACTION_CALL,  
							Uri.parse("tel:"  
							+ huanjingDetailActivity.this.phone_num.getText().toString().trim()));  
					startActivity(call_intent);
				}
			});
		}
		wv_goodActivity = (WebView)this.findViewById(R.id.wv_goodActivity);  
		wv_goodActivity.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript is turned on so that scripts inside the supplied HTML can run.
        wv_goodActivity.getSettings().setJavaScriptEnabled(true);  	
        // 在当前程序中展示webview  
        String active_content = this.getIntent().getExtras().getString("content");
        // Appending "" means loadData always receives a String; a missing extra becomes the text
        // "null" rather than a null argument.
        wv_goodActivity.loadData(active_content+"","text/html; charset=UTF-8", null);
        wv_goodActivity.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Returning true tells the WebView the navigation was handled, so tapping a link
                // loads nothing and the supplied content stays on screen.
                return true;  
            }
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            	// cancel() stops loading any resource whose certificate fails validation instead
            	// of going ahead with it.
            	handler.cancel();
            }
        }); 
	}
}
