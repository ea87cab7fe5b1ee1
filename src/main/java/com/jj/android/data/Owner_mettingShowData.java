/*
 * Fills a pull-to-refresh list with messages from a FriendMsnResultBean and shows each one with
 * the poster's nickname, update time and content. showData is the entry point. On a successful
 * result it creates a GeneralAdapter that uses this object as row binder, or appends to the
 * existing list. It then ends the refresh and turns pulling off when the page is shorter than
 * PublicParam.pageSize. onRefresh and onItemClick have empty bodies, so this class starts no
 * request of its own.
 */
package com.jj.android.data;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.FriendMsnBean;
import com.jj.android.entity.FriendMsnResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**
 * 业主大会
 */
public class Owner_mettingShowData implements ShowData<FriendMsnResultBean>, ShowDataView<FriendMsnBean>,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private Activity activity;
    private PullToRefreshListView listView;
    /**
     * Latest successful result; its data count decides whether pulling stays enabled.
     */
    private FriendMsnResultBean bean;
    private GeneralAdapter<FriendMsnBean> adapter;

    public Owner_mettingShowData(Activity activity, PullToRefreshListView listView) {
        super();
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(FriendMsnResultBean result) {
        if (HttpService.isSuccess(result, getActivity().getApplicationContext())) {
            bean = result;
            if (adapter == null) {
                adapter = new GeneralAdapter<FriendMsnBean>(bean.getData(),
                        this, R.layout.proprietor_meeting_item);
                // showDataView looks the TextViews up through getTag with these same ids.
                adapter.setIds(R.id.title_tv, R.id.date_tv, R.id.context_tv);

                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            } else {
                // Appends the new batch to the rows already shown and redraws the list.
                adapter.getData().addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // For example, with a page size of 20, a count of 20 keeps pulling on and a count of
            // 19 disables it.
            if (bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }
    }

    @Override
    public void showDataView(View v, FriendMsnBean data, int position) {
        TextView t_title = (TextView) v.getTag(R.id.title_tv);
        // The message has no title of its own, so the poster's nickname heads the row.
        t_title.setText(data.getUserNick());
        TextView t_date = (TextView) v.getTag(R.id.date_tv);
        t_date.setText(data.getUpdateDateTime());
        TextView t_contxt = (TextView) v.getTag(R.id.context_tv);
        t_contxt.setText(data.getContent());
        // Each comment's content is logged at verbose level. Any exception, such as a null comment
        // list or null content, is caught and printed. The row texts are set before this loop, so
        // they are shown either way.
        try {
            for (int i = 0; i < data.getCommentList().size(); i++) {
                Log.v("====", data.getCommentList().get(i).getContent().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class getDataClass() {
        return FriendMsnResultBean.class;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void error() {
        // Only stops the refresh indicator; the list contents are left as they were.
        listView.onRefreshComplete();

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
