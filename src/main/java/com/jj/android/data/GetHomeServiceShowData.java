/*
 * Lists home-service entries of one service type in a pull-to-refresh list and opens a detail
 * screen when an entry is tapped. The type is fixed at construction and is used both for every
 * refresh request and in each detail intent. The first successful result builds the adapter and
 * wires listeners. Later pages append to the same list, and a short page disables pulling.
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
import com.jj.android.activity.GetHomeServiceDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class GetHomeServiceShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item2Bean> adapter;
	/**
	 * The initial 0 is always replaced by the constructor argument.
	 */
	private int serviceType=0;

	public GetHomeServiceShowData(Activity activity, PullToRefreshListView listView,int serviceType) {
		this.activity = activity;
		this.listView = listView;
		this.serviceType = serviceType;
	}

	private Item2ResultBean bean;

	public void showData(Item2ResultBean result) {
		// On success, the first page creates the adapter and registers the listeners. Later pages
		// are appended and the adapter is notified. A failure leaves everything unchanged.
		if (HttpService.isSuccess(result, getActivity().getApplicationContext())) {
			bean = result;
			if (adapter == null) {
				adapter = new GeneralAdapter<Item2Bean>(bean.getData(), this, R.layout.gethome_service_list_item);
				adapter.setIds(R.id.title, R.id.content, R.id.date);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// For example, with a page size of 10, a page of 7 items ends paging by disabling pull
			// mode.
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

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views offset the clicked position, so their count is removed before indexing the
		// adapter data.
		int realPos = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), GetHomeServiceDetailActivity.class);
		intent.putExtra("content", adapter.getData().get(realPos).getContent());
		intent.putExtra("tel", adapter.getData().get(realPos).getTel());
		// The service type travels with the intent, so the detail screen receives the same type
		// that was used to fetch this list.
		intent.putExtra("serviceType", serviceType);
		getActivity().startActivity(intent);

	}

	public void onRefresh(PullToRefreshBase refreshView) {
		// The same serviceType is sent on every pull. Results come back through showData or error.
		HttpService.getHomeService_guide(serviceType, this, null);
	}
}
