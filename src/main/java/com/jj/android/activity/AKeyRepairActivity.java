/*
 * Shows the community repair contact screen and fills it from the server. onCreate wires a back
 * button, a protocol link and a dial button, then calls uploadServices, which posts
 * PublicParam.wyID as "qiId" to the property-services protocol endpoint. The response handler
 * parses JSON and fills the title, content and phone views from the first record in "data",
 * keeping that record's "content" text in the scope field. The protocol link passes scope to
 * RepairProtocolActivity, and the dial button reads whatever phone_num shows at the moment of the
 * tap.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AKeyRepairActivity extends Activity {

	private TextView head_title;
	private ImageButton head_back=null;
	private TextView title;
	private TextView content;
	private TextView phone_num;
	/**
	 * Holds the "content" string of the first protocol record once a response is parsed; it stays
	 * null until then, and null is what RepairProtocolActivity receives if the link is tapped
	 * early.
	 */
	private String scope;
	private LinearLayout repair_protocol_ll;
	private LinearLayout call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_key_repair);

		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("小区报修");

		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		repair_protocol_ll = (LinearLayout) findViewById(R.id.repair_protocol_ll);
		phone_num = (TextView) findViewById(R.id.phone_num);
		repair_protocol_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AKeyRepairActivity.this,RepairProtocolActivity.class);
				it.putExtra("scope", scope);
				startActivity(it);
			}
		});
		
		call_btn = (LinearLayout) findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call; before the response arrives the number is the layout's initial text.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone_num.getText()));
				startActivity(intent);
			}
		});
		// Called last, so every view the response handler writes to is already bound.
		uploadServices();

	}
	public void uploadServices(){
		
		AsyncHttpClient client = new AsyncHttpClient(); 
		RequestParams requestParams =new RequestParams();
		requestParams.put("qiId", PublicParam.wyID);
		client.post(HttpService.BASE_URL + "/owner_propertyservices/getPropertyservicesProtocolList.html", requestParams,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				System.out.println("=========="+statusCode);
				for (int i = 0; i < headers.length; i++) {
					System.out.println("&&&&&&"+headers[i]);
				}
				System.out.println("********"+new String(responseBody));
				try {
					
					JSONObject jsonObj = new JSONObject(new String(responseBody));
					
					// Records are read only when rescode is "0", data_count is not "-1" and
					// err_message is not the no-data text; getString throws JSONException for a
					// missing key, which lands in the catch below and shows the same no-data
					// toast.
					if("0".equals(jsonObj.getString("rescode"))){
						
						if(!"-1".equals(jsonObj.getString("data_count"))){
						
							if("未查询到任何数据".equals(jsonObj.getString("err_message"))){
								Toast.makeText(AKeyRepairActivity.this, "未查询到任何数据", Toast.LENGTH_LONG).show();
							} else {
								JSONArray array = jsonObj.getJSONArray("data");
								// Only the first element is used; an empty array makes get(0)
								// throw JSONException, which is also caught below.
								JSONObject res = new JSONObject(array.get(0).toString());
								// The content view shows the record's "scope" key, and the scope
								// field below keeps its "content" key.
								content.setText(res.getString("scope")+"");
								title.setText(res.getString("title")+"");
								phone_num.setText(res.getString("tel"));
								scope = res.getString("content");
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AKeyRepairActivity.this, "未查询到任何数据", Toast.LENGTH_LONG).show();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error){
				
				System.out.println("=========="+statusCode);
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						System.out.println("&&&&&&"+headers[i]);
					}
				}
				if (responseBody != null) {
					System.out.println("********"+new String(responseBody));
				}
				System.out.println("--------"+error);
			}
		});
	}
}
