/*
 * Fills a pull-to-refresh grid with member cells, each with an avatar, a name, a details button
 * and a praise toggle. showData copies every member of an accepted response into the static URLS,
 * NAMES and DATA arrays and into the adapter's list, in the same order. MyAdapter.getView then
 * reads the arrays by grid position. Avatars are downloaded per cell and matched back to their
 * cell by tag. Praise taps go through doPraise, which posts to the server and, on a rescode of 0,
 * stores the sent operation as the mark of each matching member in DATA.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.MemberShowDetailActivity;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.MemberShowBean;
import com.jj.android.entity.MemberShowResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.jj.android.views.AutoScrollViewPager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersShowData implements ShowData<MemberShowResultBean>, ShowDataView<MemberShowBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    private MemberShowResultBean bean;
    private MyAdapter<MemberShowBean> adapter;
    private PullToRefreshGridView gridView;
    private Activity activity;
    /**
     * One holder field is shared by all cells. getView overwrites it on every call, so it only
     * refers to the cell being bound during that call.
     */
    ViewHolder holder = null;
    private AutoScrollViewPager viewPager;
    /**
     * These static arrays start with 100 slots, indexed by count, and getView reads them by grid
     * position. They are shared by every instance; a new list starts again at count = 0, and later
     * pages of the same list append. They double when full, so a 101st member grows them to 200.
     */
    private static String URLS[] = new String[100];
    private static String NAMES[] = new String[100];
    private static MemberShowBean DATA[] = new MemberShowBean[100];
    private static int count = 0;
    private DisplayImageOptions options;
    /**
     * Created on the first getView and then reused for every cell.
     */
    ImageDownloader mDownloader;

    public MembersShowData(Activity activity, PullToRefreshGridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        // Resetting the shared counter makes a new instance write the static arrays from index 0
        // again, so members from an earlier list are not read by position.
        count = 0;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(Math.round(23 * activity.getResources().getDisplayMetrics().density))).build();
    }

    public void showData(MemberShowResultBean bean) {
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
            this.bean = bean;
            for (int i = 0; i < this.bean.getData().size(); i++) {
                // All three arrays grow together before a write past the end, so the same index
                // stays valid in each.
                if (count >= URLS.length) {
                    URLS = Arrays.copyOf(URLS, URLS.length * 2);
                    NAMES = Arrays.copyOf(NAMES, NAMES.length * 2);
                    DATA = Arrays.copyOf(DATA, DATA.length * 2);
                }
                // Appending "" turns a null pic or name into the string "null" instead of storing
                // null.
                URLS[count] = this.bean.getData().get(i).getPic() + "";
                NAMES[count] = this.bean.getData().get(i).getName() + "";
                DATA[count] = this.bean.getData().get(i);
                count++;
            }
            // The arrays are filled above before the list grows here, so both hold the members in
            // the same order. getView relies on position i of the list matching index i of the
            // arrays.
            if (adapter == null) {
                adapter = new MyAdapter<MemberShowBean>(this.bean.getData(), this,
                        R.layout.members_show_item);
                adapter.setIds(R.id.avatar,
                        R.id.evaluate_tv, R.id.praise_tv, R.id.ratingBar, R.id.name, R.id.praise_llyt);
                gridView.setAdapter(adapter);
                gridView.setOnRefreshListener(this);
                gridView.setOnItemClickListener(this);
            } else {
                adapter.getData().addAll(this.bean.getData());
                adapter.notifyDataSetChanged();
            }

            gridView.onRefreshComplete();
            // A page shorter than PublicParam.pageSize ends paging by disabling pulls.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                gridView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }

    }

    public Class getDataClass() {
        return MemberShowResultBean.class;
    }

    public Activity getActivity() {
        return activity;
    }

    public void error() {
        gridView.onRefreshComplete();
    }

    /**
     * Left empty because MyAdapter binds its cells itself in getView and never calls back here.
     */
    public void showDataView(View view, MemberShowBean data, int i) {

    }

    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        HttpService.MembersShow(this);
    }

    /**
     * Cell taps do nothing. Details open from the evaluate button set up in getView.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Grid adapter whose count comes from its data list but whose cell contents come from the
     * outer class's static arrays.
     */
    public class MyAdapter<T> extends BaseAdapter {
        private List<T> data;

        private int layoutId;

        private ShowDataView<T> showDataView;

        private int itemHeight = -1;

        private int[] ids;

        public MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId) {
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
        }

        private MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId, int itemHeight) {
            this.data = data;
            this.layoutId = layoutId;
            this.showDataView = showDataView;
            this.itemHeight = itemHeight;
        }

        public void setData(List<T> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public List<T> getData() {
            return data;
        }

        public int getCount() {
            return data == null ? 0 : data.size();
        }

        public Object getItem(int position) {
            // Returns the avatar URL at that position from URLS, not the list element.
            return URLS[position];
        }

        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        public AbsListView.LayoutParams getLayoutParams(float density, int position) {
            // An itemHeight of -1 means wrap content. Otherwise it is scaled by density and
            // rounded, so 120 at density 1.5 gives 180 pixels.
            return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    itemHeight == -1 ? AbsListView.LayoutParams.WRAP_CONTENT :
                            Math.round(itemHeight * density));
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }


        public int[] getIds() {
            return ids;
        }

        public void setIds(int... id) {
            this.ids = id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Only new cells are inflated and have their child views looked up. Recycled cells
            // reuse the holder stored in their tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, null);
                holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.evaluate_tv = (TextView) view.findViewById(R.id.evaluate_tv);
                holder.praise_tv = (TextView) view.findViewById(R.id.praise_tv);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String url = URLS[position];
            // the tag lets the download callback find this avatar again
            holder.avatar.setTag(URLS[position]);
            holder.name.setText(NAMES[position].toString());
            // Listeners are replaced on every bind, so a recycled cell acts on its current
            // position and not the one it was created for.
            holder.evaluate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MemberShowDetailActivity.class);
                    intent.putExtra("content", DATA[position]);
                    getActivity().startActivity(intent);
                }
            });

            holder.praise_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mark 0 sends operation 1 and mark 1 sends operation 0; any other mark sends
                    // nothing. The local mark changes only after the server replies with rescode
                    // 0.
                    if (DATA[position].getMark() == 0) {
                        doPraise(DATA[position].getId(), 1);
                    } else if (DATA[position].getMark() == 1) {
                        doPraise(DATA[position].getId(), 0);
                    }
                }
            });

            if (null == mDownloader) {
                mDownloader = new ImageDownloader();
            }
            // The placeholder is set first so a recycled cell does not keep showing the previous
            // member's avatar while the new one downloads.
            holder.avatar.setImageResource(R.drawable.deficon);
            mDownloader.imageDownload(url, holder.avatar, "/gardetia/headImgs", getActivity(),
                    new OnImageDownload() {

                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String url,
                                                   ImageView targetView) {
                            // The cell is looked up again by its URL tag because it may have been
                            // bound to another member before the download ended. findViewWithTag
                            // returns the first match, or null if no cell holds that URL any more.
                            ImageView imageView = (ImageView) gridView
                                    .findViewWithTag(url);
                            if (imageView != null && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                // Clearing the tag stops a later callback for the same URL from
                                // finding this cell again.
                                imageView.setTag("");
                            }
                        }
                    });

            return view;
        }
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView evaluate_tv;
        private TextView praise_tv;
    }


    /**
     * Posts the current user's id, the content id and the operation to the praise endpoint. If the
     * reply's rescode is "0", the result of the first data element is logged, the mark is updated
     * and a success toast is shown. Any other rescode shows the server's err_message. A JSON
     * error, including an empty data array, shows the failure toast.
     */
    public void doPraise(int cId, int operation) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", PublicParam.userID);
        params.put("cId", cId);
        params.put("operation", operation);
        client.post(HttpService.BASE_URL + "/owner_committee/forCommitteeContentGoodOrTread.html", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                System.out.println("==========" + statusCode);
                for (int k = 0; k < headers.length; k++) {
                    System.out.println("&&&&&&" + headers[k]);
                }
                System.out.println("********" + new String(responseBody));
                try {
                    JSONObject jsonObj = new JSONObject(new String(responseBody));
                    if ("0".equals(jsonObj.getString("rescode"))) {
                        JSONArray data = jsonObj.getJSONArray("data");

                        JSONObject res = new JSONObject(data.get(0).toString());
                        Log.e("uploadService_onSuccess", "result:" + res.getString("result"));
                        // The member's mark now holds the operation sent, so the next tap undoes it.
                        for (int k = 0; k < count; k++) {
                            // All DATA entries up to count are scanned, so a member stored more
                            // than once gets the same mark in each copy.
                            if (DATA[k].getId() == cId) {
                                DATA[k].setMark(operation);
                            }
                        }
                        Toast.makeText(activity, "点赞成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "点赞失败！", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed call may bring no body or headers, so both are checked for null before
                // use.
                String body = responseBody == null ? "" : new String(responseBody);
                Log.e("uploadService_onFailure", "responseBody:" + body);
                System.out.println("==========" + statusCode);
                for (int k = 0; headers != null && k < headers.length; k++) {
                    System.out.println("&&&&&&" + headers[k]);
                }
                System.out.println("********" + body);
                System.out.println("--------" + error);
                Toast.makeText(activity, "点赞失败！", Toast.LENGTH_LONG).show();
            }
        });

    }

}
