/*
 * Lists 业委会建议 entries beneath an advertisement carousel, with a button that opens
 * CommitteeDeliverAdviceActivity. The list request runs in onResume after PublicParam.initParam,
 * so the list is fetched on first display and again every time the user returns, for example after
 * posting a suggestion.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.committee_adviceShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 	业委会建议
 *
 */
public class CommitteeAdviceActivity extends Activity {
	
	private ImageButton head_back = null;
	private AutoScrollViewPager viewPager;
	private TextView head_title,advice_btn;
	private PullToRefreshListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.committee_advice);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("\u5efa\u8bae");
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(CommitteeAdviceActivity.this, viewPager));
		advice_btn = (TextView)findViewById(R.id.advice_btn);
		advice_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only userLevel "A" or "B" may open the posting screen; any other value gets the
				// no-permission toast. Putting the constant first keeps a null userLevel from
				// throwing.
				if ("A".equals(PublicParam.userLevel) || "B".equals(PublicParam.userLevel)) {
					Intent intent = new Intent(CommitteeAdviceActivity.this,CommitteeDeliverAdviceActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(CommitteeAdviceActivity.this, getString(R.string.MSG_COMMON_HASNOPERMISSION),Toast.LENGTH_LONG).show();
				}
			}
		});
		// Assigned in onCreate, which always runs before onResume, so the request there receives a
		// non-null view.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so each return to this screen refetches the
		// list after initParam.
		PublicParam.initParam();
		HttpService.committeeAdvice(new committee_adviceShowData(CommitteeAdviceActivity.this, listView));
	}
	
}
