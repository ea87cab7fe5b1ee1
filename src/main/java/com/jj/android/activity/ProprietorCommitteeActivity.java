/*
 * Shows the owners' committee menu. onCreate sets up the header, requests adverts for the pager
 * and registers this activity as the listener for four rows. onClick picks the target screen by
 * view id and starts it with one call at the end. The members and publish entries require
 * PublicParam.userLevel to be "A" or "B"; otherwise they show a toast and return early.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.data.AdvertShowData;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;

/**
 * 业主委员会界面
 *
 */
public class ProprietorCommitteeActivity extends Activity implements View.OnClickListener{
	/*头部后退按钮*/
	private ImageButton head_back = null;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private LinearLayout members_show_ll;
	private LinearLayout rules_regulations_ll;
	private LinearLayout publish_ll;
	private LinearLayout advice_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.proprietor_committee);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ProprietorCommitteeActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("业主委员会");
		this.viewPager = (AutoScrollViewPager)this.findViewById(R.id.viewPager);
		HttpService.getAdvertisementList(new AdvertShowData<AutoScrollViewPager>(this,viewPager));
		this.members_show_ll = (LinearLayout)this.findViewById(R.id.members_show_ll);
		this.members_show_ll.setOnClickListener(this);
		this.rules_regulations_ll = (LinearLayout)this.findViewById(R.id.rules_regulations_ll);
		this.rules_regulations_ll.setOnClickListener(this);
		this.publish_ll = (LinearLayout)this.findViewById(R.id.publish_ll);
		this.publish_ll.setOnClickListener(this);
		this.advice_ll = (LinearLayout)this.findViewById(R.id.advice_ll);
		this.advice_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The Intent starts empty so the shared startActivity after the switch always has a value.
		// The default case keeps this empty Intent and still passes it on.
		Intent it = new Intent();
		switch(v.getId()){
		case R.id.members_show_ll:
			// Because the literal comes first, a null level fails both checks and is refused, and
			// the return skips startActivity entirely.
			if(!"A".equals(PublicParam.userLevel)&&!"B".equals(PublicParam.userLevel)){
				Toast.makeText(ProprietorCommitteeActivity.this, this.getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				return;
			}
			it = new Intent(this,MembersShowActivity.class);
			break;
		case R.id.rules_regulations_ll:
			it = new Intent(this,RulesAndRegulatonsActivity.class);
			break;
		case R.id.publish_ll:
			if(!"A".equals(PublicParam.userLevel)&&!"B".equals(PublicParam.userLevel)){
				Toast.makeText(ProprietorCommitteeActivity.this, this.getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				return;
			}
			it = new Intent(this,CommitteePublishActivity.class);
			break;
		case R.id.advice_ll:
			it = new Intent(this,CommitteeAdviceActivity.class);
			break;
		default: break;
		}
		// Every case that does not return early reaches this call.
		this.startActivity(it); 
	}
}
