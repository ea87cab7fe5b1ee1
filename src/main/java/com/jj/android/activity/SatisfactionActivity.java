/*
 * Shows the satisfaction-survey screen: a title bar, an advertisement pager handed to HttpService
 * through an AdvertShowData wrapper, and a list built from fixed local data. Tapping a row opens
 * SatisfactionDetailActivity and passes the survey URL string resource as the "content" extra.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.data.AdvertShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SatisfactionActivity extends BaseActivity {

	private ListView list_view;
	private AutoScrollViewPager viewPager;
	private TextView head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_satisfaction_list);
		
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("满意度调查");
		
		viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		list_view = (ListView)findViewById(R.id.list_view);
		// SimpleAdapter takes each map's "title" value and shows it in title_tv on the
		// activity_satisfaction_item row layout.
		SimpleAdapter adapter = new SimpleAdapter(SatisfactionActivity.this, getData(),
				R.layout.activity_satisfaction_item, new String[] { "title" },
				new int[] { R.id.title_tv });
		list_view.setAdapter(adapter);
		
		list_view.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row opens the same detail screen with the same URL; position and id are
				// not used.
				Intent intent = new Intent(SatisfactionActivity.this, SatisfactionDetailActivity.class);
				intent.putExtra("content", getString(R.string.SATISFACTION_URL));
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Builds the adapter's rows; it holds one map, so the list shows exactly one entry.
	 */
	private List<Map<String, Object>> getData() {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "满意度调查问卷");
		list.add(map);

		return list;
	}
}
