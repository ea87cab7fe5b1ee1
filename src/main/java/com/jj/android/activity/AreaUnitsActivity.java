/*
 * Lists 小区单位 entries beneath an advertisement carousel, with keyword search. On create it calls
 * PublicParam.initParam and requests the list with a null keyword. A keyboard submit in the search
 * field stores the text in PublicParam.search, resets the page to 0 and requests again. Each
 * request hands the pull-to-refresh list view to a new area_unitsShowData callback.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.area_unitsShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 	小区单位列表
 *
 */
public class AreaUnitsActivity extends Activity {
	
	private ImageButton head_back = null;
	private EditText search_content;//搜索内容
	private ImageView search_btn,delete_btn;//搜索按钮、清除按钮
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private PullToRefreshListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.area_units);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(getString(R.string.community_text2));
		search_btn = (ImageView)findViewById(R.id.search_btn);
		search_content = (EditText)findViewById(R.id.search_content);
		search_content.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The go, done, search and next keyboard actions all count as a submit; any other
				// action returns false, so the editor handles it normally.
				if(actionId == EditorInfo.IME_ACTION_GO|| actionId == EditorInfo.IME_ACTION_DONE|| actionId == EditorInfo.IME_ACTION_SEARCH|| actionId == EditorInfo.IME_ACTION_NEXT){
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
				            .getSystemService(Context.INPUT_METHOD_SERVICE);
				    // The keyboard is hidden only when the input method reports that it is active.
				    if (imm.isActive()) {
				        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				    }
				    //按关键字搜索
				    PublicParam.search = search_content.getText().toString();
				    // The page resets to 0 before every keyword search, so each new search starts
				    // from page 0.
				    PublicParam.currentPage = 0;
				    HttpService.area_untis(new area_unitsShowData(AreaUnitsActivity.this, listView),PublicParam.search);
					return true;
				}
				return false;
			}
		});
		delete_btn = (ImageView)findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears only the text; the list keeps its last results until another search is
				// submitted.
				search_content.setText("");
			}
		});
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(AreaUnitsActivity.this, viewPager));
		// This field must be assigned before the request below and before any search submit,
		// because both pass it to area_unitsShowData.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		PublicParam.initParam();
		// The initial request passes null as the keyword; later searches pass the typed text, even
		// when it is empty.
		HttpService.area_untis(new area_unitsShowData(AreaUnitsActivity.this, listView),null);
		
	}

}
