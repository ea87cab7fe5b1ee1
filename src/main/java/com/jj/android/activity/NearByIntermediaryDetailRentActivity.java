/*
 * Shows one rent or sale listing in read-only views. initData reads the npid from the
 * "nearByInter" bundle extra, stores it in PublicParam.npId after initParam and calls
 * near_roomDetailYou with this activity as its ShowData. The result comes back to showData, typed
 * by getDataClass, which fills the views from the first bean and starts an ImageLoader download
 * for the picture when a usable URL is present. error and showDataView do nothing here.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.NearBy_HouseAgentDetailBean;
import com.jj.android.entity.NearBy_HouseAgentDetailResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NearByIntermediaryDetailRentActivity extends BaseActivity implements ShowData<NearBy_HouseAgentDetailResultBean>,ShowDataView<NearBy_HouseAgentDetailBean>{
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
	ImageView textViewPic;
	NearBy_HouseAgentDetailBean bean;
	Intent intent;
	TextView testView;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_intermediary_detail_rent);
		initView();
		initData();
	}
	public void initView(){
		testView=(TextView) findViewById(R.id.head_title);
		testView.setText(R.string.sendrent);
		editTextType=(TextView) findViewById(R.id.activity_nearby_detail_rent_type_Text);
		editTextTitle=(TextView) findViewById(R.id.activity_nearby_detail_rent_title_editText);
		editTextQI=(TextView) findViewById(R.id.activity_nearby_detail_rent_name_editText);
		editTextMArea=(TextView) findViewById(R.id.activity_nearby_detail_rent_marea_editText);
		editTextRooms1=(TextView) findViewById(R.id.activity_nearby_detail_rent_rooms1_editText);
		editTextRooms2=(TextView) findViewById(R.id.activity_nearby_detail_rent_rooms2_editText);
		editTextRooms3=(TextView) findViewById(R.id.activity_nearby_detail_rent_rooms3_editText);
		editTextArea=(TextView) findViewById(R.id.activity_nearby_detail_rent_area_editText);
		editTextPrice=(TextView) findViewById(R.id.activity_nearby_detail_rent_price_editText);
		editTextPeople=(TextView) findViewById(R.id.activity_nearby_detail_rent_people_editText);
		editTextPhone=(TextView) findViewById(R.id.activity_nearby_detail_rent_phone_editText);
		editTextContent=(TextView) findViewById(R.id.activity_nearby_detail_rent_content_editText);
		textViewPic=(ImageView) findViewById(R.id.activity_nearby_detail_rent_pic_btn);		
	}
	
	public void initData(){
		// The new Bundle is replaced by the extra at once; npid is read with Bundle.get and joined
		// to "" so any stored type becomes text, and a missing key gives "null".
		bundle=new Bundle();
		bundle=getIntent().getBundleExtra("nearByInter");
		String npId=bundle.get("npid")+"";
		// npId is set after initParam so the request uses this id on top of the freshly
		// initialised parameters.
		PublicParam.initParam();
		PublicParam.npId=npId;
		// The activity is passed as the ShowData callback, so the result arrives in showData
		// below.
		HttpService.near_roomDetailYou(NearByIntermediaryDetailRentActivity.this);
	}
	@Override
	public Class getDataClass() {
		return NearBy_HouseAgentDetailResultBean.class;
	}
	@Override
	public Activity getActivity() {
		return NearByIntermediaryDetailRentActivity.this;
	}
	/**
	 * A failed request leaves every view with its layout contents.
	 */
	@Override
	public void error() {		
	}
	@Override
	public void showDataView(View v, NearBy_HouseAgentDetailBean data,
			int position) {
		
	}
	@Override
	public void showData(NearBy_HouseAgentDetailResultBean result) {
		// Only a result accepted by isSuccess is shown; a null or empty data list returns early
		// and leaves the views blank.
		if(HttpService.isSuccess(result, NearByIntermediaryDetailRentActivity.this)){
			if(result.getData()==null||result.getData().size()==0){
				return;
			}
			// Only the first entry is shown; extra entries are ignored.
			bean=result.getData().get(0);
			// Type 1 reads 出租 and any other type reads 出售, e.g. type 2 shows 出售.
			editTextType.setText(bean.getType()==1 ? "出租":"出售");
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
			String picPath=bean.getPic(); 
			// Null, empty and the literal "nourl" mean no picture, so no download starts.
			if(picPath!=null && !picPath.equals("")&& !picPath.equals("nourl")){
				// 使用ImageLoader框架读取网络图片，不能在主线程读取，需要新开线程读取
				ImageLoaderConfiguration config = ImageLoaderConfiguration
						.createDefault(NearByIntermediaryDetailRentActivity.this);
				// Sets up the ImageLoader singleton with a default configuration on every showData
				// before loading.
				ImageLoader.getInstance().init(config);
				ImageLoader.getInstance().loadImage(picPath,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,loadedImage);
								// Runs when the download finishes and puts the bitmap into the
								// picture view.
								textViewPic.setImageBitmap(loadedImage);
							}
						});
			}
		}
	}

}
