/*
 * Feeds a pull-to-refresh list of nearby push messages. onRefresh hands this object to
 * HttpService.near_sendYou as its ShowData callback. Each accepted reply reaches showData, which
 * builds the adapter on the first page and appends later pages. showDataView fills each row from
 * child views kept as tags under the setIds ids and shows the content with HTML tags removed. A
 * tap passes that message's raw content and phone to NearByPushDetailActivity.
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
import com.jj.android.activity.NearByPushDetailActivity;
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
 * 附近推送数据
 * 
 */
public class NearByPushShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = "NearByPushShowData";
	
	private Item2ResultBean bean;
	private Activity activity;
	private PullToRefreshListView listView; 
	private GeneralAdapter<Item2Bean> adapter;
    private DisplayImageOptions options;
    
    
    
	public NearByPushShowData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The radius is 4 dp in pixels, so at density 3.0 it is Math.round(12.0) = 12 px.
		options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
							.cacheOnDisc(true)
								.considerExifParams(true)
							.displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();
		
	}
	
	
	
	/** 显示数据 */
	public void showData(Item2ResultBean bean) {
		// A rejected reply returns at once, leaving the list and its refresh state unchanged.
		if (!HttpService.isSuccess(bean,getActivity().getApplicationContext())) return ;
		
		this.bean = bean;
		// The first accepted reply builds the adapter and listeners. Later replies are appended
		// rather than replacing earlier rows.
		if(adapter==null){
			adapter = new GeneralAdapter<Item2Bean>
			(bean.getData(), this, R.layout.nearby_push_item);
			// These ids are the tag keys that showDataView reads back.
			adapter.setIds(R.id.nearby_push_item_title, R.id.nearby_push_item_time, R.id.nearby_push_item_content);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}else{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		
		// This ends the pull animation. The next check disables pulling permanently when a reply
		// carries fewer than pageSize items.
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
		TextView text = (TextView) v.getTag(R.id.nearby_push_item_title);
		text.setText(data.getTitle());
		
		TextView time = (TextView) v.getTag(R.id.nearby_push_item_time);
		time.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView content = (TextView) v.getTag(R.id.nearby_push_item_content);
		// Tags are stripped only for this row preview, and onItemClick passes the content
		// unchanged.
		content.setText(HtmlUtil.delHTMLTag(data.getContent()));
		
	}
	
	
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.near_sendYou(this);
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(activity,NearByPushDetailActivity.class);
		Bundle bundle=new Bundle();
		// position-1 skips one header row. The raw content, markup included, goes under httpCode
		// and the phone under phone, both inside the nearByPushContent Bundle.
		bundle.putString("httpCode", adapter.getData().get(position-1).getContent());
		bundle.putString("phone", adapter.getData().get(position-1).getTel());
		intent.putExtra("nearByPushContent", bundle);
		getActivity().startActivity(intent);
	}

}
