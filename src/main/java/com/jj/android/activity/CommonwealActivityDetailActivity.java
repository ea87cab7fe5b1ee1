/*
 * Shows the details of one commonweal activity passed as the bundle "commonWealDetail": title,
 * content, time, an optional picture and an optional telephone number. initView binds the views
 * and initData fills them. When a number is present, a bottom bar is shown and its button opens
 * the phone dialer with that number through onClick.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CommonwealActivityDetailActivity extends BaseActivity implements OnClickListener{
	TextView editTextTitle;
	TextView editTextContent;
	TextView textViewTime;
	TextView textViewTel;
	TextView testView;
	ImageView imageView;
	String tel;
	Bundle bundle;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.commonweal_activity_detail);
		// The ImageLoader singleton is initialized here because initData may call loadImage.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
        // initView must run first, since initData writes into the views it binds.
        initView();
        initData();
	}
	public void initView(){
		testView=(TextView)findViewById(R.id.head_title);
		testView.setText(R.string.treasure_text3);
		editTextTitle=(TextView)findViewById(R.id.activity_commonweal_detail_title_textView);
		editTextContent=(TextView)findViewById(R.id.activity_commonweal_detail_content_textView);
		textViewTime=(TextView)findViewById(R.id.activity_commonweal_detail_time_textView);
		imageView = (ImageView) findViewById(R.id.activity_commonweal_detail_image_textView);
	}
	public void initData(){
		bundle=new Bundle();
		// The intent must carry the "commonWealDetail" bundle. If it does not, bundle is null and
		// the next line throws.
		bundle=getIntent().getBundleExtra("commonWealDetail");
        // Concatenating with "" turns a missing value into the text "null".
        String title=""+bundle.get("title");
        String content=""+bundle.get("content");
        // Unlike the other fields, tel uses getString, so a missing key stays null and the call
        // bar is not set up.
        tel=bundle.getString("tel");
        String time=""+bundle.get("time");
        String pic = ""+bundle.get("pic");
        // An empty or "nourl" value skips the image request.
        if(pic != null && !pic.equals("") && !pic.equals("nourl"))
        {
	        ImageLoader.getInstance().loadImage(pic, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageView.setImageBitmap(loadedImage);
				}
			});
        }
        
        editTextTitle.setText(title);
        editTextContent.setText(content);
        textViewTime.setText(time);
        
        // The bottom bar is made visible and wired only here. Without a number, nothing registers
        // this activity as a click listener.
        if(tel!=null){
        	findViewById(R.id.activity_commonweal_detail_bottom_view).setVisibility(View.VISIBLE) ;
        	// The activity itself is the listener, and this button is the only view it is
        	// registered on, so onClick always means "call".
        	findViewById(R.id.activity_commonweal_detail_bottom_button).setOnClickListener(this) ;
        	textViewTel=(TextView)findViewById(R.id.activity_commonweal_detail_textView);
        	textViewTel.setText(tel);
        }
	}
	@Override
	public void onClick(View arg0) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
		// example, tel "12345" becomes the URI tel:12345.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		// NEW_TASK starts the dialer in its own task rather than on top of this screen's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
