/*
 * Shows committee suggestions in a pull-to-refresh list and opens CommitteePublishDetailActivity
 * with the tapped bean. The first successful reply to showData builds the adapter and registers
 * this object for refresh and click events. Later replies are appended to the adapter's list, and
 * the refresh indicator is cleared after each success or in error.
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
import com.jj.android.activity.CommitteePublishDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.entity.Owner_AdviceBean;
import com.jj.android.entity.Owner_AdviceResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

/**
 * 业委会建议列表
 */
public class CommitteeAdviceData implements ShowData<Owner_AdviceResultBean>,ShowDataView<Owner_AdviceBean>
	,PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener {
	
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Owner_AdviceBean> adapter;
	/**
	 * Holds the latest successful reply and is replaced on every success.
	 */
	private Owner_AdviceResultBean bean;
	
	public CommitteeAdviceData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Owner_AdviceResultBean entity) {
		// When the check fails, nothing here runs, leaving the list and the refresh indicator
		// untouched.
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				adapter = new GeneralAdapter<Owner_AdviceBean>(bean.getData(), this, R.layout.publish_list_item);
				adapter.setIds(R.id.title,R.id.date,R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				// Appending keeps earlier items, so the indices used in onItemClick cover every
				// reply received so far.
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		}
	}

	@Override
	public void showDataView(View v, Owner_AdviceBean obj, int position) {
		TextView textView = (TextView) v.getTag(R.id.title);
		textView.setText(obj.getTitle());
		
		TextView textView1 = (TextView) v.getTag(R.id.date);
		// The update time is shown exactly as received, with no formatting.
		textView1.setText(obj.getUpdateDateTime());
		
		TextView textView2 = (TextView) v.getTag(R.id.content);
		textView2.setText(HtmlUtil.getTextFromHtml(obj.getContent()));
	}

	@Override
	public Class getDataClass() {
		// The response is parsed into this class, which showData expects.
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
		// Header rows count in the click position, so they are subtracted: with one header,
		// position 1 is index 0.
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent it = new Intent(getActivity(),CommitteePublishDetailActivity.class);
		// The bean goes in whole, so it must be Serializable at runtime.
		it.putExtra("content", (Serializable)adapter.getData().get(index));
		getActivity().startActivity(it);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
	}
}
