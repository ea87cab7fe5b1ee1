/*
 * Second step of password recovery: the user types a new password twice. When both match and each
 * has at least six characters, HttpService is asked to reset the password for the mobile number
 * and check code carried in the launching Intent, and LoginActivity is opened. onCreate must call
 * initView before initData, because initData attaches the listener to the button that initView
 * looks up.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.http.HttpService;

/** 找回密码：设置新密码Activity
 *
 */
public class FindPassConfireActivity extends BaseActivity implements OnClickListener {
	Intent intent;
	Button btnConfirm;
	EditText textViewNewPass;
	EditText textViewConfirePass;
	TextView textView;
	private String phone;
	Toast toast;
	
	public static final String TAG = "FindPassConfireActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findpass_confirm);
		
		initView();
		initData();
	}
	
	public void initView(){
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.findpass_title);
		
		textViewNewPass = (EditText) findViewById(R.id.activity_findpassconfirm_editTextNewPass);
		textViewConfirePass = (EditText) findViewById(R.id.activity_findpassconfirm_editTextConfirmPass);
		btnConfirm = (Button) findViewById(R.id.confirmBtn);
	}
	
	public void initData(){
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.confirmBtn){
			Log.i(TAG, "确认按钮实现");
			
			String strNewPass = textViewNewPass.getText().toString();
			String strConfirePass = textViewConfirePass.getText().toString();
			
			// Catches only the case where both are empty; a single empty field fails the length
			// check below instead.
			if(strNewPass.equals("") && strConfirePass.equals("")){
				toast = Toast.makeText(getApplicationContext(), "密码不能为空！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else if(strNewPass.length() < 6 || strConfirePass.length() < 6){
				toast = Toast.makeText(getApplicationContext(), "密码不能小于6位！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else if(strNewPass.equals(strConfirePass)){
				// The extras "mobile" and "checkCode" are the ones FindPassSendMobile puts before
				// starting this screen.
				intent = getIntent();
				String userName = intent.getStringExtra("mobile");
				//调用重置密码方法
				HttpService.i_reFindSecret(userName, strNewPass, intent.getStringExtra("checkCode"), this);
				// The login screen is started right after the reset call returns; nothing in this
				// method looks at the reset's outcome.
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			else if(!strNewPass.equals(strConfirePass)){
				toast = Toast.makeText(getApplicationContext(), "两次密码不相同！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
