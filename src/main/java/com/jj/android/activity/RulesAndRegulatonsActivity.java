/*
 * Lists the rules and regulations. onCreate sets the title and back button and requests the
 * advertisement banner into the pager. It then resets the shared parameters through
 * PublicParam.initParam and requests the rules list, which RulesAndRegulatonsData places into the
 * pull-to-refresh list.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.RulesAndRegulatonsData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 规章制定
 */
public class RulesAndRegulatonsActivity extends Activity {
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private PullToRefreshListView listView;

	private ImageButton head_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rules_regulations_list);
		
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("规章制度");
        
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));

		listView=(PullToRefreshListView)findViewById(R.id.list_view);
        // The reset runs just before the list request, so whatever shared state initParam sets is
        // in place when that request is built.
        PublicParam.initParam();

        HttpService.rulesAndRegulatons(new RulesAndRegulatonsData(this,listView));
	}

}
