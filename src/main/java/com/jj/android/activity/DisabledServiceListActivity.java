/*
 * Builds a searchable pull-to-refresh list screen with an advert carousel at the top. The list
 * request goes through the overridable load(String), so subclasses keep the layout, search box and
 * carousel and change only the header and data source. onCreate resets shared PublicParam state
 * and loads the unfiltered list. Later searches store their keyword and page index in PublicParam
 * before calling load again.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.DisabledServiceShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 残疾人服务政策（与养老政策列表相同，子类通过load换成自己的列表）
 */
public class DisabledServiceListActivity extends Activity {
	/**
	 * Protected so that subclass load overrides can pass it to their own data classes.
	 */
	protected PullToRefreshListView listView;
	private EditText search_content;// 查询内容框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.old_government_list);

		findViewById(R.id.head_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		((TextView) findViewById(R.id.head_title)).setText("残疾人服务");

		HttpService.getAdvertisementList(new AdvertShowData(this, (AutoScrollViewPager) findViewById(R.id.viewPager)));

		search_content = (EditText) findViewById(R.id.search_content);
		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any of these four keyboard actions counts as submitting the search, and
				// returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
					// 先隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					PublicParam.search = search_content.getText().toString();
					// The page index is reset so that a new keyword starts from the first page.
					PublicParam.currentPage = 0;
					load(PublicParam.search);
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.delete_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only clears the box; the list keeps its current results until the next search.
				search_content.setText("");
			}
		});

		// Assigned before load("") because a subclass's overridden load is called from here,
		// during its super.onCreate, and needs listView.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		PublicParam.initParam();
		load("");
	}

	/**
	 * 按关键字加载第一页，""为全部
	 */
	protected void load(String search) {
		HttpService.service_guide("2", new DisabledServiceShowData(this, listView), search);
	}
}
