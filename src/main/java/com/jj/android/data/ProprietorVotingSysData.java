/*
 * Lists paged voting items with title, date and HTML-stripped content, and opens the tapped item
 * in a vote screen. showData builds a GeneralAdapter on the first accepted page and registers this
 * object for pull-to-refresh and item clicks. Later pages are appended to the adapter's own list.
 * showDataView fills a row from its bean, and each pull asks HttpService for another page of
 * voting data.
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
import com.jj.android.activity.ProprietorVoteActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

public class ProprietorVotingSysData implements ShowData<Item1ResultBean>,
		ShowDataView<Item1Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	private Item1ResultBean bean;
	private GeneralAdapter<Item1Bean> adapter;
	private PullToRefreshListView listView;
	private Activity activity;
	public ProprietorVotingSysData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item1ResultBean item1ResultBean) {
		// A rejected result leaves the list and the refresh state untouched.
		if (HttpService.isSuccess(item1ResultBean, getActivity()
				.getApplicationContext())) {
			bean = item1ResultBean;
			if (adapter == null) {
				// Reuses the meeting row layout and its three text ids.
				adapter = new GeneralAdapter<Item1Bean>(bean.getData(), this,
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
			// A page shorter than pageSize is treated as the last, and pulling is switched off.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Item1Bean data, int position) {
		// Each TextView is read from the row's tag keyed by its view id, which is the same id
		// passed to setIds.
		TextView titleView = (TextView) v.getTag(R.id.title_tv);
		titleView.setText(data.getTitle());
		
		TextView dateView = (TextView) v.getTag(R.id.date_tv);
		// The date is reformatted by DateUtil, and the HTML content is reduced to text.
		dateView.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView contentView = (TextView) v.getTag(R.id.context_tv);
		contentView.setText(HtmlUtil.getTextFromHtml(data.getContent()));
	}

	@Override
	public Class getDataClass() {
		return Item1ResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void error() {
		// Only ends the pull animation; the current data stays.
		listView.onRefreshComplete();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.proprietorVotingSys(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows count as list positions, so they are subtracted; with one header, a tap at
		// position 1 opens data item 0.
		position = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), ProprietorVoteActivity.class);
		// The whole bean is passed as a Serializable extra, so the vote screen gets every field,
		// not just the content.
		intent.putExtra("content", (Serializable) adapter.getData().get(position));
		getActivity().startActivity(intent);
	}
}
