/*
 * Feeds a pull-to-refresh list of nearby help posts. onRefresh hands this object to
 * HttpService.near_helpYou as its ShowData callback. Each accepted reply goes to showData, which
 * creates the adapter on the first page and appends to it afterwards. showDataView fills each
 * row's title, converted update time and content from child views kept as tags. A tap copies the
 * post's fields into a Bundle and opens NearByHelpDetailActivity.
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
import com.jj.android.activity.NearByHelpDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 附近帮助数据
 * 
 */
public class NearByHelpShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = "NearByHelpShowData";
	
	private Item2ResultBean bean;
	private Activity activity;
	private PullToRefreshListView listView; 
	private GeneralAdapter<Item2Bean> adapter;
    private DisplayImageOptions options;
    
    
    
	public NearByHelpShowData(Activity activity,PullToRefreshListView listView) {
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
		// A reply that isSuccess rejects returns here, leaving the list and its refresh state as
		// they were.
		if (!HttpService.isSuccess(bean,getActivity().getApplicationContext())) return ;
		
		this.bean = bean;
		// The adapter and both listeners are set up once, on the first accepted reply. Later pages
		// are appended to its data and the list is notified.
		if(adapter==null){
			adapter = new GeneralAdapter<Item2Bean>
			(bean.getData(), this, R.layout.nearby_help_item);
			// These ids must match the getTag keys read in showDataView.
			adapter.setIds(R.id.nearby_help_item_title, R.id.nearby_help_item_time, R.id.nearby_help_item_content);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}else{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		
		// This ends the pull animation. The next check then disables pulling permanently when a
		// reply is shorter than pageSize, for example 4 items against a larger page size.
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
		TextView text = (TextView) v.getTag(R.id.nearby_help_item_title);
		text.setText(data.getTitle());
		
		TextView time = (TextView) v.getTag(R.id.nearby_help_item_time);
		// The list shows the update time converted by DateUtil.timeChange. The detail screen gets
		// the unconverted value under "time".
		time.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView content = (TextView) v.getTag(R.id.nearby_help_item_content);
		content.setText(data.getContent());
		
	}
	
	
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.near_helpYou(this);
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(activity,NearByHelpDetailActivity.class);
		Bundle bundle=new Bundle();
		
		// Concatenating with "" turns each value but tel into a String, so a null field arrives as
		// the text "null". The index is position-1, one row back from the clicked position.
		bundle.putString("title", "" + adapter.getData().get(position-1).getTitle());
		
		bundle.putString("content", ""+ adapter.getData().get(position-1).getContent());
		
		bundle.putString("time", ""+ adapter.getData().get(position-1).getUpdateDateTime());
		
		// tel is put in as it is, without the "" prefix, so a null phone stays null instead of
		// becoming "null".
		bundle.putString("tel", adapter.getData().get(position-1).getTel());
		
		bundle.putString("pic", ""+ adapter.getData().get(position-1).getPic());
		bundle.putString("person", ""+ adapter.getData().get(position-1).getConPerson());
		// The detail screen must read the whole Bundle under the key nearByHelpDetail.
		intent.putExtra("nearByHelpDetail", bundle);
		activity.startActivity(intent);
	}

}
