/*
 * Shows meeting-resolution items in a pull-to-refresh list and opens
 * MeetingResolutionDetailActivity for a tapped row. The first response accepted by
 * HttpService.isSuccess creates the adapter, and later ones are appended to its list. Each
 * accepted response ends the refresh and turns pulling off when the page is short. onRefresh
 * requests more through HttpService.meetingResolution, and error ends the refresh without touching
 * the rows.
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
import com.jj.android.activity.MeetingResolutionDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item1Bean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

public class MeetingResolutionData implements ShowData<Item1ResultBean>, ShowDataView<Item1Bean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    private GeneralAdapter<Item1Bean> adapter;
    private PullToRefreshListView listView;
    private Activity activity;
    private Item1ResultBean bean;


    public MeetingResolutionData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }


    public void showData(Item1ResultBean bean) {
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            // Listeners are attached only together with the first adapter, so this object handles
            // pulls and taps only after one successful response.
            if (adapter == null) {
                adapter = new GeneralAdapter<Item1Bean>(this.bean.getData(), this,
                        R.layout.proprietor_meeting_item);
                adapter.setIds(R.id.title_tv,
                        R.id.date_tv, R.id.context_tv);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);

            } else {
                // Later pages are added to the list the adapter already holds. Earlier rows keep
                // their positions, so the index computed in onItemClick stays valid.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();

            // Fewer items than PublicParam.pageSize marks the last page. For example, 4 items
            // against a larger page size disables pulling.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }
    }

    @Override
    public void showDataView(View view, Item1Bean data, int i) {
        TextView title_tv = (TextView) view.getTag(R.id.title_tv);
        title_tv.setText(data.getTitle());
        TextView date_tv = (TextView) view.getTag(R.id.date_tv);
        date_tv.setText(DateUtil.timeChange(data.getUpdateDateTime()));
        TextView context_tv = (TextView) view.getTag(R.id.context_tv);
        // The content is passed through HtmlUtil.getTextFromHtml before display instead of being
        // shown raw.
        context_tv.setText(HtmlUtil.getTextFromHtml(data.getContent()));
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header views shift ListView positions, so the header count is subtracted to get the data
        // index. With one header, i = 2 means item 1.
        int index = i - listView.getRefreshableView().getHeaderViewsCount();
        Intent intent = new Intent(getActivity(), MeetingResolutionDetailActivity.class);
        intent.putExtra("content", (Serializable) adapter.getData().get(index));
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        HttpService.meetingResolution(this);
    }


}
