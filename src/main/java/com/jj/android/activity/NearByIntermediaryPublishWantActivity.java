/*
 * Builds a wanted or for-sale request from a form and posts it through
 * HttpService.near_roomPublish. The two radio buttons set the bean's type to 3 or 4, and setBean
 * copies every text field into the same bean right before each submit. No field is checked for
 * emptiness and no photo is attached.
 */
package com.jj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.entity.NearBy_HouseAgentDetailBean;
import com.jj.android.http.HttpService;

public class NearByIntermediaryPublishWantActivity extends BaseActivity
		implements View.OnClickListener {

	TextView testView;
	EditText editTextTitle;
	EditText editTextQI;
	EditText editTextMArea;
	EditText  editTextRooms1;
	EditText  editTextRooms2;
	EditText  editTextRooms3;
	EditText  editTextArea;
	EditText  editTextPrice;
	EditText  editTextPeople;
	EditText editTextPhone;
	EditText editTextContent;
	Button releaseBtn;
	RadioButton want_rb;
	RadioButton forsale_rb;
	/**
	 * A single bean is reused for every submit, and the type chosen on the radio buttons persists
	 * across submits.
	 */
	NearBy_HouseAgentDetailBean bean = new NearBy_HouseAgentDetailBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_intermediary_publish_want);
		initView();
		initData();
	}

	public void initView() {
		testView = (TextView)findViewById(R.id.head_title);
		testView.setText(R.string.sendwant);
		editTextTitle = (EditText)findViewById(R.id.activity_nearby_publish_want_title_editText);
		editTextQI = (EditText)findViewById(R.id.activity_nearby_publish_want_name_editText);
		editTextMArea = (EditText)findViewById(R.id.activity_nearby_publish_want_marea_editText);
		editTextRooms1 = (EditText)findViewById(R.id.activity_nearby_publish_want_rooms1_editText);
		editTextRooms2 = (EditText)findViewById(R.id.activity_nearby_publish_want_rooms2_editText);
		editTextRooms3 = (EditText)findViewById(R.id.activity_nearby_publish_want_rooms3_editText);
		editTextArea = (EditText)findViewById(R.id.activity_nearby_publish_want_area_editText);
		editTextPrice = (EditText)findViewById(R.id.activity_nearby_publish_want_price_editText);
		editTextPeople = (EditText)findViewById(R.id.activity_nearby_publish_want_people_editText);
		editTextPhone = (EditText)findViewById(R.id.activity_nearby_publish_want_phone_editText);
		editTextContent = (EditText)findViewById(R.id.activity_nearby_publish_want_content_editText);
		releaseBtn = (Button)findViewById(R.id.activity_nearby_publish_want_btn);
		want_rb = (RadioButton)findViewById(R.id.want_rb);
		forsale_rb = (RadioButton)findViewById(R.id.forsale_rb);
		// Type 3 is the default and matches want_rb, so it applies until forsale_rb is tapped.
		bean.setType(3);

	}
	
	public void initData(){
		releaseBtn.setOnClickListener(this);
		want_rb.setOnClickListener(this);
		forsale_rb.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// Unlike the rent form, this submits straight away, even when some or all fields are
		// empty.
		if(id==R.id.activity_nearby_publish_want_btn){
			setBean();
			HttpService.near_roomPublish(this, bean);
		}
		// want_rb sets type 3 and forsale_rb sets type 4; each tap only changes the bean for the
		// next submit.
		if(id==R.id.want_rb){
			bean.setType(3);
		}
		if(id==R.id.forsale_rb){
			bean.setType(4);
		}
	}
	
	/**
	 * Overwrites every field of the bean with the current text, empty strings included, and clears
	 * pic so no image is sent.
	 */
	public void setBean(){
		bean.setTitle(editTextTitle.getText().toString());//标题
		bean.setQuartersName(editTextQI.getText().toString());//小区
		bean.setMeasureArea(editTextMArea.getText().toString());//面积
		bean.setRooms_1(editTextRooms1.getText().toString());
		bean.setRooms_2(editTextRooms2.getText().toString());
		bean.setRooms_3(editTextRooms3.getText().toString());
		bean.setArea(editTextArea.getText().toString());
		bean.setPrice(editTextPrice.getText().toString());
		bean.setContact(editTextPeople.getText().toString());
		bean.setTel(editTextPhone.getText().toString());
		bean.setContent(editTextContent.getText().toString());
		bean.setPic("");
		
	}
}
