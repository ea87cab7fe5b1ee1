/*
 * Service detail screen: it reads the serviceType, tel and content extras of the launching intent
 * and sets the header title from serviceType. It offers a dial button when a phone number is given
 * and renders the content string as HTML in a WebView. Every step reads getIntent().getExtras(),
 * so the intent must carry a bundle.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/** 到家服务详情
 * @ClassName: GetHomeServiceDetailActivity
 */
public class GetHomeServiceDetailActivity  extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;
	
	private WebView wv_guid_item2;
	
	/**
	 * Stays 0 until onCreate reads the serviceType extra; Bundle.getInt also returns 0 when the
	 * key is absent.
	 */
	private int serviceType = 0;
	
	private TextView phone_num; 
	private LinearLayout call_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gethome_service_detail);
		
        head_back = (ImageButton)findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        head_title = (TextView)findViewById(R.id.head_title);
        
        serviceType = getIntent().getExtras().getInt("serviceType");
        
        // Values outside 1 to 9 fall through to default and keep the title text the layout
        // defines.
        switch (serviceType) {
		case 1:
			head_title.setText(getString (R.string.getHomeService_txt_guid1));
			break;
		case 2:
			head_title.setText(getString (R.string.getHomeService_txt_guid2));
			break;
		case 3:
			head_title.setText(getString (R.string.getHomeService_txt_guid3));
			break;
		case 4:
			head_title.setText(getString (R.string.getHomeService_txt_guid4));
			break;
		case 5:
			head_title.setText(getString (R.string.getHomeService_txt_guid5));
			break;
		case 6:
			head_title.setText(getString (R.string.getHomeService_txt_guid6));
			break;
		case 7:
			head_title.setText(getString (R.string.getHomeService_txt_guid7));
			break;
		case 8:
			head_title.setText(getString (R.string.getHomeService_txt_guid8));
			break;
		case 9:
			head_title.setText(getString (R.string.getHomeService_txt_guid9));
			break;
		default:
			break;
		}
        
        phone_num = (TextView)findViewById(R.id.phone_num);
        call_btn = (LinearLayout)findViewById(R.id.call_ll);
        
        String telNum = getIntent().getExtras().getString("tel");
        
        // The call area is made visible only for a non-null, non-empty number. Otherwise its
        // visibility stays as the layout sets it.
        if (telNum != null && !"".equals(telNum)) {
	        call_btn.setVisibility(View.VISIBLE);
	        
	        phone_num.setText(telNum);
	        call_btn.setOnClickListener(new OnClickListener(){
	
				@Override
				public void onClick(View v) {
					// 执行拨号操作
					Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:"+ phone_num.getText().toString().trim()));
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// requires the CALL_PHONE permission. The number is reread from phone_num and
					// trimmed, so " 12345 " becomes tel:12345.
					GetHomeServiceDetailActivity.this.startActivity(intent);
				}
	        	
	        });
        }
        
        wv_guid_item2 = (WebView) findViewById(R.id.wv_guid_item2);  
        wv_guid_item2.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_guid_item2.getSettings().setJavaScriptEnabled(true);
        // Appending an empty string turns a missing content extra into the text "null", which is
        // then rendered. With a null base URL, relative links and resources have no site to
        // resolve against.
        wv_guid_item2.loadDataWithBaseURL(null, getIntent().getExtras().getString("content")+"", "text/html", "UTF-8", null);
        wv_guid_item2.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Returning true tells the WebView the navigation is handled, and nothing else is
        		// done, so links inside the content do not navigate.
        		return true;
        	}
        	
        	@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();// 拒绝证书有误的网站
			}

        });
        
	}
	
}
