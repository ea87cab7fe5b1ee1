/*
 * Shows the service staff screen: a header with a back button that finishes the activity, an
 * advertisement pager, and a pull-to-refresh grid of staff members. Ads come from
 * HttpService.getAdvertisementList through AdvertShowData, and the grid's contents come from
 * HttpService.PraiseService through a PraiseServiceData that wraps the grid. TestDataAdapter
 * renders dataListTest entries of TestDataBean as rows showing a name and a star rating.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.PraiseServiceData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

import java.util.ArrayList;

/**
 * 赞服人员
 * @ClassName: PraiseServiceActivity.java
 */
public class PraiseServiceActivity extends Activity {
	private ImageButton head_back = null;
	
	// 标题名称
	private TextView head_title;
	// 人员列表
	private PullToRefreshGridView gridView;
	// 相册
	private AutoScrollViewPager viewPager;
	
	/**
	 * Backs TestDataAdapter, whose getCount and getItem read it directly, so it must be non-null
	 * before the adapter is queried.
	 */
	private ArrayList<TestDataBean> dataListTest;
	private TestDataAdapter adapterTest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.praise_service);

		// 返回按钮
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 标题内容
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("服务人员");
		
		// 相册
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(PraiseServiceActivity.this,viewPager));
		// 人员列表
		gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
		// 请求服务
		PublicParam.initParam();
		// PublicParam.initParam() runs just before this request, and the grid is handed to
		// PraiseServiceData for display.
		HttpService.PraiseService(new PraiseServiceData(PraiseServiceActivity.this, gridView));
	}
	
	/*
	 * 测试适配器
	 */
	class TestDataAdapter extends BaseAdapter {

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
			// A fresh row is inflated on every call and convertView is not reused.
			View view = LayoutInflater.from(PraiseServiceActivity.this).inflate(
					R.layout.praise_service_item, null);
			TestDataBean bean = dataListTest.get(position);
			// 头像
			ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
			// 名称
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(bean.getName());
			// 评分
			RatingBar ratingBar = (RatingBar) view
					.findViewById(R.id.ratingBar);
			// The int rating is widened to float, e.g. 4 becomes 4.0f for the RatingBar.
			ratingBar.setRating(bean.getRate());
			return view;
		}

	}

	/*
	 * 数据源bean
	 */
	public class TestDataBean {
		/**
		 * Plain holder for one staff entry: avatar string, name and integer rating.
		 */
		private String avatar;
		private String name;
		private int rate;

		public TestDataBean(String avatar, String name, int rate) {
			super();
			this.avatar = avatar;
			this.name = name;
			this.rate = rate;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getRate() {
			return rate;
		}

		public void setRate(int rate) {
			this.rate = rate;
		}

	}

}
