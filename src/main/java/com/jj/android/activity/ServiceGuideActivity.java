/*
 * Shows the service-guide menu: a title bar, an advertisement pager, and nine category rows. Each
 * row registers this activity as its click listener, and a single onClick switch on the view id
 * opens that category's list activity with no extras. Adding a category needs a lookup and
 * listener in onCreate plus a matching case in onClick.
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

public class ServiceGuideActivity extends Activity implements OnClickListener {
	/**
	 * Back button; it only finishes this screen.
	 */
	private ImageButton head_back = null;
	// 养老政策
	private LinearLayout old_government_ll;
	// 残疾人服务政策
	private LinearLayout disabled_service_ll;
	// 社会救助指南
	private LinearLayout disabled_service_jz;
	// 工作扶持指南
	private LinearLayout disabled_service_bf;
	// 赡养抚育优待政策
	private LinearLayout disabled_service_sy;
	// 家庭关爱服务指南
	private LinearLayout disabled_service_fv;
	// 医疗保险政策
	private LinearLayout disabled_service_ylbx;
	// 卫生康复服务指南
	private LinearLayout disabled_service_ws;
	// 社会保险政策
	private LinearLayout social_security_ll;
	private AutoScrollViewPager viewPager;
	private TextView head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_guide);
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("办事指南");
		viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		// Hands this activity and the pager to AdvertShowData, which receives the
		// advertisement-list request's data.
		HttpService.getAdvertisementList(new AdvertShowData(this, viewPager));
		// Each row must be found and given this listener here, or its case in onClick is never
		// reached.
		old_government_ll = (LinearLayout) findViewById(R.id.old_government_ll);
		old_government_ll.setOnClickListener(this);
		disabled_service_ll = (LinearLayout) findViewById(R.id.disabled_service_ll);
		disabled_service_ll.setOnClickListener(this);
		social_security_ll = (LinearLayout) findViewById(R.id.social_security_ll);
		social_security_ll.setOnClickListener(this);
		// These rows are wired in a different order from their field declarations; the order has
		// no effect because each row is handled by its id.
		disabled_service_ylbx = (LinearLayout) findViewById(R.id.disabled_service_ylbx);
		disabled_service_ylbx.setOnClickListener(this);
		disabled_service_ws = (LinearLayout) findViewById(R.id.disabled_service_ws);
		disabled_service_ws.setOnClickListener(this);
		disabled_service_fv = (LinearLayout) findViewById(R.id.disabled_service_fv);
		disabled_service_fv.setOnClickListener(this);
		disabled_service_sy = (LinearLayout) findViewById(R.id.disabled_service_sy);
		disabled_service_sy.setOnClickListener(this);
		disabled_service_bf = (LinearLayout) findViewById(R.id.disabled_service_bf);
		disabled_service_bf.setOnClickListener(this);
		disabled_service_jz = (LinearLayout) findViewById(R.id.disabled_service_jz);
		disabled_service_jz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id without a case does nothing.
		switch (v.getId()) {
		case R.id.old_government_ll:
			// 养老政策
			Intent it = new Intent(ServiceGuideActivity.this,
					OldGovernmentListActivity.class);
			startActivity(it);
			break;
		case R.id.disabled_service_ll:
			// 残疾人服务政策
			Intent it2 = new Intent(ServiceGuideActivity.this,
					DisabledServiceListActivity.class);
			startActivity(it2);
			break;
		// The layout ids do not follow the target names: jz opens SocialHelpListActivity, bf opens
		// WorkHelpListActivity, sy opens syPlanListActivity and fv opens fvHelpListActivity.
		case R.id.disabled_service_jz:
			// 社会救助指南
			Intent it21 = new Intent(ServiceGuideActivity.this,
					SocialHelpListActivity.class);
			startActivity(it21);
			break;
		case R.id.disabled_service_bf:
			// 工作扶持服务
			Intent it3 = new Intent(ServiceGuideActivity.this,
					WorkHelpListActivity.class);
			startActivity(it3);
			break;
		case R.id.disabled_service_sy:
			// 赡养抚育优待政策
			Intent it4 = new Intent(ServiceGuideActivity.this,
					syPlanListActivity.class);
			startActivity(it4);
			break;
		case R.id.disabled_service_fv:
			// 家庭关爱服务指南
			Intent it5 = new Intent(ServiceGuideActivity.this,
					fvHelpListActivity.class);
			startActivity(it5);
			break;
		// The ws row (health and rehabilitation) opens huanjingListActivity.
		case R.id.disabled_service_ws:
			// 卫生康复服务指南
			Intent it6 = new Intent(ServiceGuideActivity.this,
					huanjingListActivity.class);
			startActivity(it6);
			break;
		case R.id.social_security_ll:
			// 社会保险政策
			Intent it7 = new Intent(ServiceGuideActivity.this,
					SocialSecurityListActivity.class);
			startActivity(it7);
			break;
		// The ylbx row (medical insurance) opens yiliaoListActivity.
		case R.id.disabled_service_ylbx:
			// 医疗保险政策
			Intent it8 = new Intent(ServiceGuideActivity.this,
					yiliaoListActivity.class);
			startActivity(it8);
			break;
		}
	}
}
