/*
 * Reuses CommunityNotificationDetailActivity and, after its onCreate, replaces the header with the
 * intent's "title" extra.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardetia.GardeTia.R;

/**
 * 我的通知详情页：与小区通知详情相同，标题为通知的标题
 */
public class NotificationDetailActivity extends CommunityNotificationDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("title"));
	}
}
