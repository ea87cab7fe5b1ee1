/*
 * Community information hub. onCreate loads the advertisement banner and wires three panels to
 * onClick. onClick opens the notification, activity list or nearby goods screen for the tapped
 * panel, and the back button closes the screen.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.data.AdvertShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class ResidentialCommunityActivity extends Activity implements OnClickListener {

	private ImageButton head_back;

	private TextView head_title;
	
	private LinearLayout notification_ll;
	private LinearLayout active_ll;
	private LinearLayout side_good_ll;

	private AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.residential_community);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("小区信息");

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);

        // The banner request returns immediately; AdvertShowData fills the pager once the data
        // arrives.
        HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));

        notification_ll = (LinearLayout) findViewById(R.id.notification_ll);
        notification_ll.setOnClickListener(this);
        active_ll = (LinearLayout) findViewById(R.id.active_ll);
        active_ll.setOnClickListener(this);
        side_good_ll = (LinearLayout) findViewById(R.id.side_good_ll);
        side_good_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the three panel cases replaces this intent with one that targets its own screen
		// before startActivity runs.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.notification_ll:
			it = new Intent(
					this,
					CommunityNotificationActivity.class);
			break;
		case R.id.active_ll:
			it = new Intent(
					this,
					CommunityActivityListActivity.class);
			break;
		case R.id.side_good_ll:
		    it = new Intent(
		            this,
		            SideGoodActivity.class);
		    break;
		}
        // A single startActivity call after the switch serves all three panels.
        startActivity(it);
		
	}
}
