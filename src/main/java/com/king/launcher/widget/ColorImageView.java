/*
 * Tints an image's drawable by view state, multiplying it with a resource color chosen for the
 * pressed, checked, clickable or enabled state and restoring the normal color otherwise. Each
 * state stays untinted until its color id is set to a positive value, since an id of zero or less
 * makes its setter return early.
 */
package com.king.launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColorImageView extends ImageView {

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Each id is a color resource; the normal id must also be a valid resource whenever any state
     * id is set, because returning to normal looks it up.
     */
    private int disableColorId;
	private int checkedColorId;
	private int normalColorId;
	private int pressedColorId;
	private int clickableColorId;

	
	public void setNormalColorId(int color) {
		normalColorId = color;
	}
	
	public void setPressedColorId(int color) {
		pressedColorId = color;
	}
	
	public void setDisableColorId(int color) {
		disableColorId = color;
	}
	
	public void setCheckedColorId(int color) {
		checkedColorId = color;
	}
	
	public void setClickableColorId(int clickableColorId) {
		this.clickableColorId = clickableColorId;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressedColorId <= 0) {
			return;
		}
		if (pressed) {
			// The filter goes onto the current drawable, so one must be set before the state
			// changes.
			getDrawable().setColorFilter(getResources().getColor(pressedColorId), PorterDuff.Mode.MULTIPLY);
		} else {
			getDrawable().setColorFilter(getResources().getColor(normalColorId), PorterDuff.Mode.MULTIPLY);
		}
		invalidate();
	}
	
	/**
	 * Not an override: only the tint changes and no checked state is stored.
	 */
	public void setChecked(boolean checked) {
		if (checkedColorId <= 0) {
			return;
		}
		if (checked) {
			getDrawable().setColorFilter(getResources().getColor(checkedColorId), PorterDuff.Mode.MULTIPLY);
		} else {
			getDrawable().setColorFilter(getResources().getColor(normalColorId), PorterDuff.Mode.MULTIPLY);
		}
		invalidate();
	}
	
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		if (clickableColorId <= 0) {
			return;
		}
		// Unlike the other states, the special color marks the non-clickable state and clickable
		// restores normal.
		if (clickable) {
			getDrawable().setColorFilter(getResources().getColor(normalColorId), PorterDuff.Mode.MULTIPLY);
		} else {
			getDrawable().setColorFilter(getResources().getColor(clickableColorId), PorterDuff.Mode.MULTIPLY);
		}
		invalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (disableColorId <= 0) {
			return;
		}
		if (enabled) {
			getDrawable().setColorFilter(getResources().getColor(normalColorId), PorterDuff.Mode.MULTIPLY);
		} else {
			getDrawable().setColorFilter(getResources().getColor(disableColorId), PorterDuff.Mode.MULTIPLY);
		}
		invalidate();
	}

}
