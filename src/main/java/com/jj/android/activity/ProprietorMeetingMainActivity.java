/*
 * Acts as the owners' voting hub. onCreate sets up the header, requests adverts for the pager, and
 * gives each of five rows its own listener. The five screens are the meeting list, the voting
 * system, meeting resolutions, the owners' committee and satisfaction. Unlike the committee screen
 * it leads to, none of these rows checks the user level. After creation, all behaviour lives in
 * these anonymous listeners.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.data.AdvertShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 业主大会主界面
 *
 */
public class ProprietorMeetingMainActivity extends Activity {
	/*头部后退按钮*/
	private ImageButton head_back;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private LinearLayout meeting_ll;
	private LinearLayout meeting_decision_ll;
	private LinearLayout proprietor_committee_ll;
	private LinearLayout voting_system_ll;
	private LinearLayout manyidu;
	private PullToRefreshListView list_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.proprietor_meeting);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ProprietorMeetingMainActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("业主表决");
		this.viewPager = (AutoScrollViewPager)this.findViewById(R.id.viewPager);
		// The advert request is asynchronous, and the pager is filled when the reply arrives,
		// independently of the row listeners below.
		HttpService.getAdvertisementList(new AdvertShowData<AutoScrollViewPager>(this,viewPager));
		this.meeting_ll = (LinearLayout)this.findViewById(R.id.meeting_ll);
		this.meeting_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The Intents here are built with the application context rather than the
				// activity, but startActivity is still called on the activity, so no new-task flag
				// is needed.
				Intent it = new Intent(getApplication(),ProprietorMeetingActivity.class);
				ProprietorMeetingMainActivity.this.startActivity(it);
			}
		});
		
		this.voting_system_ll = (LinearLayout)this.findViewById(R.id.voting_system_ll);
		this.voting_system_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplication(),ProprietorVotingSysActivity.class);
				ProprietorMeetingMainActivity.this.startActivity(it);
			}
		});
		
		this.meeting_decision_ll = (LinearLayout)this.findViewById(R.id.meeting_decision_ll);
		this.meeting_decision_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplication(),MeetingResolutionActivity.class);
				ProprietorMeetingMainActivity.this.startActivity(it);
			}
		});
		
		this.proprietor_committee_ll = (LinearLayout)this.findViewById(R.id.proprietor_committee_ll);
		this.proprietor_committee_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplication(),ProprietorCommitteeActivity.class);
				ProprietorMeetingMainActivity.this.startActivity(it);
			}
		});
		this.manyidu = (LinearLayout)this.findViewById(R.id.manyidu);
		this.manyidu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplication(),SatisfactionActivity.class);
				ProprietorMeetingMainActivity.this.startActivity(it);
			}
		});
	}
	
}
