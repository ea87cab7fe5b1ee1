/*
 * Presents three cost-query rows under a title bar and an advertisement pager loaded through
 * HttpService. The activity itself is the click listener for all three rows. onClick builds one
 * intent to CostQueryDetailActivity and attaches a "title" extra chosen by the clicked row's id.
 * The detail screen both displays that title and maps it to the fee type it queries.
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

public class CostQueryActivity extends Activity implements OnClickListener {

	private ImageButton head_back = null;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private LinearLayout property_cost_query_ll,parking_cost_query_ll,hygiene_cost_query_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cost_query);
		
		head_back = (ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				CostQueryActivity.this.finish();
			}
		});
		head_title = (TextView)findViewById(R.id.head_title);
		head_title.setText("费用查询");
		
		viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
		
		property_cost_query_ll = (LinearLayout)findViewById(R.id.property_cost_query_ll);
		// All three rows share this activity's onClick, which tells them apart by view id.
		property_cost_query_ll.setOnClickListener(this);
		parking_cost_query_ll = (LinearLayout)findViewById(R.id.parking_cost_query_ll);
		parking_cost_query_ll.setOnClickListener(this);
		hygiene_cost_query_ll = (LinearLayout)findViewById(R.id.hygiene_cost_query_ll);
		hygiene_cost_query_ll.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent it;
		it = new Intent(CostQueryActivity.this, CostQueryDetailActivity.class);
		// The title text is the only thing passed, so it must match exactly the strings
		// CostQueryDetailActivity compares against.
		switch (v.getId()) {
		case R.id.property_cost_query_ll:
			it.putExtra("title", "物业费查询");
			break;
		case R.id.parking_cost_query_ll:
			it.putExtra("title", "停车费查询");
			break;
		case R.id.hygiene_cost_query_ll:
			it.putExtra("title", "卫生费查询");
			break;
		// Any other id still starts the detail screen, with no title extra; there getStringExtra
		// gives null and no query is sent.
		default:
			break;
		}
		startActivity(it);
	}
}
