/*
 * Lists entries of service guide category "2" in a pull-to-refresh list and opens a detail screen
 * for a tapped entry. The first successful result builds the adapter and registers this object for
 * refresh and clicks. Later pages append to the same list. The click handler passes the entry's
 * content and phone string to DisabledServiceDetailActivity.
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
import com.jj.android.activity.DisabledServiceDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class DisabledServiceShowData implements
		ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item2Bean> adapter;

	public DisabledServiceShowData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	private Item2ResultBean bean;

	/**
	 * The first success creates the adapter and wires the listeners. Later successes append.
	 * Failed results change nothing, including the refresh indicator.
	 */
	public void showData(Item2ResultBean result) {
		if (HttpService.isSuccess(result, getActivity()
				.getApplicationContext())) {
			bean = result;
			if (adapter == null) {
				adapter = new GeneralAdapter<Item2Bean>(bean
						.getData(), this,
						R.layout.old_government_list_item);
				// The id order here differs from the order in showDataView. Binding looks views up
				// by id, so the order does not affect which field goes where.
				adapter.setIds(R.id.title, R.id.content, R.id.date);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A short page is treated as the last one and disables pulling permanently.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	public void showDataView(View v, Item2Bean data, int position) {
		TextView tv = (TextView) v.getTag(R.id.title);
		tv.setText(data.getTitle());
		tv = (TextView) v.getTag(R.id.date);
		tv.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		tv = (TextView) v.getTag(R.id.content);
		tv.setText(HtmlUtil.getTextFromHtml(data.getContent()));
	}
	public Class getDataClass() {
		return Item2ResultBean.class;
	}

	public Activity getActivity() {
		return activity;
	}

	public void error() {
		listView.onRefreshComplete();
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting the header count turns the list position into an index into the accumulated
		// data.
		int realPos = position - listView.getRefreshableView().getHeaderViewsCount()
				;
			Intent intent = new Intent(getActivity(),DisabledServiceDetailActivity.class);
			intent.putExtra("content",adapter.getData().get(realPos).getContent()) ;
			// Both extras come from the same data index, so content and tel always describe the
			// tapped entry.
			intent.putExtra("tel",adapter.getData().get(realPos).getTel()) ;
		getActivity().startActivity(intent);

	}
	public void onRefresh(PullToRefreshBase refreshView) {
		// The literal "2" and the null third argument are passed as given to
		// HttpService.service_guide.
		HttpService.service_guide("2",this,null);
	}
}
