/*
 * Loads notifications into a pull-to-refresh list and opens a detail screen for a tapped row.
 * onRefresh starts HttpService.notification with this object as callback, and the result comes
 * back to showData on success or to error on failure. On the first success showData creates a
 * GeneralAdapter; on later successes it appends to the adapter's list. showDataView fills each
 * row's three text views. After every successful load the list's pull mode is switched off.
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
import com.jj.android.activity.NotificationDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.entity.NotificationBean;
import com.jj.android.entity.NotificationResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.HtmlUtil;

/**
 * 通知子Tab
 */
public class NotificationShowData implements ShowData<NotificationResultBean>, ShowDataView<NotificationBean>,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private Activity activity;
    private PullToRefreshListView listView;
    /**
     * Holds the most recent successful result; onItemClick reads rows from this result's list, not
     * from the adapter's accumulated list.
     */
    private NotificationResultBean bean;
    private GeneralAdapter<NotificationBean> adapter;

    public NotificationShowData(Activity activity, PullToRefreshListView listView) {
        super();
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(NotificationResultBean result) {
        // A failed result changes nothing here, and the refresh indicator is not stopped on this
        // path.
        if (HttpService.isSuccess(result, getActivity().getApplicationContext())) {
            bean = result;
            if (adapter == null) {
                adapter = new GeneralAdapter<NotificationBean>(bean.getData(),
                        this, R.layout.proprietor_meeting_item);
                // showDataView reads each TextView back with getTag under these same ids, so the
                // two places must stay in step.
                adapter.setIds(R.id.title_tv, R.id.date_tv, R.id.context_tv);

                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            } else {
                // Later results are appended, so the list grows by one batch per success instead
                // of being replaced.
                adapter.getData().addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // Pulling is disabled after each successful load, whatever the number of items that
            // arrived.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

        }
    }

    @Override
    public void showDataView(View v, NotificationBean data, int position) {
        TextView t_title = (TextView) v.getTag(R.id.title_tv);
        t_title.setText(data.getTitle());
        TextView t_date = (TextView) v.getTag(R.id.date_tv);
        t_date.setText(data.getCreateDateTime());
        TextView t_contxt = (TextView) v.getTag(R.id.context_tv);
        // The content is turned into a string first, then HtmlUtil strips its HTML for display.
        t_contxt.setText(HtmlUtil.getTextFromHtml(data.getContent().toString()));
    }

    @Override
    public Class getDataClass() {
        return NotificationResultBean.class;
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
    public void onRefresh(PullToRefreshBase refreshView) {
        HttpService.notification(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views take list positions before the data rows; for example, with one header
        // view, tapping position 3 gives index 2.
        int index = position - listView.getRefreshableView().getHeaderViewsCount();

        Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
        intent.putExtra("title", bean.getData().get(index).getTitle());
        intent.putExtra("content", bean.getData().get(index).getContent());
        // The id is sent as a string by concatenating it with an empty string.
        intent.putExtra("ids", bean.getData().get(index).getId() + "");
        activity.startActivity(intent);
        adapter.notifyDataSetChanged();
    }
}
