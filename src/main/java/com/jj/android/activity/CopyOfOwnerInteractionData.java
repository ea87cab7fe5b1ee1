/*
 * Binds OwnerInteractionActivity's pull-to-refresh list of posts and their comments. HttpService
 * delivers FriendMsnResultBean to showData. The first successful response creates a GeneralAdapter
 * with this object as its ShowDataView; later responses append rows, and pulling stops once a page
 * comes back shorter than pageSize. showDataView fills a row from views stored as tags under the
 * ids given to setIds: it loads images with ImageLoader, builds the nested comment list at full
 * height and wires the comment icon to activity.doComment. Each pull calls
 * HttpService.OwnerInteraction(this) again, so responses return to showData.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.FriendCommentListBean;
import com.jj.android.entity.FriendMsnBean;
import com.jj.android.entity.FriendMsnResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.tool.HtmlUtil;
import com.jj.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CopyOfOwnerInteractionData implements ShowData<FriendMsnResultBean>,ShowDataView<FriendMsnBean>, PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener {
	private OwnerInteractionActivity activity;
	private PullToRefreshListView listView;
	private FriendMsnResultBean bean;
	private GeneralAdapter<FriendMsnBean> adapter;

  public CopyOfOwnerInteractionData(OwnerInteractionActivity activity, PullToRefreshListView listView){
      this.activity = activity;
      this.listView = listView;
	  	// Sets up the process-wide ImageLoader singleton with default settings before showDataView
	  	// issues any loadImage call.
	  	ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(activity);
		ImageLoader.getInstance().init(configuration); // 全局初始化此配置
      

  }
  @Override
  public void showData(FriendMsnResultBean item1ResultBean) {
      // Responses that fail the isSuccess check are ignored here, and the list is left unchanged.
      if(HttpService.isSuccess(item1ResultBean,  getActivity().getApplicationContext())) {
          bean = item1ResultBean;
      	  // Only the first response builds the adapter and registers the refresh and item-click
      	  // listeners; after that the same adapter is reused.
      	  if(adapter == null){
      		  	adapter = new GeneralAdapter<FriendMsnBean>(bean.getData(), this, R.layout.owner_interaction_item);
      		  	// These ids must be the tag keys that showDataView reads back with v.getTag, so
      		  	// adding or renaming a row view means updating both places.
      		  	adapter.setIds(R.id.header_icon_iv,R.id.name_tv,R.id.date_tv,R.id.context_tv,
						R.id.image_ll,R.id.oii_contentpic,
						R.id.list_view,R.id.msg_icon);
	  			listView.setAdapter(adapter);
	  			listView.setOnRefreshListener(this);
	  			listView.setOnItemClickListener(this);
      	  	}else{
      	  		// A later page is appended to the existing rows rather than replacing them.
      	  		adapter.getData().addAll(bean.getData());
      	  		adapter.notifyDataSetChanged();
      	  	}
      	  	listView.onRefreshComplete();
      	  	// With pageSize 10, a page of 7 means no more data, so pulling is disabled; a full
      	  	// page of 10 leaves it enabled for the next request.
      	  	if(bean.getData_count() < PublicParam.pageSize){
      	  		listView.setMode(PullToRefreshBase.Mode.DISABLED);
      	  	}
      }
  }
  @Override
	public void showDataView(final View v, final FriendMsnBean data,
			int position) {
		final CircleImageView headicon = (CircleImageView) v.getTag(R.id.header_icon_iv);
		// The avatar bitmap is set from the listener once loading completes, captured through the
		// final headicon.
		ImageLoader.getInstance().loadImage(data.getUserpic(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						headicon.setImageBitmap(loadedImage);
					}
				});
		TextView textView = (TextView) v.getTag(R.id.name_tv);
		textView.setText(data.getUserNick());
		TextView textView1 = (TextView) v.getTag(R.id.date_tv);
		textView1.setText(data.getUpdateDateTime() + "");
		TextView textView2 = (TextView) v.getTag(R.id.context_tv);
		textView2.setText(HtmlUtil.getTextFromHtml(data.getContent()));
		LinearLayout ll= (LinearLayout) v.getTag(R.id.image_ll);
		// getPic() must not be null. A picture string without "http" hides the image container.
		boolean isVisi= data.getPic().contains("http");
		if(!isVisi){
			ll.setVisibility(View.GONE);
		}
		
		final ImageView iv = (ImageView) v.getTag(R.id.oii_contentpic);
		// The picture is requested even when its container was hidden above.
		ImageLoader.getInstance().loadImage(data.getPic(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						iv.setImageBitmap(loadedImage);
					}
				});

		ListView comment_list = (ListView) v.getTag(R.id.list_view);
		// A null or empty comment list hides the nested list, so the height helper is only ever
		// called with at least one comment.
		if (data.getCommentList()!=null&&!data.getCommentList().isEmpty()) {
			comment_list.setVisibility(View.VISIBLE);
			CommentListAdapter adapter = new CommentListAdapter(
					data.getCommentList());
			comment_list.setAdapter(adapter);
			// The comment ListView sits inside a list row, so it is resized to the sum of its
			// children to show every comment without scrolling inside the row.
			setListViewHeightBasedOnChildren(comment_list);
		}else{
			comment_list.setVisibility(View.GONE);
		}
		ImageView msg_icon = (ImageView) v.getTag(R.id.msg_icon);
		msg_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// data is final and captured per row, so each icon reports the id of its own post.
				activity.doComment(data.getId());
				
			}
		});
	}
  @Override
  public Class getDataClass() {
      return FriendMsnResultBean.class;
  }
  @Override
  public Activity getActivity() {
      return activity;
  }
  @Override
  public void error() {
      // Ending the refresh animation on error lets the user pull again.
      listView.onRefreshComplete();
  }
  @Override
  public void onItemClick(AdapterView<?> parent,
		  View view, int position, long id) {
	  
  }
  @Override
  public void onRefresh(PullToRefreshBase refreshView) {
      // This binder is passed in again, so the response comes back into showData and is appended
      // to the adapter.
      HttpService.OwnerInteraction(this);
  }
  
  //[评论列表]适配器
	class CommentListAdapter extends BaseAdapter {
		List<FriendCommentListBean> dataList = new ArrayList<FriendCommentListBean>();

		/**
		 * The list is kept as passed, not copied, and may be null, which getCount and getItem
		 * allow for.
		 */
		public CommentListAdapter(List<FriendCommentListBean> dataList2) {
			dataList = dataList2;
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dataList != null ? dataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View item;
			
			// A new row is inflated on every call and convertView is not reused.
			item = LayoutInflater.from(activity).inflate(
						R.layout.comment_list_item, null);
			
			FriendCommentListBean bean= dataList.get(position);
			
			TextView info=(TextView) item.findViewById(R.id.info);
			// A nick "A" with content "hi" is shown as "A：hi", using a full-width colon.
			info.setText(bean.getUserNick()+"："+ bean.getContent());
			return item;
		}
	}
	
	/**
	 * Gives the list a fixed height that fits all rows. Each row is measured with measure(0,0),
	 * meaning unspecified width and height, and the heights are summed along with the dividers.
	 */
	void setListViewHeightBasedOnChildren(ListView listView) {   
	    ListAdapter listAdapter = listView.getAdapter();   
	    // Without an adapter there are no rows to measure, so the height is left as it was.
	    if (listAdapter == null) {   
	        // pre-condition   
	        return;   
	    }   
	   
	    int totalHeight = 0;   
	    for (int i = 0; i < listAdapter.getCount(); i++) {   
	        View listItem = listAdapter.getView(i, null, listView);   
	        listItem.measure(0, 0);   
	        totalHeight += listItem.getMeasuredHeight();   
	    }   
	   
	    LayoutParams params = listView.getLayoutParams();   
	    // n rows have n-1 dividers between them: for 3 rows of 40px and a 1px divider, 120 + 2
	    // gives 122.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	       
	    listView.setLayoutParams(params);   
	}
	
	private class ViewHolder{		
		private CircleImageView headicon;
		private ImageView msg_icon;
		private TextView name_tv;//用户名
		private TextView date_tv;//更新时间
		private TextView context_tv;//内容
		private LinearLayout image_ll;//放图片的linearlayout
		private ImageView contentpic;//图片
		private ListView list_view;
	}
}
