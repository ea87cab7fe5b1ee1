/*
 * Shows community activities as a paged pull-to-refresh list and opens
 * CommunityActivityDetailActivity for a tapped row. The first successful reply to showData creates
 * the adapter and registers this object for refresh and clicks; later replies are appended and the
 * list is notified. A pull calls HttpService.communityActivity with this object. When a reply
 * holds fewer items than a page, pulling is switched off.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.CommunityActivityDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

/**
 * 社区活动列表
 */
public class CommunityActivityListData implements ShowData<Item1ResultBean>,ShowDataView<Item1Bean>
	,PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener {
	
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item1Bean> adapter;
	private Item1ResultBean bean;
	
	public CommunityActivityListData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item1ResultBean entity) {
		// A failed reply skips the whole block, so here the refresh indicator is cleared only on
		// success; error clears it on that other path.
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				adapter = new GeneralAdapter<Item1Bean>(bean.getData(), this, R.layout.community_activity_list_item);
				adapter.setIds(R.id.title,R.id.date,R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			
			if(bean.getData_count() < PublicParam.pageSize){
				// Say pageSize is 15: a reply of 15 keeps pull on for the next page, while a reply
				// of 9 means the last page has been reached.
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Item1Bean obj, int position) {
		// The views come from the row's tags, stored under the ids passed to setIds.
		TextView textView = (TextView) v.getTag(R.id.title);
		textView.setText(obj.getTitle());
		
		TextView textView1 = (TextView) v.getTag(R.id.date);
		textView1.setText(DateUtil.timeChange(obj.getUpdateDateTime()));
		
		TextView textView2 = (TextView) v.getTag(R.id.content);
		textView2.setText(HtmlUtil.getTextFromHtml(obj.getContent()));
	}

	@Override
	public Class getDataClass() {
		return Item1ResultBean.class;
	}

	@Override
	public Activity getActivity() { return activity; }

	@Override
	public void error() {
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in the click position: with one header, position 3 reads item 2.
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent it = new Intent(getActivity(),CommunityActivityDetailActivity.class);
		// The phone number and the content travel as two separate extras rather than as one bean.
		it.putExtra("tel", adapter.getData().get(index).getTel());
		it.putExtra("content", adapter.getData().get(index).getContent());
		getActivity().startActivity(it);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.communityActivity(this);
	}
}
