/*
 * Fetches the property-service agreement text and shows it in a web view. onCreate only builds the
 * header and finds the web view. onStart posts a paged request for the community id in
 * PublicParam.wyID, so the fetch repeats every time the screen becomes visible again. The shared
 * responseHandler receives the reply. On success it parses the JSON and renders the first record's
 * HTML content; on failure it only prints the status, headers, body and error to standard output.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.tool.DateUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业服务约定界面
 */
public class PropertyServicesContractActivity extends Activity{
	public static final String TAG = PropertyServicesContractActivity.class.getSimpleName();
	/*头部后退按钮*/
	private ImageButton head_back = null;
	private TextView head_title;
	private WebView wv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.property_services_contract);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				PropertyServicesContractActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("物业服务约定");
		wv = (WebView) this.findViewById(R.id.web_view); 
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		AsyncHttpClient client = new AsyncHttpClient();  
		RequestParams params = new RequestParams();
		params.put("qiId",PublicParam.wyID);
		// Asks for page 0 with a page size of 2, but only the first returned record is displayed.
		params.put("curPage", 0);
		params.put("pageSize", 2);
		// Each request carries the current time from DateUtil.getNow.
		params.put("time", DateUtil.getNow());
		String url = this.getString(R.string.BASE_URL)+"/owner_propertyservices/getPropertyservicesContractList.html";
		client.post (url, params,
				responseHandler); 
	}
	
	/**
	 * 响应处理方法
	 */
	AsyncHttpResponseHandler responseHandler=new AsyncHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			System.out.println("=========="+statusCode);
			// The headers and body are null-checked here because a failure can arrive with no
			// response at all.
			if(headers != null){
				for(int i=0;i<headers.length;i++){
					System.out.println("&&&&&&"+headers[i]);
				}
			}
			if(responseBody != null){
				System.out.println("********"+new String(responseBody));
			}
			System.out.println("--------"+error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			System.out.println("=========="+statusCode);
			for(int i=0;i<headers.length;i++){
				System.out.println("&&&&&&"+headers[i]);
			}
			System.out.println("********"+new String(responseBody));
			JSONObject j;
			try {
				j = new JSONObject(new String(responseBody));
				// Content is shown only when rescode is "0" and data_count is anything but "-1";
				// in every other case nothing changes and no toast appears. A missing key makes
				// getString throw, which sends control to the catch.
				if("0".equals(j.getString("rescode"))){
					if(!"-1".equals(j.getString("data_count"))){
					JSONArray ja = j.getJSONArray("data");
					// If data is empty while data_count is not "-1", get(0) throws JSONException,
					// which the catch below reports.
					JSONObject o = new JSONObject(ja.get(0).toString());
					// The settings are applied before loadData, so the first render already uses
					// UTF-8 and JavaScript.
					wv.getSettings().setDefaultTextEncodingName("UTF-8") ;
					wv.getSettings().setJavaScriptEnabled(true); 
					// The MIME string carries the charset, and the null encoding tells loadData
					// that the data is not base64.
					wv.loadData(o.getString("content"),"text/html; charset=UTF-8", null); 
					// This client cancels any page with an SSL error and returns true for every
					// URL, so links inside the content do not navigate.
					wv.setWebViewClient(new WebViewClient (){
						@Override
						public void onReceivedSslError(WebView view,
								SslErrorHandler handler, SslError error) {
							handler.cancel() ;	
						}
						@Override
						public boolean shouldOverrideUrlLoading(WebView view , String url){
							return true ;
						}
					});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any JSON problem, including an empty data array, shows the same no-data toast.
				Toast.makeText(PropertyServicesContractActivity.this, "未查询到任何数据", Toast.LENGTH_LONG).show();
			}
		}
	};
}
