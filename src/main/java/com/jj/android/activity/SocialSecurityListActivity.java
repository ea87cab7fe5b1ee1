/*
 * Lists guide entries fetched from the server, with an advertisement pager on top and a keyword
 * search box. Each request goes through HttpService.service_guide with the same category argument
 * "8", and its results go to a fresh SocialSecurityShowData bound to the list view. Search state
 * sits in the static PublicParam, shared with the other list screens. onCreate resets it with
 * initParam() before the first, unfiltered fetch, and a search stores the keyword and sets
 * currentPage to zero before refetching.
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
import com.jj.android.data.SocialSecurityShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 划办事指南->社保信息
 * 
 */
public class SocialSecurityListActivity extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;
	private PullToRefreshListView listView;
	private ImageView search_btn;
	private ImageView delete_btn;
	private EditText search_content;
	private AutoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_security_list);

		// 返回
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_txt_guid8));

		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));

		// 搜索
		search_btn = (ImageView) findViewById(R.id.search_btn);
		search_content = (EditText) findViewById(R.id.search_content);
		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Any of these four IME actions submits the search; other action ids return false
				// so the editor keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The soft keyboard is hidden only when the input method reports itself
					// active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}

					// The keyword and page zero are written to shared state before the request is
					// sent, so the request and its handler see the new search rather than earlier
					// values.
					PublicParam.search = search_content.getText().toString();
					PublicParam.currentPage = 0;//当前页为零页
					HttpService.service_guide("8",
							new SocialSecurityShowData(
									SocialSecurityListActivity.this, listView),
							PublicParam.search);
					// Returning true consumes the action so the editor does not also apply its
					// default behaviour.
					handled = true;
				}
				return handled;
			}
		});

		// 清除
		delete_btn = (ImageView) findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the box does not refetch; the list keeps its current results until the
				// next search.
				search_content.setText("");
			}
		});

		// The search listener reads listView only when it fires, so assigning it here, after the
		// listener was registered, still hands searches the real view.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);

		PublicParam.initParam();

		// The first fetch passes an empty keyword, so the list opens unfiltered.
		HttpService.service_guide("8",
				new SocialSecurityShowData(this, listView), "");
	}

}
