/*
 * Fills a pull-to-refresh list with community notices and opens a detail screen with the tapped
 * notice's content and phone number. The first page that HttpService.isSuccess accepts builds a
 * GeneralAdapter, with this object filling each row through showDataView. The same first page is
 * also when this object becomes the refresh and click listener. Each later page is appended to
 * that adapter's list. On a refresh, this object passes itself to HttpService.community_notice,
 * and error only stops the spinner.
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
import com.jj.android.activity.CommunityNoticeDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class community_noticeShowData implements ShowData<Item1ResultBean>,
		ShowDataView<Item1Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	private Activity activity;
	private PullToRefreshListView listView;
	private Item1ResultBean bean;
	private GeneralAdapter<Item1Bean> adapter;
	public community_noticeShowData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item1ResultBean t) {
		if (HttpService.isSuccess(t, getActivity().getApplicationContext())) {
			bean = t;
			// The refresh and click listeners are attached only here, so a pull reaches onRefresh
			// only after a first page has been shown.
			if (adapter == null) {
				adapter = new GeneralAdapter<Item1Bean>(bean.getData(),
						this, R.layout.community_notice_item);
				adapter.setIds(R.id.title, R.id.content, R.id.date);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				// Pages are appended, not swapped in, so rows build up in the order the pages
				// arrive.
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A short page is taken as the last one. If pageSize were 10, a data_count of 7 turns
			// pulling off, and nothing here turns it back on.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Item1Bean t, int location) {
		// Each row finds its TextViews as view tags keyed by the ids given to setIds.
		TextView title = (TextView) v.getTag(R.id.title);
		title.setText(t.getTitle());
		TextView date = (TextView) v.getTag(R.id.date);
		date.setText(DateUtil.timeChange(t.getUpdateDateTime()));
		TextView content = (TextView)v.getTag(R.id.content);
		content.setText(HtmlUtil.getTextFromHtml(t.getContent()));
		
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
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views count as positions, so they are subtracted. With one header, position 3
		// reads data item 2.
		int location = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), CommunityNoticeDetailActivity.class);
		intent.putExtra("content",adapter.getData().get(location).getContent());
		intent.putExtra("tel", adapter.getData().get(location).getTel());
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.community_notice(this);
	}

}
