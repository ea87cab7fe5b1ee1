/*
 * Lists the owners' meeting entries. onCreate sets up the header, requests adverts for the pager,
 * and links the first-meeting row to ProprietorFistMeetingActivity. It then loads the meeting list
 * into the pull-to-refresh view. PublicParam.initParam runs immediately before
 * HttpService.proprietorMeeting, so the list request sees the shared parameters as that call
 * leaves them.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.ProprietorMeetingData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 业主大会会议界面
 *
 */
public class ProprietorMeetingActivity extends BaseActivity {
	/*头部后退按钮*/
	private ImageButton head_back;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private LinearLayout first_meeting_ll;
	private PullToRefreshListView list_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.proprietor_meeting_list);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ProprietorMeetingActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("业主大会会议");
		this.viewPager = (AutoScrollViewPager)this.findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData<AutoScrollViewPager>(this,viewPager));
		this.first_meeting_ll = (LinearLayout)this.findViewById(R.id.first_meeting_ll);
		this.first_meeting_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap starts a new instance of the first-meeting screen, which fetches its
				// own content in its onStart.
				ProprietorMeetingActivity.this.startActivity(new Intent(ProprietorMeetingActivity.this, ProprietorFistMeetingActivity.class));
			}
		});
		this.list_view = (PullToRefreshListView)this.findViewById(R.id.list_view);
		PublicParam.initParam();
		// ProprietorMeetingData receives this activity and the list view, so the asynchronous
		// reply can fill the list after onCreate returns.
		HttpService.proprietorMeeting(new ProprietorMeetingData(this,list_view));
	}

}
