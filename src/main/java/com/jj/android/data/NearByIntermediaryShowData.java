/*
 * Feeds a pull-to-refresh list of nearby agency listings. onRefresh hands this object to
 * HttpService.near_roomYou as its ShowData callback. Each accepted reply reaches showData, which
 * builds the adapter on the first page and appends later pages. Rows are drawn by showDataView
 * from child views stored as tags under the ids passed to setIds. A tap picks one of two detail
 * screens by the listing's type and sends only its id.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.NearByIntermediaryDetailRentActivity;
import com.jj.android.activity.NearByIntermediaryDetailWantActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.NearBy_HouseAgentListBean;
import com.jj.android.entity.NearBy_HouseAgentListResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 附近中介数据
 * 
 */
public class NearByIntermediaryShowData implements ShowData<NearBy_HouseAgentListResultBean>, ShowDataView<NearBy_HouseAgentListBean>,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = "NearByIntermediaryShowData";
	
	private NearBy_HouseAgentListResultBean bean;
	private Activity activity;
	private Bundle bundle;
	private PullToRefreshListView listView; 
	private GeneralAdapter<NearBy_HouseAgentListBean> adapter;
    private DisplayImageOptions options;
    
    
    
	public NearByIntermediaryShowData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The radius is 4 dp in pixels: Math.round(4 * density), which gives 6 px at density 1.5.
		options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
							.cacheOnDisc(true)
								.considerExifParams(true)
							.displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();
		
	}
	
	
	
	/** 显示数据 */
	public void showData(NearBy_HouseAgentListResultBean bean) {
		// If isSuccess rejects the reply, nothing changes, not even the refresh animation.
		if (!HttpService.isSuccess(bean,getActivity().getApplicationContext())) return ;
		
		this.bean = bean;
		// The first accepted reply creates the adapter and registers the listeners. Every later
		// reply appends its items and notifies the adapter.
		if(adapter==null){
			adapter = new GeneralAdapter<NearBy_HouseAgentListBean>
			(bean.getData(), this, R.layout.nearby_intermediary_item);
			adapter.setIds(R.id.nearby_intermediary_item_title, R.id.nearby_intermediary_item_time, R.id.nearby_intermediary_item_content);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}else{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		
		// The animation stops here. The following check disables pulling once a reply holds fewer
		// than pageSize items, and nothing here enables it again.
		listView.onRefreshComplete();
		
		//没有更多了,禁止刷新
		if(bean.getData_count()<PublicParam.pageSize) listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/** 获得数据类 */
	public Class getDataClass() {
		return NearBy_HouseAgentListResultBean.class;
	}

	/** 获得Activity */
	public Activity getActivity() {
		return activity;
	}
	
	public void error() {
		listView.onRefreshComplete();
	}
	
	
	/** 显示内容 */
	public void showDataView(View v, NearBy_HouseAgentListBean data,int position) {
		TextView text = (TextView) v.getTag(R.id.nearby_intermediary_item_title);
		text.setText(data.getTitle());
		
		TextView time = (TextView) v.getTag(R.id.nearby_intermediary_item_time);
		// The raw update time is passed through DateUtil.timeChange before display.
		time.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView content = (TextView) v.getTag(R.id.nearby_intermediary_item_content);
		content.setText(data.getContent());
		
	}
	
	
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.near_roomYou(this);
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// This subtracts however many header rows the inner ListView reports instead of a fixed 1.
		// With one header, position 1 maps to index 0.
		int n=position-listView.getRefreshableView().getHeaderViewsCount();
		int type=adapter.getData().get(n).getType();
		// Types 1 and 2 open the rent detail screen and types 3 and 4 the want screen. Any other
		// type does nothing on tap.
		if(type==1||type==2){//租房详情
			Intent intent=new Intent(activity,NearByIntermediaryDetailRentActivity.class);
			Bundle bundle=new Bundle();
			// The id goes in as text under npid, inside a Bundle stored under nearByInter. Both
			// branches use the same keys.
			bundle.putString("npid", "" + adapter.getData().get(n).getId());
			intent.putExtra("nearByInter", bundle);
			activity.startActivity(intent);
		}
		if(type==3||type==4){
			Intent intent=new Intent(activity,NearByIntermediaryDetailWantActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("npid", "" + adapter.getData().get(n).getId());
			intent.putExtra("nearByInter", bundle);
			activity.startActivity(intent);
		}
		
	}

}
