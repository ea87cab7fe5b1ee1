/*
 * Reuses the DisabledServiceListActivity screen with its own header and sends every list request
 * to the employment service through employmentShowData.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.data.employmentShowData;
import com.jj.android.http.HttpService;

/**
 * 就业招聘列表：与残疾人服务列表相同，只是标题和数据不同
 */
public class EmploymentListActivity extends DisabledServiceListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.head_title)).setText("就业招聘");
	}

	/**
	 * The superclass calls load from its onCreate, so this override drives both the first list and
	 * every search.
	 */
	@Override
	protected void load(String search) {
		HttpService.employment_recruitment(new employmentShowData(this, listView), search);
	}
}
