/*
 * Shows the member showcase screen: a header with a back button, an advert banner, and a
 * pull-to-refresh grid whose content HttpService.MembersShow loads asynchronously through a
 * MembersShowData wrapper. Next to this is a local sample path: initTestData fills five
 * TestDataBean entries and binds them to the same grid through TestDataAdapter, which shows a name
 * and a rating in each cell.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.MembersShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

import java.util.ArrayList;

public class MembersShowActivity extends Activity {

    private ImageButton head_back = null;
    private TextView head_title;
    private AutoScrollViewPager viewPager;
    private PullToRefreshGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.members_show);

        head_back = (ImageButton) this.findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembersShowActivity.this.finish();
            }
        });

        head_title = (TextView) this.findViewById(R.id.head_title);
        head_title.setText("成员展示");

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        PublicParam.initParam();
        // Same order as the resolution list screen: PublicParam.initParam is called before the
        // grid request starts.
        HttpService.MembersShow(new MembersShowData(this, gridView));
    }

    private ArrayList<TestDataBean> dataListTest;
    private TestDataAdapter adapterTest;

    /**
     * Must run after onCreate has found gridView, or setAdapter throws NullPointerException.
     */
    private void initTestData() {
        dataListTest = new ArrayList<TestDataBean>();
        dataListTest.add(new TestDataBean("", "张三", 2));
        dataListTest.add(new TestDataBean("", "李四", 3));
        dataListTest.add(new TestDataBean("", "王五", 4));
        dataListTest.add(new TestDataBean("", "冯六", 5));
        dataListTest.add(new TestDataBean("", "赵", 1));
        adapterTest = new TestDataAdapter();
        gridView.setAdapter(adapterTest);
    }

    /**
     * Reads dataListTest directly, so the list must be filled before the adapter is attached;
     * getItemId simply returns the position.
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
            // A new members_show_item view is inflated on every call; convertView is overwritten,
            // not reused.
            convertView = LayoutInflater.from(MembersShowActivity.this).inflate(R.layout.members_show_item, null);
            TestDataBean item = dataListTest.get(position);

            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(item.getName());
            RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // The int rate becomes a float star count, so 3 fills three stars if the bar has that
            // many.
            ratingBar.setRating(item.getRate());
            return convertView;
        }
    }

    /**
     * Plain holder for sample cells; the adapter reads only name and rate.
     */
    public class TestDataBean {

        private String avatar;
        private String name;
        private int rate;

        public TestDataBean(String avatar, String name, int rate) {
            this.avatar = avatar;
            this.name = name;
            this.rate = rate;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
