/*
 * Passes each successful picture reply to an auto-scrolling pager through RotationAdapter.init; a
 * failed reply, or a call to error, changes nothing.
 */
package com.jj.android.data;

import android.app.Activity;

import com.jj.android.adapter.RotationAdapter;
import com.jj.android.entity.PictureResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.jj.android.views.AutoScrollViewPager;

/** 
 * 广告轮播数据显示对象
 */
public class AdvertShowData<V> implements ShowData<PictureResultBean>{
	public static final String TAG ="AdvertShowData";
	private AutoScrollViewPager viewPager;
	private Activity activity;
	
	public AdvertShowData(Activity activity,AutoScrollViewPager viewPager) {
		this.activity =activity ;
		this.viewPager = viewPager;
	}

	@Override
	public void showData(PictureResultBean entity) {
		if(HttpService.isSuccess(entity, getActivity().getApplicationContext())){
			// Every successful reply hands the whole picture list to RotationAdapter.init again
			// for the same pager.
			RotationAdapter.init(viewPager, getActivity(), entity.getData());
		}
	}

	@Override
	public Class getDataClass() {
		// Names the reply type that this handler accepts in showData.
		return PictureResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void error() {
		
	}
}
