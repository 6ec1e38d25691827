/*
 * ImageView that darkens its drawable with a MULTIPLY color filter while pressed and clears it
 * when released, forcing the release on ACTION_UP.
 */
package com.king.launcher.theme;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ThemeShareIconImageView extends ImageView {
	/**
	 * Last tint state applied, so the filter changes only on a transition; with no drawable it
	 * stays unchanged.
	 */
	private  boolean pressedState = false;
	public ThemeShareIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFilterTouchEventForSecurity(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setPressed(false);
		}
		return super.onFilterTouchEventForSecurity(event);
	}

	@Override
	public void setPressed(boolean pressed) {
		AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
		super.setPressed(pressed);
		Drawable drawable = getDrawable();
		if (drawable != null&&pressedState!=pressed) {
			pressedState = pressed;
			if (pressed) {
				drawable.setColorFilter(
						-7829368,
						PorterDuff.Mode.MULTIPLY);
			} else {
				drawable.clearColorFilter();
			}
			invalidate();
		}
	}
}
