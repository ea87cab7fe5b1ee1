/*
 * Message-box screen showing an auto-scrolling advert pager, a pull-to-refresh list of messages
 * and a button to post a new one. onCreate binds the views and requests adverts, with
 * AdvertShowData given the pager to fill. onResume calls PublicParam.initParam and then requests
 * the list through AdviceActivityListData with the list view. The list is therefore fetched again
 * each time the screen comes back to the front, for example after returning from
 * DeliverAdviceActivity.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.AdviceActivityListData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

import java.util.ArrayList;

public class AdviceActivity extends Activity {

	private TextView head_title;
	private ImageButton head_back = null;
	/**
	 * Handed to AdviceActivityListData on each resume, which fills it from the response.
	 */
	private PullToRefreshListView listView;
	private TextView advice_btn;
	
	private TestDataAdapter adapterTest;
	private ArrayList<TestDataBean> dataListTest;
	
	/**
	 * Passed to AdvertShowData, which populates it once the advert request answers.
	 */
	private AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advice);

		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("留言箱");
		// 获取广告数据并展示到viewpager中
		viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		// Adverts are requested once per creation, not on every resume.
		HttpService.getAdvertisementList(new AdvertShowData(AdviceActivity.this,viewPager));
		
		//评论发表
		advice_btn = (TextView)findViewById(R.id.advice_btn);
		advice_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only levels "A" and "B" may post; any other value, including null, gets the
				// no-permission toast, since "A".equals(null) is false.
				if(!"A".equals(PublicParam.userLevel)&&!"B".equals(PublicParam.userLevel)){
					Toast.makeText(AdviceActivity.this,getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				}else{
					Intent it = new Intent(AdviceActivity.this,DeliverAdviceActivity.class);
					startActivity(it);
				}
			}
		});
		
		// Bound in onCreate, which always runs before onResume passes this view to the list
		// request.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before each list request, ahead of the call that builds it.
		PublicParam.initParam();
		// Repeated on every resume, so a message posted in DeliverAdviceActivity shows up once
		// this screen returns.
		HttpService.adviceServices(new AdviceActivityListData(this, listView));
	}
	private void initTestData()
	{
		dataListTest = new ArrayList<TestDataBean>();
		dataListTest.add(new TestDataBean("测试标题1","2015-05-17","测试内容1"));
		dataListTest.add(new TestDataBean("测试标题2","2015-05-18","测试内容2"));
		dataListTest.add(new TestDataBean("测试标题3","2015-05-19","测试内容3"));
		dataListTest.add(new TestDataBean("测试标题4","2015-05-20","测试内容4"));
	}
	class TestDataAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return dataListTest.size();
		}

		@Override
		public Object getItem(int position) {
			return dataListTest.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View advice_view = LayoutInflater.from(AdviceActivity.this)
			.inflate(R.layout.advice_list_item, null);
			TestDataBean item = dataListTest.get(position);
			TextView title = (TextView) advice_view.findViewById(R.id.title);
			title.setText(item.getTitle());
			TextView date = (TextView) advice_view.findViewById(R.id.date);
			date.setText(item.getDate());
			TextView content = (TextView) advice_view.findViewById(R.id.content);
			content.setText(item.getContent());
			return advice_view;
		}
		
	}
	public class TestDataBean{
		public TestDataBean(String title,String date,String content)
		{
			this.title = title;
			this.date = date;
			this.content = content;
		}
		private String title;
		private String date;
		private String content;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
