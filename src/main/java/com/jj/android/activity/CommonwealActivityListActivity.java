/*
 * Shows the crowdfunding list screen. It has a banner pager filled by the advertisement request
 * and a pull-to-refresh list filled through a common_wealShowData callback. The query text and
 * page number live in static PublicParam fields that other screens share. onResume calls
 * PublicParam.initParam and reloads with PublicParam.search. Submitting from the keyboard stores
 * the typed text, rewinds currentPage to 0 and reloads. The launch button opens
 * LaunchCommonwealActivity, and the delete button only empties the input box.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.jj.android.data.common_wealShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class CommonwealActivityListActivity extends Activity {
	
	private ImageButton head_back = null;
	private TextView head_title;
	private TextView launch_btn;
	private AutoScrollViewPager viewPager;
	private PullToRefreshListView listView;	
	private EditText search_content;
	private ImageView search_btn;
	private ImageView delete_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws, so this call has to stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.commonweal_activity_list);
		
		head_back=(ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {				
				CommonwealActivityListActivity.this.finish();
			}			
		});
		
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("创业众筹");
		
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		
		launch_btn = (TextView) findViewById(R.id.launch_btn);
		launch_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(CommonwealActivityListActivity.this, LaunchCommonwealActivity.class);
				CommonwealActivityListActivity.this.startActivity(it);
			}
		});
		
		//搜索按钮
		search_btn = (ImageView) findViewById(R.id.search_btn);
		search_content = (EditText) findViewById(R.id.search_content);
		// The handler uses listView, which is only assigned at the end of onCreate; key actions
		// can only arrive after onCreate returns, so the field is set by then.
		search_content.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 判断是否是“GO”键
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_NEXT) {

                    // 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					// Hiding is attempted only while the input method is active, so a submit with
					// no keyboard showing does nothing here.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}

					// 查询搜索
					PublicParam.search = search_content.getText().toString();
					// A new query starts again from the first page instead of continuing the
					// previous query's paging.
					PublicParam.currentPage = 0;
					HttpService.common_weal(new common_wealShowData(
							CommonwealActivityListActivity.this, listView), PublicParam.search);					
					
					// Returning true consumes the action, so the editor skips its default
					// reaction, such as moving focus for NEXT.
					return true;
				}

				// Any other action id, including unspecified ones, is left to the editor's default
				// handling.
				return false;
			}
		});
		
		//删除按钮
		delete_btn = (ImageView) findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the box is cleared; PublicParam.search and the shown list keep the last
				// query until a new search is submitted.
				search_content.setText("");
				
			}
		});

		// This is assigned after every listener is set up, but before onResume, which needs it for
		// the first load.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
	}

	@Override
	protected void onResume() {		
		super.onResume();
		// onResume runs on first display and again on each return, for example after
		// LaunchCommonwealActivity closes, so the list is requested anew every time.
		PublicParam.initParam();
		HttpService.common_weal(new common_wealShowData(this, listView), PublicParam.search);
	}
}
