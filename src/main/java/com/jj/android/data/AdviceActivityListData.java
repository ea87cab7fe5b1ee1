/*
 * Shows suggestions as a paged pull-to-refresh list and opens a detail screen for a tapped row.
 * The first successful reply to showData builds the adapter and registers this object for refresh
 * and item clicks; later replies are appended to the adapter's list. A pull calls
 * HttpService.adviceServices with this object, and results after the first are appended to the
 * existing list. A reply shorter than a full page turns pulling off, and nothing here turns it
 * back on.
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
import com.jj.android.activity.AdviceDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Owner_AdviceBean;
import com.jj.android.entity.Owner_AdviceResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

/**
 * 建议列表
 */
public class AdviceActivityListData implements ShowData<Owner_AdviceResultBean>,ShowDataView<Owner_AdviceBean>
	,PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener {
	
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Owner_AdviceBean> adapter;
	private Owner_AdviceResultBean bean;
	
	public AdviceActivityListData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Owner_AdviceResultBean entity) {
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				adapter = new GeneralAdapter<Owner_AdviceBean>(bean.getData(), this, R.layout.advice_list_item);
				adapter.setIds(R.id.title,R.id.date,R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			
			// A short page means there is nothing more to load: with a page size of 10, a reply of
			// 7 items disables pull, while exactly 10 keeps it on.
			if(bean.getData_count() < PublicParam.pageSize){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Owner_AdviceBean obj, int position) {
		TextView textView = (TextView) v.getTag(R.id.title);
		textView.setText(obj.getTitle());
		
		TextView textView1 = (TextView) v.getTag(R.id.date);
		textView1.setText(DateUtil.timeChange(obj.getUpdateDateTime()));
		
		TextView textView2 = (TextView) v.getTag(R.id.content);
		textView2.setText(HtmlUtil.getTextFromHtml(obj.getContent()));
	}

	@Override
	public Class getDataClass() {
		return Owner_AdviceResultBean.class;
	}

	@Override
	public Activity getActivity() { return activity; }

	@Override
	public void error() {
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions include the inner ListView's header rows, so those are subtracted: with
		// one header, position 1 maps to index 0 of the data list.
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent it = new Intent(getActivity(),AdviceDetailActivity.class);
		// The whole bean goes into the extra, so it must be Serializable at runtime.
		it.putExtra("content", (Serializable)adapter.getData().get(index));
		getActivity().startActivity(it);
	}

	@Override
	public void onRefresh(final PullToRefreshBase refreshView) {
		HttpService.adviceServices(this);
	}
}
