/*
 * Shows the meeting-resolution list screen: a header whose back button closes the activity, an
 * auto-scrolling advert banner, and a pull-to-refresh list. HttpService fills both the banner and
 * the list asynchronously, through data objects that wrap the target view, so onCreate only wires
 * up views and starts the requests.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.data.MeetingResolutionData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

public class MeetingResolutionActivity extends Activity {

    private ImageButton head_back = null;
    private TextView head_title;
    private AutoScrollViewPager viewPager;
    private LinearLayout first_meeting_ll;

    private PullToRefreshListView list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.proprietor_meeting_resolution_list);

        head_back = (ImageButton) this.findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingResolutionActivity.this.finish();
            }
        });

        head_title = (TextView) this.findViewById(R.id.head_title);
        head_title.setText("决议决定");
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        HttpService.getAdvertisementList(new AdvertShowData(this,viewPager));
        list_view = (PullToRefreshListView) this.findViewById(R.id.list_view);
        // PublicParam.initParam is called before the resolution request is issued; keep this order
        // when moving either call.
        PublicParam.initParam();
        HttpService.meetingResolution(new MeetingResolutionData(this,list_view));
    }
}
