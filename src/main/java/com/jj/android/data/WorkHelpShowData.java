/*
 * Shows service-guide items fetched with the argument "4" in a pull-to-refresh list backed by
 * GeneralAdapter. showData checks the reply with HttpService.isSuccess, builds the adapter on the
 * first page and appends later pages, and disables pulling once a page holds fewer than pageSize
 * items. showDataView binds the title, the converted update time and the plain text taken from the
 * HTML content. Tapping a row opens WorkHelpDetailActivity with that item's content and tel.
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
import com.jj.android.activity.WorkHelpDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class WorkHelpShowData implements ShowData<Item2ResultBean>,ShowDataView<Item2Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item2Bean> adapter;
	private Item2ResultBean bean;
	public WorkHelpShowData( Activity activity,PullToRefreshListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item2ResultBean sourceBean)
	{		
		if (!HttpService.isSuccess(sourceBean, getActivity().getApplicationContext()))
			return;

		bean = sourceBean;
		// The first page's list becomes the adapter's backing list, and this object is registered
		// for refreshes and taps at that point only.
		if (adapter == null)
		{
			adapter = new GeneralAdapter<Item2Bean>(bean.getData(), this,
					R.layout.old_government_list_item);
			adapter.setIds(R.id.title, R.id.content,R.id.date);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
		}
		else
		{
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		listView.onRefreshComplete();
		// A short page means no more data, so pulling is switched off.
		if (bean.getData_count() < PublicParam.pageSize)
		{
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public Class getDataClass()
	{
		return Item2ResultBean.class;
	}

	@Override
	public Activity getActivity()
	{
		return activity;
	}

	@Override
	public void error()
	{
		this.listView.onRefreshComplete();
	}

	@Override
	public void showDataView(View view, Item2Bean t, int position)
	{
		// Child views are read from view tags keyed by R.id values, so each id read here must be
		// one of those passed to setIds.
		TextView title= (TextView) view.getTag(R.id.title);
		title.setText(t.getTitle());

		 TextView date = (TextView) view.getTag(R.id.date);
		 date.setText(DateUtil.timeChange(t.getUpdateDateTime()));

		TextView content = (TextView) view.getTag(R.id.content);
		content.setText(HtmlUtil.getTextFromHtml(t.getContent()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// The list position counts header rows too, so with one header a tap at position 1 maps to
		// data index 0.
		int i = position- listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent( getActivity(),WorkHelpDetailActivity.class);
		intent.putExtra("content", adapter.getData().get(i).getContent());
		intent.putExtra("tel", adapter.getData().get(i).getTel());
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// Requests the next batch, and the reply is delivered back to showData, or to error on
		// failure.
		HttpService.service_guide("4",WorkHelpShowData.this,null);
	}

	
}
