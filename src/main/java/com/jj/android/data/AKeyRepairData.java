/*
 * Binds pages of Item1Bean results into a pull-to-refresh list of repair entries. The first
 * successful reply to showData creates the GeneralAdapter and attaches it, and later replies are
 * appended to the adapter's own list. For each row, the adapter calls back into showDataView,
 * which fills the title and the HTML-stripped content. It also wires the row's protocol area to
 * open RepairProtocolActivity with that row's item.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.RepairProtocolActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

/**
 * 一键报修 - 列表数据显示对象
 */
public class AKeyRepairData implements ShowData<Item1ResultBean>,ShowDataView<Item1Bean>  ,AdapterView.OnItemClickListener {
	
	private PullToRefreshListView listView;
	private Activity activity;
	private GeneralAdapter<Item1Bean> adapter;
	/**
	 * Holds the latest successful reply and is replaced on each success; only its data list is
	 * read.
	 */
	private Item1ResultBean bean;
	
	public AKeyRepairData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void showData(Item1ResultBean entity) {
		// When the check fails, nothing below runs, so neither the list nor the refresh indicator
		// changes in this call.
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				adapter = new GeneralAdapter<Item1Bean>(bean.getData(), this, R.layout.a_key_repair_item);
				// These three ids are the same keys that showDataView passes to getTag to reach
				// the row's views.
				adapter.setIds(R.id.title,R.id.content,R.id.repair_protocol_ll);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		}
	}

	@Override
	public void showDataView(View v, Item1Bean obj,final int position) {
		TextView textView = (TextView) v.getTag(R.id.title);
		textView.setText(obj.getTitle());
		
		TextView textView1 = (TextView) v.getTag(R.id.content);
		textView1.setText(HtmlUtil.getTextFromHtml(obj.getContent()));
		
		LinearLayout repair_protocol_ll = (LinearLayout) v.getTag(R.id.repair_protocol_ll);
		// A new listener is set on every bind, so a reused row view opens the item for the
		// position it shows now, not an earlier one.
		repair_protocol_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the adapter list, which holds every page appended so far.
				Intent it = new Intent(activity,RepairProtocolActivity.class);
				// The cast requires Item1Bean to be Serializable at runtime; otherwise it throws
				// ClassCastException.
				it.putExtra("content", (Serializable)adapter.getData().get(position));
				activity.startActivity(it);
			}
		});
	}

	@Override
	public Class getDataClass() { return Item1ResultBean.class; }

	@Override
	public Activity getActivity() { return activity; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	public void error() {
		listView.onRefreshComplete();
	}
}
