/*
 * Shows intermediary housing posts: an auto-scrolling banner filled by getAdvertisementList
 * through AdvertShowData, and a pull-to-refresh list filled by near_roomYou through
 * NearByIntermediaryShowData. List queries read their settings from the static PublicParam, so
 * initParam runs before the first query and a search writes the term and page there before
 * querying again. Two buttons open the rent and want publish screens, the rent one only for user
 * levels A and B. The delete icon clears the search box.
 */
package com.jj.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.NearByIntermediaryShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class NearByIntermediaryActivity extends BaseActivity implements
		OnClickListener {
	AutoScrollViewPager viewPager;
	EditText edTextSearch;
	ImageView searchDel;
	private TextView head_title;
	private PullToRefreshListView listView;
	private LinearLayout linearLayoutRentBtn;
	private LinearLayout linearLayoutWantBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_intermediary);

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(R.string.nearbyintermediary);
		linearLayoutRentBtn = (LinearLayout) findViewById(R.id.activity_nearby_intermediary_rent_button);
		linearLayoutRentBtn.setOnClickListener(this);
		linearLayoutWantBtn = (LinearLayout) findViewById(R.id.activity_nearby_intermediary_want_button);
		linearLayoutWantBtn.setOnClickListener(this);
		
		viewPager = (AutoScrollViewPager) findViewById(R.id.activity_nearby_intermediary_viewPager);
		// 添加home轮播图数据
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));

		listView = (PullToRefreshListView) findViewById(R.id.nearby_intermediary_list_view);
		
		/** 初始化列表查询参数 */
		PublicParam.initParam();
		// Each query gets a new NearByIntermediaryShowData bound to the same list view.
		HttpService.near_roomYou(new NearByIntermediaryShowData(this, listView));
		
		edTextSearch = (EditText) findViewById(R.id.nearby_intermediary_search_text);
		edTextSearch.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any of these four keyboard actions submits the search; returning true consumes
				// the event so the keyboard does not handle it again.
				if(actionId == EditorInfo.IME_ACTION_GO || 
						actionId == EditorInfo.IME_ACTION_SEARCH ||
						actionId == EditorInfo.IME_ACTION_NEXT ||
						actionId == EditorInfo.IME_ACTION_DONE) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
			                .getSystemService(Context.INPUT_METHOD_SERVICE);	
			        if (imm.isActive()) {
			            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			        }
					// The term goes into shared PublicParam and the page is reset to 0 so a new
					// search starts from the first page rather than the page last scrolled to.
					PublicParam.search = edTextSearch.getText().toString();
					PublicParam.currentPage=0; //从第一页搜索
					HttpService.near_roomYou(new NearByIntermediaryShowData(NearByIntermediaryActivity.this, listView));
					return true;
				}
				// Other actions return false so the default editor handling still applies.
				return false;
			}
		});
		searchDel = (ImageView) findViewById(R.id.nearby_intermediary_delete_btn);
		searchDel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int view_id = view.getId(); 
		if (view_id == R.id.activity_nearby_intermediary_rent_button) {
			// Only levels "A" and "B" may publish rentals; any other value, null included, shows
			// the no-permission toast.
			if("A".equals(PublicParam.userLevel) || "B".equals(PublicParam.userLevel)){
				Intent intent = new Intent(this,
						NearByIntermediaryPublishRentActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(this,this.getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
			}
		}
		// The want screen opens for every user, with no level check.
		if (view_id == R.id.activity_nearby_intermediary_want_button) {
				Intent intent = new Intent(this,
						NearByIntermediaryPublishWantActivity.class);
				startActivity(intent);
		}
		// Only the box is cleared; PublicParam.search and the list stay as they are until the next
		// search action.
		if (view_id == R.id.nearby_intermediary_delete_btn) {
			edTextSearch.setText("");
		}
	}
}
