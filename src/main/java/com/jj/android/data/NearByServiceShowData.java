/*
 * Feeds a pull-to-refresh list of nearby services. onRefresh hands this object to
 * HttpService.near_serviceYou as its ShowData callback. Each accepted reply reaches showData,
 * which builds the adapter on the first page and appends later pages. showDataView fills each row
 * from child views stored as tags and strips HTML tags from the content it shows. A tap sends that
 * service's raw content and phone to NearByServiceDetailActivity.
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
import com.jj.android.activity.NearByServiceDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 附近服务数据
 * 
 */
public class NearByServiceShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = "NearByServiceShowData";
	
	private Item2ResultBean bean;
	private Activity activity;
	private PullToRefreshListView listView; 
	private GeneralAdapter<Item2Bean> adapter;
    private DisplayImageOptions options;
    
    
    
	public NearByServiceShowData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The radius is 4 dp in pixels: Math.round(4 * density), for example 8 px at density 2.0.
		options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
							.cacheOnDisc(true)
								.considerExifParams(true)
							.displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();
		
	}
	
	
	
	/** 显示数据 */
	public void showData(Item2ResultBean bean) {
		// If isSuccess rejects the reply, the method leaves before changing the adapter or ending
		// the refresh.
		if (!HttpService.isSuccess(bean,getActivity().getApplicationContext())) return ;
		
		this.bean = bean;
		// Only the first accepted reply creates the adapter and sets the listeners. Later ones add
		// their items to the same data and notify the adapter.
		if(adapter==null){
			adapter = new GeneralAdapter<Item2Bean>
			(bean.getData(), this, R.layout.nearby_service_item);
			// These ids must match the getTag keys used in showDataView.
			adapter.setIds(R.id.nearby_service_item_title, R.id.nearby_service_item_time, R.id.nearby_service_item_content);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}else{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		
		// The animation ends here. The check after it turns pulling off for good when a reply
		// holds fewer than pageSize items.
		listView.onRefreshComplete();
		
		//没有更多了,禁止刷新
		if(bean.getData_count()<PublicParam.pageSize) listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/** 获得数据类 */
	public Class getDataClass() {
		return Item2ResultBean.class;
	}

	/** 获得Activity */
	public Activity getActivity() {
		return activity;
	}
	
	public void error() {
		listView.onRefreshComplete();
	}
	
	
	/** 显示内容 */
	public void showDataView(View v, Item2Bean data,int position) {
		TextView text = (TextView) v.getTag(R.id.nearby_service_item_title);
		text.setText(data.getTitle());
		
		TextView time = (TextView) v.getTag(R.id.nearby_service_item_time);
		time.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView content = (TextView) v.getTag(R.id.nearby_service_item_content);
		// HTML tags are removed only for the row text, and the detail screen gets the content
		// unchanged.
		content.setText(HtmlUtil.delHTMLTag(data.getContent()));
		
	}
	
	
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.near_serviceYou(this);
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(activity,NearByServiceDetailActivity.class);
		Bundle bundle=new Bundle();
		// position-1 skips one header row. The content, markup included, goes under httpCode and
		// the phone under phone, inside the nearByServiceContent Bundle.
		bundle.putString("httpCode", adapter.getData().get(position-1).getContent());
		bundle.putString("phone", adapter.getData().get(position-1).getTel());
		intent.putExtra("nearByServiceContent", bundle);
		getActivity().startActivity(intent);
	}

}
