/*
 * Shows the user's family list in a pull-to-refresh list. Each onResume asks
 * HttpService.i_getMyFamily to fill the list through a new MyFamilyShowData that wraps this
 * activity and the list, so the list reloads whenever the screen comes back.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.data.MyFamilyShowData;
import com.jj.android.http.HttpService;

public class MyFamilyActivity extends BaseActivity {
	PullToRefreshListView listView;
	TextView textView;
	/**
	 * 创建界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myfamily);
		viewInit();
	}

	public void viewInit() {
		// 初次启动加载
		textView = (TextView) this.findViewById(R.id.head_title);
		textView.setText(R.string.myfamily);
		listView = (PullToRefreshListView) findViewById(R.id.myfamily_list_view);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// listView is always assigned here, because onCreate, which calls viewInit, completes
		// before onResume runs.
		HttpService.i_getMyFamily(new MyFamilyShowData(this, listView));

	}
}
