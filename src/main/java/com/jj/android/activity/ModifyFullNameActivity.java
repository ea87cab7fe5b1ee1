/*
 * Lets the user type a new full name and, when the header's confirm button is tapped, stores it in
 * the shared PublicParam.userName and closes. initView must run before initData, because it
 * assigns tvConfirm, which initData then registers as the click target.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;

public class ModifyFullNameActivity extends BaseActivity implements View.OnClickListener{


	public static final String TAG = "ModifyFullNameActivity";	
	TextView textView,tvConfirm;
	Toast toast;
	EditText textViewFullName;
	Bundle bundle;
	String fullName;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_fullname);
		initView();
		initData();
		
		
		

	}

	
	
	public void initView(){
		textView = (TextView)findViewById(R.id.head_title);		
		textView.setText(R.string.updatefullname);
		tvConfirm = (TextView)this.findViewById(R.id.head_confirm);
		textViewFullName = (EditText)findViewById(R.id.activity_full_name_editText);
		bundle = getIntent().getBundleExtra("sendFullNameData");
		// Appending "" makes a missing fullName key show the hint text "null". getBundleExtra must
		// return a bundle, or this line throws.
		fullName = bundle.get("fullName")+"";
		textViewFullName.setHint(fullName);
		
	}
	

	
	public void initData(){
		tvConfirm.setOnClickListener(this);
		
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_confirm:
			// Empty input leaves PublicParam.userName unchanged, but the activity closes in both
			// cases.
			if(textViewFullName.getText().toString()!=null&&!textViewFullName.getText().toString().equals("")){
				PublicParam.userName = textViewFullName.getText().toString();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		}

    @Override
    protected void onPause(){
    	super.onPause();
    	}
	
}
