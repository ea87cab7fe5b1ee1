/*
 * Lists vote items for the owners. onCreate sets the title and back button, starts the
 * advertisement request that fills the auto-scrolling pager, and then resets the shared request
 * parameters. It then requests the vote list into the pull-to-refresh list. Both requests hand
 * their results to data classes that hold this activity and the target view.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.ProprietorVotingSysData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 业主表决系统
 */
public class ProprietorVotingSysActivity extends Activity {

	private ImageButton head_back;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private PullToRefreshListView list_view;
	private LinearLayout first_meeting_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proprietor_voting_system_list);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("表决系统");
		
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
		
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		//请求的参数
        PublicParam.initParam();
        // initParam runs just before this request, so whatever shared state it sets is in place
        // when the list request is built.
        HttpService.proprietorVotingSys(new ProprietorVotingSysData(this,list_view));
	}
}
