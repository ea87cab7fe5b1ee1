/*
 * Shows the "good deeds nearby" screen: a title bar, an advertisement pager, a submit button gated
 * by user level, and a pull-to-refresh list. The list is filled in onResume by
 * HttpService.sideGood through a SideGoodData that wraps the list view, so it reloads each time
 * the screen comes back to the foreground. The inner TestDataAdapter and TestDataBean describe
 * rows with a title, date and content read from dataListTest.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.SideGoodData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

import java.util.ArrayList;

public class SideGoodActivity extends Activity {

    private AutoScrollViewPager viewPager;
    private PullToRefreshListView listView;
    /**
     * Backing list for TestDataAdapter; getCount and getView read it directly.
     */
    private ArrayList<TestDataBean> dataListTest;
    private TestDataAdapter adapterTest;
    private ImageButton head_back = null;
    private TextView head_title;
    private TextView deliver_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.side_good);
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("身边好事");
        viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));

        deliver_btn = (TextView)findViewById(R.id.deliver_btn);
        deliver_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Only user levels "A" and "B" may open the letter form; any other level,
                // including null, gets the no-permission toast. Calling equals on the literals
                // keeps a null userLevel from throwing.
                if("A".equals(PublicParam.userLevel) || "B".equals(PublicParam.userLevel)){
                    Intent it = new Intent(SideGoodActivity.this, DeliverPraiseLetterActivity.class);
                    startActivity(it);
                }else{
                    Toast.makeText(SideGoodActivity.this, getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only looked up here; its data comes from the request made in onResume.
        listView = (PullToRefreshListView) findViewById(R.id.list_view);

    }

    /**
     * Adapter over dataListTest; the item id is just the row position.
     */
    class TestDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataListTest.size();
        }

        @Override
        public Object getItem(int position) {
            return dataListTest.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call, without reusing convertView, and fills title,
            // date and content from the bean at that position.
            View viewItem = LayoutInflater.from(SideGoodActivity.this).inflate(R.layout.side_good_list_item, null);
            TestDataBean itemData = dataListTest.get(position);
            TextView title = (TextView) viewItem.findViewById(R.id.title);
            title.setText(itemData.getTitle());

            TextView date = (TextView) viewItem.findViewById(R.id.date);
            date.setText(itemData.getDate());

            TextView content = (TextView) viewItem.findViewById(R.id.content);
            content.setText(itemData.getContent());

            return viewItem;
        }

    }

    /**
     * Plain holder for one row's title, date and content. As a non-static inner class, each
     * instance needs an enclosing SideGoodActivity.
     */
    public class TestDataBean {

        private String title;
        private String date;
        private String content;

        public TestDataBean(String title, String date, String content) {
            super();
            this.title = title;
            this.date = date;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /**
     * Runs on first display and on every return to the foreground, so the list is requested again
     * each time, after PublicParam.initParam().
     */
    @Override
    protected void onResume() {
        super.onResume();
        PublicParam.initParam();
        HttpService.sideGood(new SideGoodData(this, listView));
    }
}
