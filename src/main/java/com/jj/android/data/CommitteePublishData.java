/*
 * Lists committee notices as a paged pull-to-refresh list; tapping a row opens
 * CommitteePublishDetailActivity with that notice's content text. showData builds the adapter on
 * the first successful reply and appends later replies. A pull calls HttpService.committeePublish
 * with this object, and its results are appended in the same way. Once a reply holds fewer items
 * than PublicParam.pageSize, pulling is disabled, and nothing here turns it back on.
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
import com.jj.android.activity.CommitteePublishDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class CommitteePublishData implements ShowData<Item1ResultBean>,ShowDataView<Item1Bean>
	,PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener {
	
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Item1Bean> adapter;
	private Item1ResultBean bean;
	
	public CommitteePublishData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item1ResultBean entity) {
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				// The adapter and listeners are created only once, so a second reply does not
				// replace the list; later replies take the else branch.
				adapter = new GeneralAdapter<Item1Bean>(bean.getData(), this, R.layout.publish_list_item);
				adapter.setIds(R.id.title,R.id.date,R.id.content);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			
			// For example, with a page size of 20, a reply of 20 keeps pull enabled, while a reply
			// of 13 disables it.
			if(bean.getData_count() < PublicParam.pageSize){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, Item1Bean obj, int position) {
		TextView textView = (TextView) v.getTag(R.id.title);
		textView.setText(obj.getTitle());
		
		TextView textView1 = (TextView) v.getTag(R.id.date);
		textView1.setText(DateUtil.timeChange(obj.getUpdateDateTime()));
		
		TextView textView2 = (TextView) v.getTag(R.id.content);
		textView2.setText(HtmlUtil.getTextFromHtml(obj.getContent()));
	}

	@Override
	public Class getDataClass() {
		return Item1ResultBean.class;
	}

	@Override
	public Activity getActivity() { return activity; }

	@Override
	public void error() {
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting the header count turns list positions into data indices: with one header,
		// position 2 is index 1.
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		Intent it = new Intent(getActivity(),CommitteePublishDetailActivity.class);
		// Only the content string is sent, not the bean, so no Serializable cast is needed here.
		it.putExtra("content", adapter.getData().get(index).getContent());
		getActivity().startActivity(it);
	}

	@Override
	public void onRefresh(final PullToRefreshBase refreshView) {
		HttpService.committeePublish(this);
	}
}
