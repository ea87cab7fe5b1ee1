/*
 * Shows one fee record for the signed-in owner. onCreate reads the "title" extra and shows it in
 * the title bar, along with the user name and room number from PublicParam. It maps the title to
 * payment type 1, 2 or 3 for costQueryServices, and any other title sends nothing.
 * costQueryServices posts the query with AsyncHttpClient and, on a successful reply, writes the
 * first record's amount and period into the money and time views.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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

public class CostQueryDetailActivity extends Activity {

	private ImageButton head_back = null;
	private TextView head_title;
	private TextView name;
	private TextView house_num;
	private TextView time;
	private TextView money;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cost_query_detail);
		title = getIntent().getStringExtra("title");
		
		head_back = (ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				CostQueryDetailActivity.this.finish();
			}
		});
		head_title = (TextView)findViewById(R.id.head_title);
		head_title.setText(title);
		name = (TextView)findViewById(R.id.name);
		house_num = (TextView)findViewById(R.id.house_num);
		time = (TextView)findViewById(R.id.time);
		money = (TextView)findViewById(R.id.money);
		
		name.setText(PublicParam.userName);
		// A room number of "0" is shown as blank.
		house_num.setText(PublicParam.roomNum.equals("0")?"":PublicParam.roomNum);
		
		// Titles must equal the ones CostQueryActivity puts in the intent; for example, the
		// parking-fee title leads to costQueryServices(2).
		if("物业费查询".equals(title)){
			costQueryServices(1);
		}else if("停车费查询".equals(title)){
			costQueryServices(2);
		}else if("卫生费查询".equals(title)){
			costQueryServices(3);
		}
	}
	
	/**
	 * 自缴费查询
	 * param paymentType 1-物业费   2-停车费    3-卫生费
	 * **/
	public void costQueryServices(int paymentType){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
        requestParams.put("qiId",PublicParam.wyID);
        requestParams.put("userId",PublicParam.userID);
        requestParams.put("paymentType",paymentType);
        // Asks for the first page with at most two records, though only element 0 is displayed.
        requestParams.put("curPage",0);   
        requestParams.put("pageSize",2);
        requestParams.put("time",DateUtil.getNow());
		// The handler is created on the UI thread, so these callbacks run there and may update
		// views and show toasts.
		client.post(HttpService.BASE_URL + "/owner_propertyservices/getPropertyservicesPropertyList.html",requestParams, new  AsyncHttpResponseHandler() {   
				@Override  
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					System.out.println("=========="+statusCode);
					for (int i = 0; i < headers.length; i++) {
						System.out.println("&&&&&&"+headers[i]);
					}
					System.out.println("********"+new String(responseBody));
					//解析返回结果
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(new String(responseBody));
						// A rescode other than "0" falls through with no message, and a data_count
						// of "-1" also leaves the views unchanged.
						if("0".equals(jsonObj.getString("rescode"))){//RES_SUCCESS
							if("-1".equals(jsonObj.getString("data_count"))){// data_count 为 -1 时不做处理
								
							}else{//数据返回错误提示或正常数据
								if("未查询到任何数据".equals(jsonObj.getString("err_message"))){//返回结果无数据
									Toast.makeText(CostQueryDetailActivity.this, "未查询到任何数据", Toast.LENGTH_LONG).show();
								}else{
									JSONArray array;
									array = jsonObj.getJSONArray("data");
									JSONObject res;
									// Only the first record is used; time becomes beginTime and
									// endTime joined by a hyphen, so "A" and "B" give "A-B".
									res = new JSONObject(array.get(0).toString());
									money.setText(res.getString("money")+"");
									time.setText(res.getString("beginTime")+"-"+res.getString("endTime"));
								}
							}
						}
					} catch (JSONException e) {
						// getString and getJSONArray throw when a key is missing, so a reply
						// without err_message, data or an expected field lands here and is
						// reported as a failed query.
						e.printStackTrace();
						Toast.makeText(CostQueryDetailActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Transport or HTTP failures are only logged; the user sees no message and the
					// views keep whatever the layout gave them.
					System.out.println("=========="+statusCode);
					if (headers != null) {
						for (int i = 0; i < headers.length; i++) {
							System.out.println("&&&&&&"+headers[i]);
						}
					}
					System.out.println("********"+(responseBody == null ? "" : new String(responseBody)));
					System.out.println("--------"+error);
				}
			});
	}

}
