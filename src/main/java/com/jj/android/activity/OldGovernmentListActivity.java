/*
 * Builds a list screen with a back button, an auto-scrolling advert pager and a search box above a
 * pull-to-refresh list. Adverts come from HttpService.getAdvertisementList and list rows from
 * HttpService.service_guide with first argument "1". Each request is handed a show-data object
 * holding the view it must fill. The query and page index live in static PublicParam fields, so
 * they are shared beyond this screen. A keyboard action on the search box writes them before a new
 * request is sent.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.OldGovermentShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 老人相关政策
 */
public class OldGovernmentListActivity extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;

	private ImageView search_btn;// 查询按钮
	private EditText search_content;// 查询内容框
	private ImageView delete_btn;// 删除内容按钮
	private PullToRefreshListView listView;
	private AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.old_government_list);

		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid1));

		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		// AdvertShowData is given the pager so that whatever the advert request returns is shown
		// in it.
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));

		search_btn = (ImageView) findViewById(R.id.search_btn);
		search_content = (EditText) findViewById(R.id.search_content);

		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Go, Done, Search and Next all start a search, so whichever action key the
				// keyboard shows works. Returning true consumes the event; any other action
				// returns false and keeps the default handling.
				if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
					// 先隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// The query and a zero page index go into the shared PublicParam fields before
					// the request.
					PublicParam.search = search_content.getText().toString();
					PublicParam.currentPage = 0;
					// listView is assigned later in onCreate, but no editor action can arrive
					// before onCreate returns, so it is set by the time this runs.
					HttpService.service_guide("1", new OldGovermentShowData(OldGovernmentListActivity.this, listView), PublicParam.search);
					return true;
				}
				return false;
			}
		});

		delete_btn = (ImageView) findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only the text box is emptied; PublicParam.search keeps the last query and the
				// list is not reloaded.
				search_content.setText("");
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// Shared parameters are reset before the first load. That load passes an empty string as
		// the search term rather than PublicParam.search.
		PublicParam.initParam();
		HttpService.service_guide("1", new OldGovermentShowData(OldGovernmentListActivity.this, listView), "");
	}
}
