/*
 * Shows a pull-to-refresh list of nearby contacts, each row with a picture, title, address and
 * phone number, plus a button that opens the phone dialer. Each page accepted by showData is
 * copied field by field into four static string arrays and also appended to the inner adapter's
 * list. The adapter takes its row count from that list but its texts, number and image URL from
 * the arrays at the same position. Images come from ImageDownloader and are matched back to their
 * row by a URL tag. The constructor must run before showData, because it allocates the arrays.
 */
package com.jj.android.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.NearBy_CallBean;
import com.jj.android.entity.NearBy_CallResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;

public class jzb_EasyCallShowData implements ShowData<NearBy_CallResultBean>,
		ShowDataView<NearBy_CallBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	/**
	 * This one holder is reused by getView for whichever row it is building at the moment.
	 */
	ViewHolder holder = null;
	/**
	 * Created lazily on the first getView call and then shared by every row.
	 */
	ImageDownloader mDownloader;
	/**
	 * count is the next free slot in the static arrays. It is shared by every instance and reset by
	 * the constructor.
	 */
	private static int count = 0;
	/**
	 * URLS, text1, text2 and text3 are parallel arrays: slot i holds the picture URL, title,
	 * address and phone number of adapter row i.
	 */
	private static String[] URLS = null;
	private static String[] text1 = null;
	private static String[] text2 = null;
	private static String[] text3 = null;
	private Activity activity;
	private PullToRefreshListView listView;
	private NearBy_CallResultBean bean;
	private MyAdapter<NearBy_CallBean> adapter;
	private DisplayImageOptions options;

	public jzb_EasyCallShowData(Activity activity,
			PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The arrays start with 100 slots each and double when full, as pages accumulate.
		URLS = new String[100];
		text1 = new String[100];
		text2 = new String[100];
		text3 = new String[100];
		count = 0;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(Math.round(4 * activity.getResources().getDisplayMetrics().density))).build();

	}

	@Override
	public void showData(NearBy_CallResultBean t) {
		if (HttpService.isSuccess(t, getActivity().getApplicationContext())) {
			bean = t;
			for(int i = 0; i < bean.getData().size(); i++){
				// The arrays grow before a write would overflow. With 100 slots, item 101 (count
				// 100) copies all four arrays to 200 slots.
				if (count >= URLS.length) {
					URLS = Arrays.copyOf(URLS, URLS.length * 2);
					text1 = Arrays.copyOf(text1, text1.length * 2);
					text2 = Arrays.copyOf(text2, text2.length * 2);
					text3 = Arrays.copyOf(text3, text3.length * 2);
				}
				// Concatenating with "" turns a null field into the text "null", so a slot written
				// here is never null.
				URLS[count] = bean.getData().get(i).getPic()+"";
				text1[count] = bean.getData().get(i).getTitle()+"";
				text2[count] = bean.getData().get(i).getAddress()+"";
				text3[count] = bean.getData().get(i).getTel()+"";
				count++;
				
			}
			// Rows and arrays stay aligned because each page is copied into the arrays in the same
			// order it is appended to the adapter's list.
			if(adapter == null){
				adapter = new MyAdapter<NearBy_CallBean>(bean.getData(), this,
						R.layout.item_jzb_easycall);
				adapter.setIds(R.id.item_jzb_easycall_imageView,
						R.id.item_jzb_easycall_textView1,
						R.id.item_jzb_easycall_textView2,
						R.id.item_jzb_easycall_textView3,
						R.id.item_jzb_easycall_imageButton);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// Stops further pulls once a page reports fewer items than PublicParam.pageSize.
			if (bean.getData_count() < PublicParam.pageSize) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public void showDataView(View v, NearBy_CallBean t, int location) {
		
       
	}

	@Override
	public Class getDataClass() {
		return NearBy_CallResultBean.class;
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

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		HttpService.near_callYou(this);
	}

	/**
	 * The row count comes from data, but getView fills the rows from the outer static arrays by
	 * position, not from data and not through showDataView.
	 */
	public class MyAdapter<T> extends BaseAdapter {
		private List<T> data;
		private int layoutId;
		private ShowDataView<T> showDataView;
		/**
		 * -1 means rows wrap their content; any other value is a height in dp.
		 */
		private int itemHeight = -1;

		public MyAdapter(List<T> items, ShowDataView<T> showDataView,
				int layoutId) {
			this.data = items;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
		}

		private MyAdapter(List<T> items, ShowDataView<T> showDataView,
				int layoutId, int itemHeight) {
			this.data = items;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
			this.itemHeight = itemHeight;
		}

		public void setData(List<T> datas) {
			this.data = datas;
			this.notifyDataSetChanged();
		}

		public List<T> getData() {
			return data;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of an exception.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The height is scaled by density. For example, itemHeight 60 at density 1.5 gives 90 px,
		 * while -1 gives WRAP_CONTENT.
		 */
		public AbsListView.LayoutParams getLayoutParams(
				float displayDensityValue, int position) {
			return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					itemHeight == -1 ? AbsListView.LayoutParams.WRAP_CONTENT : Math.round(itemHeight * displayDensityValue));
		}

		public void setItemHeight(int itemHeight) {
			this.itemHeight = itemHeight;
		}

		private int[] ids;

		public int[] getIds() {
			return ids;
		}

		public void setIds(int... id) {
			this.ids = id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated and its children cached in the holder. A recycled view
			// brings its holder back through its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						layoutId, null);
				holder.item_jzb_easycall_imageView = (ImageView)convertView.findViewById(R.id.item_jzb_easycall_imageView);
				holder.item_jzb_easycall_textView1 = (TextView)convertView.findViewById(R.id.item_jzb_easycall_textView1);
				holder.item_jzb_easycall_textView2 = (TextView)convertView.findViewById(R.id.item_jzb_easycall_textView2);
				holder.item_jzb_easycall_textView3 = (TextView)convertView.findViewById(R.id.item_jzb_easycall_textView3);
				holder.item_jzb_easycall_imageButton =(TextView)convertView.findViewById(R.id.item_jzb_easycall_imageButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
	
			// Empty text is shown for slots never written.
			holder.item_jzb_easycall_textView1.setText(text1[position] == null ? "" : text1[position].toString());
			holder.item_jzb_easycall_textView2.setText(text2[position] == null ? "" : text2[position].toString());
			holder.item_jzb_easycall_textView3.setText(text3[position] == null ? "" : text3[position].toString());
			holder.item_jzb_easycall_imageButton.setBackgroundResource(R.drawable.jzb_easycall);
			// A new listener is set on every bind, so the dial button always uses the number at
			// this row's current position.
			holder.item_jzb_easycall_imageButton.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// ACTION_DIAL opens the dialer with the number filled in; the
									// user still has to place the call.
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+text3[position].toString()));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									getActivity().startActivity(intent);
								}
							});
			final String url = URLS[position];
			// The URL is stored as the image's tag so the download callback can find the row that
			// is still showing it.
			holder.item_jzb_easycall_imageView.setTag(URLS[position]);
			if (mDownloader == null) {

				mDownloader = new ImageDownloader();

			}
			// The default icon is shown first, so a recycled row never shows the previous row's
			// picture while the download runs.
			holder.item_jzb_easycall_imageView.setImageResource(R.drawable.deficon);
			mDownloader.imageDownload(url,
					holder.item_jzb_easycall_imageView,"/gardetia/headImgs", getActivity(),new OnImageDownload() {
						
						@Override
						public void onDownloadSucc(Bitmap mBitmap, String c_url,
								ImageView mImageView) {
							// the row may have been recycled, so look the view up by its URL tag
							ImageView img = (ImageView) listView
									.findViewWithTag(c_url);
							if (img != null && mBitmap != null) {
								img.setImageBitmap(mBitmap);
								// The tag is cleared after the bitmap is set, so a later lookup
								// with the same URL no longer matches this view.
								img.setTag("");
							}
						}
					});

			
			return convertView;
		}
	}

	/**
	 * Caches the five row views found by findViewById, so recycled rows skip those lookups.
	 */
	private class ViewHolder {
		private ImageView item_jzb_easycall_imageView;
		private TextView item_jzb_easycall_textView1;
		private TextView item_jzb_easycall_textView2;
		private TextView item_jzb_easycall_textView3;
		private TextView item_jzb_easycall_imageButton;
		
	}
}
