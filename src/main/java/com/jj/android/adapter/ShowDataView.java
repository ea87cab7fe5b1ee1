package com.jj.android.adapter;

import android.view.View;

/**
 * 列表行显示接口，由 GeneralAdapter 在每次 getView 时调用
 */
public interface ShowDataView<T> {
	/**
	 * @param v        行视图，子控件以 id 为键存在 tag 中（见 GeneralAdapter.setIds）
	 * @param data     该行数据
	 * @param position 在 getData() 中的下标
	 */
	void showDataView(View v, T data, int position);
}
