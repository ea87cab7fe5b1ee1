/*
 * Shows one message passed in the starting Intent as an Owner_AdviceBean under the key "content".
 * The title, update time and text go straight into TextViews, and the picture URL, when present,
 * is fetched with Universal Image Loader into the list_view ImageView. The loader is initialised
 * in onCreate before any image request.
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
 * 留言详情
 *
 */
public class AdviceDetailActivity extends Activity {

	private TextView head_title;
	private ImageButton head_back = null;
	private ImageView list_view;
	private TextView title;
	private TextView date;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advice_detail);
		
		// ImageLoader needs init before loadImage is called, so this default configuration is set
		// up first in onCreate.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);    
		ImageLoader.getInstance().init(configuration);
		
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("详情");
		list_view = (ImageView) findViewById(R.id.list_view);

		title = (TextView) findViewById(R.id.title);
		date = (TextView) findViewById(R.id.date);
		content = (TextView) findViewById(R.id.content);

		Bundle bundle = getIntent().getExtras();
		// The caller must put an Owner_AdviceBean extra under "content"; an extra of another type
		// makes this cast throw.
		Owner_AdviceBean resultBean = (Owner_AdviceBean) bundle.get("content");
		
		title.setText(resultBean.getTitle());
		date.setText(resultBean.getUpdateDateTime());
		content.setText(resultBean.getContent());
		String url = resultBean.getPic();
		// An empty string or "nourl" means no picture, and the ImageView then keeps its layout
		// content.
		if (url != null && !url.equals("") && !url.equals("nourl")) {
			// loadImage is not tied to a view, so the listener sets the bitmap itself once the
			// load completes.
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					list_view.setImageBitmap(loadedImage);
				}
			});
		}
		
	}
}
