/*
 * Reuses the nearby-delivery detail screen; the constructor swaps the title and bundle key before
 * onCreate reads them.
 */
package com.jj.android.activity;

import com.gardetia.GardeTia.R;

/**
 * 附近服务详情页：与附近送详情相同，取 "nearByServiceContent"
 */
public class NearByServiceDetailActivity extends NearByPushDetailActivity {

	public NearByServiceDetailActivity() {
		title = R.string.nearbyservice;
		bundleName = "nearByServiceContent";
	}
}
