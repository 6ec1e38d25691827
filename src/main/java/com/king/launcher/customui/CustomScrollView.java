/*
 * ScrollView that forwards each change of its scroll offset to at most one listener, so callers
 * can follow the position live.
 */
package com.king.launcher.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 可以看到滚动的实时偏移值. */
public class CustomScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrolled(int l, int t, int oldl, int oldt);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnScrollChangedListener onScrollChangedListener;

	/**
	 * 获得监听.
	 * @return 返回监听.
	 */
	public OnScrollChangedListener getOnScrollChanged() {
		return onScrollChangedListener;
	}

	/**
	 * 设置监听.
	 * @param onScrollChanged 设置监听.
	 */
	public void setOnScrollChanged(OnScrollChangedListener onScrollChanged) {
		this.onScrollChangedListener = onScrollChanged;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Called after the superclass has applied the change; with no listener set, scrolling
		// behaves as in a plain ScrollView.
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrolled(l, t, oldl, oldt);
		}
	}
}
