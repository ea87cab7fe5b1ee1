/*
 * Runs a pull-to-refresh list of the user's communities. onRefresh hands this object to
 * HttpService.i_getMyCommunity as its ShowData callback. Each accepted reply reaches showData,
 * which builds the adapter on the first page and appends later pages to it. The adapter draws each
 * row through showDataView, and tapping a row sends that community's id to
 * HttpService.i_setDefaultCommunity. error only ends the pull animation.
 */
package com.jj.android.data;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_MyCommunityBean;
import com.jj.android.entity.Myself_MyCommunityResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 我的小区数据
 */
public class MyQuartersShowData implements ShowData<Myself_MyCommunityResultBean>, ShowDataView<Myself_MyCommunityBean>,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = "MyQuartersShowData";
	
	private Myself_MyCommunityResultBean bean;
	private Activity activity;
	private PullToRefreshListView listView; 
	private GeneralAdapter<Myself_MyCommunityBean> adapter;
    private DisplayImageOptions options;
    
    
    
	public MyQuartersShowData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The corner radius is 4 dp turned into pixels by screen density: at density 2.0 that is
		// Math.round(8.0) = 8 px, and at 1.5 it is 6 px.
		options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
							.cacheOnDisc(true)
								.considerExifParams(true)
							.displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();
		
	}
	
	
	
	/** 显示数据 */
	public void showData(Myself_MyCommunityResultBean bean) {
		// When isSuccess rejects the reply, the method returns before touching the stored bean,
		// the adapter or the refresh state.
		if (!HttpService.isSuccess(bean,getActivity().getApplicationContext())) return ;
		
		this.bean = bean;
		// Only the first accepted reply creates the adapter and wires both listeners. Later
		// replies are appended, so rows pile up across refreshes instead of being replaced.
		if(adapter==null){
			adapter = new GeneralAdapter<Myself_MyCommunityBean>
			(bean.getData(), this, R.layout.activity_myquarters_adapter);
			// These three ids are the tag keys that showDataView reads back, so the two lists must
			// stay in step.
			adapter.setIds(R.id.quartersname, R.id.roomNum, R.id.defaultquarters);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}else{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		
		// The animation ends for both first and appended pages. The check below turns pulling off
		// for good once a reply holds fewer than pageSize items, because nothing in this class
		// turns it back on.
		listView.onRefreshComplete();
		
		//没有更多了,禁止刷新
		if(bean.getData_count()<PublicParam.pageSize) listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/** 获得数据类 */
	public Class getDataClass() {
		return Myself_MyCommunityResultBean.class;
	}

	/** 获得Activity */
	public Activity getActivity() {
		return activity;
	}
	
	public void error() {
		listView.onRefreshComplete();
	}
	
	
	/** 显示内容 */
	public void showDataView(View v, Myself_MyCommunityBean data,int position) {
		TextView text = (TextView) v.getTag(R.id.quartersname);
		text.setText(data.getName());
		
		TextView roomNum = (TextView) v.getTag(R.id.roomNum);
		roomNum.setText(data.getRoomNum());
		
		ImageView defaultImageView = (ImageView) v.getTag(R.id.defaultquarters);
		// Only the value 1 makes the default marker visible; a reused row hides it otherwise.
		if (data.getIsDefault()==1) {
			defaultImageView.setVisibility(View.VISIBLE);
		} else {
			defaultImageView.setVisibility(View.GONE);
		}
		
	}
	
	
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.i_getMyCommunity(this);
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// position-1 skips one header row in front of the data, so the first community sits at
			// position 1.
			HttpService.i_setDefaultCommunity(activity, adapter.getData().get(position-1).getId());
	}

}
