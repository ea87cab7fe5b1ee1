/*
 * Group-buy list screen with an advertisement carousel and a search box. onCreate resets the
 * shared PublicParam state and loads the first page through HttpService.getGrouponList, using a
 * GrouponListShowData bound to the list view. A submitted search stores its text in
 * PublicParam.search and sets PublicParam.currentPage to 0 before repeating the request.
 * getGrouponList takes no search argument here, so the query reaches it only through that shared
 * static state.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.GrouponListShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class GrouponListActivity extends BaseActivity implements OnClickListener {

	public static final String TAG = "GrouponListActivity";
	
	EditText edTextSearch;
	
	ImageView searchDel;
	
	AutoScrollViewPager viewPager;
	
	PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grouponlist);
				
		// 修改页头标题文字
		TextView textView = (TextView) findViewById(R.id.head_title);
		textView.setText(getString(R.string.community_groupon));

		edTextSearch = (EditText)findViewById(R.id.groupon_search_text);
		edTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
		        boolean handled = false;
		        
		        // Go, done, search and next all submit. Any other action returns false and keeps
		        // default handling.
		        if(actionId==EditorInfo.IME_ACTION_GO || actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT){
		        	InputMethodManager imm =  (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {    
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);    
		            }
		            
		            PublicParam.search = edTextSearch.getText().toString();
					PublicParam.currentPage = 0;
					// listView is assigned at the end of onCreate, before any editor action can
					// fire, so it is set when this runs.
					HttpService.getGrouponList(new GrouponListShowData(GrouponListActivity.this, listView));
					
		            handled = true;
		        }
		        
		        return handled;
			}
		});
		searchDel = (ImageView)findViewById(R.id.groupon_delete_btn);
		searchDel.setOnClickListener(this);

		viewPager = (AutoScrollViewPager)findViewById(R.id.grouponlist_viewPager);
    	HttpService.getAdvertisementList(new AdvertShowData(GrouponListActivity.this, viewPager));
    	
    	
    	listView = (PullToRefreshListView)findViewById(R.id.groupon_listView);
    	PublicParam.initParam();
    	HttpService.getGrouponList(new GrouponListShowData(GrouponListActivity.this, listView));
	}

	/**
	 * Only the clear button is registered with this listener. Clearing the field does not reload
	 * the list.
	 */
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.groupon_delete_btn:
			edTextSearch.setText("");
			break;
		}
		
	}
}
