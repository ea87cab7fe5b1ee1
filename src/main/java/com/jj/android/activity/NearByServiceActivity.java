/*
 * Shows the nearby services list under an advertisement pager, with the same search flow as the
 * push screen. The query and page number live in static PublicParam fields. onCreate resets them
 * and loads the first page through near_serviceYou with a NearByServiceShowData. Each keyboard
 * search action then stores the query, sets the page to 0 and reloads.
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
import com.jj.android.data.NearByServiceShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class NearByServiceActivity extends BaseActivity implements View.OnClickListener {

	private TextView head_title;
	private PullToRefreshListView listView;
	EditText edTextSearch;
	ImageView searchDel;
	AutoScrollViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_service);
		head_title = (TextView) this.findViewById(R.id.head_title);
		head_title.setText(R.string.nearbyservice);
		edTextSearch = (EditText)findViewById(R.id.nearby_service_search_text);
		// Go, Done, Search and Next all run the search; the soft keyboard is hidden first, but
		// only if the input method is active.
		edTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){  
	        @Override  
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
	            if(actionId == EditorInfo.IME_ACTION_GO || actionId==EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT){  
	                //隐藏软键盘  
	                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	                if(imm.isActive()){  
	                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);  
	                }  
	                // Writing the query and page 0 before the request is needed because the
	                // request reads them from the shared PublicParam fields and not from this
	                // screen.
	                PublicParam.search = edTextSearch.getText().toString();
	                PublicParam.currentPage = 0;
	                HttpService.near_serviceYou(new NearByServiceShowData(NearByServiceActivity.this, listView));
	                return true;  
	            }  
	            return false;  
	        }  
	    });
		searchDel = (ImageView)findViewById(R.id.nearby_service_delete_btn);
		searchDel.setOnClickListener(this);
		viewPager = (AutoScrollViewPager) findViewById(R.id.activity_nearby_service_viewPager);
		// Advertisements are requested separately from the list and fill the pager on their own.
		HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
		listView = (PullToRefreshListView) findViewById(R.id.nearby_service_list_view);
		// Resets the shared query and page before the first load, so a search typed on another
		// screen does not filter this list.
		PublicParam.initParam();
		HttpService.near_serviceYou(new NearByServiceShowData(this, listView));

	}
	@Override
	public void onClick(View arg0) {
		// Only the search box is cleared; the shown results stay until the next search.
		if(arg0.getId()==R.id.nearby_service_delete_btn){
			edTextSearch.setText("");
		}
		
	}
	
}
