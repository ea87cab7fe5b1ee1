/*
 * Lists paged rules and regulations with title, date and HTML-stripped content, and opens the
 * tapped entry in a detail screen. showData builds a GeneralAdapter on the first accepted page and
 * registers this object for pull-to-refresh and item clicks. Later pages are appended to the
 * adapter's own list. showDataView fills a row from its bean, and each pull asks HttpService for
 * another page of rules.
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
import com.jj.android.activity.RulesAndRegulationsDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Owner_RuleBean;
import com.jj.android.entity.Owner_RuleresultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

public class RulesAndRegulatonsData implements ShowData<Owner_RuleresultBean>,
		ShowDataView<Owner_RuleBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	private Owner_RuleresultBean bean;
	private GeneralAdapter<Owner_RuleBean> adapter;
	private PullToRefreshListView listView;
	private Activity activity;

	public RulesAndRegulatonsData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Owner_RuleresultBean resultBean) {
		// A rejected result leaves the list and the refresh state untouched.
		if (HttpService.isSuccess(resultBean, getActivity()
				.getApplicationContext())) {
			bean = resultBean;
			// The first page creates the adapter and listeners; later pages only append and
			// redraw.
			if (adapter == null) {
				adapter = new GeneralAdapter<Owner_RuleBean>(bean.getData(),
						this, R.layout.rules_regulations_list_item);
				adapter.setIds(R.id.title, R.id.date, R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A page shorter than pageSize is treated as the last, and pulling is switched off.
			if (bean.getData_count()<PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Owner_RuleBean data, int position) {
		// Each TextView is read from the row's tag keyed by its view id, which is the same id
		// passed to setIds.
		TextView titleView = (TextView) v.getTag(R.id.title);
		titleView.setText(data.getTitle());
		
		TextView dateView = (TextView) v.getTag(R.id.date);
		// The date is reformatted by DateUtil, and the HTML content is reduced to text.
		dateView.setText(DateUtil.timeChange(data.getUpdateDateTime()));
		
		TextView contentView = (TextView) v.getTag(R.id.content);
		contentView.setText(HtmlUtil.getTextFromHtml(data.getContent()));
	}

	@Override
	public Class getDataClass() {
		return Owner_RuleresultBean.class;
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows count as list positions, so they are subtracted; with one header, a tap at
		// position 1 opens data item 0.
		position = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), RulesAndRegulationsDetailActivity.class);
		// The whole rule bean is passed as a Serializable extra for the detail screen.
		intent.putExtra("content", (Serializable) adapter.getData().get(position));
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.rulesAndRegulatons(this);
	}

}
