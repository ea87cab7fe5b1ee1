/*
 * Lists service-guide items of type Item2Bean in a pull-to-refresh list and opens a detail screen
 * with the tapped item. showData builds a GeneralAdapter from the first successful result and
 * appends to its list on later results; GeneralAdapter fills each row through showDataView. Unlike
 * the paged lists, this one never changes the list's pull mode.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.yiliaoDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.HtmlUtil;

import java.io.Serializable;

public class service_guideShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>, OnRefreshListener<ListView>, OnItemClickListener {

    private Activity activity;
    private PullToRefreshListView listView;

    private GeneralAdapter<Item2Bean> adapter;
    /**
     * Only the latest successful result; onItemClick reads the tapped item from this object's
     * list.
     */
    private Item2ResultBean bean;

    public service_guideShowData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(Item2ResultBean bean) {

        // A failed result leaves the adapter and listeners unchanged and does not end the refresh
        // spinner.
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            // The adapter and both listeners are set up only once, on the first successful result.
            if (adapter == null) {
                adapter = new GeneralAdapter<Item2Bean>(this.bean.getData(), this, R.layout.old_government_list_item);
                adapter.setIds(R.id.title,R.id.content,R.id.date);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);

                listView.setOnItemClickListener(this);

            } else {
                // Later results are added after the rows already shown instead of replacing them.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();
        }

    }

    @Override
    public void showDataView(View v, Item2Bean data, int position) {
        TextView title = (TextView) v.getTag(R.id.title);
        title.setText(data.getTitle());

        TextView date = (TextView) v.getTag(R.id.date);
        // The update time is shown as the raw string, with no DateUtil conversion.
        date.setText(data.getUpdateDateTime());

        TextView content = (TextView) v.getTag(R.id.content);
        // HtmlUtil turns the HTML content into plain text for the row preview.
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
        // Subtracts the ListView's header count so the position indexes the data list, e.g. 1
        // becomes 0 with one header.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        Intent i = new Intent(getActivity(), yiliaoDetailActivity.class);
        // Sends the whole item under "content"; the cast throws ClassCastException if the item is
        // not Serializable.
        i.putExtra("content", (Serializable) bean.getData().get(position));
        getActivity().startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
