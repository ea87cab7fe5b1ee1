/*
 * Shows the property-services menu. onCreate hides the title bar, wires the back button to finish,
 * and starts an advert request that fills the auto-scrolling pager. It then registers this
 * activity as the click listener for six menu rows. onClick routes each row by view id to its own
 * screen. The two repair entries first check the shared PublicParam.userLevel and open only when
 * it is "A" or "B"; any other level, including null, gets a no-permission toast and no navigation.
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
import com.jj.android.views.ImageCycleView;

/**
 * 物业服务界面
 *
 */
public class PropertyServicesActivity extends Activity implements View.OnClickListener{
	/*头部后退按钮*/
	private ImageButton head_back = null;
	private TextView head_title;
	private AutoScrollViewPager viewPager;
	private LinearLayout cost_check_btn;
	private LinearLayout repair_btn;
	private LinearLayout property_services_contract_btn;
	private LinearLayout praise_btn;
	private LinearLayout advice_btn;
	private LinearLayout pubRepair_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.property_services);
		this.head_back = (ImageButton)this.findViewById(R.id.head_back);
		this.head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				PropertyServicesActivity.this.finish();
			}
		});
		this.head_title = (TextView)this.findViewById(R.id.head_title);
		this.head_title.setText("物业服务");
		this.viewPager = (AutoScrollViewPager)this.findViewById(R.id.viewPager);
		// The advert request runs asynchronously, and AdvertShowData holds this activity and the
		// pager so the reply can fill the pager later while the menu stays usable.
		HttpService.getAdvertisementList(new AdvertShowData<AutoScrollViewPager>(this,viewPager));
		this.property_services_contract_btn = (LinearLayout)this.findViewById(R.id.property_services_contract_btn);
		// Every row shares the single onClick below, so a row added to the layout needs both a
		// listener here and a matching case there.
		this.property_services_contract_btn.setOnClickListener(this);
		this.cost_check_btn = (LinearLayout)this.findViewById(R.id.cost_check_btn);
		this.cost_check_btn.setOnClickListener(this);
		this.repair_btn =(LinearLayout)findViewById(R.id.repair_btn);
		this.repair_btn.setOnClickListener(this);
		this.pubRepair_btn = (LinearLayout)findViewById(R.id.pubRepair_btn);
		this.pubRepair_btn.setOnClickListener(this);
		this.advice_btn = (LinearLayout)this.findViewById(R.id.advice_btn);
		this.advice_btn.setOnClickListener(this);
		this.praise_btn = (LinearLayout)this.findViewById(R.id.praise_btn);
		this.praise_btn.setOnClickListener(this);
	}

	/**
	 * 广告点击事件
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		public void onImageClick(int position, View imageView) {
			Toast.makeText(PropertyServicesActivity.this,
					 "点击了第" + position + "个",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		// The Intent variable is declared in the first case and reused by the later cases, since
		// all cases share the switch block's scope.
		switch(v.getId()){
		case R.id.property_services_contract_btn:
			Intent it = new Intent(this,PropertyServicesContractActivity.class);
			this.startActivity(it); 
			break;
		case R.id.cost_check_btn:
			it = new Intent(this,CostQueryActivity.class);
			this.startActivity(it); 
			break;
		case R.id.repair_btn:
			// Putting the literal first means a null level just fails both checks instead of
			// throwing. For example, level "C" makes both negations true, so the toast shows and
			// the method returns before startActivity.
			if(!"A".equals(PublicParam.userLevel)&&!"B".equals(PublicParam.userLevel)){
				Toast.makeText(PropertyServicesActivity.this, this.getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				return;
			}
			it = new Intent(this,AKeyRepairActivity.class);
			this.startActivity(it); 
			break;
		case R.id.pubRepair_btn:
			if(!"A".equals(PublicParam.userLevel)&&!"B".equals(PublicParam.userLevel)){
				Toast.makeText(PropertyServicesActivity.this, this.getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				return;
			}
			it = new Intent(this,PKeyRepaireActivity.class);
			this.startActivity(it); 
			break;
		case R.id.praise_btn:
			it = new Intent(this,PraiseServiceActivity.class);
			this.startActivity(it); 
			break;
		case R.id.advice_btn:
			it = new Intent(this,AdviceActivity.class);
			this.startActivity(it); 
			break;
		// Any id not listed falls through without starting a screen.
		default: break;
		}
	}
}
