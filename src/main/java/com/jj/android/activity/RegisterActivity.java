/*
 * Registers a new account by phone number and SMS verification code. onClick handles two buttons.
 * The send button asks HttpService for a code for the entered number and starts a 60-second
 * TimeCount that disables it. The confirm button validates the four fields and the shared
 * PublicParam.checkCode before calling the register request. The countdown is created in onCreate
 * and cancelled in onDestroy.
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

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {

	/**
	 * Assigned at the end of onCreate; clicks only arrive after onCreate returns, so it is set
	 * before onClick can start it.
	 */
	private TimeCount time;
	public static final String TAG="RegisterActivity";
	TextView textView;
	/**
	 * Holds the last toast shown; each message replaces it with a new centered toast.
	 */
	Toast toast;

	Button btnSendMobile, btnConfirm;
	EditText textViewMobileNum, textViewValidateCode, textViewPass, textViewConfirePass,invitePhone;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initView();
		initData();
		time = new TimeCount(60000, 1000);
	}

	/**
	 * 组件初始化
	 */
	public void initView() {
		textView = (TextView) findViewById(R.id.head_title);
		textView.setText(R.string.register);

		textViewMobileNum = (EditText) findViewById(R.id.activity_register_mobilenum_editText);
		textViewValidateCode = (EditText) findViewById(R.id.activity_register_validatecode_editText);
		textViewPass = (EditText) findViewById(R.id.activity_register_editTextNewPass);
		textViewConfirePass = (EditText) findViewById(R.id.activity_register_editTextConfirmPass);
        invitePhone =(EditText)findViewById(R.id.invitePhone);
		btnSendMobile = (Button) findViewById(R.id.register_sendmobile_btn);
        btnConfirm = (Button) findViewById(R.id.register_confirm_button);
	}

	/**
	 * 数据初始化
	 */
	public void initData() {
		btnSendMobile.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.register_sendmobile_btn) {
			Log.i(TAG, "点击发送按钮实现");
			// Only an empty number is caught here; any other text, even a malformed number, is
			// sent and starts the countdown.
			if(textViewMobileNum.getText().toString().equals("")){
				toast=Toast.makeText(getApplicationContext(), "请先输入手机号！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
			HttpService.i_checkCode(textViewMobileNum.getText().toString(), 1, this);
			time.start();
			}
		}
		if (id == R.id.register_confirm_button) {
			Log.i(TAG, "确认按钮实现");
			String strNewPass = textViewPass.getText().toString();
			String strConfirePass = textViewConfirePass.getText()
					.toString();
			String mobile=textViewMobileNum.getText().toString();
			String code=textViewValidateCode.getText().toString();
			// Checks run in order: all four fields non-empty, code check passed, both passwords at
			// least 6 characters, then the passwords matching; the first failure picks the toast.
			// The invite field may be empty.
			if(!mobile.equals("")&&!code.equals("")&&!strNewPass.equals("")&&!strConfirePass.equals("")){
                // The code counts as verified only when the shared PublicParam.checkCode equals
                // "0"; this method reads that value but never sets it.
                if(PublicParam.checkCode.equals("0")){
               	 // length counts characters, so "12345" (5) is rejected and "123456" (6) passes.
               	 if(strNewPass.length()>=6&&strConfirePass.length()>=6){
               	  if(strNewPass.equals(strConfirePass)){
							String name = textViewMobileNum.getText().toString();
							String password = textViewPass.getText().toString();
							String invitecode = invitePhone.getText().toString();
							// name and password re-read the same fields already held in mobile and
							// strNewPass.
							HttpService.i_register(name, password,invitecode,code,this);
                         }else{
							toast=Toast.makeText(getApplicationContext(), "两次密码不相同！", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
                         }
               	 }else{
						toast=Toast.makeText(getApplicationContext(), "密码不能小于6位！", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
               	 }
                }else{
					toast=Toast.makeText(getApplicationContext(), "验证码输入错误！", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
                }
    	}else{
			toast=Toast.makeText(getApplicationContext(), "输入数据不可为空！！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
    	   }
		
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would otherwise keep updating the send button after the
		// screen is destroyed.
		time.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	
/**
 * An inner class so it can reach btnSendMobile; with 60000 ms and 1000 ms steps it ticks about
 * once a second for a minute.
 */
class TimeCount extends CountDownTimer{  

		
		public TimeCount(long millisInFuture, long countDownInterval) {      

		super(millisInFuture, countDownInterval);    

		}      
		
		@Override    
		public void onFinish() {     
			// 如果计时器正常结束，则执行此代码   

			btnSendMobile.setText("重新验证");    

			// Re-enabling the button allows a new code request once the countdown ends.
			btnSendMobile.setClickable(true);

		}     
		
		@Override    
		public void onTick(long millisUntilFinished){     
			btnSendMobile.setClickable(false);  
			// Integer division drops the fraction: 59400 ms left shows "59秒".
			btnSendMobile.setText(millisUntilFinished / 1000+ "秒");
			}
		}	

}
