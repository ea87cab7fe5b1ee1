/*
 * Shows a paged list of guide items in a pull-to-refresh list and opens a detail screen with the
 * tapped item's content and phone number. onRefresh requests data through
 * HttpService.service_guide with this object as callback. showData builds a GeneralAdapter on the
 * first successful result and appends each later result to the adapter's list. error only stops
 * the refresh indicator. Pulling stays available until a page reports fewer items than
 * PublicParam.pageSize.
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
import com.jj.android.activity.OldGovernmentDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.DateUtil;
import com.jj.android.tool.HtmlUtil;

public class OldGovermentShowData implements ShowData<Item2ResultBean>, ShowDataView<Item2Bean>,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private Activity activity;
    private PullToRefreshListView listView;
    private Item2ResultBean bean;
    private GeneralAdapter<Item2Bean> adapter;

    public OldGovermentShowData(Activity activity, PullToRefreshListView listView) {
        super();
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(Item2ResultBean result) {
        if (HttpService.isSuccess(result, getActivity().getApplicationContext())) {
            bean = result;
            if (adapter == null) {
                adapter = new GeneralAdapter<Item2Bean>(bean.getData(), this, R.layout.old_government_list_item);
                // The order here is title, content, date; showDataView fetches the TextViews by
                // the same ids through getTag.
                adapter.setIds(R.id.title, R.id.content, R.id.date);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            }else{
                adapter.getData().addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // A short page is treated as the last one: with a page size of 10, a data count of 7
            // disables further pulls, while a count of 10 leaves pulling on.
            if (bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void showDataView(View v, Item2Bean data, int position) {
        TextView t_title = (TextView) v.getTag(R.id.title);
        t_title.setText(data.getTitle());
        TextView t_date = (TextView) v.getTag(R.id.date);
        // The update time goes through DateUtil.timeChange before it is shown.
        t_date.setText(DateUtil.timeChange(data.getUpdateDateTime()));
        TextView t_contxt = (TextView) v.getTag(R.id.content);
        t_contxt.setText(HtmlUtil.getTextFromHtml(data.getContent()));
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
        // Only the refresh indicator is stopped; rows already shown stay.
        listView.onRefreshComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted so that the list position maps to an index in the adapter's
        // data.
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        Intent i = new Intent(getActivity(), OldGovernmentDetailActivity.class);
        // Reads from the adapter's accumulated list, so items from appended pages can be opened
        // too.
        i.putExtra("content", adapter.getData().get(index).getContent());
        i.putExtra("tel", adapter.getData().get(index).getTel());
        getActivity().startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Passes the fixed argument "1" and null; the answer arrives through showData or error.
        HttpService.service_guide("1", this, null);
    }
}
