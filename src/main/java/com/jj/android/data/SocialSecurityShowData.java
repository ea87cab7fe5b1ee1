/*
 * Fills a pull-to-refresh list with Item2Bean entries requested through HttpService.service_guide
 * with the category argument "8". A pull sends the request with this object, and showData handles
 * each reply. The first good reply creates the adapter and registers the listeners, and every
 * later one is appended. Rows show title, converted date and text taken from HTML content. Tapping
 * opens SocialSecurityDetailActivity with that entry's content and tel.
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
import com.jj.android.activity.SocialSecurityDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class SocialSecurityShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>, OnRefreshListener<ListView>, OnItemClickListener {

	private Activity activity;
	private PullToRefreshListView listView;
	/**
	 * Null before the first successful reply, which is what makes showData run the one-time list
	 * setup.
	 */
	private GeneralAdapter<Item2Bean> adapter;
	/**
	 * Latest successful reply, used for the adapter data and the end-of-data test.
	 */
	private Item2ResultBean bean;

	/**
	 * 构造方法
	 * @param activity
	 * @param listView
	 */
	public SocialSecurityShowData(Activity activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item2ResultBean bean) {
		// If the check fails, nothing below runs and the current rows stay.
		if(HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
			this.bean = bean;
			//如果适配器为空则新建一个，并对listview进行初始化，否则进行刷新
			if(adapter == null) {
				adapter = new GeneralAdapter<Item2Bean>(this.bean.getData(), this, R.layout.old_government_list_item);
				// Each id becomes a tag key that showDataView uses to find its TextView.
				adapter.setIds(R.id.title, R.id.content,R.id.date);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else {
				// Items are appended to the adapter's own list, so earlier rows remain at their
				// indices.
				adapter.getData().addAll(this.bean.getData());
				adapter.notifyDataSetChanged();
			}
			//刷新完成
			listView.onRefreshComplete();
			//如果请求返回数据数量小于每页显示的数量则表示没有更多的数据了关闭上滑刷新功能
			if(this.bean.getData_count() < PublicParam.pageSize) {
				// Example: with a pageSize of 10, a reply holding 6 items gives 6 < 10, so no
				// further loading is offered.
				listView.setMode(Mode.DISABLED);
			}
		} 

	}

	@Override
	public Class getDataClass() {
		return Item2ResultBean.class;
	}

	@Override
	public void showDataView(final View v, final Item2Bean data, int position) {
		// The TextViews are found through row tags keyed by the ids given to setIds.
		TextView tv = (TextView) v.getTag(R.id.title);
		tv.setText(data.getTitle());
		tv = (TextView) v.getTag(R.id.date);
		tv.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		tv =(TextView)v.getTag(R.id.content);
		// HtmlUtil strips the HTML content so the row shows readable text.
		tv.setText(HtmlUtil.getTextFromHtml(data.getContent()));
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void error() {
		// Clears the loading state of the list after a request error.
		listView.onRefreshComplete();

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// "8" and an empty string are sent as given, and this object gets the reply through
		// showData or error.
		HttpService.service_guide("8", this,"");
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// ListView positions include headers, so with two headers a tap on position 2 maps to list
		// index 0.
		position = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(),SocialSecurityDetailActivity.class);
		intent.putExtra("content", adapter.getData().get(position).getContent());
		// Content and tel go as separate string extras taken from the same tapped entry.
		intent.putExtra("tel", adapter.getData().get(position).getTel());
		getActivity().startActivity(intent);
	}

}
