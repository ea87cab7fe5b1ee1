/*
 * Lists social-help guides (category "3") with a search box. onCreate resets shared PublicParam
 * state and requests the list with an empty search string. Submitting from the keyboard hides it,
 * stores the text in PublicParam.search, resets PublicParam.currentPage to 0 and repeats the
 * request with that text. Each request hands a new SocialHelpShowData that wraps the
 * pull-to-refresh list.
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
import com.jj.android.data.SocialHelpShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class SocialHelpListActivity extends Activity {
    private PullToRefreshListView listView;
    private ImageButton head_back = null;
    private TextView head_title;
    private AutoScrollViewPager viewPager;
    private EditText search_content;
    private ImageView delete_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.social_help_list);
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText(getString(R.string.community_txt_guid3));
        viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        search_content = (EditText)findViewById(R.id.search_content);
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled=false;
                // Go, Done, Search and Next all count as submitting the search, so whichever
                // action key the keyboard shows triggers it.
                if(actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard only if the input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
                    }
                    // The query and page reset live in shared static PublicParam fields, so they
                    // carry over beyond this listener.
                    PublicParam.search = search_content.getText().toString();
                    PublicParam.currentPage=0;
                    // Repeats the category "3" request with the typed text, using a new
                    // SocialHelpShowData bound to the same list view.
                    HttpService.service_guide("3",new SocialHelpShowData(SocialHelpListActivity.this, listView),PublicParam.search);
                    handled = true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handled;
            }
        });
        delete_btn = (ImageView)findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Only clears the text; the list keeps its current results until the next submit.
                search_content.setText("");
            }
        });
        
        // Resets shared PublicParam state before the first load, which is requested with an empty
        // search string.
        PublicParam.initParam();
        HttpService.service_guide("3",new SocialHelpShowData(SocialHelpListActivity.this, listView),"");
    }
}
