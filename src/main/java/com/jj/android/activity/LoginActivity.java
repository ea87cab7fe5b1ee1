/*
 * Signs a user in by phone and password. On a good reply it copies the account into the static
 * PublicParam fields read by the rest of the app and then closes. The activity is itself the
 * ShowData callback handed to HttpService.i_login, so the reply arrives in showData. The register
 * and forgotten-password links just open other screens.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_LoginBean;
import com.jj.android.entity.Myself_LoginResultBean;
import com.jj.android.http.HttpService;
import com.jj.android.http.ShowData;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ShowData<Myself_LoginResultBean> {
	public static final String TAG = "LoginActivity";
	EditText phoneEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.head_title)).setText(R.string.login);
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_findpass).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_btn) {
			// Both inputs are trimmed but not checked for emptiness here.
			HttpService.i_login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), this);
		} else if (id == R.id.login_register) {
			startActivity(new Intent(this, ConventionActivity.class));
		} else if (id == R.id.login_findpass) {
			startActivity(new Intent(this, FindPassSendMobile.class));
		}
	}

	@Override
	public void showData(Myself_LoginResultBean t) {
		// Logging in needs a reply that HttpService.isSuccess accepts and that holds at least one
		// record; only the first record is used.
		if (HttpService.isSuccess(t, this) && t.getData() != null && t.getData().size() > 0) {
			Myself_LoginBean bean = t.getData().get(0);
			// Concatenating with "" turns whatever type getId returns into a String; inviteCode
			// below is built the same way.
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
			// At login the default quarters id and level start out equal to the current ones set
			// above.
			PublicParam.defaultWyID = bean.getQiId();
			PublicParam.defaultUserLevel = bean.getUserLevel();
			finish();
		}
	}

	@Override
	public void error() {
	}

	@Override
	public Class getDataClass() {
		return Myself_LoginResultBean.class;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
