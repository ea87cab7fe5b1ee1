/*
 * Shows pages of notice items from HttpService in a pull-to-refresh list and opens a detail screen
 * when a row is tapped. HttpService hands each result to showData, which builds a GeneralAdapter
 * from the first successful page and adds later pages to that adapter's list. GeneralAdapter calls
 * back into showDataView to fill each row. A pull calls onRefresh to ask for another page, and
 * showData or error then ends the refresh spinner. A short page turns pulling off for good.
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
import com.jj.android.activity.LoveMyHomeNoticeDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class loveMyHome_noticeShowData implements ShowData<Item1ResultBean>, ShowDataView<Item1Bean>, OnRefreshListener<ListView>, OnItemClickListener {

    /**
     * Supplies the Context that HttpService checks results against, and starts the detail screen.
     */
    private Activity activity;
    private PullToRefreshListView listView;

    private GeneralAdapter<Item1Bean> adapter;
    /**
     * Holds only the most recent successful page; earlier pages live on in the adapter's list.
     */
    private Item1ResultBean bean;

    public loveMyHome_noticeShowData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(Item1ResultBean bean) {

        // When isSuccess rejects the result, nothing below runs, so the adapter, the listeners and
        // the list mode stay as they were.
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            // The refresh and click listeners are registered only in this branch, so this object
            // receives pulls and taps only after a first successful page.
            if (adapter == null) {
                adapter = new GeneralAdapter<Item1Bean>(this.bean.getData(), this, R.layout.lovemyhome_notice_item);
                adapter.setIds(R.id.title,R.id.content,R.id.date);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);

                listView.setOnItemClickListener(this);

            } else {
                // Appends rather than replaces, so rows add up across pages in arrival order.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();

            // For example, if PublicParam.pageSize were 10, a page reporting 7 items disables
            // pulling because no full page followed.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(Mode.DISABLED);
            }
        }

    }

    @Override
    public void showDataView(View v, Item1Bean data, int position) {
        // Reads the row's child views from tags keyed by the ids given to setIds, so those ids and
        // these keys must match.
        TextView title = (TextView) v.getTag(R.id.title);
        title.setText(data.getTitle());

        TextView date = (TextView) v.getTag(R.id.date);
        date.setText(DateUtil.timeChange(data.getUpdateDateTime()));

        TextView content = (TextView) v.getTag(R.id.content);
        content.setText(HtmlUtil.getTextFromHtml(data.getContent()));
    }

    @Override
    public Class getDataClass() {
        return Item1ResultBean.class;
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
        // ListView positions count header views first; with one header, a tap on the first data
        // row arrives as 1 and becomes index 0.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        Intent i = new Intent(getActivity(), LoveMyHomeNoticeDetailActivity.class);
        i.putExtra("content", adapter.getData().get(position).getContent());
        i.putExtra("tel",adapter.getData().get(position).getTel());

        getActivity().startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes this object as the receiver, so the reply comes back through showData or error.
        HttpService.loveMyHome_notice(this);
    }
}
