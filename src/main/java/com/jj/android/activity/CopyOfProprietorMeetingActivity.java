/*
 * Builds the owner meeting screen in one pass of onCreate. It sets up a title bar whose back
 * button closes the activity, and passes the auto-scrolling pager to an AdvertShowData callback
 * for the advertisement request. It sets the pull-to-refresh list to react to pulls from both
 * ends. It then calls PublicParam.initParam and issues the meeting request with a
 * CopyOfOwner_mettingShowData bound to the list, so list content comes from that single request.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.CopyOfOwner_mettingShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class CopyOfProprietorMeetingActivity extends Activity {

	private ImageButton head_back;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private PullToRefreshListView list_view;
	private LinearLayout first_meeting_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proprietor_meeting_list);
		
		head_back = (ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView)findViewById(R.id.head_title);
		head_title.setText("业主大会会议");
		
		viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);//广告
		
		HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
		
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);//会议json数据表格

		final ListView actualListView = list_view.getRefreshableView();
		// 设置为上拉和下拉加载更多
		list_view.setMode(Mode.BOTH);
		// 设置下拉时的监听器
		list_view.setOnRefreshListener(new OnRefreshListener<ListView>() {

			// Called on a pull from either end; the body is empty, so a pull starts no new load.
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		
		
		PublicParam.initParam();
		HttpService.owner_metting(new CopyOfOwner_mettingShowData(this,list_view));
		
	}

	
}
