/*
 * Shows the public repair screen, with a search box, an advertisement pager and a pull-to-refresh
 * list of repairs. In onCreate the ads and the first list page are requested through HttpService,
 * each with a display object that wraps its view. A search stores the query in PublicParam.search,
 * resets PublicParam.currentPage to 0, and issues the same list request again with a new
 * PKeyRepaireShowData.
 */
package com.jj.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.PKeyRepaireShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 公共报修
 */
public class PKeyRepaireActivity  extends BaseActivity implements
		View.OnClickListener {

	PullToRefreshListView listView; // 公共报修列表
	EditText edTextSearch; // 搜索文本
	ImageView searchDel; // 删除文本
	AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pkeyrepaire_list);
		// 标题内容
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("公共报修");
		edTextSearch = (EditText) findViewById(R.id.prepaire_call_search_text);
		edTextSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v,
							int actionId, KeyEvent event) {
						// The GO, SEARCH, DONE and NEXT actions all run the search; returning true
						// consumes them, and any other action returns false so default handling
						// continues.
						if (actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden first, but only if the input method is
							// active.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							PublicParam.search = edTextSearch
									.getText().toString();
							// Paging restarts at page 0 so the filtered results begin from the
							// first page.
							PublicParam.currentPage = 0;
							HttpService.PKeyRepaire(new PKeyRepaireShowData(
									PKeyRepaireActivity.this,listView));

							return true;
						}
						return false;
					}
				});
		searchDel = (ImageView) findViewById(R.id.prepaire_call_delete_btn);
		searchDel.setOnClickListener(this);
		// 广告相册
		viewPager = (AutoScrollViewPager) findViewById(R.id.prepaire_call_viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(PKeyRepaireActivity.this,viewPager));
		// 公共报修列表
		listView = (PullToRefreshListView) findViewById(R.id.prepaire_listView);
		// Shared PublicParam state is initialised before the first list request; the search
		// handler later overwrites search and currentPage in the same object.
		PublicParam.initParam();
		HttpService
				.PKeyRepaire(new PKeyRepaireShowData(PKeyRepaireActivity.this,listView));
	}

	// 文本框删除按钮操作
	@Override
	public void onClick(View arg0) {
		// Only clears the text; the list keeps its current results until the next search action.
		if (arg0.getId() == R.id.prepaire_call_delete_btn) {
			edTextSearch.setText("");
		}
	}

}
