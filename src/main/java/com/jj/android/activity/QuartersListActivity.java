/*
 * Shows a searchable list of residential communities. onCreate calls viewInit to find the views
 * and attach listeners, then dataInit to load the first page. The search box's editor action
 * repeats that load with the typed text. Both paths pass the query through the shared PublicParam
 * fields search and currentPage before calling the community request, which fills the list through
 * AllQuartersShowData.
 */
package com.jj.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AllQuartersShowData;
import com.jj.android.http.HttpService;

public class QuartersListActivity extends BaseActivity implements OnClickListener {

	private PullToRefreshListView listView;
	TextView textViewReturn;
	EditText edTextSearch;
	ImageView searchDel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quarters);
		// viewInit must run first, because dataInit reads edTextSearch, which is only assigned in
		// viewInit.
		viewInit();
		dataInit();
	}
	
	/**
	 * 组件初始化
	 */
	public void viewInit(){
		textViewReturn = (TextView) findViewById(R.id.head_return);
		textViewReturn.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.activity_quarters_list_view);
		edTextSearch = (EditText) findViewById(R.id.search_head_text);
		edTextSearch.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Search, done, go and next on the soft keyboard all trigger a search; other
				// actions return false so the default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only when the input method reports itself active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					PublicParam.search = edTextSearch.getText().toString();
					// The page is reset to 0 so a new query starts from the first page instead of
					// continuing an earlier page count.
					PublicParam.currentPage = 0;
					HttpService.i_getAllCommunityForOne(new AllQuartersShowData(QuartersListActivity.this, listView));
					handled = true;
				}
				return handled;
			}
		});
		searchDel = (ImageView) findViewById(R.id.search_head_delete_btn);
		searchDel.setOnClickListener(this);
	}
	
	void dataInit(){
		// The first load uses the box's current text and page 0, the same inputs a keyboard search
		// would send.
		PublicParam.search = edTextSearch.getText().toString();
		PublicParam.currentPage = 0;
		HttpService.i_getAllCommunityForOne(new AllQuartersShowData(QuartersListActivity.this, listView));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.search_head_delete_btn){
			// Clearing the box does not reload the list; the old results stay until the next
			// search.
			edTextSearch.setText("");
		}
		if(id == R.id.head_return){
			this.finish();
		}
	}

}
