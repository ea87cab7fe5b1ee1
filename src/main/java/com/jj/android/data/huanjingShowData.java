/*
 * Shows a pull-to-refresh list of entries fetched with HttpService.service_guide("7", ...), and
 * opens huanjingDetailActivity with the tapped entry's content and phone number. The first page
 * that HttpService.isSuccess accepts creates a GeneralAdapter, with this object as the code that
 * fills each row. That same page makes this object the refresh and click listener. Every later
 * accepted page is appended to the adapter's list. A failed request reaches error, which only
 * stops the refresh spinner.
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
import com.jj.android.activity.huanjingDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class huanjingShowData implements ShowData<Item2ResultBean>,
			ShowDataView<Item2Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
		private Activity activity;
		private PullToRefreshListView listView;
		private Item2ResultBean bean;
		private GeneralAdapter<Item2Bean> adapter;

		public huanjingShowData(Activity activity,
				PullToRefreshListView listView) {
			this.activity = activity;
			this.listView = listView;
		}

		@Override
		public void showData(Item2ResultBean t) {
			if (HttpService.isSuccess(t, getActivity().getApplicationContext())) {
				bean = t;
				// The adapter and both listeners are set up only on the first accepted page. Until
				// then, pulling never calls onRefresh.
				if (adapter == null) {
					adapter = new GeneralAdapter<Item2Bean>(bean.getData(),
							this, R.layout.old_government_list_item);
					adapter.setIds(R.id.title, R.id.content, R.id.date);
					listView.setAdapter(adapter);
					listView.setOnRefreshListener(this);
					listView.setOnItemClickListener(this);
				} else {
					// Later pages are added after the rows already shown.
					adapter.getData().addAll(bean.getData());
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				// Once a page has fewer items than PublicParam.pageSize, pulling is disabled and
				// stays so. For example, 9 items against a size of 10.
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
			TextView content = (TextView)v.getTag(R.id.content);
			// HtmlUtil.getTextFromHtml turns the HTML content into text before it is put in the
			// row.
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
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list's header views are subtracted to turn a position into a data index. With
			// one header, position 2 gives item 1.
			int location = position - listView.getRefreshableView().getHeaderViewsCount();
			Intent intent = new Intent(getActivity(),
					huanjingDetailActivity.class);
			intent.putExtra("content",
					adapter.getData().get(location).getContent());
			intent.putExtra("tel", adapter.getData().get(location).getTel());
			getActivity().startActivity(intent);
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			HttpService.service_guide("7", this,null);
		}

	}
