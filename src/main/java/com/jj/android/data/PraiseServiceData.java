/*
 * Shows a paged grid of service items, each with an avatar, a name and two tap actions, and sends
 * praise toggles to the server. showData takes each page from HttpService and copies every item's
 * picture URL, name and bean into static arrays indexed by running position. It then either builds
 * the adapter and wires the grid's refresh and click listeners, or appends the page to the
 * adapter's list. MyAdapter.getView reads rows from those static arrays rather than from its own
 * list, so the arrays and the list must grow together. A tap on the praise view calls doPraise,
 * which updates the cached bean's mark once the server accepts.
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
import com.jj.android.activity.PraiseServiceDetailActivity;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.MemberShowBean;
import com.jj.android.entity.MemberShowResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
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

public class PraiseServiceData implements ShowData<MemberShowResultBean>,
		ShowDataView<MemberShowBean>, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * The most recent page accepted by showData.
	 */
	private MemberShowResultBean bean;
	private PullToRefreshGridView gridView;
	private Activity activity;
	private MyAdapter<MemberShowBean> adapter;
	/**
	 * One holder field is shared by all getView calls and is reassigned on each call before use.
	 */
	ViewHolder holder = null;
	/**
	 * Created lazily on the first getView and reused for every later row.
	 */
	ImageDownloader mDownloader;
	private DisplayImageOptions options;
	// Cached per-item values shared across instances, indexed by list position
	private static String[] URLS = new String[100];
	private static String[] NAMES = new String[100];
	private static MemberShowBean[] DATA = new MemberShowBean[100];
	/**
	 * Number of filled slots in the static arrays, which is also the next write index; because it
	 * is static, every instance shares it.
	 */
	private static int count = 0;

	public PraiseServiceData(Activity activity,
			PullToRefreshGridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
		// Resetting here makes a new screen overwrite the shared arrays from slot 0, so positions
		// line up with its fresh adapter.
		count = 0;
		// Rounded corners of 23 dp are converted to pixels, for example density 2 gives 46 px.
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(Math.round(23 * activity
						.getResources().getDisplayMetrics().density)))
				.build();
	}

	@Override
	public void showData(MemberShowResultBean memberShowResultBean) {
		// When isSuccess rejects the result, the whole body is skipped, so the arrays, adapter and
		// refresh state stay as they were.
		if (HttpService.isSuccess(memberShowResultBean, getActivity()
				.getApplicationContext())) {

			bean = memberShowResultBean;
			// count is reset by each new instance and grows with each appended page, so a position
			// in the static arrays matches the adapter position.
			for (int i = 0; i < bean.getData().size(); i++) {
				 if (count >= URLS.length) {
					 // Capacity doubles, for example 100 slots become 200 on the 101st item; count
					 // + 1 is the floor, so the next write always fits.
					 int newLength = Math.max(count + 1, URLS.length * 2);
					 URLS = Arrays.copyOf(URLS, newLength);
					 NAMES = Arrays.copyOf(NAMES, newLength);
					 DATA = Arrays.copyOf(DATA, newLength);
				 }
				 // Appending "" turns a null picture or name into the text "null" instead of
				 // storing null in the slot.
				 URLS[count] = bean.getData().get(i).getPic()+"";
				 NAMES[count] = bean.getData().get(i).getName()+"";
				 DATA[count] = bean.getData().get(i);
				 count++;
			}
			// The first accepted page builds the adapter over that page's list and registers this
			// object for refresh and clicks; later pages are appended to the same list.
			if (adapter == null) {
				adapter = new MyAdapter<MemberShowBean>(bean.getData(), this,
						R.layout.praise_service_item);
				adapter.setIds(R.id.avatar, R.id.evaluate_tv, R.id.praise_tv,
						R.id.ratingBar, R.id.name, R.id.praise_llyt);
				gridView.setAdapter(adapter);
				gridView.setOnRefreshListener(this);
				gridView.setOnItemClickListener(this);
			} else {
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			// Ends the pull animation whether the page was the first one or appended.
			gridView.onRefreshComplete();
			// A page shorter than pageSize is taken as the last one, so pulling is switched off;
			// with a pageSize of 10, a page of 7 items stops further loads.
			if (bean.getData_count()<PublicParam.pageSize) {
				gridView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	
	}

	@Override
	public void showDataView(View v, MemberShowBean data, int position) {
		
	}

	@Override
	public Class getDataClass() {
		return MemberShowResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void error() {
		// Only stops the refresh animation; the grid keeps the data it already has.
		gridView.onRefreshComplete();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Each pull hands this object to HttpService to fetch more data.
		HttpService.PraiseService(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * Grid adapter whose count comes from its own list, while row text, images, item lookups and
	 * click targets come from the outer class's static arrays, so a position must be valid in
	 * both.
	 */
	public class MyAdapter<T> extends BaseAdapter {
		private int[] ids;
		private List<T> data;
		private int layoutId;
		private int itemHeight = -1;
		private ShowDataView<T> showDataView;

		public MyAdapter(List<T> data, ShowDataView<T> showDataView, int layoutId) {
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
		}

		/**
		 * Same as the public constructor, but also fixes the row height in dp.
		 */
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
			return data;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty grid.
			return (data == null) ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the picture URL for the position, not the bean.
			return URLS[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		public AbsListView.LayoutParams getLayoutParams(float density,
				int position) {
			// With no item height set, the height is WRAP_CONTENT; otherwise the height in dp is
			// scaled by density, for example 50 at density 2 gives 100 px.
			return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (this.itemHeight == -1) ? AbsListView.LayoutParams.WRAP_CONTENT
					: Math.round(this.itemHeight * density));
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
			// Inflates the layout and looks up the child views only for a new row; a recycled row
			// reuses the holder stored in its tag.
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
			String url = URLS[position];
			// The avatar is tagged with its URL so the download callback can find this exact
			// ImageView later, even if the row has been recycled in the meantime.
			holder.avatar.setTag(URLS[position]);
			holder.name.setText(NAMES[position].toString());
			// Both listeners are rebuilt on every bind, so they capture the current position and
			// read DATA at click time.
			holder.evaluate_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only user levels A and B may open the detail screen; any other level gets
					// the no-permission toast.
					if (("A".equals(PublicParam.userLevel))
							|| ("B".equals(PublicParam.userLevel))) {
						Intent intent = new Intent(getActivity(),
								PraiseServiceDetailActivity.class);
						intent.putExtra("content",DATA[position]);
						getActivity().startActivity(intent);
					} else {
						Toast.makeText(
								getActivity(),
								getActivity().getString(
										R.string.MSG_COMMON_HASNOPERMISSION),
								Toast.LENGTH_LONG).show();
					}
				}
			});
			holder.praise_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (("A".equals(PublicParam.userLevel))|| ("B".equals(PublicParam.userLevel))) {
						// A mark of 0 sends operation 1 and a mark of 1 sends operation 0; any
						// other mark sends nothing.
						if (DATA[position].getMark()==0) {
							doPraise(DATA[position].getId(), 1);
						}else if (DATA[position].getMark()==1) {
							doPraise(DATA[position].getId(), 0);
						}
					}else {
						Toast.makeText(
								getActivity(),
								getActivity().getString(
										R.string.MSG_COMMON_HASNOPERMISSION),
								Toast.LENGTH_LONG).show();
					}
				}
			});
			 if (mDownloader == null) {
			 mDownloader = new ImageDownloader();
			 }
			 // The placeholder is set first, so a recycled row does not show the previous item's
			 // avatar while the download runs.
			 holder.avatar.setImageResource(R.drawable.deficon);
			 mDownloader.imageDownload(url, holder.avatar,
			 "/gardetia/headImgs", getActivity(), new OnImageDownload() {
			
			 @Override
			 public void onDownloadSucc(Bitmap bitmap, String c_url,
			 ImageView mimageView) {
			 // The view is found by its URL tag rather than through mimageView, so a row rebound
			 // to another URL is left alone; clearing the tag afterwards stops a second match.
			 ImageView imageView = (ImageView) gridView
			 .findViewWithTag(c_url);
			 if (imageView != null && bitmap != null) {
			 imageView.setImageBitmap(bitmap);
			 imageView.setTag("");
			 }
			 }
			 });
			return convertView;
		}
	}

	private class ViewHolder {
		private ImageView avatar;
		private TextView evaluate_tv, name, praise_tv;

	}
	/**
	 * Posts userId, pcId and operation to the praise endpoint. When rescode is "0" it logs the
	 * first data entry's result and sets the mark of every cached bean with that id to operation;
	 * otherwise it shows the server's err_message.
	 */
	private void doPraise(int pcId,int operation){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("pcId", pcId);
		requestParams.put("operation", operation);
		client.post(HttpService.BASE_URL + "/owner_propertyservices/forPropertyservicesContentGoodOrTread.html",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						System.out.println("==========" + statusCode);
						for (int i = 0; i < headers.length; i++) {
							System.out.println("&&&&&&" + headers[i]);
						}
						System.out.println("********" + new String(responseBody));
						// Malformed JSON, a missing field or an empty data array each throw
						// JSONException and end in the failure toast.
						try {
							JSONObject jsonObj = new JSONObject(new String(responseBody));
							if("0".equals(jsonObj.getString("rescode"))){
								JSONArray array = jsonObj.getJSONArray("data");
								JSONObject res = new JSONObject(array.get(0).toString());
								Log.e("uploadService_onSuccess", "result:"+res.getString("result"));
								// The entry's mark now holds the operation sent, so the next tap undoes it.
								for (int i = 0; i < count; i++) {
									if (DATA[i].getId() == pcId) {
										DATA[i].setMark(operation);
									}
								}
								Toast.makeText(activity, "点赞成功！", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(activity, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(activity, "点赞失败！", Toast.LENGTH_LONG).show();
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
						// Guards against a null body, and the loop below against null headers,
						// before printing.
						String body = responseBody == null ? "" : new String(responseBody);
						Log.e("uploadService_onFailure", "responseBody:"+body);
						System.out.println("==========" + statusCode);
						for (int i = 0; headers != null && i < headers.length; i++) {
							System.out.println("&&&&&&" + headers[i]);
						}
						System.out.println("********" + body);
						System.out.println("--------" + error);
						Toast.makeText(activity,  "点赞失败！", Toast.LENGTH_LONG).show();
					}
				});
	}

}
