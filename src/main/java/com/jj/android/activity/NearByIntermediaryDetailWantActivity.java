/*
 * Shows one wanted-to-rent or wanted-to-buy listing in read-only text views, following the same
 * flow as the rent detail screen but with no picture. initData puts the npid from the
 * "nearByInter" extra into PublicParam.npId after initParam and calls near_roomDetailYou with this
 * activity as callback. showData fills the views from the first bean of a successful result.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.NearBy_HouseAgentDetailBean;
import com.jj.android.entity.NearBy_HouseAgentDetailResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

public class NearByIntermediaryDetailWantActivity extends BaseActivity implements ShowData<NearBy_HouseAgentDetailResultBean>,ShowDataView<NearBy_HouseAgentDetailBean>{
	TextView editTextType;
	TextView editTextTitle;
	TextView editTextQI;
	TextView editTextMArea;
	TextView editTextRooms1;
	TextView editTextRooms2;
	TextView editTextRooms3;
	TextView editTextArea;
	TextView editTextPrice;
	TextView editTextPeople;
	TextView editTextPhone;
	TextView editTextContent;
	NearBy_HouseAgentDetailBean bean;
	TextView testView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_intermediary_detail_want);
		initView();
		initData();
	}
	public void initView(){
		testView=(TextView) findViewById(R.id.head_title);
		testView.setText(R.string.sendwant);
		editTextType=(TextView) findViewById(R.id.activity_nearby_detail_want_type_Text);
		editTextTitle=(TextView) findViewById(R.id.activity_nearby_detail_want_title_editText);
		editTextQI=(TextView) findViewById(R.id.activity_nearby_detail_want_name_editText);
		editTextMArea=(TextView) findViewById(R.id.activity_nearby_detail_want_marea_editText);
		editTextRooms1=(TextView) findViewById(R.id.activity_nearby_detail_want_rooms1_editText);
		editTextRooms2=(TextView) findViewById(R.id.activity_nearby_detail_want_rooms2_editText);
		editTextRooms3=(TextView) findViewById(R.id.activity_nearby_detail_want_rooms3_editText);
		editTextArea=(TextView) findViewById(R.id.activity_nearby_detail_want_area_editText);
		editTextPrice=(TextView) findViewById(R.id.activity_nearby_detail_want_price_editText);
		editTextPeople=(TextView) findViewById(R.id.activity_nearby_detail_want_people_editText);
		editTextPhone=(TextView) findViewById(R.id.activity_nearby_detail_want_phone_editText);
		editTextContent=(TextView) findViewById(R.id.activity_nearby_detail_want_content_editText);
	}
	
	public void initData(){
		// The new Bundle is replaced by the extra; npid is turned into text with +"", so a missing
		// key gives "null".
		Bundle bundle=new Bundle();
		bundle=getIntent().getBundleExtra("nearByInter");
		String npId=bundle.get("npid")+"";
		// initParam runs first so the npId set next is the value the detail request reads.
		PublicParam.initParam();
		PublicParam.npId=npId;
		// Passing this activity makes showData, typed by getDataClass, receive the result.
		HttpService.near_roomDetailYou(NearByIntermediaryDetailWantActivity.this);
	}
	@Override
	public void showDataView(View v, NearBy_HouseAgentDetailBean data,
			int position) {		
	}
	@Override
	public void showData(NearBy_HouseAgentDetailResultBean result) {
		
		// A rejected result, or a null or empty data list, leaves the views unchanged.
		if(HttpService.isSuccess(result, NearByIntermediaryDetailWantActivity.this)){
			if(result.getData()==null||result.getData().size()==0){
				return;
			}
			// Only the first entry of the result is displayed.
			bean=result.getData().get(0);
			// Type 3 reads 求租 and every other type reads 求购, e.g. type 4 shows 求购.
			editTextType.setText(bean.getType()==3 ? "求租":"求购");
			editTextTitle.setText(bean.getTitle());
			editTextQI.setText(bean.getQuartersName());
			editTextMArea.setText(bean.getMeasureArea());
			editTextRooms1.setText(bean.getRooms_1());
			editTextRooms2.setText(bean.getRooms_2());
			editTextRooms3.setText(bean.getRooms_3());
			editTextArea.setText(bean.getArea());
			editTextPrice.setText(bean.getPrice());
			editTextPeople.setText(bean.getContact());
			editTextPhone.setText(bean.getTel());
			editTextContent.setText(bean.getContent());			
		}
		
	}
	@Override
	public Class getDataClass() {
		return NearBy_HouseAgentDetailResultBean.class;
	}
	@Override
	public Activity getActivity() {
		return NearByIntermediaryDetailWantActivity.this;
	}
	@Override
	public void error() {		
	}

}
