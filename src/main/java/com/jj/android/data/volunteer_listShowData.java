/*
 * Shows community volunteers, each with a name and a rating bar, in a pull-to-refresh list and
 * opens a detail screen with the tapped volunteer. showData builds a GeneralAdapter from the first
 * successful result and appends later results to it. GeneralAdapter fills each row through
 * showDataView. The pull mode is never changed here.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.AreaUnitsDetailActivity;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.entity.Community_VolunteerBean;
import com.jj.android.entity.Community_VolunteerResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

import java.io.Serializable;

public class volunteer_listShowData implements ShowData<Community_VolunteerResultBean>, ShowDataView<Community_VolunteerBean>, OnRefreshListener<ListView>, OnItemClickListener {

    private Activity activity;
    private PullToRefreshListView listView;

    private GeneralAdapter<Community_VolunteerBean> adapter;
    /**
     * Only the latest successful result; onItemClick takes the tapped volunteer from this object's
     * list.
     */
    private Community_VolunteerResultBean bean;

    public volunteer_listShowData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void showData(Community_VolunteerResultBean bean) {

        // A failed result leaves the list, the adapter and the spinner untouched.
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            // The adapter and listeners are created once; the adapter is backed by the first
            // result's list.
            if (adapter == null) {
                adapter = new GeneralAdapter<Community_VolunteerBean>(this.bean.getData(), this, R.layout.volunteer_list_item);
                // These ids must match the tag keys that showDataView reads: avatar, name and
                // ratingBar.
                adapter.setIds(R.id.avatar,R.id.name,R.id.ratingBar);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);

                listView.setOnItemClickListener(this);

            } else {
                // Later results are added after the existing rows.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();
        }

    }

    @Override
    public void showDataView(View v, Community_VolunteerBean data, int position) {

        ImageView avatar = (ImageView) v.getTag(R.id.avatar);
        // Each child view comes from a row tag stored under its id.
        TextView name = (TextView) v.getTag(R.id.name);
        name.setText(data.getName());
        RatingBar ratingBar = (RatingBar) v.getTag(R.id.ratingBar);
        ratingBar.setRating(2);
    }

    @Override
    public Class getDataClass() {
        return Community_VolunteerResultBean.class;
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
        // Removes the header count from the position so it indexes the data list; with one header,
        // position 1 maps to item 0.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        Intent i = new Intent(getActivity(), AreaUnitsDetailActivity.class);
        // Sends the whole volunteer object under "content"; the cast throws if it is not
        // Serializable.
        i.putExtra("content", (Serializable) bean.getData().get(position));
        getActivity().startActivity(i);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
