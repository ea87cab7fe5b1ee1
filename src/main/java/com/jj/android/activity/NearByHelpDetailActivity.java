/*
 * Shows one neighbour-help post from the "nearByHelpDetail" bundle: title, content, time, contact
 * person and an optional picture fetched by ImageLoader. If a phone number was sent, a bottom bar
 * shows it, and tapping the bar opens the dialer with that number.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

//邻里互助明细
public class NearByHelpDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView testView;
	TextView editTextTitle;
	TextView editTextContent;
	TextView textViewTel;
	TextView editTextPerson;
	TextView textViewTime;
	ImageView imageViewPic;
	String tel;
	Bundle bundle;
	Intent intent;
	/**
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_help_detail);
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// The ImageLoader singleton must be initialised before initData calls loadImage.
		ImageLoader.getInstance().init(config);
		initView();
		initData();
	}

	public void initView(){
		testView = (TextView) findViewById(R.id.head_title);
		testView.setText(R.string.nearbyhelp);
		editTextTitle=(TextView)findViewById(R.id.activity_nearby_help_detail_title_textView);
		editTextContent=(TextView)findViewById(R.id.activity_nearby_help_detail_content_textView);
		textViewTime=(TextView)findViewById(R.id.activity_nearby_help_detail_time_textView);
		editTextPerson=(TextView)findViewById(R.id.activity_nearby_help_detail_person_textView);
		imageViewPic=(ImageView)findViewById(R.id.activity_nearby_help_detail_image_textView);
	}

	/**
	 * 数据初始化
	 */
	public void initData() {
		bundle = new Bundle();
		bundle = this.getIntent().getBundleExtra("nearByHelpDetail");
		String title=bundle.get("title")+"";
		String content=bundle.get("content")+"";
		// getString is used so that a missing number stays null instead of becoming text.
		tel=bundle.getString("tel");
		String time=bundle.get("time")+"";
		// Missing keys (but tel) become the text "null", which passes the checks below.
		String  pic=bundle.get("pic")+"";
		String  person=bundle.get("person")+"";
		// The "nourl" marker skips loading, so the picture view keeps whatever the layout gives
		// it.
		if(pic!=null&&!pic.equals("")&&!pic.equals("nourl")){
			ImageLoader.getInstance().loadImage(pic, new SimpleImageLoadingListener()
			{

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageViewPic.setImageBitmap(loadedImage);
				}
			});
		}
		editTextTitle.setText(title);
		editTextContent.setText(content);
		textViewTime.setText(time);
		// The person's name follows a fixed label, so a missing entry shows as the label followed
		// by "null".
		editTextPerson.setText("联系人："+person);

		// The dial bar is shown only when a number was sent.
		if(tel!=null){
			this.findViewById(R.id.activity_nearby_help_detail_bottom_view).setVisibility(View.VISIBLE);
			// Only this bar has a listener, so onClick does not need to check the view id.
			this.findViewById(R.id.activity_nearby_help_detail_bottom_button).setOnClickListener(this);
			textViewTel=(TextView)findViewById(R.id.activity_nearby_help_detail_textView);
			textViewTel.setText(tel);
		}
	}

	public void onClick(View v) {
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
		// for example, tel "12345" becomes "tel:12345".
		Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
		// Starts the dialer in its own task.
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		startActivity(dialIntent);
	}
}
