/*
 * Screen for applying to become a household owner, which hosts two tab activities: tab 0 runs
 * CertificationMobileActivity and tab 1 runs CertificationCodeActivity. As the user types, those
 * tabs write the invitation code, owner name and room number into PublicParam. This screen tracks
 * the active tab only through the visibility of two marker images. On confirm it reads PublicParam
 * to call HttpService.i_applyHouseholder. The response comes back to showData, which stores the
 * first returned user record in PublicParam and closes the screen.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_LoginBean;
import com.jj.android.entity.Myself_LoginResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**
 * 申请成为业主界面
 * 
 */
public class ApplyForOwnerActivity extends TabActivity implements
OnClickListener,ShowData<Myself_LoginResultBean> ,ShowDataView<Myself_LoginBean>{

	public static Handler handlerlist;

	private LinearLayout back;
	private TabHost mTabHost;
	private LinearLayout tab1, tab2;
	private TextView graphicIntroductionText, specificationText;
	private ImageView specificationSel, graphicIntroductionSel;
	private Button shoppingcar, buy, searchButton;
	private String goodsBody;
	TextView textView;
	TextView textViewConfirm;
	Myself_LoginBean bean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_for_owner);
		// initData is empty, so running it before initView has no effect; initView does all the
		// wiring.
		initData();
		initView();
	}

	// 加载控件
	public void initView() {
		
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.applyforowner);
		textViewConfirm = (TextView) findViewById(R.id.head_confirm);
		textViewConfirm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.head_confirm:	
					// The active mode is read from the marker images: specificationSel visible
					// means the code tab, and graphicIntroductionSel visible means the mobile tab.
					// If both markers had the same visibility, neither branch would run and
					// confirm would do nothing.
					int codeSelVisibility = specificationSel.getVisibility();
					int mobileSelVisibility = graphicIntroductionSel.getVisibility();
					if(codeSelVisibility==View.VISIBLE && mobileSelVisibility==View.GONE){
						//选择邀请码验证
						if(PublicParam.applyICode.equals("")||PublicParam.wyID.equals("0")){
							Toast.makeText(getActivity(), "\u5c0f\u533a\u548c\u9080\u8bf7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
						}else{
							// The phone argument is sent empty; the name and room come from the
							// fields that CertificationCodeActivity mirrors into PublicParam.
							HttpService.i_applyHouseholder("",PublicParam.applyICode, PublicParam.applyFullName, PublicParam.applyRoomNum, ApplyForOwnerActivity.this);
						}
					}else if(codeSelVisibility==View.GONE && mobileSelVisibility==View.VISIBLE){
						//选择手机验证
						if(PublicParam.wyID.equals("0")){
							Toast.makeText(getActivity(), "\u8bf7\u9009\u62e9\u5c0f\u533a\uff01", Toast.LENGTH_LONG).show();
						}else{
							// The mobile path checks only wyID. It sends the stored
							// PublicParam.userphoneNum, which the mobile tab shows read-only, and
							// leaves the code argument empty.
							HttpService.i_applyHouseholder(PublicParam.userphoneNum, "", PublicParam.applyFullName, PublicParam.applyRoomNum, ApplyForOwnerActivity.this);
						}
					}
					break;
				}
			}
		});

		getIntent();
		// TabActivity requires the layout to contain a TabHost with the framework tabhost id;
		// getTabHost fails otherwise.
		mTabHost = getTabHost();
		tab1 = (LinearLayout) findViewById(R.id.tab1);
		tab2 = (LinearLayout) findViewById(R.id.tab2);
		graphicIntroductionText = (TextView) findViewById(R.id.graphicIntroductionText);
		specificationText = (TextView) findViewById(R.id.specificationText);
		specificationSel = (ImageView) findViewById(R.id.specificationSel);
		graphicIntroductionSel = (ImageView) findViewById(R.id.graphicIntroductionSel);

		// 第一个Tab
		Intent graphicIntroductionIntent = new Intent(this,
				CertificationMobileActivity.class);

		// 第二个Tab
		Intent specificationIntent = new Intent(this,
				CertificationCodeActivity.class);

		// Tab indexes follow the order in which tabs are added: index 0 is mobile verification and
		// index 1 is the invitation code. onClickGraphicIntroduction and onClickSpecification
		// depend on this order.
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("tab1")
				.setContent(graphicIntroductionIntent));
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("tab2")
				.setContent(specificationIntent));
		// The screen starts on the mobile tab, and the markers are set to match, so confirm takes
		// the phone branch until the user switches tabs.
		mTabHost.setCurrentTab(0);
		specificationSel.setVisibility(View.GONE);
		graphicIntroductionSel.setVisibility(View.VISIBLE);
	}

	// 设置控件
	public void initData() {

	}

	/**
	 * Selects tab 0 and flips both markers together, so that exactly one marker stays visible for
	 * the confirm handler to read.
	 */
	public void onClickGraphicIntroduction(View v) {
		mTabHost.setCurrentTab(0);
		specificationSel.setVisibility(View.GONE);
		graphicIntroductionSel.setVisibility(View.VISIBLE);
	}

	/**
	 * Selects tab 1 and flips both markers the other way.
	 */
	public void onClickSpecification(View v) {
		mTabHost.setCurrentTab(1);
		specificationSel.setVisibility(View.VISIBLE);
		graphicIntroductionSel.setVisibility(View.GONE);
	}

	/**
	 * Starts this screen from the given Context with no extras.
	 */
	public static void ShowMe(Context context) {
		Intent intent = new Intent(context, ApplyForOwnerActivity.class);
		context.startActivity(intent);
	}

	public void onBack(View v) {
		finish();
	}

	public void onClickShoppingCar(View v) {

	}

	public void onClickBuy(View v) {

	}

	public void onClickFavoriteBaby(View v) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			onClickShoppingCar(v);
			break;
		case 2:
			onClickBuy(v);
			break;

		}
	}

	@Override
	public void showDataView(View v, Myself_LoginBean data, int position) {
		
	}

	@Override
	public void showData(Myself_LoginResultBean t) {
		// Only a successful response with at least one record is applied; in that case the first
		// record overwrites the shared PublicParam user fields and the screen closes.
		if(HttpService.isSuccess(t,this)){
			if(t.getData()==null){
				return;
			}
			if(t.getData().size()==0){
				return;
			}
			bean = t.getData().get(0);
			PublicParam.userID = "" + bean.getId();
			PublicParam.userphoneNum = bean.getPhone();
			PublicParam.userIDCard = bean.getUserCode();
			PublicParam.roomNum = bean.getRoomNum();
			PublicParam.inviteCode = "" + bean.getFamilycode();
			PublicParam.wyName = bean.getName();
			PublicParam.nickName = bean.getUserNick();
			PublicParam.userLevel = bean.getUserLevel();
			// wyID is replaced here by the value from the returned record, overwriting the value
			// that the confirm handler checked.
			PublicParam.wyID = bean.getQiId();
			PublicParam.userName = bean.getFullName();
			PublicParam.headImg = bean.getPic();
			finish();
		}
	}

	@Override
	public void error() {
	}

	@Override
	public Class< Myself_LoginResultBean > getDataClass() {
		return Myself_LoginResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
