/*
 * Phone-verification tab of the owner application screen. It shows the stored
 * PublicParam.userphoneNum read-only and mirrors the owner name and room into PublicParam through
 * CertificationCodeActivity.watchApplyFields. After QuartersListActivity returns, it shows
 * PublicParam.wyName. ApplyForOwnerActivity sends these values when confirm is tapped.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;

/**
 * 手机验证界面
 * 
 */
public class CertificationMobileActivity extends BaseActivity implements
OnClickListener{

	public static final String TAG = "CertificationMobileActivity";

	EditText textViewSelectQI;
	EditText textViewMobile;
	EditText textViewOwnerName;
	EditText textViewRoomNum;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_certification_mobile);
		initView();
		initData();
	}

	// 加载控件
	public void initView() {
		
		textViewSelectQI = (EditText) findViewById(R.id.activity_mobile_select_qi_editText);
		textViewSelectQI.setKeyListener(null);
		textViewMobile = (EditText) findViewById(R.id.activity_mobile_certification_mobile_editText);
		// The phone cannot be edited here; the request sends PublicParam.userphoneNum as read at
		// confirm time, not this field's text.
		textViewMobile.setKeyListener(null);
		// Read once at creation; later changes to PublicParam.userphoneNum do not update this
		// field.
		textViewMobile.setText(PublicParam.userphoneNum);
		textViewOwnerName = (EditText) findViewById(R.id.activity_mobile_ownerName_editText);
		textViewRoomNum = (EditText) findViewById(R.id.activity_mobile_roomNum_editText);
		CertificationCodeActivity.watchApplyFields(textViewOwnerName, textViewRoomNum);
	}

	// 设置控件
	public void initData() {
		textViewSelectQI.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_mobile_select_qi_editText:
			intent = new Intent(this, QuartersListActivity.class);
			startActivityForResult(intent, 1);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "0" means nothing has been chosen. Any result, including a cancelled pick, refreshes the
		// field from PublicParam rather than from the Intent.
		if (!PublicParam.wyName.equals("0")) {
			textViewSelectQI.setText(PublicParam.wyName);
		}
	}
}
