/*
 * Shows one advice record passed in the launching intent under "content", filling the title,
 * update time and body text views. If the record has a usable picture URL, the shared ImageLoader
 * fetches it in the background and the callback puts the bitmap into the image view. The back
 * button closes the screen.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.entity.Owner_AdviceBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 
 * @Description 建议的详细信息显示
*/
public class CommitteeAdviceDetailActivity extends Activity {

	private ImageButton head_back = null;
	private TextView head_title;
	
	private ImageView list_view;
	private TextView title;
	private TextView date;
	private TextView content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.committee_advice_detail);
		
		// The ImageLoader singleton must be initialized before loadImage is called further down,
		// so this step has to stay ahead of the picture request.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
		
		head_back=(ImageButton)findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommitteeAdviceDetailActivity.this.finish();
			}
		});
		head_title=(TextView)findViewById(R.id.head_title);
		head_title.setText("详情");
		
		list_view = (ImageView) findViewById(R.id.list_view);
		title = (TextView) findViewById(R.id.title);
		date = (TextView) findViewById(R.id.date);
		content = (TextView) findViewById(R.id.content);

		// The intent must carry extras holding an Owner_AdviceBean under "content". Without
		// extras, getExtras() returns null and this line throws.
		Owner_AdviceBean result_bean = (Owner_AdviceBean) getIntent().getExtras().get("content");
		// Appending "" turns a null field into the text "null" instead of passing null to setText.
		title.setText(result_bean.getTitle() + "");
		date.setText(result_bean.getUpdateDateTime() + "");
		content.setText(result_bean.getContent() + "");
		String pic = result_bean.getPic();
		
		// A null, empty or "nourl" picture skips the request, and the image view keeps whatever
		// the layout gives it.
		if(pic != null && !pic.equals("") && !pic.equals("nourl"))	
		{
			ImageLoader.getInstance().loadImage(pic, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// Runs when the bitmap has finished loading, after onCreate has returned.
					list_view.setImageBitmap(loadedImage);
				}
			});
		}
	}
	
}
