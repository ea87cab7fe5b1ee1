/*
 * Shows owner meeting items in a pull-to-refresh list, paged through HttpService.owner_metting.
 * The first successful result builds a GeneralAdapter on proprietor_meeting_item and registers the
 * refresh and click listeners. Later results append to that adapter's list. Row clicks are
 * accepted but do nothing.
 */
package com.jj.android.data;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

public class CopyOfOwner_mettingShowData implements
		ShowData<Item1ResultBean>, ShowDataView<Item1Bean>,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item1Bean> adapter;

	public CopyOfOwner_mettingShowData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	private Item1ResultBean bean;

	/**
	 * The first success creates the adapter and wires the listeners. Later successes append and
	 * notify. A failed result leaves the list and the refresh indicator untouched.
	 */
	public void showData(Item1ResultBean result) {
		if (HttpService.isSuccess(result, getActivity()
				.getApplicationContext())) {
			bean = result;
			if (adapter == null) {
				adapter = new GeneralAdapter<Item1Bean>(bean
						.getData(), this,
						R.layout.proprietor_meeting_item);
				adapter.setIds(R.id.title_tv, R.id.date_tv, R.id.context_tv);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A page with fewer than PublicParam.pageSize items disables pulling for good, since
			// no path here re-enables it.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	/**
	 * Unlike the other lists, the date and content are shown exactly as received, without DateUtil
	 * or HtmlUtil processing.
	 */
	public void showDataView(View v, Item1Bean data, int position) {
		TextView tv = (TextView) v.getTag(R.id.title_tv);
		tv.setText(data.getTitle());
		tv = (TextView) v.getTag(R.id.date_tv);
		tv.setText(data.getUpdateDateTime());
		tv = (TextView) v.getTag(R.id.context_tv);
		tv.setText(data.getContent());
	}
	public Class getDataClass() {
		return Item1ResultBean.class;
	}

	public Activity getActivity() {
		return activity;
	}

	public void error() {
		listView.onRefreshComplete();
	}
	/**
	 * Tapping a row has no effect.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	/**
	 * Each pull fetches another page, and the result arrives back through showData.
	 */
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.owner_metting(this);
	}
}
