/*
 * Shows the notification list and reloads it every time the screen becomes visible. The back
 * button finishes the screen.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.NotificationShowData;
import com.jj.android.http.HttpService;

public class NotificationActivity extends BaseActivity {
	private ImageButton head_back;
	private TextView head_title;
	private PullToRefreshListView list_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_list);
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("通知");
		list_view = (PullToRefreshListView)findViewById(R.id.notification_list);
		
	}
	/**
	 * Loading in onResume rather than onCreate refreshes the list whenever the user returns here.
	 * initParam first clears the shared paging and search state so the load starts from the
	 * beginning.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PublicParam.initParam();
		HttpService.notification(new NotificationShowData(this, list_view));
	}
}
