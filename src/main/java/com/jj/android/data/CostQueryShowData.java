/*
 * Implements the ShowData callback for a payment query result, holding the activity and four
 * TextViews given at construction. showData passes the result and the application context to
 * HttpService.isSuccess.
 */
package com.jj.android.data;

import android.app.Activity;
import android.widget.TextView;

import com.jj.android.entity.Owner_PayResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**  
 * 类声明:费用查询展示类
 */
public class CostQueryShowData implements ShowData<Owner_PayResultBean>{
	
	private Activity activity;
	private TextView name;
	private TextView house_num;
	private TextView time;
	private TextView money;

	public CostQueryShowData(Activity activity, TextView name, TextView house_num, TextView time, TextView money) {
		this.activity = activity;
		this.name = name;
		this.house_num = house_num;
		this.time = time;
		this.money = money;
	}
	@Override
	public void showData(Owner_PayResultBean result) {
		// The boolean result of isSuccess is discarded here.
		HttpService.isSuccess(result, getActivity()
				.getApplicationContext());
		
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Class getDataClass() {
		return null;
	}

	@Override
	public void error() {
		
	}

}
