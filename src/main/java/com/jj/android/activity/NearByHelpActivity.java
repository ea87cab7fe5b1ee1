/*
 * Neighbour-help board with a scrolling advert pager, a search box, a result list and a publish
 * button. On creation it requests the adverts, resets the shared PublicParam state and loads the
 * first list. A search stores the query in PublicParam.search, sets currentPage to 0 and requests
 * the list again. Publishing is allowed only for user levels "A" and "B".
 */
package com.jj.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.NearByHelpShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class NearByHelpActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout linearLayoutBtn;
	private PullToRefreshListView listView;
	private TextView head_title;
	EditText edTextSearch;
	ImageView searchDel;
	private AutoScrollViewPager viewPager;
	/**
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_help);
		head_title = (TextView) this.findViewById(R.id.head_title);
		head_title.setText(R.string.nearbyhelp);
		edTextSearch=(EditText) this.findViewById(R.id.nearby_help_search_text);
		edTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			@Override  
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
				// Go, Done, Next and Search all submit the query, so it works whichever action the
				// keyboard shows.
				if (actionId == EditorInfo.IME_ACTION_GO 
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					if (imm.isActive())
					{
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					PublicParam.search=edTextSearch.getText().toString();
					// Paging restarts at page 0 so a new query begins with the first page of
					// results.
					PublicParam.currentPage=0;
					// listView is assigned later in onCreate, but this listener can only fire
					// after onCreate finishes, so it is set by then.
					HttpService.near_helpYou(new NearByHelpShowData(NearByHelpActivity.this, listView));
					return true;  
				}  
				// Returning false leaves other editor actions to the default handling.
				return false;  
			}  
		});  
		searchDel=(ImageView)this.findViewById(R.id.nearby_help_delete_btn);
		searchDel.setOnClickListener(this);
		linearLayoutBtn = (LinearLayout) this.findViewById(R.id.activity_nearby_help_bottom_button);
		linearLayoutBtn.setOnClickListener(this);

		//广告滚动播放  	  	
		viewPager = (AutoScrollViewPager) findViewById(R.id.activity_nearby_help_viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));


		listView = (PullToRefreshListView) findViewById(R.id.nearby_help_list_view);		
		// initParam runs before the first near_helpYou request, the same order the search path
		// uses when it sets the shared fields before requesting.
		PublicParam.initParam();
		HttpService.near_helpYou(new NearByHelpShowData(NearByHelpActivity.this, listView));

	}

	public void onClick(View v) {
		final int id=v.getId();
		//邻里互助公告发布
		if (id == R.id.activity_nearby_help_bottom_button) {
			// Any other level, including null, gets the no-permission toast instead.
			if ("A".equals(PublicParam.userLevel)||
					"B".equals(PublicParam.userLevel)) {
				Intent intent=new Intent(this,NearByHelpPublishActivity.class);
				this.startActivity(intent); 
			}else{
				Toast.makeText(this, getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
			}
		}
		if(id==R.id.nearby_help_delete_btn){
			// Only clears the box; the list keeps its results until the next search.
			edTextSearch.setText("");
		}
	}

}
