/*
 * Opens the notice layout with a home-care header and fills its advert carousel. After resetting
 * shared PublicParam state, it loads the notice list into the pull-to-refresh list through
 * loveMyHome_noticeShowData. onCreate starts the two requests independently of each other.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.loveMyHome_noticeShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 爱我家通知
 */
public class LoveMyHomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.community_notice);

		findViewById(R.id.head_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText("爱我家");

		HttpService.getAdvertisementList(new AdvertShowData(this, (AutoScrollViewPager) findViewById(R.id.viewPager)));

		// The reset comes before the list request, so that request starts from freshly reset
		// shared state.
		PublicParam.initParam();
		HttpService.loveMyHome_notice(new loveMyHome_noticeShowData(this, (PullToRefreshListView) findViewById(R.id.list_view)));
	}
}
