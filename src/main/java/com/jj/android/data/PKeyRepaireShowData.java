/*
 * Shows repair contacts in a pull-to-refresh list; each row has a picture, a title, a phone number
 * and a button that opens the dialer. onRefresh asks HttpService.PKeyRepaire for data with this
 * object as callback. showData creates the inner MyAdapter on the first success, appends later
 * results, and disables pulling once a page is shorter than PublicParam.pageSize. MyAdapter binds
 * rows itself in getView through the outer holder field. It loads each picture through the shared
 * ImageDownloader and matches the finished bitmap to its row by the image URL set as the view's
 * tag.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.PKeyRepaireActivity;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.PKeyRepairBean;
import com.jj.android.entity.PKeyRepairResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 我要报修子Tab(报修tab)
 */
public class PKeyRepaireShowData implements ShowData<PKeyRepairResultBean>, ShowDataView<PKeyRepairBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private PKeyRepaireActivity activity;
    private PullToRefreshListView listView;
    private PKeyRepairResultBean bean;
    private MyAdapter<PKeyRepairBean> adapter;

    public PKeyRepaireShowData(PKeyRepaireActivity activity, PullToRefreshListView listView) {
        super();
        this.activity = activity;
        this.listView = listView;
        // Sets up the ImageLoader singleton with default settings built from this activity.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void showData(PKeyRepairResultBean bean) {
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
            this.bean = bean;
            if (adapter == null) {
                adapter = new MyAdapter<PKeyRepairBean>(bean.getData(), this, R.layout.sqbx_item);
                adapter.setIds(R.id.item_sqbx_imageView, R.id.item_sqbx_textView1,
                        R.id.item_sqbx_textView2, R.id.item_sqbx_textView3, R.id.item_sqbx_imageButton);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            } else {
                adapter.getData().addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // A page shorter than the page size ends paging: with a size of 10, a count of 4
            // disables pulling.
            if (bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }
    }

    /**
     * One holder is shared by all getView calls; each call reassigns it before use, so it only
     * ever refers to the row currently being bound.
     */
    ViewHolder holder = null;

    /**
     * A non-static inner class, so that getView can reach the outer listView, getActivity and
     * mDownloader.
     */
    public class MyAdapter<T> extends BaseAdapter {

        private List<T> data;
        private int[] ids;
        private int layoutId;
        private ShowDataView<T> showDataView;
        /**
         * -1 means no fixed height; getLayoutParams then uses WRAP_CONTENT.
         */
        private int itemHeight = -1;

        /**
         * @param showDataView 动态设置View
         */
        public MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId) {
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
        }

        private MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId, int height) {
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
            this.itemHeight = height;
        }

        public void setData(List<T> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public List<T> getData() {
            return data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are shown.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }


        /**
         * The height is itemHeight scaled and rounded, so 80 with a scale of 1.5 gives 120. With
         * the default -1, rows wrap their content and scale is ignored. The width always matches
         * the parent.
         */
        public android.widget.AbsListView.LayoutParams getLayoutParams(float scale, int position) {
            return new android.widget.AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math
                            .round(itemHeight * scale));
        }

        public void setItemHeight(int mItemHeight) {
            this.itemHeight = mItemHeight;
        }

        public int[] getIds() {
            return ids;
        }

        public void setIds(int... ids) {
            this.ids = ids;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are inflated and looked up only for a new row; a recycled row brings its
            // holder back through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the layout params of the XML root element are
                // not applied.
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);

                holder.item_sqbx_imageView = (ImageView) convertView.findViewById(R.id.item_sqbx_imageView);
                holder.item_sqbx_textView1 = (TextView) convertView.findViewById(R.id.item_sqbx_textView1);
                holder.item_sqbx_textView3 = (TextView) convertView.findViewById(R.id.item_sqbx_textView3);
                holder.item_sqbx_imageButton = (TextView) convertView.findViewById(R.id.item_sqbx_imageButton);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast assumes the list holds PKeyRepairBean, whatever T is.
            final PKeyRepairBean item = (PKeyRepairBean) getItem(position);
            holder.item_sqbx_textView1.setText(item.getTitle().toString());
            holder.item_sqbx_textView3.setText(item.getTel().toString());
            holder.item_sqbx_imageButton.setBackgroundResource(R.drawable.jzb_easycall);
            // A new listener is set on every bind, so the dial target matches the current item
            // even on a recycled row.
            holder.item_sqbx_imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel().toString()));
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(it);
                }
            });

            // the image URL is the tag, so the download callback can find this view
            holder.item_sqbx_imageView.setTag(item.getPic());

            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }
            // The placeholder goes in first, so a recycled row does not keep the previous item's
            // picture while this one loads.
            holder.item_sqbx_imageView.setImageResource(R.drawable.deficon);
            // The callback may run after the row has been recycled. It therefore ignores
            // mimageView and searches the list for the view that still carries this URL as its
            // tag.
            mDownloader.imageDownload(item.getPic(), holder.item_sqbx_imageView, "/gardetia/headImgs", getActivity(), new OnImageDownload() {
                @Override
                public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {

                    ImageView imgView = (ImageView) listView.findViewWithTag(c_url);
                    //用于抓取被设置到指定标记的图像视图的指定值。
                    if (imgView != null && bitmap != null) {
                        imgView.setImageBitmap(bitmap);
                        // Clearing the tag stops later lookups for the same URL from matching this
                        // view again; if two rows share a picture URL, each callback fills the
                        // next one still tagged.
                        imgView.setTag("");
                    }
                }
            });

            return convertView;
        }


    }

    private class ViewHolder {
        private ImageView item_sqbx_imageView;
        private TextView item_sqbx_textView1;
        private TextView item_sqbx_textView3;
        private TextView item_sqbx_imageButton;
    }

    /**
     * MyAdapter.getView binds the rows itself and never calls this method.
     */
    @Override
    public void showDataView(View v, PKeyRepairBean data, int position) {

    }

    @Override
    public Class getDataClass() {
        return PKeyRepairResultBean.class;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void error() {
        // Only stops the refresh indicator; the rows already shown stay.
        listView.onRefreshComplete();

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        HttpService.PKeyRepaire(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Created on the first getView call and reused for all later rows.
     */
    ImageDownloader mDownloader;
}
