/*
 * Shows group-buy offers in a pull-to-refresh list with thumbnails and opens a detail screen for a
 * tapped offer. The constructor initialises the ImageLoader singleton with a default
 * configuration. showData builds the inner MyAdapter on the first success and appends pages after
 * that. MyAdapter binds rows itself and loads each thumbnail through a shared ImageDownloader,
 * matching the finished download to its row by a URL tag. Unlike the sibling lists, a full page
 * switches pulling back to PULL_UP_TO_REFRESH.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.activity.GrouponDetailActivity;
import com.jj.android.activity.GrouponListActivity;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.GrouponBean;
import com.jj.android.entity.GrouponResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class GrouponListShowData implements ShowData<GrouponResultBean>,
		ShowDataView<GrouponBean>, PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener {

	private GrouponListActivity activity;
	private PullToRefreshListView listView;
	private MyAdapter<GrouponBean> adapter;
	/**
	 * Created lazily on the first bound row, then shared by every later row.
	 */
	ImageDownloader mDownloader;
	/**
	 * A single holder field on the outer object is overwritten on every getView call, so it only
	 * refers to the row currently being bound.
	 */
	ViewHolder holder=null;
	public GrouponListShowData(GrouponListActivity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		ImageLoaderConfiguration imageconfig = ImageLoaderConfiguration
				.createDefault(activity);
		// Runs on every construction, with the default configuration for this activity.
		ImageLoader.getInstance().init(imageconfig);
	}

	private GrouponResultBean bean;

	public void showData(GrouponResultBean result) {
		if (HttpService.isSuccess(result, getActivity()
				.getApplicationContext())) {
			bean = result;
			if (adapter == null) {
				adapter = new MyAdapter<GrouponBean>(bean.getData(), this,
						R.layout.grouponlist_item);
				adapter.setIds(R.id.item_groupon_imageView,
						R.id.item_groupon_textView1, R.id.item_groupon_textView2);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// A short page disables pulling. A full page explicitly sets pull-up mode, so more
			// pages can be requested.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}else{
				listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			}
		}
	}

	/**
	 * Left empty because MyAdapter.getView binds the rows itself.
	 */
	public void showDataView(View v, GrouponBean data, int position) {

	}

	public Class getDataClass() {
		return GrouponResultBean.class;
	}

	public Activity getActivity() {
		return activity;
	}

	public void error() {
		listView.onRefreshComplete();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header views shift positions, so their count is subtracted to get the data index.
		int realPos = position
				- listView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), GrouponDetailActivity.class);
		// The id is turned into a String by concatenating it with "", so the detail screen
		// receives the extra as text.
		intent.putExtra("grouponID", adapter.getData().get(realPos).getId()+"");
		getActivity().startActivity(intent);
	}

	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.getGrouponList(this);
	}

	/**
	 * getView casts each item to GrouponBean and finds views by fixed ids, so this adapter works
	 * only when T is GrouponBean.
	 */
	public class MyAdapter<T> extends BaseAdapter {
		private int[] ids;
		/**
		 * -1 means wrap content. Any other value is a height in density-independent units, scaled
		 * in getLayoutParams.
		 */
		private int itemHeight = -1;
		private List<T> data;
		private int layoutId;

		private ShowDataView<T> showDataView;

		public MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId) {
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
		}

		private MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId, int itemHeight) {
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
			this.itemHeight = itemHeight;
		}

		public void setData(List<T> data) {
			this.data = data;
			this.notifyDataSetChanged();
		}

		public List<T> getData() {
			return this.data;
		}

		public int getCount() {
			// A null list yields zero rows instead of an exception.
			return data == null ? 0 : data.size();
		}

		public Object getItem(int position) {
			// This assumes the position is in range, because the list itself is not
			// bounds-checked.
			return data != null ? data.get(position) : null;
		}

		public long getItemId(int position) {
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0;
		}

		/**
		 * 根据参数获取ListView的item的布局参数LayoutParams
		 * 
		 * @param density
		 *            上下文环境的密度
		 * @return 指定密度的ListView的item的布局参数LayoutParams
		 */
		public AbsListView.LayoutParams getLayoutParams(float density,
				int position) {
			// A set itemHeight is scaled by density, e.g. 60 at density 2.0 gives 120 px.
			return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					itemHeight == -1 ? AbsListView.LayoutParams.WRAP_CONTENT : Math.round(itemHeight * density));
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
			//防止多加载已经出现过的一部分布

			if (convertView == null) { 
				holder = new ViewHolder(); 
				// Inflating with a null parent means the layout's root layout parameters are not
				// applied.
				convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
				holder.thumb = (ImageView) convertView.findViewById(R.id.item_groupon_imageView);
				holder.title = (TextView) convertView.findViewById(R.id.item_groupon_textView1);
				holder.endTime = (TextView) convertView.findViewById(R.id.item_groupon_textView2);
				// The holder is stored as the tag, so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag(); 
			}
			final GrouponBean item = (GrouponBean) getItem(position);
			// When data is non-empty, getView is only called for positions below getCount, so item
			// is non-null here.
			if(data!=null && data.size()>0){
				holder.title.setText(item.getTitle());
				// The localized label is prefixed to the raw end-time string.
				holder.endTime.setText(getActivity().getString(R.string.community_groupEndTime)+item.getEndTime());
				//更换下载的图片
				holder.thumb.setTag(item.getPic());
				if(mDownloader == null)
					mDownloader = new ImageDownloader();
				// The placeholder hides any bitmap left over from the row's previous item while
				// the new image loads.
				holder.thumb.setImageResource(R.drawable.def_quarters_icon);
				mDownloader.imageDownload(item.getPic(), holder.thumb, "/gardetia/headImgs", getActivity(), new OnImageDownload() {
					
					@Override
					public void onDownloadSucc(Bitmap bm, String url,
							ImageView imageview) {
						// The view is located by its URL tag rather than by the imageview
						// argument, so the bitmap only lands on a row still showing that URL.
						// Clearing the tag to "" afterwards stops later callbacks for the same URL
						// from matching this view.
						ImageView imgView = (ImageView) listView.findViewWithTag(url);
						if (imgView != null && bm != null) {
							imgView.setImageBitmap(bm);
							imgView.setTag("");
						}

					}
				});
			}
			return convertView;
		}
	}
	
	/**
	 * Caches the three child views of one row so they are looked up only once, at inflation.
	 */
	private class ViewHolder {
        private ImageView thumb;
        private TextView title;
        private TextView endTime;
    }
}
