/*
 * Lists community names in a pull-to-refresh list and records the tapped community as the current
 * one in PublicParam's static fields. The first successful reply builds the adapter, later replies
 * are appended, and pulling is turned off once a reply is shorter than a page. Picking a row whose
 * id is -1 only shows a notice. Any other row copies its id, name, coordinates and uId into
 * PublicParam, sets the user level, returns result 1 and finishes the activity.
 */
package com.jj.android.data;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.GeneralAdapter;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_AllCommunityBean;
import com.jj.android.entity.Myself_AllCommunityResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 所有小区名称数据显示
 */
public class AllQuartersShowData  implements  ShowData<Myself_AllCommunityResultBean>,ShowDataView<Myself_AllCommunityBean>
	,PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener {
	
	public static final String TAG ="AllQuartersShowData";
	private DisplayImageOptions options;
	private Activity activity;
	private PullToRefreshListView listView;
	private GeneralAdapter<Myself_AllCommunityBean> adapter;
	private Myself_AllCommunityResultBean bean;
	
	public AllQuartersShowData(Activity activity,PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
		
		// The corner radius is 4 density-independent pixels converted to pixels: at density 1.5 it
		// rounds to 6, and at density 2.75 to 11.
		float density = activity.getResources().getDisplayMetrics().density;
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(Math.round(4 * density)))
			.build();
	}

	@Override
	public void showData(Myself_AllCommunityResultBean entity) {
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			bean = entity;
			
			if(adapter == null){
				adapter = new GeneralAdapter<Myself_AllCommunityBean>(bean.getData(), this, R.layout.activity_quarters_adapter);
				adapter.setIds(R.id.list_quartersname);
				listView.setAdapter(adapter);
				listView.setOnRefreshListener(this);
				listView.setOnItemClickListener(this);
			}else{
				adapter.getData().addAll(bean.getData());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			
			// With a page size of 10, a reply of 4 items disables pull, while a full reply of 10
			// leaves it enabled.
			if(bean.getData_count() < PublicParam.pageSize){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	@Override
	public Class getDataClass() {
		return Myself_AllCommunityResultBean.class;
	}

	@Override
	public Activity getActivity() { return activity; }

	@Override
	public void error() {
		listView.onRefreshComplete();
	}

	@Override
	public void showDataView(View v, Myself_AllCommunityBean obj, int position) {
		TextView textView = (TextView) v.getTag(R.id.list_quartersname);
		textView.setText(obj.getName());
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Row positions are shifted by one, so position 1 reads item 0; an id of -1 marks a
		// community that cannot be chosen.
		if(adapter.getData().get(position-1).getId() == -1){
			Toast.makeText(activity, "此小区暂无合作，无法选择！", Toast.LENGTH_LONG).show();
		}else{
			// The id is stored as a string so it can be compared with defaultWyID below.
			PublicParam.wyID = adapter.getData().get(position-1).getId()+"";
			PublicParam.wyName = adapter.getData().get(position-1).getName();
			PublicParam.qiLat = adapter.getData().get(position-1).getLat();
			PublicParam.qiLng = adapter.getData().get(position-1).getLng();
			PublicParam.qiUid = adapter.getData().get(position-1).getuId();
			
			// Choosing a community other than the default sets the level to "C"; choosing the
			// default again restores defaultUserLevel.
			if(!PublicParam.defaultWyID.equals(PublicParam.wyID)){
				PublicParam.userLevel = "C";
			}else{
				PublicParam.userLevel = PublicParam.defaultUserLevel;
			}
			// Result code 1 reaches the caller after this screen closes.
			activity.setResult(1);
			activity.finish();
		}
	}
}
