/*
 * Lists the items of one category in a pull-to-refresh list under an auto-scrolling advert banner,
 * with a search box that reruns the query. HttpService sends the requests, and each call gets a
 * new show-data object bound to this activity and the view it will fill. The search text and the
 * page number are static fields of PublicParam that other list screens write too. For that reason
 * onCreate resets them with initParam before the first load, and each search overwrites them
 * before it queries.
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
import com.jj.android.data.huanjingShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class huanjingListActivity extends Activity {
	/*
	 * 环境卫生-列表页
	 * 
	 * 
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
		// This must come before setContentView, or Android refuses the window feature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统的标题
		setContentView(R.layout.huanjing_list);

		head_back = (ImageButton) this.findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjingListActivity.this.finish();
			}
		});
		head_title = (TextView) this.findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid7));

		viewPager = (AutoScrollViewPager) this.findViewById(R.id.viewPager);
		// The banner loads on its own request, separately from the list, through its own
		// AdvertShowData.
		HttpService.getAdvertisementList(new AdvertShowData(
				huanjingListActivity.this, viewPager));

		listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
		search_content = (EditText) this.findViewById(R.id.search_content);
		search_content
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only these four keyboard actions start a search. Any other action
						// returns false so the EditText's default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden only while the input method is active, so the
							// results are not covered.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v
										.getApplicationWindowToken(), 0);
							}
							PublicParam.search = search_content.getText()
									.toString();
							// Setting the shared page counter back to 0 makes a new search start
							// from the first page instead of carrying on the previous result's
							// paging.
							PublicParam.currentPage = 0;
							// The first argument, "7", is the same as in the initial load in
							// onCreate, so searches stay in the list's own category. The typed
							// text goes both into PublicParam.search and in as the third argument.
							HttpService.service_guide("7",
									new huanjingShowData(
											huanjingListActivity.this, listView),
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
				// Clearing the box does not reload anything; the list keeps the last results until
				// the next search action.
				search_content.setText("");
			}
		});
		// initParam must run before the first service_guide call, because PublicParam's search and
		// page fields may still hold values left by another screen.
		PublicParam.initParam();
		// The initial load passes an empty search string.
		HttpService.service_guide("7", new huanjingShowData(this, listView), "");

	}
}
