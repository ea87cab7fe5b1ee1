/*
 * Shows paged Item2Bean entries in a pull-to-refresh list and opens a detail screen with the
 * tapped entry's content and phone number. showData builds a GeneralAdapter from the first
 * successful page, appends later pages to its list and ends the spinner. GeneralAdapter fills each
 * row through showDataView. A pull triggers onRefresh, which requests more data through
 * HttpService.service_guide, and a page shorter than PublicParam.pageSize turns pulling off.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.yiliaoDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class yiliaoShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>, OnRefreshListener<ListView>, OnItemClickListener {

    private Activity activity;
    private PullToRefreshListView listView;

    private GeneralAdapter<Item2Bean> adapter;
    /**
     * Latest successful page only; the accumulated rows are kept in the adapter's list.
     */
    private Item2ResultBean bean;

    public yiliaoShowData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(Item2ResultBean bean) {

        // If isSuccess rejects the result, the state stays unchanged and the spinner keeps running
        // until error or a later success.
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            // Listeners are registered only on the first successful page, so pulls and taps reach
            // this object only after that page.
            if (adapter == null) {
                adapter = new GeneralAdapter<Item2Bean>(this.bean.getData(), this, R.layout.old_government_list_item);
                adapter.setIds(R.id.title,R.id.content,R.id.date);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);

                listView.setOnItemClickListener(this);

            } else {
                // Adds rather than replaces, so scrolling keeps the earlier pages.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();

            // For example, with a pageSize of 10, a page of 4 items sets Mode.DISABLED and the
            // list can no longer be pulled.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(Mode.DISABLED);
            }


        }

    }

    @Override
    public void showDataView(View v, Item2Bean data, int position) {
        TextView title = (TextView) v.getTag(R.id.title);
        title.setText(data.getTitle());

        TextView date = (TextView) v.getTag(R.id.date);
        // DateUtil.timeChange formats the update time before it is shown, while HtmlUtil below
        // strips the content down to plain text.
        date.setText(DateUtil.timeChange(data.getUpdateDateTime()));

        TextView content = (TextView) v.getTag(R.id.content);
        content.setText(HtmlUtil.getTextFromHtml(data.getContent()));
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
        // The position counts header views, so subtracting them gives the index into the adapter's
        // list.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        Intent i = new Intent(getActivity(), yiliaoDetailActivity.class);
        // Reads from the adapter's accumulated list, so rows from earlier pages open correctly;
        // the detail screen reads the "content" and "tel" keys.
        i.putExtra("content", adapter.getData().get(position).getContent());
        i.putExtra("tel",adapter.getData().get(position).getTel());
        getActivity().startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes this object as the receiver, so the response returns through showData or error.
        HttpService.service_guide("9", this, null);
    }
}
