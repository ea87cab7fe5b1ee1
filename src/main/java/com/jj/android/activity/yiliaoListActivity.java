/*
 * Lists the items of one category in a pull-to-refresh list under an advert banner, with a search
 * box that reruns the query. HttpService.service_guide is called with a new yiliaoShowData bound
 * to this activity and listView, and that object fills the list. The search text and page number
 * are static fields of PublicParam that the other list screens also write. onCreate resets them
 * with initParam before the first load, and each search writes them again before querying. The
 * back button finishes the activity.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.jj.android.data.yiliaoShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class yiliaoListActivity extends Activity {
	/**
	 * 
	 * 医疗-列表页
	 */

	private ImageButton head_back = null;
	private TextView head_title;
	private PullToRefreshListView listView;
	private AutoScrollViewPager viewPager;
	private EditText search_content;
	private ImageView delete_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统的标题
		setContentView(R.layout.yiliao_list);

		head_back = (ImageButton) this.findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yiliaoListActivity.this.finish();
			}
		});
		head_title = (TextView) this.findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid9));

		viewPager = (AutoScrollViewPager) this.findViewById(R.id.viewPager);
		// The banner is filled by its own request, separately from the list.
		HttpService.getAdvertisementList(new AdvertShowData(
				yiliaoListActivity.this, viewPager));

		listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
		search_content = (EditText) this.findViewById(R.id.search_content);
		search_content
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Any of these four keyboard actions triggers a search. Other actions
						// return false, so the EditText handles them normally.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden only while the input method is active.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v
										.getApplicationWindowToken(), 0);
							}
							PublicParam.search = search_content.getText()
									.toString();
							// Resetting the shared page counter to 0 makes a new search begin at
							// the first page.
							PublicParam.currentPage = 0;
							// "9" is also the first argument of the initial load in onCreate, so
							// searches stay in this list's category. The typed text is passed here
							// and also kept in PublicParam.search.
							HttpService.service_guide("9",
									new yiliaoShowData(
											yiliaoListActivity.this, listView),
									PublicParam.search);
							handled = true;
						}
						return handled;
					}
				});

		delete_btn = (ImageView) this.findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the search box does not reload; the list keeps the previous results
				// until the next search action.
				search_content.setText("");
			}
		});
		// Search and page state shared through PublicParam is reset before the first request,
		// since another screen may have left values there.
		PublicParam.initParam();
		// The initial load passes an empty search string.
		HttpService.service_guide("9", new yiliaoShowData(this, listView), "");

	}
}
