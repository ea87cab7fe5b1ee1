/*
 * Collects a title, a phone number and a body for a new activity. Once all three are filled, it
 * passes them as an Item2Bean to HttpService.common_wealadd together with this activity. The
 * activity listens only to the release button, so any click here is a submit.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.entity.Item2Bean;
import com.jj.android.http.HttpService;

/**
 * 发起活动：标题、联系电话、内容都填写后提交
 */
public class LaunchCommonwealActivity extends BaseActivity implements
		OnClickListener {
	EditText editTextTitle;
	EditText editTextPhone;
	EditText editTextContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launch_commonweal);
		((TextView) findViewById(R.id.head_title)).setText("发起活动");
		editTextTitle = (EditText) findViewById(R.id.activity_nearby_send_title_editText);
		editTextPhone = (EditText) findViewById(R.id.activity_nearby_send_phone_editText);
		editTextContent = (EditText) findViewById(R.id.activity_nearby_send_content_editText);
		findViewById(R.id.activity_nearby_help_release_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The bean is filled before validation, so the checks read exactly the values that would
		// be sent. The text is not trimmed, so only a completely empty field is rejected.
		Item2Bean bean = new Item2Bean();
		bean.setTitle(editTextTitle.getText().toString());
		bean.setTel(editTextPhone.getText().toString());
		bean.setContent(editTextContent.getText().toString());
		if (bean.getTitle().equals("") || bean.getTel().equals("") || bean.getContent().equals("")) {
			Toast.makeText(this, "标题、联系电话、内容都不能为空！", Toast.LENGTH_LONG).show();
		} else {
			HttpService.common_wealadd(bean, this);
		}
	}
}
