package com.jj.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.adapter.MyQuartersAdapter;
import com.jj.android.common.BaseActivity;
import com.jj.android.data.MyQuartersShowData;
import com.jj.android.entity.Myself_MyCommunityBean;
import com.jj.android.http.HttpService;

import java.util.List;

/**
 * Shows the user's communities in a pull-to-refresh list. Unlike the family screen, the request to
 * HttpService.i_getMyCommunity is made once, from viewInit during onCreate, so the list is not
 * refetched on resume.
 */
public class MyQuartersActivity extends BaseActivity {
	private PullToRefreshListView listView;
	List <Myself_MyCommunityBean> myselfList;
	MyQuartersAdapter myQuartersAdapter;
	TextView textView;
	/**
	 * 创建界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myquarters);

		viewInit();
	}

	public void viewInit() {
		// 初次启动加载
		textView = (TextView) this.findViewById(R.id.head_title);
		textView.setText(R.string.myquarters);

		listView = (PullToRefreshListView) findViewById(R.id.myquarters_list_view);
		// Must follow the findViewById above, because MyQuartersShowData is built with the list it
		// will fill.
		HttpService.i_getMyCommunity(new MyQuartersShowData(this, listView));


	}

	void dataInit() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
