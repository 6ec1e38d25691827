/*
 * Wraps a pull-to-refresh list so that horizontal drags starting no lower than the bottom of a
 * theme_preview_pager ViewPager are left to that pager. createListView builds the inner ListView
 * with an intercept override that passes its default decision through handleInterceptTouch. That
 * method records the start point on ACTION_DOWN. On ACTION_MOVE it turns interception off once a
 * horizontal move exceeds touchSlop.
 */
package com.king.launcher.theme;

import app.util.ListTouchHelper;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.king.launcher.R;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Title: ThemePullToRefreshListView
 * Description: 下拉刷新控件
 */
public class ThemePullToRefreshListView extends PullToRefreshAndLoadMoreListView {
	private float startX = 0;
	private float startY = 0;
	/**
	 * Set once horizontal travel passes touchSlop and reset on every ACTION_DOWN; vertical travel
	 * never sets it.
	 */
	private boolean isDragging = false;
	private float touchSlop; // 滑动变化的最小距离

	public ThemePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	private void initTouchSlop(){
		ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
		touchSlop = viewConfiguration.getScaledTouchSlop();
	}

	@Override
	public ListView createListView(Context context, AttributeSet attrs) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		ListTouchHelper.OnTouchCompat touchCompat;
		if (set.isEmpty()) {
			touchCompat = null;
		} else {
			set.add(StringLookup.decode(""));
			// SDK 9 and later get OnTouchBase, older ones OnTouchCompat; the set always holds
			// entries, so one of them is always built.
			touchCompat = (Build.VERSION.SDK_INT >= 9) ? new ListTouchHelper.OnTouchBase(context, attrs) {
				@Override
				public boolean onInterceptTouchEvent(MotionEvent ev) {
					boolean intercepted = super.onInterceptTouchEvent(ev);
					return handleInterceptTouch(intercepted, ev);
				}

			} : new ListTouchHelper.OnTouchCompat(context, attrs) {
				@Override
				public boolean onInterceptTouchEvent(MotionEvent ev) {
					boolean intercepted = super.onInterceptTouchEvent(ev);
					return handleInterceptTouch(intercepted, ev);
				}
			};
		}
		try {
			ArrayList<String> d = new ArrayList<String>(1);
			d.add(StringLookup.decode(""));
			d.add(StringLookup.decode(""));
			d.add(StringLookup.decode(""));
			final int size = d.size();
			if (size == 0) {
				return null;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append((d.get(i))).toString());
			}
			// An exception while logging makes this return null instead of the built list.
			return touchCompat;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Example: ACTION_DOWN at y 300 with the pager top at 100 and height 400 gives a bound of 500;
	 * a 20 px sideways move with touchSlop 16 sets isDragging, and since 300 <= 500, false is
	 * returned and the pager keeps the gesture.
	 */
	public boolean handleInterceptTouch(boolean intercepted, MotionEvent ev) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		// Looked up on every event; without the pager the default decision is returned unchanged.
		final ViewPager previewPager = (ViewPager) findViewById(R.id.theme_preview_pager);
		if (previewPager != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isDragging = false;
					startX = ev.getX();
					startY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if(!isDragging && Math.abs(startX - ev.getX()) > touchSlop){
						isDragging = true;
					}
					int[] loc = new int[2];
					previewPager.getLocationOnScreen(loc);
					if (startY <= loc[1] + previewPager.getHeight() && isDragging) {
						intercepted = false;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					break;
			}
		}
		HashSet<String> set = new HashSet<String>(9);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return false;
		}
		set.add(StringLookup.decode(""));
		// The set is never empty here, so the possibly overridden decision is what is returned.
		return intercepted;
	}
}
