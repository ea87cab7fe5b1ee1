/*
 * Lists the user's family members in a pull-to-refresh list. Each row has an avatar, a name, a
 * phone number, the current user's name in the fromPeople field, and a delete icon. The
 * constructor initializes the shared ImageLoader, which showDataView then uses to load each
 * avatar. showData creates the adapter from the first accepted response and appends later ones.
 * Deleting asks for confirmation, sends the request through HttpService.i_delFamilyMember and
 * removes the row locally.
 */
package com.jj.android.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_MyFamilyBean;
import com.jj.android.entity.Myself_MyFamilyResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MyFamilyShowData implements ShowData<Myself_MyFamilyResultBean>, ShowDataView<Myself_MyFamilyBean>,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    public static final String TAG = "MyFamilyShowData";
    private GeneralAdapter<Myself_MyFamilyBean> adapter;
    private Myself_MyFamilyResultBean bean;
    private PullToRefreshListView listView;
    private Activity activity;
    private DisplayImageOptions options;


    public MyFamilyShowData(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
        // ImageLoader is a process-wide singleton. It is initialized here with default settings so
        // the loadImage calls in showDataView have a configuration.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(activity);
        ImageLoader.getInstance().init(configuration);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();
    }

    public void showData(Myself_MyFamilyResultBean bean) {
        if (HttpService.isSuccess(bean, getActivity().getApplicationContext())) {
            this.bean = bean;
            if (adapter == null) {
                // The raw GeneralAdapter type skips generic checks. The first accepted list
                // becomes the adapter's own list, which later pages and deletions change in place.
                adapter = new GeneralAdapter(bean.getData(), this,
                        R.layout.activity_myfamily_adapter);
                adapter.setIds(R.id.family_icon, R.id.familyname, R.id.familyphone, R.id.fromPeople, R.id.delfamily);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(this);
                listView.setOnItemClickListener(this);
            } else {
                adapter.getData().addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();
            // Fewer members than PublicParam.pageSize on a page disables further pulls.
            if (this.bean.getData_count() < PublicParam.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        }
    }

    public Class getDataClass() {
        return Myself_MyFamilyResultBean.class;
    }

    public Activity getActivity() {
        return activity;
    }

    public void error() {
        // Only stops the refresh indicator; the rows already shown stay.
        listView.onRefreshComplete();
    }

    @Override
    public void showDataView(View v, final Myself_MyFamilyBean data, final int position) {
        final ImageView imageView = (ImageView) v.getTag(R.id.family_icon);
        // The ImageView is tagged with the member it shows; if the row is recycled before loading
        // finishes, the bitmap is dropped rather than put on another member's row.
        imageView.setTag(data);
        // The image is loaded without a target view, so the row keeps its current picture until
        // the bitmap arrives and the tag check passes.
        ImageLoader.getInstance().loadImage(data.getPic(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (imageView.getTag() == data) {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
        TextView family_name = (TextView) v.getTag(R.id.familyname);
        // A full name of "0" is replaced by a fixed default label. getFullName must not be null
        // here, or equals throws.
        family_name.setText(data.getFullName().equals("0") ? "默认名" : data.getFullName());

        TextView family_phone = (TextView) v.getTag(R.id.familyphone);
        family_phone.setText(data.getPhone());

        TextView fromPeople = (TextView) v.getTag(R.id.fromPeople);
        // Every row shows the signed-in user's name from PublicParam, not a value taken from the
        // member.
        fromPeople.setText(PublicParam.userName);

        ImageView del_family = (ImageView) v.getTag(R.id.delfamily);
        // position is already the data index (GeneralAdapter passes the adapter position).
        del_family.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The delete request is sent and the row is removed right away,
                                // without waiting for the server. The captured position must still
                                // point at this member when the button is confirmed.
                                HttpService.i_delFamilyMember(activity, "" + adapter.getData().get(position).getId());
                                // Removing the row shifts later members down one index.
                                // notifyDataSetChanged rebinds the rows, so their delete listeners
                                // are rebuilt with the new positions.
                                adapter.getData().remove(position);
                                adapter.notifyDataSetChanged();

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancelling only closes the dialog, and no request is sent.
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }

    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pulling calls HttpService.i_getMyFamily with this object as the ShowData receiver.
        // showData appends what it accepts.
        HttpService.i_getMyFamily(this);
    }

    /**
     * Row taps do nothing; the only row action is the delete icon.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
