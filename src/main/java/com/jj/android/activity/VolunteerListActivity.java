/*
 * Shows the volunteer grid below an advertisement pager, plus a button that opens
 * EnterVolunteerActivity. onCreate wires the views and requests the advertisements once. The
 * grid's data is fetched in onResume, so it is requested again each time the activity returns to
 * the foreground, for example on coming back from the enter screen. Each fetch first resets the
 * shared PublicParam state and passes results to a new VolunteerListData bound to the grid.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.VolunteerListData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 志愿者列表
 * 
 */
public class VolunteerListActivity extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;
	private TextView enter_btn;
	private PullToRefreshGridView gridView;
	private AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volunteer_list);

		// 返回
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("志愿者");

		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		
		enter_btn=(TextView)findViewById(R.id.enter_btn);
		// Opens the volunteer sign-up screen; the grid reloads on return because loading happens
		// in onResume.
		enter_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(VolunteerListActivity.this,EnterVolunteerActivity.class);
				startActivity(it);
			}
		});
		
		gridView=(PullToRefreshGridView)findViewById(R.id.gridView);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent it = new Intent(VolunteerListActivity.this,null);
				startActivity(it);
			}
		});

	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first visit loads the grid here as well.
		super.onResume();

		// Resetting before every fetch means a returning visit does not reuse paging or search
		// values left in PublicParam by another list screen.
		PublicParam.initParam();

		HttpService.volunteerList(new VolunteerListData(this, gridView));
	}
}
