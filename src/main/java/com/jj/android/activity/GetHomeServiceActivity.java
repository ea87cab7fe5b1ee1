/*
 * Home-service menu screen: it shows an advertisement carousel and a grid of nine service entries,
 * and opens GetHomeServiceListActivity for whichever entry is tapped. onCreate registers this
 * activity as the click listener of every entry layout. onClick turns the tapped view's id into an
 * integer serviceType extra from 1 to 9. The list screen switches on that number to pick its title
 * string, so the mapping here and the switch there must change together.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.data.AdvertShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/** 到家服务
 * @ClassName: GetHomeServiceActivity
 */
public class GetHomeServiceActivity  extends Activity implements View.OnClickListener {
	private ImageButton head_back = null;
	private TextView head_title;
	
	/**
	 * Nine tappable entries. Each is registered in onCreate and must also have a case in onClick,
	 * or a tap on it does nothing.
	 */
	private LinearLayout old_government_ll, disabled_service_ll, social_security_ll, disabled_service_ylbx, disabled_service_ws, disabled_service_fv, disabled_service_sy, disabled_service_bf, disabled_service_jz;
	
	private AutoScrollViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      //去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gethomeservice_guide);
        
        head_back = (ImageButton)findViewById(R.id.head_back);
        // The back button only closes this activity, so the previous screen in the task shows
        // again.
        head_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        head_title = (TextView)findViewById(R.id.head_title);
        head_title.setText("到家服务");
        
        viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		
    	// AdvertShowData is given the view pager so it can fill the carousel when the
    	// advertisement request returns, which is why the pager is looked up just before this
    	// call.
    	HttpService.getAdvertisementList(new AdvertShowData(GetHomeServiceActivity.this, viewPager));
        
        old_government_ll = (LinearLayout)findViewById(R.id.old_government_ll);
        old_government_ll.setOnClickListener(this);
        
        disabled_service_ll = (LinearLayout)findViewById(R.id.disabled_service_ll);
        disabled_service_ll.setOnClickListener(this);
        
        social_security_ll = (LinearLayout)findViewById(R.id.social_security_ll);
        social_security_ll.setOnClickListener(this);
        
        disabled_service_ylbx = (LinearLayout)findViewById(R.id.disabled_service_ylbx);
        disabled_service_ylbx.setOnClickListener(this);
        
        disabled_service_ws = (LinearLayout)findViewById(R.id.disabled_service_ws);
        disabled_service_ws.setOnClickListener(this);
        
        disabled_service_fv = (LinearLayout)findViewById(R.id.disabled_service_fv);
        disabled_service_fv.setOnClickListener(this);
        
        disabled_service_sy = (LinearLayout)findViewById(R.id.disabled_service_sy);
        disabled_service_sy.setOnClickListener(this);
        
        disabled_service_bf = (LinearLayout)findViewById(R.id.disabled_service_bf);
        disabled_service_bf.setOnClickListener(this);
        
        disabled_service_jz = (LinearLayout)findViewById(R.id.disabled_service_jz);
        disabled_service_jz.setOnClickListener(this);       
        
	}

	@Override
	public void onClick(View v) {
		// One intent is built per tap, and only a matched case starts it. The default case leaves
		// it unused.
		Intent it = new Intent(this, GetHomeServiceListActivity.class);
		
		// The serviceType numbers do not follow the field order. For example, disabled_service_jz
		// sends 3, and the list screen then shows getHomeService_txt_guid3 as its title.
		switch (v.getId()) {
		case R.id.old_government_ll:
			it.putExtra("serviceType", 1);
			startActivity(it);
			break;
		case R.id.disabled_service_ll:
			it.putExtra("serviceType", 2);
			startActivity(it);
			break;
		case R.id.disabled_service_jz:
			it.putExtra("serviceType", 3);
			startActivity(it);
			break;
		case R.id.disabled_service_bf:
			it.putExtra("serviceType", 4);
			startActivity(it);
			break;
		case R.id.disabled_service_sy:
			it.putExtra("serviceType", 5);
			startActivity(it);
			break;
		case R.id.disabled_service_fv:
			it.putExtra("serviceType", 6);
			startActivity(it);
			break;
		case R.id.disabled_service_ws:
			it.putExtra("serviceType", 7);
			startActivity(it);
			break;
		case R.id.social_security_ll:
			it.putExtra("serviceType", 8);
			startActivity(it);
			break;
		case R.id.disabled_service_ylbx:
			it.putExtra("serviceType", 9);
			startActivity(it);
			break;
		default:
			break;
		}
	}

}
