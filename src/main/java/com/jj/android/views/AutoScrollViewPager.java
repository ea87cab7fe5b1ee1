/*
 * Turns pages on a Handler timer while the adapter has more than one page. restart() clears the
 * single scrollTask and posts it again on adapter change and on attach, and detach removes it.
 */
package com.jj.android.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：多于一页时每隔 INTERVAL 毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private Handler handler = new Handler();
	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// The modulo wraps the last page back to 0; the task then posts itself again, so
				// the chain ends once the adapter is gone or has one page.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		restart();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	private void restart() {
		// Removing first keeps at most one task pending, so repeated setAdapter calls don't speed
		// up paging.
		handler.removeCallbacks(scrollTask);
		if (getAdapter() != null && getAdapter().getCount() > 1) {
			handler.postDelayed(scrollTask, INTERVAL);
		}
	}
}
