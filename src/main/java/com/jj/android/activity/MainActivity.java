/*
 * Hosts two tabs in main_tab_content: index 0 is Frag1Activity and index 1 is Frag4Activity. Each
 * tab is created lazily and kept in a static array, so delFragment can drop one and force a
 * rebuild. Layout buttons pass their tag to onTab as a tab index or to onEntry as an activity
 * class name. Every resume starts DownloadService.
 */
package com.jj.android.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.http.HttpService;
import com.jj.android.service.DownloadService;

/**
 * 主界面：承载各个标签页（首页、邻里圈），以及其它入口
 */
public class MainActivity extends BaseActivity {

	public static final String TAG = "MainActivity";
	private static MainActivity current;
	private static Fragment[] fragments = new Fragment[2];
	private int shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		current = this;
		fragments = new Fragment[2];
		showTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 下载当前小区的启动广告（登录或切换小区后回到这里）
		startService(new Intent(this, DownloadService.class));
	}

	/**
	 * 标签按钮（android:onClick），tag 为标签页序号
	 */
	public void onTab(View v) {
		// The tag must be "0" or "1". A non-numeric tag throws NumberFormatException, and any
		// other number overruns the two-slot array.
		showTab(Integer.parseInt((String) v.getTag()));
	}

	/**
	 * 入口按钮（android:onClick），tag 为要打开的界面类名
	 */
	public void onEntry(View v) {
		startActivity(new Intent().setClassName(this, (String) v.getTag()));
	}

	/**
	 * 退出登录
	 */
	public void onLogout(View v) {
		HttpService.i_logout(this);
	}

	private void showTab(int index) {
		if (fragments[index] == null) {
			fragments[index] = index == 0 ? new Frag1Activity() : new Frag4Activity();
		}
		shown = index;
		// commitAllowingStateLoss lets the swap happen even after the activity's state has been
		// saved, for example when delFragment runs while the screen is in the background.
		getFragmentManager().beginTransaction().replace(R.id.main_tab_content, fragments[index]).commitAllowingStateLoss();
	}

	/**
	 * 丢弃该位置的标签页，使其重新创建
	 */
	public static void delFragment(int index) {
		fragments[index] = null;
		// Only the tab now shown is rebuilt at once; any other tab is recreated by showTab when it
		// is next selected.
		if (current != null && current.shown == index) {
			current.showTab(index);
		}
	}
}
