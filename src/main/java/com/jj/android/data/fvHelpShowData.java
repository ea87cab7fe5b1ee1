/*
 * Shows a pull-to-refresh list of entries fetched with HttpService.service_guide("6", ...), each
 * with a title, HTML-stripped content and a converted date. Tapping a row opens
 * FvHelpDetailActivity with that entry's content and phone number. The first page accepted by
 * HttpService.isSuccess creates the GeneralAdapter, with this object filling the rows. That same
 * page wires this object up as refresh and click listener. Later accepted pages are appended to
 * the same list, and error only ends the refresh animation.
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
import com.jj.android.activity.FvHelpDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class fvHelpShowData implements ShowData<Item2ResultBean>,
			ShowDataView<Item2Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
		private Activity activity;
		private PullToRefreshListView listView;
		private Item2ResultBean bean;
		private GeneralAdapter<Item2Bean> adapter;

		public fvHelpShowData(Activity activity,
				PullToRefreshListView listView) {
			this.activity = activity;
			this.listView = listView;
		}

		@Override
		public void showData(Item2ResultBean t) {
			if (HttpService.isSuccess(t, getActivity().getApplicationContext())) {
				bean = t;
				// Only the first successful page builds the adapter and registers the listeners,
				// so onRefresh can fire only after that.
				if (adapter == null) {
					adapter = new GeneralAdapter<Item2Bean>(bean.getData(),
							this, R.layout.old_government_list_item);
					adapter.setIds(R.id.title, R.id.content, R.id.date);
					listView.setAdapter(adapter);
					listView.setOnRefreshListener(this);
					listView.setOnItemClickListener(this);
				} else {
					// Each further page extends the existing list rather than replacing it.
					adapter.getData().addAll(bean.getData());
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				// A page shorter than PublicParam.pageSize disables pulling with no way back in
				// this class. For example, 3 items with a page size of 10.
				if (bean.getData_count() < PublicParam.pageSize) {
					listView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}

		@Override
		public void showDataView(View v, Item2Bean t, int location) {
			// The row's TextViews are read from view tags keyed by the same ids passed to setIds.
			TextView title = (TextView) v.getTag(R.id.title);
			title.setText(t.getTitle());
			TextView date = (TextView) v.getTag(R.id.date);
			date.setText(DateUtil.timeChange(t.getUpdateDateTime()));
			TextView content = (TextView)v.getTag(R.id.content);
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
			// Header views occupy the first list positions, so the header count is removed. With
			// two headers, position 5 selects item 3.
			int location = position - listView.getRefreshableView().getHeaderViewsCount();
			Intent intent = new Intent(getActivity(),
					FvHelpDetailActivity.class);
			intent.putExtra("content",
					adapter.getData().get(location).getContent());
			intent.putExtra("tel", adapter.getData().get(location).getTel());
			getActivity().startActivity(intent);
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			HttpService.service_guide("6", this,null);
		}

	}
