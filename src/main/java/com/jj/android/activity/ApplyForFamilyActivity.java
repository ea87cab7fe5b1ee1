/*
 * Screen where a user enters a family code to apply as a family member. Tapping the header confirm
 * view checks that the code is not blank and sends it through HttpService.i_applyFamilia, with
 * this activity as the callback. The response arrives in showData, which copies the first returned
 * user record into the static fields of PublicParam and closes the screen. Failed or empty
 * responses leave PublicParam unchanged and keep the screen open.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.adapter.ShowDataView;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_LoginBean;
import com.jj.android.entity.Myself_LoginResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**
 * 申请成为家属界面
 * 
 */
public class ApplyForFamilyActivity extends BaseActivity  implements
OnClickListener,ShowData<Myself_LoginResultBean> ,ShowDataView<Myself_LoginBean>{

	public static final String TAG = "ApplyForFamilyActivity";
	// title
	TextView textView;
	TextView textViewConfirm;
	Intent intent;
	Toast toast;
	
	EditText textViewFamilyCode;
	Myself_LoginBean bean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_for_family);
		// initView must run first: initData registers the click listener on the view that initView
		// looks up, so the reverse order would use a null field.
		initView();
		initData();
	}

	// 加载控件
	public void initView() {
		
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.applyforfamily);
		textViewConfirm = (TextView) findViewById(R.id.head_confirm);
		
		textViewFamilyCode = (EditText)findViewById(R.id.activity_family_code_editText);
	}

	// 设置控件
	public void initData() {				
		textViewConfirm.setOnClickListener(this);	
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		

		case R.id.head_confirm:	
			String code = textViewFamilyCode.getText().toString();
			// Only an empty field is rejected, with a centered long toast and no request; any
			// other text, including spaces only, is sent as typed.
			if(code == null || code.equals("")){
				toast = Toast.makeText(getApplicationContext(),"\u5bb6\u5ead\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				//申请成为家属
				HttpService.i_applyFamilia(code,this);
			}
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public void showDataView(View v, Myself_LoginBean data, int position) {
		
	}

	@Override
	public void showData(Myself_LoginResultBean t) {
		// Only a response that HttpService.isSuccess accepts is applied; otherwise nothing is
		// stored and the screen stays open.
		if(HttpService.isSuccess(t,this)){
			if(t.getData()==null){
				return;
			}
			if(t.getData().size()==0){
				return;
			}
			// Only the first record is used and any further records are ignored; the id and family
			// code are turned into strings by concatenation before being stored.
			bean = t.getData().get(0);
			PublicParam.userID = "" + bean.getId();
			PublicParam.userphoneNum = bean.getPhone();
			PublicParam.userIDCard = bean.getUserCode();
			PublicParam.roomNum = bean.getRoomNum();
			PublicParam.inviteCode = "" + bean.getFamilycode();
			PublicParam.wyName = bean.getName();
			PublicParam.nickName = bean.getUserNick();
			PublicParam.userLevel = bean.getUserLevel();
			PublicParam.wyID = bean.getQiId();
			PublicParam.userName = bean.getFullName();
			PublicParam.headImg = bean.getPic();
			// finish() runs only after every PublicParam field has been written, so whichever
			// screen shows next reads the updated user.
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
