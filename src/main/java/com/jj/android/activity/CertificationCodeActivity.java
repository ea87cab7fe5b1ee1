/*
 * Invitation-code tab of the owner application screen. It keeps PublicParam current as the user
 * types: the code goes into applyICode, and the owner name and room go into applyFullName and
 * applyRoomNum through watchApplyFields. After QuartersListActivity returns, the field shows
 * PublicParam.wyName. ApplyForOwnerActivity reads these PublicParam values when its confirm is
 * tapped.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;

/**
 * 邀请码验证界面
 * 
 */
public class CertificationCodeActivity extends BaseActivity  implements
OnClickListener{

	public static final String TAG = "CertificationCodeActivity";

	EditText textViewSelectQI;
	EditText textViewCode;
	EditText textViewOwnerName;
	EditText textViewRoomNum;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_certification_code);
		initView();
		initData();
	}

	// 加载控件
	public void initView() {
		
		textViewSelectQI = (EditText) findViewById(R.id.activity_code_select_qi_editText);
		// With a null key listener the field cannot be typed into; tapping it opens
		// QuartersListActivity instead.
		textViewSelectQI.setKeyListener(null);
		
		textViewCode = (EditText) findViewById(R.id.activity_code_invitationCode_editText);
		textViewOwnerName = (EditText) findViewById(R.id.activity_code_ownerName_editText);
		textViewRoomNum = (EditText) findViewById(R.id.activity_code_roomNum_editText);
		
		textViewCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// applyICode is updated only while the field is non-empty. For example, typing
				// "AB" and then clearing the field leaves "AB" in PublicParam.
				if (textViewCode.getText().length() > 0) {
					PublicParam.applyICode = textViewCode.getText().toString();
				}
			}
		});
		watchApplyFields(textViewOwnerName, textViewRoomNum);
	}

	/**
	 * 业主姓名和房间号随输入写入PublicParam，提交申请时读取（两个验证界面共用）
	 */
	static void watchApplyFields(final EditText ownerName, final EditText roomNum) {
		// One watcher serves both fields and rewrites both values on every change, so name and
		// room stay in step; an empty field is stored as an empty string.
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				PublicParam.applyFullName = ownerName.getText().toString();
				PublicParam.applyRoomNum = roomNum.getText().toString();
			}
		};
		ownerName.addTextChangedListener(watcher);
		roomNum.addTextChangedListener(watcher);
	}

	// 设置控件
	public void initData() {
		textViewSelectQI.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_code_select_qi_editText:
			intent = new Intent(this, QuartersListActivity.class);
			// Request code 1 is not checked on return, so onActivityResult refreshes the field for
			// any result.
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
		// The name comes from PublicParam.wyName, not from the returned Intent. "0" means nothing
		// has been chosen, and the field is then left unchanged. This also runs after a cancelled
		// pick and shows whatever name PublicParam already holds.
		if (!PublicParam.wyName.equals("0")) {
			textViewSelectQI.setText(PublicParam.wyName);
		}
	}
}
