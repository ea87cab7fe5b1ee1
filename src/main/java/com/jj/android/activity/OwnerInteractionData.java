/*
 * Binds pages of the owner's interaction feed into a pull-to-refresh list, with each row holding
 * an avatar, a content picture and up to three comments. HttpService.OwnerInteraction is given
 * this object, which implements ShowData for FriendMsnResultBean; results then arrive in showData
 * and failures in error. The first successful result builds MyAdapter and registers this object as
 * the refresh and item-click listener, and later results are appended to the same list.
 * MyAdapter.getView fills rows through the shared holder field, loads images through two lazily
 * created ImageDownloader instances, and sizes each nested comment ListView with
 * setListViewHeightBasedOnChildren.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.FriendCommentListBean;
import com.jj.android.entity.FriendMsnBean;
import com.jj.android.entity.FriendMsnResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.ImageDownloader;
import com.jj.android.tool.OnImageDownload;
import com.jj.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

//我的互动数据
public class OwnerInteractionData implements ShowData<FriendMsnResultBean>,ShowDataView<FriendMsnBean>,PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener{

	/**
	 * Owning Frag4Activity; getActivity() and the comment button's doComment call both go through
	 * it.
	 */
	private Frag4Activity activity;
	private PullToRefreshListView listView;
	private MyAdapter<FriendMsnBean> adapter;
	private FriendMsnResultBean bean;
	/**
	 * Created on the first getView call and then reused for every later row; mDownloader handles
	 * avatars and mDownloader2 handles content pictures.
	 */
	ImageDownloader mDownloader = null;
	ImageDownloader mDownloader2 = null;
	private class ViewHolder {     //属性缓存类
        private CircleImageView headicon;
        private TextView name_tv;
        private TextView date_tv;
        private TextView context_tv;
        private LinearLayout image_ll;
        private ImageView contentpic;
        private ListView list_view;
        private ImageView msg_icon;
    }
	/**
	 * Shared across rows and reassigned on every getView call, so it only refers to the row being
	 * bound during that call.
	 */
	ViewHolder holder = null;
	public OwnerInteractionData(Frag4Activity activity, PullToRefreshListView listView) {
		super();
		this.activity = activity;
		this.listView = listView;
		
		// Initialises the Universal Image Loader singleton with its default configuration, using
		// the fragment's activity as the context.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(activity.getActivity());
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public void showData(FriendMsnResultBean item1ResultBean) {
		// Results that fail HttpService.isSuccess leave the list and the refresh state untouched.
		if(HttpService.isSuccess(item1ResultBean, getActivity().getApplicationContext())){
			this.bean = item1ResultBean;
			// The first result creates the adapter around the bean's own data list and registers
			// the listeners once; each later result takes the else branch.
			if (adapter == null) {
				adapter = new MyAdapter<FriendMsnBean>(bean.getData(), this, R.layout.owner_interaction_item);				
				// Stores the row view ids on the adapter; getView looks up these same ids itself.
				adapter.setIds(R.id.header_icon_iv,R.id.name_tv,R.id.date_tv,R.id.context_tv,R.id.image_ll,R.id.oii_contentpic,R.id.list_view,R.id.msg_icon);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				// The adapter's list is the first result's data list, so each new page is added
				// into that list and then redrawn.
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			
			listView.onRefreshComplete();
			// A page shorter than pageSize counts as the last page, e.g. pageSize 10 and
			// data_count 7 disables pulling; nothing here re-enables it.
			if(bean.getData_count() < PublicParam.pageSize){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	/**
	 * Rows are bound in MyAdapter.getView, so this callback does nothing.
	 */
	@Override
	public void showDataView(View view, FriendMsnBean data,
			int position) {
	}

	@Override
	public Class getDataClass() {
		return FriendMsnResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return activity.getActivity();
	}

	@Override
	public void error() {
		// Stops the refresh indicator so the list is not left in the refreshing state after a
		// failed request.
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The comment flag is cleared before the next page is requested, and this object receives
		// the result.
		PublicParam.isCommont=false;//不评论
		HttpService.OwnerInteraction(this);
	}
	
	
	/**
	 * Generic in T, but getView casts every item to FriendMsnBean, so the data must hold that
	 * type.
	 */
	public class MyAdapter<T> extends BaseAdapter {
		private List<T> data;
		private int layoutId;
		private ShowDataView<T> showDataView;
		/**
		 * -1 means wrap content; any other value is in dp and scaled by density in
		 * getLayoutParams. Only the private constructor sets it at creation.
		 */
		private int itemHeight = -1;
		
		private MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId, int itemHeight) {
			super();
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
			this.itemHeight = itemHeight;
		}
		
		public MyAdapter(List<T> data, ShowDataView<T> showDataView,
				int layoutId) {
			super();
			this.data = data;
			this.layoutId = layoutId;
			this.showDataView = showDataView;
		}

		public void setData(List<T> data){
			this.data = data;
			notifyDataSetChanged();
		}
		
		public List<T> getData() {
			return data;
		}

		public int getCount() {
			// A null list gives zero rows.
			return data ==null ?0 :data.size();
		}

		public Object getItem(int position) {
			return data!=null ? data.get(position):null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public AbsListView.LayoutParams getLayoutParams(float density, int position) {
			// For example, itemHeight 50 at density 2.0 gives a 100 px row, and -1 gives
			// WRAP_CONTENT.
			return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					itemHeight == -1 ? AbsListView.LayoutParams.WRAP_CONTENT : Math.round(itemHeight * density));
		}

		public void setItemHeight(int itemHeight) {
			this.itemHeight = itemHeight;
		}

		private int [] ids;
		
		public int[] getIds() {
			return ids;
		}

		public void setIds(int... ids) {
			this.ids = ids;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			// A new row is inflated and its child views are cached in a ViewHolder stored as the
			// tag; recycled rows read that tag back instead of searching again.
			if (convertView == null) {
				holder = new ViewHolder(); 
				convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null); 
				holder.headicon = (CircleImageView)convertView.findViewById(R.id.header_icon_iv);
				holder.name_tv =(TextView)convertView.findViewById(R.id.name_tv);
				holder.date_tv =(TextView)convertView.findViewById(R.id.date_tv);
				holder.context_tv =(TextView)convertView.findViewById(R.id.context_tv);
				holder.image_ll = (LinearLayout)convertView.findViewById(R.id.image_ll);
				holder.contentpic = (ImageView)convertView.findViewById(R.id.oii_contentpic);
				holder.list_view = (ListView)convertView.findViewById(R.id.list_view);
				holder.msg_icon = (ImageView)convertView.findViewById(R.id.msg_icon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			final  FriendMsnBean temp=(FriendMsnBean) getItem(position);
			// With null or empty data the row is returned without binding any text or images.
			if (this.data==null || this.data.size()<1) {
                return convertView;
            }
			holder.name_tv.setText(temp.getUserNick());
			holder.date_tv.setText(temp.getUpdateDateTime());
			holder.context_tv.setText(temp.getContent());
			// The listener is replaced on each bind and captures temp, so a tap comments on the
			// item now shown in this row, not on a recycled one.
			holder.msg_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.doComment(temp.getId());
				}
			});
			
			//加载头像
			holder.headicon.setTag(temp.getUserpic());
			// The avatar view was just tagged with its URL so the download callback can find it by
			// tag; a recycled row retagged with another URL no longer matches and keeps its
			// placeholder.
			if (mDownloader==null) {
				mDownloader = new ImageDownloader();
			}
			// The default icon is shown until the download for this URL succeeds.
			holder.headicon.setImageResource(R.drawable.deficon);
			mDownloader.imageDownload(temp.getUserpic(), holder.headicon, "/gardetia/headImgs", getActivity(), new OnImageDownload() {
                @Override
                public void onDownloadSucc(Bitmap pBitmap, String c_url,ImageView imageView) {
                	// The view passed in is not used; the callback looks it up by URL tag in the
                	// outer list, sets the bitmap and clears the tag so later lookups for that URL
                	// skip it.
                	imageView = (ImageView)OwnerInteractionData.this.listView.findViewWithTag(c_url);
                    if(imageView != null && pBitmap != null){ 
                        imageView.setImageBitmap(pBitmap);
                        imageView.setTag("");
                    }
                }
            });
			//加载图片
			holder.contentpic.setTag(temp.getPic());
			if (mDownloader2==null) {
				mDownloader2 = new ImageDownloader();
			}
			// A one-pixel placeholder stands in until the content picture arrives.
			holder.contentpic.setImageResource(R.drawable.onepix);
			mDownloader2.imageDownload(temp.getPic(), holder.contentpic, "/gardetia/headImgs", getActivity(), new OnImageDownload() {
                @Override
                public void onDownloadSucc(Bitmap pBitmap, String c_url,ImageView imageView) {
                	imageView = (ImageView)OwnerInteractionData.this.listView.findViewWithTag(c_url);
                    if(imageView != null && pBitmap != null){ 
                        imageView.setImageBitmap(pBitmap);
                        imageView.setTag("");
                    }
                }
            });
			
			// A row with no comment list hides the nested list; otherwise a fresh
			// CommentListAdapter is built on each bind.
			if (temp.getCommentList() != null) {
				holder.list_view.setVisibility(View.VISIBLE);
				CommentListAdapter adapter = new CommentListAdapter(temp.getCommentList());
				holder.list_view.setAdapter(adapter);
				// A ListView inside a list row needs an explicit height to show all its items, so
				// the height is computed from the children.
				setListViewHeightBasedOnChildren(holder.list_view);
				adapter.notifyDataSetChanged();
			}else{
				holder.list_view.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	
	/**
	 * 动态设定ListView的高度
	 */

	void setListViewHeightBasedOnChildren(ListView listView) {
		        // 获取ListView对应的Adapter
		        ListAdapter listAdapter = listView.getAdapter();
		        // Without an adapter the existing height is left as it is.
		        if (listAdapter == null) {
		            return;
		        }
		        int totalHeight = 0;
		        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
		        View listItem = listAdapter.getView(i, null, listView);
			            // A measure spec of 0 means UNSPECIFIED, so each child reports its natural
			            // height.
			            listItem.measure(0, 0); // 计算子项View 的宽高
			            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			        }

		        ViewGroup.LayoutParams params = listView.getLayoutParams();
		        // For example, three 40 px comments with 2 px dividers give 120 + 2 × 2 = 124 px.
		        params.height = totalHeight
		                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		        // listView.getDividerHeight()获取子项间分隔符占用的高度
		        // params.height最后得到整个ListView完整显示需要的高度
		        listView.setLayoutParams(params);
		    }
	
	/**
	 *  评论
	 */
	
class CommentListAdapter extends BaseAdapter {
		
		/**
		 * The empty list is replaced by the constructor's argument.
		 */
		List<FriendCommentListBean> dataList = new ArrayList<FriendCommentListBean>();
		
		public CommentListAdapter(List<FriendCommentListBean> dataList) {
			super();
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			// Caps the shown comments at three: 5 comments gives 3, 2 gives 2, and null gives 0.
			return dataList!=null&&dataList.size()<=3?dataList.size():(dataList!=null&&dataList.size()>3?3:0);
		}

		@Override
		public Object getItem(int position) {
			return dataList != null ? dataList.get(position) :null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new view is inflated on every call and convertView is not reused; each line reads
			// as nickname, a full-width colon, then the content.
			View view = LayoutInflater.from(activity.getActivity()).inflate(R.layout.comment_list_item, null);//布局
			FriendCommentListBean bean = dataList.get(position);
			TextView info = (TextView) view.findViewById(R.id.info);
			info.setText(bean.getUserNick() + "："+ bean.getContent());
			return view;
		}
		
	}
}
