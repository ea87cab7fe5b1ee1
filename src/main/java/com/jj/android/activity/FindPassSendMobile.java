/*
 * First step of password recovery: the user enters a mobile number, requests a verification code,
 * then enters the code to move on. The send button calls HttpService.i_checkCode and starts a
 * 60-second TimeCount that disables the button and shows the seconds left. The confirm button
 * needs both fields filled and continues only when the shared PublicParam.checkCode equals "0". It
 * then passes the mobile number and typed code to FindPassConfireActivity. onDestroy cancels the
 * countdown.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;

/** 找回密码：手机号验证Activity
 *
 */
public class FindPassSendMobile extends BaseActivity implements OnClickListener {
	Intent intent;
	Button btnSendMobile;
	Button btnConfirm;
	EditText textViewMobileNum;
	EditText textViewValidateCode;
	TextView textView;
	Toast toast;
	private TimeCount time;
	
	public static final String TAG = "FindPassSendMobile";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findpass_sendmobile);
		initView();
		initData();
		// 60000 ms total with a 1000 ms interval gives about one button update per second for a
		// minute.
		time = new TimeCount(60000, 1000);
	}
	
	public void initView(){
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.findpass_title);
		
		textViewMobileNum = (EditText) findViewById(R.id.activity_findpass_mobilenum_editText);
		textViewValidateCode = (EditText) findViewById(R.id.activity_findpass_validatecode_editText);
		btnSendMobile = (Button) findViewById(R.id.findpass_sendmobile_btn);
		btnConfirm = (Button) findViewById(R.id.findpass_confirm_button);
	}
	
	public void initData(){
		btnSendMobile.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.findpass_sendmobile_btn:
			Log.i(TAG, "点击发送按钮实现");
			//获取输入的手机号码并判断文本框是否为空
			if(textViewMobileNum.getText().toString().equals("")){
				toast = Toast.makeText(getApplicationContext(), "请先输入手机号！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else{
				// 调用网络层获取验证码方法
				HttpService.i_checkCode(textViewMobileNum.getText().toString(), 2, this);
				// The countdown starts as soon as the request is handed off, whatever the
				// request's outcome.
				time.start();
			}
			break;
			
		case R.id.findpass_confirm_button:
			Log.i(TAG, "确认按钮实现");
			String mobile = textViewMobileNum.getText().toString();
			String code = textViewValidateCode.getText().toString();
			//判断手机号和验证码
			if(!mobile.equals("") && !code.equals("")){
				// 验证码已发送才继续，验证码由服务器在重置密码时验证
				if(PublicParam.checkCode.equals("0")){
					intent = new Intent(this, FindPassConfireActivity.class);
					//传递手机号和验证码
					intent.putExtra("mobile", textViewMobileNum.getText().toString());
					intent.putExtra("checkCode", code);
					startActivity(intent);
				}
				else{
					toast = Toast.makeText(getApplicationContext(), "验证码输入错误！", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else{
				toast = Toast.makeText(getApplicationContext(), "手机号和验证码都不能为空！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the countdown so its callbacks no longer touch the button once the activity is
		// gone.
		time.cancel();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	


	/**
	 * Inner class so its callbacks can reach the outer activity's btnSendMobile.
	 */
	class TimeCount extends CountDownTimer {  
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }   
        @Override  
        public void onFinish() {//计时完毕时触发  
            // Re-enables the button and relabels it so the user can request another code.
            btnSendMobile.setText("重新验证");  
            btnSendMobile.setClickable(true);  
        }   
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
        	// Disabling on every tick keeps the button blocked for the whole countdown; e.g. 59400
        	// ms left shows "59秒".
        	btnSendMobile.setClickable(false);  
        	btnSendMobile.setText(millisUntilFinished / 1000 +"秒");  
        }  
    }  
}
