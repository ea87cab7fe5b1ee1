/*
 * Lists owner-discussion posts in a pull-to-refresh list backed by GeneralAdapter. showData checks
 * the reply with HttpService.isSuccess, creates the adapter and the listeners on the first page,
 * and appends later pages to the same list. Pulling is disabled after a page with fewer than
 * pageSize items. Rows show the title, the converted update time and the plain text taken from the
 * HTML content. A tap passes the whole bean to CommitteeAdviceDetailActivity.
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
import com.jj.android.activity.CommitteeAdviceDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Owner_AdviceBean;
import com.jj.android.entity.Owner_AdviceResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

/**
 * 业主议事
 *
 */
public class committee_adviceShowData implements ShowData<Owner_AdviceResultBean> ,ShowDataView<Owner_AdviceBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Owner_AdviceBean> adapter;
	private Owner_AdviceResultBean bean;
	public committee_adviceShowData( Activity activity,PullToRefreshListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Owner_AdviceResultBean sourceBean)
	{		
		if (!HttpService.isSuccess(sourceBean, getActivity().getApplicationContext()))
			return;

		bean = sourceBean;
		// The first page's data list backs the adapter, and each later page is added to that list.
		if (adapter == null)
		{
			adapter = new GeneralAdapter<Owner_AdviceBean>(bean.getData(), this,
					R.layout.committee_advice_list_item);
			adapter.setIds(R.id.title, R.id.date,R.id.content);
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
		// A page shorter than pageSize is treated as the last one, and pulling is disabled.
		if (bean.getData_count() < PublicParam.pageSize)
		{
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public Class getDataClass()
	{
		return Owner_AdviceResultBean.class;
	}

	@Override
	public Activity getActivity()
	{
		return activity;
	}

	@Override
	public void error()
	{
		// Ends the refresh animation when the request fails.
		this.listView.onRefreshComplete();
	}

	@Override
	public void showDataView(View view, Owner_AdviceBean t, int position)
	{
		 
				 // The title, date and content views are found by tag, keyed by the same ids given
				 // to setIds.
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
		// Subtracting the header count turns the list position into an index into the adapter's
		// data.
		int i = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent( getActivity(), CommitteeAdviceDetailActivity.class);
		// The cast needs Owner_AdviceBean to be Serializable; otherwise it throws
		// ClassCastException when tapped.
		intent.putExtra("content", (Serializable) adapter.getData().get(i));
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// Loads the next page, which comes back through showData, or through error on failure.
		HttpService.committeeAdvice(committee_adviceShowData.this);
	}
}
