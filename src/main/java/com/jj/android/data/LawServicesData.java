/*
 * Responses are shown only when HttpService.isSuccess approves them. Each approved response ends
 * the pull-refresh animation and disables pulling when the page is short, while error ends the
 * animation without changing the rows. Each row shows its title and its update time formatted by
 * DateUtil, and onRefresh asks HttpService.LawServices for more.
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
import com.jj.android.activity.WebActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;

import java.io.Serializable;

/**
 * Feeds a pull-to-refresh list of Item1Bean rows; each successful response is appended to the rows
 * already shown, and each row click opens WebActivity.
 */
public class LawServicesData implements ShowData<Item1ResultBean>, ShowDataView<Item1Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    private GeneralAdapter<Item1Bean> adapter;
    private PullToRefreshListView listView;
    private Activity activity;
    private Item1ResultBean bean;

    public LawServicesData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;

    }

    public void showData(Item1ResultBean bean) {
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
            this.bean = bean;
            // The first approved response's list becomes the adapter's own list, and listeners are
            // attached only here. Until one response has succeeded, this object handles no pulls
            // or taps.
            if (adapter == null) {
                adapter = new GeneralAdapter<Item1Bean>(this.bean.getData(), this,
                        R.layout.law_services_list_item);
                adapter.setIds(
                        R.id.title,
                        R.id.date);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            } else {
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // A page shorter than PublicParam.pageSize is taken as the last one. For example, a
            // page reporting 3 items when pageSize is larger switches pulling off, and nothing in
            // this class turns it back on.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }

    }

    public void showDataView(View v, Item1Bean data, int position) {
        // Views are read from the row's keyed tags under the ids passed to setIds, so every id
        // used here must be in that list.
        TextView title = (TextView) v.getTag(R.id.title);
        title.setText(data.getTitle());
        TextView date = (TextView) v.getTag(R.id.date);
        date.setText(DateUtil.timeChange(data.getUpdateDateTime()));
    }

    public Class getDataClass() {
        return Item1ResultBean.class;
    }

    public Activity getActivity() {
        return activity;
    }

    public void error() {
        listView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // ListView positions count header views. With one header, tapping the first row gives i =
        // 1 and index 0.
        int index = i - listView.getRefreshableView().getHeaderViewsCount();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The cast needs Item1Bean to be Serializable, otherwise it throws ClassCastException when
        // the row is tapped.
        intent.putExtra("content", (Serializable) adapter.getData().get(index));
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        HttpService.LawServices(this, null);

    }
}
