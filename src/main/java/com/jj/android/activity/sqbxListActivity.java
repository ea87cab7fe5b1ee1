/*
 * Shows a searchable, pull-to-refresh list filled by HttpService.sqbxTel, with an advert banner
 * above it. The view ids reuse the nearby-call names, so this screen's search box and clear button
 * are found by those ids. Search state is passed through PublicParam's static fields: initParam
 * resets them before the first load, and each search writes the text and page 0 before it requests
 * again.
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
import com.jj.android.data.sqbxTelShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class sqbxListActivity extends BaseActivity implements View.OnClickListener {
	ImageView searchDel;
	PullToRefreshListView listView;
	AutoScrollViewPager viewPager;
	EditText edTextSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android rejects them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统的标题
		setContentView(R.layout.sqbx_list);
		TextView head_titleTextView = (TextView) findViewById(R.id.head_title);
		head_titleTextView.setText(getString(R.string.community_sqbx));

		edTextSearch = (EditText) findViewById(R.id.nearby_call_search_text);
		// listView is read only when an action fires, which is after onCreate has assigned it
		// further down.
		edTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Search, done, go and next all trigger a query. Other actions return false, so
				// default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is dismissed only when the input method is active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// sqbxTel receives only the show-data object, so the search text is handed
					// over only through this static field, set before the call.
					PublicParam.search = edTextSearch.getText().toString();
					// Page 0 makes the new search start from the first page of results.
					PublicParam.currentPage = 0;
					HttpService.sqbxTel(new sqbxTelShowData(
							sqbxListActivity.this, listView));
					handled = true;
				}
				return handled;
			}
		});
		searchDel = (ImageView) findViewById(R.id.nearby_call_delete_btn);
		searchDel.setOnClickListener(this);
		viewPager = (AutoScrollViewPager) findViewById(R.id.sqbx_viewPager);// 广告栏
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		listView = (PullToRefreshListView) findViewById(R.id.sqbx_listView);

		// The shared search and page fields are reset before the first request, because another
		// screen may have changed them.
		PublicParam.initParam();
		HttpService.sqbxTel(new sqbxTelShowData(this, listView));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the clear button is handled; other ids do nothing, since there is no default
		// branch. The list is not reloaded when the text is cleared.
		case R.id.nearby_call_delete_btn:
			edTextSearch.setText("");
			break;
		}

	}

}
