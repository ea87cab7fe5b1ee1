/*
 * Shows paged volunteer results in a pull-to-refresh grid whose rows are filled from two static
 * arrays, not from the adapter's list. showData checks each reply with HttpService.isSuccess and
 * copies every item's pic and name into URLS and NAMES at the shared index. It then either builds
 * MyAdapter and registers this object as the refresh and item-click listener, or appends the page
 * to the adapter's list. getView reads URLS[position] and NAMES[position], so the arrays and the
 * adapter list must grow in the same order, and the constructor resets index so that a new grid
 * starts at row 0. Pulling calls HttpService.volunteerList, and its reply comes back through
 * showData or error.
 */
package com.jj.android.data;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Community_VolunteerBean;
import com.jj.android.entity.Community_VolunteerResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;

/**
 * 志愿者
 * 
 */
public class VolunteerListData implements ShowData<Community_VolunteerResultBean>, ShowDataView<Community_VolunteerBean>,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	private Activity activity;
	private PullToRefreshGridView gridView;
	private MyAdapter<Community_VolunteerBean> adapter;
	private Community_VolunteerResultBean bean;
	/**
	 * One holder is shared by the whole adapter and is reassigned on every getView call, so it
	 * only refers to the row currently being bound.
	 */
	ViewHolder holder = null;

	private LayoutInflater mInflater;
	/** 图片集合 */
	private static String[] URLS = new String[100];
	/** 名称集合 */
	private static String[] NAMES = new String[100];
	/**
	 * Static, so it is shared by every instance; creating a second list resets it, and the rows of
	 * the earlier list are then overwritten from row 0.
	 */
	private static int index = 0;
	/**
	 * Created on the first getView call and reused for every row after that.
	 */
	ImageDownloader mDownloader;
	private DisplayImageOptions options;

	public VolunteerListData(Activity activity,
			PullToRefreshGridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
		// 每次新建列表都从头填充图片和名称
		index = 0;

		// The corner radius is 23 dp converted to pixels, so a density of 2.0 gives
		// Math.round(46.0) = 46 px.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(Math.round(23 * activity.getResources().getDisplayMetrics().density)))
				.build();
	}

	@Override
	public void showData(Community_VolunteerResultBean sourceBean) {
		// A failed reply returns here, leaving the arrays, index and adapter unchanged.
		if (!HttpService.isSuccess(sourceBean, getActivity().getApplicationContext()))
			return;
		
		bean = sourceBean;
		// Each page's pic and name are appended at index, in the same order the adapter appends
		// rows, so URLS[position] and NAMES[position] match row position; the arrays double when
		// full, so a 101st entry grows them to 200.
		for (int i = 0; i < bean.getData().size(); i++) {
			if (index >= URLS.length) {
				URLS = Arrays.copyOf(URLS, URLS.length * 2);
				NAMES = Arrays.copyOf(NAMES, NAMES.length * 2);
			}
			URLS[index] = "" + bean.getData().get(i).getPic();
			NAMES[index] = "" + bean.getData().get(i).getName();
			index++;
		}
		// The first successful page becomes the adapter's backing list, and later pages are added
		// to that same list object.
		if (adapter == null) {
			adapter = new MyAdapter<Community_VolunteerBean>(bean.getData(),VolunteerListData.this, R.layout.volunteer_list_item);
			adapter.setIds(R.id.avatar, R.id.evaluate_tv,
					R.id.praise_tv, R.id.ratingBar,R.id.name);
			gridView.setAdapter(adapter);
			gridView.setOnRefreshListener(this);
			gridView.setOnItemClickListener(this);
		} else {
			adapter.getData().addAll(bean.getData());
			adapter.notifyDataSetChanged();
		}
		// Stops the refresh indicator, whether the page was the first one or a later one.
		gridView.onRefreshComplete();
		// A page shorter than pageSize is taken as the last page; with a page size of 10, a
		// reported count of 7 disables any further pulls.
		if (bean.getData_count() < PublicParam.pageSize) {
			gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/**
	 * Rows are bound in MyAdapter.getView from the static arrays, so nothing is done here.
	 */
	@Override
	public void showDataView(View view, Community_VolunteerBean t, int position) {
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The request is given this object, so the reply is delivered to showData, or to error on
		// failure.
		HttpService.volunteerList(VolunteerListData.this);
	}

	/**
	 * Grid item taps do nothing; only the evaluate and praise views inside a row react, and those
	 * are wired in getView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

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
		// Without this call, a failed request would leave the pull header spinning.
		this.gridView.onRefreshComplete();
	}

	/**
	 * Takes its row count from data but fills rows from the outer URLS and NAMES by position; ids
	 * and showDataView are stored, and getView looks up the child views by fixed R.id values.
	 */
	public class MyAdapter<T> extends BaseAdapter {
		private List<T> data;
		private int layoutId;
		private int[] ids;
		private int itemHeight = -1;
		private ShowDataView<T> showDataView;

		public MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId) {
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
		}

		public MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId, int itemHeight) {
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

		@Override
		public int getCount() {
			// A null list counts as an empty grid.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are never looked up by item or id, so getItem always returns null and getItemId
			// always returns 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * itemHeight is a ratio of width; -1 means wrap content, so with itemHeight 2 and an
		 * itemWidth of 150.5 the row height is Math.round(301.0) = 301.
		 */
		public AbsListView.LayoutParams getLayoutParams(float itemWidth,
				int position) {
			return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					itemHeight == -1 ? AbsListView.LayoutParams.WRAP_CONTENT : Math.round(itemHeight * itemWidth));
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
			// A new row inflates the layout once and caches its child views in a holder stored as
			// the row's tag; a recycled row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						layoutId, null);

				holder.avatar = (ImageView) convertView
						.findViewById(R.id.avatar);
				holder.name = (TextView) convertView.findViewById(R.id.name);

				holder.evaluate_tv = (TextView) convertView
						.findViewById(R.id.evaluate_tv);
				holder.praise_tv = (TextView) convertView
						.findViewById(R.id.praise_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The listeners are attached again on every bind; both of them only show the same
			// notice toast.
			holder.evaluate_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, "志愿者暂未开通评价或点赞功能",
							Toast.LENGTH_SHORT).show();
				}
			});
			holder.praise_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, "志愿者暂未开通评价或点赞功能",
							Toast.LENGTH_SHORT).show();
				}
			});

			String url = URLS[position];
			// Tagging the avatar with its URL lets the download callback find the view that is
			// still waiting for this URL; if the row was recycled for another URL, findViewWithTag
			// misses it and the bitmap is not put on the wrong row.
			holder.avatar.setTag(URLS[position]);
			holder.name.setText(NAMES[position].toString());
			if (mDownloader == null)
				mDownloader = new ImageDownloader();
			// The default icon is set first so that a recycled row does not keep showing the
			// previous row's picture while the download runs.
			holder.avatar.setImageResource(R.drawable.deficon);
			mDownloader.imageDownload(url, holder.avatar, "/gardetia/headImgs",
					getActivity(), new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap,
								String c_url, ImageView mimageView) {
							ImageView imageView = (ImageView) gridView
									.findViewWithTag(c_url);
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
								// After the bitmap is set, the tag is cleared so that a later
								// callback for the same URL no longer matches this view.
								imageView.setTag("");
							}
						}
					});
			return convertView;
		}
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView name;
		private ImageView avatar;
		private TextView praise_tv;
		private TextView evaluate_tv;
	}

}
