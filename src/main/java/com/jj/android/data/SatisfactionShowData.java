/*
 * Shows successful list responses as a paged ListView of titled, dated rows, and opens a detail
 * screen when a row is tapped. The first successful page in showData builds the GeneralAdapter and
 * wires the listeners. Each later page is appended to the adapter's list. showDataView then fills
 * each row, and error ends the pull-to-refresh indicator. The adapter field doubles as the
 * first-page flag, so showData must succeed once before any row is bound or clicked.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.SatisfactionDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;

public class SatisfactionShowData implements ShowData<Item1ResultBean>, ShowDataView<Item1Bean>, OnRefreshListener<ListView>, OnItemClickListener {

	/**
	 * The success check uses this activity's application context, and this activity starts the
	 * detail screen.
	 */
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item1Bean> adapter;
	/**
	 * Last successful page; on the first page its data list becomes the adapter's backing list.
	 */
	private Item1ResultBean bean;

	/**
	 * 构造方法
	 * @param activity
	 * @param listView
	 */
	public SatisfactionShowData(Activity activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;

	}

	@Override
	public void showData(Item1ResultBean bean) {
		// When the check fails, the adapter, listeners and list mode are all left unchanged.
		if(HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
			this.bean = bean;
			//如果适配器为空则新建一个，并对listview进行初始化，否则进行刷新
			if(adapter == null) {
				adapter = new GeneralAdapter<>(this.bean.getData(), this, R.layout.activity_satisfaction_item);
				// These ids must match the tag keys that showDataView reads back.
				adapter.setIds(R.id.title_tv, R.id.date_tv);
				listView.setAdapter(adapter);
				// Listeners are attached only on the first page, so later pages never register
				// them again.
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else {
				// Appending keeps the earlier rows, so two pages of five items leave ten rows.
				adapter.getData().addAll(this.bean.getData());
				adapter.notifyDataSetChanged();
			}
			//刷新完成
			listView.onRefreshComplete();
			//如果请求返回数据数量小于每页显示的数量则表示没有更多的数据了关闭上滑刷新功能
			if(this.bean.getData_count() < PublicParam.pageSize) {
				// If pageSize were 10, a page of 7 items gives 7 < 10 and stops further loading,
				// while exactly 10 keeps it on.
				listView.setMode(Mode.DISABLED);
			}
		} 

	}

	@Override
	public Class getDataClass() {
		// Reports Item1ResultBean as the result type, matching the ShowData type parameter.
		return Item1ResultBean.class;
	}

	@Override
	public void showDataView(final View v, final Item1Bean data, int position) {
		// Each TextView is read from the row's tag under the view id given to setIds.
		TextView tv = (TextView) v.getTag(R.id.title_tv);
		tv.setText(data.getTitle());
		tv = (TextView) v.getTag(R.id.date_tv);
		// The raw update time goes through DateUtil.timeChange before it is shown.
		tv.setText(DateUtil.timeChange(data.getUpdateDateTime()));
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void error() {
		// Ends the refresh indicator so the list leaves its loading state.
		listView.onRefreshComplete();

	}

	/**
	 * Pulling this list starts no new request.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// ListView positions count header views, so with one header the first data row arrives as
		// 1 and becomes index 0.
		position = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(),SatisfactionDetailActivity.class);
		// Every row opens the same page, because this extra holds the URL string resource rather
		// than data from the tapped item.
		intent.putExtra("content", getActivity().getString(R.string.SATISFACTION_URL));
		getActivity().startActivity(intent);
	}

}
