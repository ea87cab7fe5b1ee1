/*
 * Shows a searchable, pull-to-refresh list filled by HttpService.near_callYou, with an advert
 * banner loaded alongside it. Search state is passed through the static PublicParam fields:
 * onCreate resets them with initParam before the first load, and the editor-action listener writes
 * the typed text and page 0 into them before each new request. The activity is itself the click
 * listener, and it only handles the clear button.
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
import com.jj.android.data.jzb_EasyCallShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/*
 * 就近帮您打电话-列表
 */
public class jzb_EasyTelActivity extends BaseActivity implements View.OnClickListener {
	public final static String TAG = jzb_EasyTelActivity.class.getSimpleName();
	ImageView searchDel;
	PullToRefreshListView listView;
	AutoScrollViewPager viewPager;
	EditText edTextSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统的标题
		setContentView(R.layout.activity_jzb_easycall);
		TextView head_titleTextView = (TextView) findViewById(R.id.head_title);
		head_titleTextView.setText(getString(R.string.nearbyphone));
		
		edTextSearch = (EditText) findViewById(R.id.nearby_call_search_text);
		// The listener reads the listView field only when an action fires. It is assigned later in
		// onCreate, but no editor action can arrive before onCreate returns.
		edTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only search, done, go and next start a query. Any other action returns false, so
				// the EditText handles it as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard, but only while the input method is active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// near_callYou takes no search argument here. The typed text is stored only in
					// PublicParam.search, so this assignment must come before the call.
					PublicParam.search = edTextSearch.getText().toString();
					// Resetting the shared page counter makes each new search start at the first
					// page.
					PublicParam.currentPage = 0;
					HttpService.near_callYou(new jzb_EasyCallShowData(jzb_EasyTelActivity.this, listView));
					handled = true;
				}
				return handled;
			}
		});
		searchDel = (ImageView) findViewById(R.id.nearby_call_delete_btn);
		searchDel.setOnClickListener(this);
		viewPager = (AutoScrollViewPager)findViewById(R.id.activity_nearby_call_viewPager);//广告栏
		// The banner has its own request and does not wait for the list.
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		listView = (PullToRefreshListView)findViewById(R.id.jzb_easycall_listView);
		
		// Clears search and page state that other screens may have left in PublicParam before the
		// first request.
		PublicParam.initParam();
		HttpService.near_callYou(new jzb_EasyCallShowData(this, listView));
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the clear button is registered with this listener. Clearing the text does not
			// reload the list; other view ids fall through and do nothing.
			case R.id.nearby_call_delete_btn:
				edTextSearch.setText("");
				break;
			default:
				break;
		}
	}
}
