/*
 * Reuses the SyPlanDetailActivity detail screen and only replaces the header with the
 * community_txt_guid6 string once the superclass's onCreate has run.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/**
 * 家庭关爱服务指南详情页：与办事指南详情相同，只是标题不同
 */
public class FvHelpDetailActivity extends SyPlanDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.head_title)).setText(R.string.community_txt_guid6);
	}
}
