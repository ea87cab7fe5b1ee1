/*
 * Fills an AutoScrollViewPager with advert images. init makes sure the universal ImageLoader is
 * set up and then installs a new adapter for the list. Each page is a fresh ImageView loaded with
 * memory and disk caching. Tapping a page reports the advert id through
 * HttpService.addAdvertisementNum and, when a link exists, opens it with ACTION_VIEW.
 */
package com.jj.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jj.android.entity.PictureBean;
import com.jj.android.http.HttpService;
import com.jj.android.views.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 广告轮播适配器：每张广告图一页，点击计数并用浏览器打开链接
 */
public class RotationAdapter extends PagerAdapter {
	private Activity activity;
	private List<PictureBean> list;
	private DisplayImageOptions options;

	/**
	 * Private so that adapters are built only through init, which initialises ImageLoader first.
	 */
	private RotationAdapter(Activity activity, List<PictureBean> list) {
		this.activity = activity;
		this.list = list;
		options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
							.cacheOnDisk(true).build();
	}

	/** 用这批广告替换轮播内容 */
	public static void init(AutoScrollViewPager viewPager, Activity activity, List<PictureBean> list) {
		// ImageLoader is a process-wide singleton that must be initialised before displayImage is
		// called; the check avoids initialising it again on later calls.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
		}
		viewPager.setAdapter(new RotationAdapter(activity, list));
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the ImageView itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final PictureBean bean = list.get(position);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(bean.getPic(), imageView, options);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 广告点击计数
				HttpService.addAdvertisementNum(String.valueOf(bean.getId()));
				// The click is counted above even when there is nothing to open; a null, empty or
				// "0" link stops after the count.
				String href = bean.getHref();
				// "0" 表示没有链接
				if (href != null && !href.equals("") && !href.equals("0")) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
