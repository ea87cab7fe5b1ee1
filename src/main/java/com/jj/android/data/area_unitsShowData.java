/*
 * Lists area units in a pull-to-refresh list backed by GeneralAdapter. showData checks the reply
 * with HttpService.isSuccess, builds the adapter and registers the listeners on the first page,
 * then appends each later page and notifies the list. Pulling is disabled once a page reports
 * fewer than pageSize items. Rows show the unit's name as the title, its converted update time and
 * the plain text taken from its HTML content. A tap opens AreaUnitsDetailActivity with the unit's
 * content and tel.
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
import com.jj.android.activity.AreaUnitsDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Community_ZhuquBean;
import com.jj.android.entity.Community_ZhuquResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class area_unitsShowData implements ShowData<Community_ZhuquResultBean>,ShowDataView<Community_ZhuquBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Community_ZhuquBean> adapter;
	private Community_ZhuquResultBean bean;
	public area_unitsShowData( Activity activity,PullToRefreshListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Community_ZhuquResultBean sourceBean)
	{		
		// A failed reply returns early, so the list and the refresh indicator are left as they
		// were.
		if (!HttpService.isSuccess(sourceBean, getActivity().getApplicationContext()))
			return;

		bean = sourceBean;
		// Adapter creation and listener registration happen once; later pages only add to the
		// adapter's list.
		if (adapter == null)
		{
			adapter = new GeneralAdapter<Community_ZhuquBean>(bean.getData(), this,
					R.layout.area_units_list_item);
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
		// With a page size of 10, a reported count of 7 marks the last page and stops further
		// pulls.
		if (bean.getData_count() < PublicParam.pageSize)
		{
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public Class getDataClass()
	{
		return Community_ZhuquResultBean.class;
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
	public void showDataView(View view, Community_ZhuquBean t, int position)
	{
		// The title shows the unit's name, and each view is read by a tag keyed with one of the
		// ids given to setIds.
		TextView title= (TextView) view.getTag(R.id.title);
		title.setText(t.getName());

		 TextView date = (TextView) view.getTag(R.id.date);
		 date.setText(DateUtil.timeChange(t.getUpdateDateTime()));

		TextView content = (TextView) view.getTag(R.id.content);
	    content.setText(HtmlUtil.getTextFromHtml(t.getContent()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Header rows are subtracted so that the index matches the adapter's list; with one
		// header, position 3 gives index 2.
		int i = position- listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent( getActivity(),AreaUnitsDetailActivity.class);
		intent.putExtra("content", adapter.getData().get(i).getContent());
		intent.putExtra("tel", adapter.getData().get(i).getTel());
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// Fetches more units, and the reply arrives in showData, or in error on failure.
		HttpService.area_untis(area_unitsShowData.this,null);
	}
}
