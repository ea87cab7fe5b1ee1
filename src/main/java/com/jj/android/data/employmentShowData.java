/*
 * Lists job postings in a pull-to-refresh view and opens EmploymentRecruitmentDetailActivity with
 * the tapped posting's content and phone number. On the first result that HttpService.isSuccess
 * accepts, a GeneralAdapter is created over that page, with this object as its row filler. At that
 * point this object also registers as the refresh and click listener. Every later accepted page is
 * added to the end of the adapter's list. Pulling calls HttpService.employment_recruitment with
 * this object as callback, and error just ends the pull animation.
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
import com.jj.android.activity.EmploymentRecruitmentDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class employmentShowData implements ShowData<Item2ResultBean>,
		ShowDataView<Item2Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	private Activity activity;
	private PullToRefreshListView listView;
	private Item2ResultBean bean;
	private GeneralAdapter<Item2Bean> adapter;

	public employmentShowData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item2ResultBean t) {
		if (HttpService.isSuccess(t, getActivity().getApplicationContext())) {
			bean = t;
			// The adapter is built once, from the first page's own list. Only after that does
			// pulling reach onRefresh.
			if (adapter == null) {
				adapter = new GeneralAdapter<Item2Bean>(bean.getData(),
						this, R.layout.employment_recruitment_list_item);
				adapter.setIds(R.id.title, R.id.content, R.id.date);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				// Later pages are appended and the list is redrawn, never reloaded from scratch.
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// Pulling is switched off for good once a page reports fewer items than
			// PublicParam.pageSize. For example, 4 items against a size of 10 stops further pulls.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Item2Bean t, int location) {
		TextView title = (TextView) v.getTag(R.id.title);
		title.setText(t.getTitle());
		TextView date = (TextView) v.getTag(R.id.date);
		date.setText(DateUtil.timeChange(t.getUpdateDateTime()));
		TextView content = (TextView) v.getTag(R.id.content);
		// Content goes through HtmlUtil.getTextFromHtml, so the row shows text rather than markup.
		content.setText(HtmlUtil.getTextFromHtml(t.getContent()));

	}

	@Override
	public Class getDataClass() {
		return Item2ResultBean.class;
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
		// Subtracting the header count maps a list position to a data index. With one header,
		// position 1 is item 0.
		int location = position
				- listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(),
				EmploymentRecruitmentDetailActivity.class);
		intent.putExtra("content", adapter.getData().get(location).getContent());
		intent.putExtra("tel", adapter.getData().get(location).getTel());
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.employment_recruitment(this, null);
	}

}
