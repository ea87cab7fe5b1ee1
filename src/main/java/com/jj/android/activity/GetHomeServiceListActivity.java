/*
 * Lists the services of one type, with an advertisement carousel and a search box. onCreate reads
 * serviceType and sets the header title from it. It then resets the shared paging and search state
 * through PublicParam.initParam and asks HttpService for the first page with an empty search.
 * Submitting the search box stores the text in PublicParam.search, sets PublicParam.currentPage to
 * 0 and repeats the request with a new GetHomeServiceShowData bound to the same list view and
 * type. PublicParam is static and is also used by GrouponListActivity, which is why it is reset on
 * each fresh start and each new search.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.GetHomeServiceShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/** 到家服务列表
 * @ClassName: GetHomeServiceListActivity
 */
public class GetHomeServiceListActivity  extends Activity {
	private ImageButton head_back = null;
	private TextView head_title;
	
	private int serviceType = 0;
	
	private AutoScrollViewPager viewPager;
	
	private PullToRefreshListView listView;
	
	private ImageView search_btn, delete_btn;
	
	private EditText search_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gethome_service_list);
		
        head_back = (ImageButton)findViewById(R.id.head_back);
        head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        head_title = (TextView)findViewById(R.id.head_title);
        
        // Requires the launching intent to carry extras. GetHomeServiceActivity supplies a
        // serviceType from 1 to 9.
        serviceType = getIntent().getExtras().getInt("serviceType");
        
        switch (serviceType) {
		case 1:
			head_title.setText(getString (R.string.getHomeService_txt_guid1));
			break;
		case 2:
			head_title.setText(getString (R.string.getHomeService_txt_guid2));
			break;
		case 3:
			head_title.setText(getString (R.string.getHomeService_txt_guid3));
			break;
		case 4:
			head_title.setText(getString (R.string.getHomeService_txt_guid4));
			break;
		case 5:
			head_title.setText(getString (R.string.getHomeService_txt_guid5));
			break;
		case 6:
			head_title.setText(getString (R.string.getHomeService_txt_guid6));
			break;
		case 7:
			head_title.setText(getString (R.string.getHomeService_txt_guid7));
			break;
		case 8:
			head_title.setText(getString (R.string.getHomeService_txt_guid8));
			break;
		case 9:
			head_title.setText(getString (R.string.getHomeService_txt_guid9));
			break;
		default:
			break;
		}
        
        viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
    	HttpService.getAdvertisementList(new AdvertShowData(GetHomeServiceListActivity.this, viewPager));
        
    	search_btn = (ImageView)findViewById(R.id.search_btn);
    	search_content = (EditText)findViewById(R.id.search_content);
    	search_content.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
		        boolean handled = false;
		        
		        // Go, done, search and next all submit, so keyboards with different action keys
		        // trigger the search. Any other action returns false and keeps default handling.
		        if(actionId==EditorInfo.IME_ACTION_GO || actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT){
		        	InputMethodManager imm =  (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {    
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);    
		            }
		            
		            PublicParam.search = search_content.getText().toString();
		            
					// The search starts again from page 0 of the shared paging counter.
					PublicParam.currentPage = 0;
					
					// listView is assigned further down in onCreate. This listener only runs after
					// onCreate returns, so the list view is set by then.
					HttpService.getHomeService_guide(serviceType, new GetHomeServiceShowData(GetHomeServiceListActivity.this, listView, serviceType), PublicParam.search);
					
		            handled = true;
		        }
		        
		        return handled;
			}
        	
        });
        
        delete_btn = (ImageView)findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clearing only empties the field. The list and PublicParam.search keep the last
				// query until a new search is submitted.
				search_content.setText("");
			}
        	
        });
        
        listView = (PullToRefreshListView)findViewById(R.id.list_view);
        // The shared PublicParam state is reset before the first request, which passes an empty
        // search string directly.
        PublicParam.initParam();
        HttpService.getHomeService_guide(serviceType, new GetHomeServiceShowData(GetHomeServiceListActivity.this, listView, serviceType), "");
	}
	
}
