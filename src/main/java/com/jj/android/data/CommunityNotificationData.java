/*
 * Shows pages of community notifications in a pull-to-refresh list and opens a detail screen for a
 * tapped row. showData receives each result. The first successful result creates the adapter and
 * registers this object as the refresh and click listener. Later results are appended to the
 * adapter's list. Pulling to refresh calls HttpService.communityNotification with this object. Row
 * binding comes back through showDataView, and clicks read the same adapter list.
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
import com.jj.android.activity.CommunityNotificationDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Owner_MsgNoticeBean;
import com.jj.android.entity.Owner_MsgNoticeResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class CommunityNotificationData implements
		ShowData<Owner_MsgNoticeResultBean>,
		ShowDataView<Owner_MsgNoticeBean>, PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener {
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Owner_MsgNoticeBean> adapter;

	public CommunityNotificationData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	private Owner_MsgNoticeResultBean bean;

	/**
	 * Listeners are attached only when the adapter is first built, so neither refresh nor clicks
	 * can fire before the first successful page. A result that fails isSuccess changes nothing and
	 * does not call onRefreshComplete.
	 */
	public void showData(Owner_MsgNoticeResultBean result) {
		if (HttpService.isSuccess(result, getActivity()
				.getApplicationContext())) {
			bean = result;
			if (adapter == null) {
				adapter = new GeneralAdapter<Owner_MsgNoticeBean>(bean
						.getData(), this,
						R.layout.community_notification_item);
				adapter.setIds(R.id.title, R.id.date, R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				// Pages accumulate in the adapter's own list, so click positions index across all
				// pages loaded so far.
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A page shorter than PublicParam.pageSize is taken as the last one. For example, with
			// a page size of 10, a count of 4 disables pulling. Nothing here turns pulling back
			// on.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	/**
	 * Each TextView is read from the row view's tags, keyed by the same ids passed to setIds. The
	 * date is reformatted by DateUtil, and HTML content is reduced to text.
	 */
	public void showDataView(View v, Owner_MsgNoticeBean data, int position) {
		TextView tv = (TextView) v.getTag(R.id.title);
		tv.setText(data.getTitle());
		tv = (TextView) v.getTag(R.id.date);
		tv.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		tv = (TextView) v.getTag(R.id.content);
		tv.setText(HtmlUtil.getTextFromHtml(data.getContent()));
	}
	public Class getDataClass() {
		return Owner_MsgNoticeResultBean.class;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Only stops the refresh indicator; rows and refresh mode stay as they were.
	 */
	public void error() {
		listView.onRefreshComplete();
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header views added by the pull-to-refresh list shift the clicked position. For example,
		// with one header, position 3 maps to data index 2.
		int realPos = position - listView.getRefreshableView().getHeaderViewsCount()
				;
			Intent intent = new Intent(getActivity(),CommunityNotificationDetailActivity.class);
			// Only the content string is passed to the detail activity, under the key "content".
			intent.putExtra("content",adapter.getData().get(realPos).getContent()) ;

		getActivity().startActivity(intent);

	}
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.communityNotification(this);
	}
}
