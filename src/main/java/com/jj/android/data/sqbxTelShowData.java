/*
 * Shows a list of entries, each with a title, address, phone number and picture, where a button on
 * the row opens the phone dialer. Instead of GeneralAdapter it uses its own MyAdapter, whose
 * getView fills rows through a ViewHolder, so showDataView does no work. showData adds each
 * successful page to the adapter, onRefresh requests the next page, and a short page turns pulling
 * off. Pictures load through ImageDownloader. Each ImageView is tagged with its URL so a finished
 * download reaches only a row that still shows that entry.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.sqbxListActivity;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.sqbxTelBean;
import com.jj.android.entity.sqbxTelResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class sqbxTelShowData implements ShowData<sqbxTelResultBean>, ShowDataView<sqbxTelBean>, OnRefreshListener<ListView>, OnItemClickListener {

    /**
     * Typed as sqbxListActivity, so this class can only be built from that screen.
     */
    private sqbxListActivity activity;
    private PullToRefreshListView listView;

    private MyAdapter<sqbxTelBean> adapter;
    private sqbxTelResultBean bean;
    /**
     * Created lazily on the first getView and then shared by every row.
     */
    ImageDownloader mDownloader;
    /**
     * Shared by all rows and reassigned at the start of each getView, so its value is only
     * meaningful inside one getView call.
     */
    ViewHolder holder = null;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; each instance
     * is stored as its row's tag.
     */
    private class ViewHolder {
        private TextView item_sqbx_imageButton;
        private ImageView item_sqbx_imageView;
        private TextView item_sqbx_textView1;
        private TextView item_sqbx_textView2;
        private TextView item_sqbx_textView3;
    }

    public sqbxTelShowData(sqbxListActivity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;

        // Sets up the ImageLoader singleton with a default configuration built from the activity.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void showData(sqbxTelResultBean bean) {

        // When the result fails the check, nothing below runs and the spinner is not stopped here.
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {

            this.bean = bean;

            if (adapter == null) {
                adapter = new MyAdapter<sqbxTelBean>(this.bean.getData(), this, R.layout.sqbx_item);
                // MyAdapter only stores these ids; getView looks up the same views by id itself.
                adapter.setIds(R.id.item_sqbx_imageView,R.id.item_sqbx_textView1,R.id.item_sqbx_textView2,R.id.item_sqbx_textView3,R.id.item_sqbx_imageButton);

                listView.setAdapter(adapter);

                listView.setOnRefreshListener(this);

                listView.setOnItemClickListener(this);

            } else {
                // Adds the new page after the existing rows, then redraws the list.
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();

            // A page shorter than PublicParam.pageSize turns pulling off, so onRefresh is not
            // called again.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(Mode.DISABLED);
            }
        }

    }

    @Override
    public void showDataView(View v, sqbxTelBean data, int position) {
    }

    @Override
    public Class getDataClass() {
        return sqbxTelResultBean.class;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void error() {
        listView.onRefreshComplete();
    }

    /**
     * Row adapter over a list of T that inflates layoutId and binds sqbxTelBean fields directly,
     * so T must be sqbxTelBean for the cast in getView to succeed.
     */
    public class MyAdapter<T> extends BaseAdapter {
        private List<T> data;
        private int layoutId;
        /**
         * A value of -1 means wrap content; any other value is a height in dp.
         */
        private int itemHeight = -1;
        private ShowDataView<T> showDataView;
        private int[] ids;

        public MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId) {
            super();
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
        }

        /**
         * Also takes a fixed row height in dp, which getLayoutParams scales by screen density.
         */
        private MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId, int itemHeight) {
            super();
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
            this.itemHeight = itemHeight;
        }

        /**
         * Swaps in the new list and redraws at once; a null list shows as zero rows.
         */
        public void setData(List<T> data) {
            this.data = data;
            this.notifyDataSetChanged();
        }

        public List<T> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns null when no list is set; getCount then reports 0, so getView never asks
            // for an item.
            return data != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public LayoutParams getLayoutParams(float mDensity, int position) {
            // Width always fills the parent; for example itemHeight 60 at density 2.0 gives
            // Math.round(120.0) = 120 pixels high.
            return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight == -1 ? LayoutParams.WRAP_CONTENT : Math.round(itemHeight * mDensity));
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        public int[] getIds() {
            return ids;
        }

        public void setIds(int... ids) {
            this.ids = ids;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A row view is inflated only when there is no recycled view to reuse.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);

                holder.item_sqbx_imageView = (ImageView) convertView.findViewById(R.id.item_sqbx_imageView);
                holder.item_sqbx_textView1 = (TextView) convertView.findViewById(R.id.item_sqbx_textView1);
                holder.item_sqbx_textView2 = (TextView) convertView.findViewById(R.id.item_sqbx_textView2);
                holder.item_sqbx_textView3 = (TextView) convertView.findViewById(R.id.item_sqbx_textView3);
                holder.item_sqbx_imageButton = (TextView) convertView.findViewById(R.id.item_sqbx_imageButton);

                convertView.setTag(holder);
            } else {
                // A recycled view already carries its ViewHolder as its tag, so no lookups are
                // repeated.
                holder = (ViewHolder) convertView.getTag();

            }

            // Final so the dial listener below can capture this row's entry.
            final sqbxTelBean item = (sqbxTelBean) getItem(position);

            // Calls toString on title, address and tel, so a null in any of them throws
            // NullPointerException while the row is drawn.
            holder.item_sqbx_textView1.setText(item.getTitle().toString());

            holder.item_sqbx_textView2.setText(item.getAddress().toString());

            holder.item_sqbx_textView3.setText(item.getTel().toString());

            holder.item_sqbx_imageButton.setBackgroundResource(R.drawable.jzb_easycall);

            // A new listener is set on every bind and replaces the previous one, so a recycled row
            // dials its current entry's number.
            holder.item_sqbx_imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; a tel of "12345" becomes the URI "tel:12345".
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel().toString()));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(dialIntent);
                }
            });

            // The URL tag is set before the download starts, so the callback can find this row
            // with findViewWithTag; a recycled row gets a new URL, and a late callback for the old
            // one finds no match.
            holder.item_sqbx_imageView.setTag(item.getPic());
            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }
            // The placeholder is shown first so a recycled row does not keep the previous entry's
            // picture while the new one loads.
            holder.item_sqbx_imageView.setImageResource(R.drawable.deficon);

            mDownloader.imageDownload(item.getPic(), holder.item_sqbx_imageView, "/gardetia/headImgs", getActivity(),
                    new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String c_url,
                                                   ImageView mimageView) {
                            // only update the row that is still tagged with this URL
                            ImageView c_imageView = (ImageView) listView
                                    .findViewWithTag(c_url);
                            // If no view still carries this URL, or the download produced no
                            // bitmap, the row keeps its placeholder.
                            if (c_imageView != null && bitmap != null) {
                                c_imageView.setImageBitmap(bitmap);
                                // After the tag is cleared, a later findViewWithTag for the same
                                // URL no longer finds this view.
                                c_imageView.setTag("");
                            }

                        }
                    });


            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes this object as the receiver, so the next page comes back through showData or
        // error.
        HttpService.sqbxTel(this);
    }
}
