/*
 * Adapts a caller-owned list to a ListView. Rows are inflated from layoutId, and the child views
 * named by setIds are stored as tags on each row once. The ShowDataView callback then fills the
 * row on every getView call, including for recycled rows.
 */
package com.jj.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：行布局由 layoutId 指定，行内容交给 ShowDataView 填充
 */
public class GeneralAdapter<T> extends BaseAdapter {
	private List<T> data;
	private ShowDataView<T> showDataView;
	private int layoutId;
	private int[] ids;

	public GeneralAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId) {
		// 返回的 data 可能为 null，后续分页要往里追加
		this.data = data != null ? data : new ArrayList<T>();
		this.showDataView = showDataView;
		this.layoutId = layoutId;
	}

	/** 行内需要用到的控件 id，控件以 row.setTag(id, view) 保存 */
	public void setIds(int... ids) {
		this.ids = ids;
	}

	/** 就是构造时传入的列表本身，调用者直接追加或删除 */
	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
			if (ids != null) {
				for (int id : ids) {
					// Caching happens only when a row is first inflated, so setIds must be called
					// before the list builds rows. setTag with a key needs a resource id, such as
					// an R.id value.
					convertView.setTag(id, convertView.findViewById(id));
				}
			}
		}
		showDataView.showDataView(convertView, data.get(position), position);
		return convertView;
	}
}
