/*
 * Adapts the base pattern view for the tutorial. On small screens it also takes the circle size
 * from the background bitmap instead of the base class. applyTheme decides smallScreen, picks the
 * background and then measures it. The two circle-size getters read the stored size only while
 * smallScreen is true.
 */
package com.king.launcher.applock.lock.lockpattern;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;

import com.king.launcher.applock.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 教程使用的PatternView.
 * 
 */
public class TutorialLockPatternView extends LockPatternView {
	/**
	 * A screen width of at most 480, as reported by DensityUtils, counts as small.
	 */
	private boolean smallScreen = false;
	/**
	 * Filled by measureCustomCircle from the background bitmap. It stays 0 if the bitmap is null
	 * or missing.
	 */
	private int customCircleWidth;
	private int customCircleHeight;

	public TutorialLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Computed here from the view's context and again in applyTheme from the application
		// context; the later value wins.
		smallScreen = DensityUtils.getScreenWidth(context) <= 480;
	}

	@Override
	protected void applyTheme() {
		// Below SDK 16 neither the base theme nor the tutorial overrides are applied by this
		// method, and the custom circle size is never measured.
		if (Build.VERSION.SDK_INT >= 16) {
			super.applyTheme();
			patternPathColor = R.color.applock_gen_dulanblue;
			nodeTouchedDrawable = R.drawable.a_t_l_btn_code_lock_default_holo_light;
			pointAreaGreenDrawable = R.drawable.a_t_l_ind_code_lock_backgorund_holo;

			smallScreen = DensityUtils.getScreenWidth(AppContext2.getContext()) <= 480;
			// On a small screen, e.g. a width of 480, the tutorial background replaces whatever
			// super.applyTheme set; otherwise the inherited background is kept.
			backgroundDrawable = smallScreen ? R.drawable.applock_tutorial_lockpattern : backgroundDrawable;

			// Must run after backgroundDrawable is chosen, because it loads that resource to size
			// the circle.
			measureCustomCircle();
		}

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	protected int getCustomCircleWidth() {
		// On small screens this returns the measured bitmap width, which is 0 if measuring failed.
		return smallScreen ? customCircleWidth : super.getCustomCircleWidth();
	}

	@Override
	protected int getCustomCircleHeight() {
		return smallScreen ? customCircleHeight : super.getCustomCircleHeight();
	}

	private void measureCustomCircle() {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		// A missing resource is swallowed, so the previous width and height are kept.
		if (smallScreen) {
			try {
				Bitmap backgroung = loadBitmap(backgroundDrawable);
				if (backgroung != null) {
					customCircleWidth = backgroung.getWidth();
					customCircleHeight = backgroung.getHeight();
				}
			} catch (Resources.NotFoundException e) {
				// ignore.
			}
		}

		Set<String> normalUrls = new HashSet<String>();
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		if (normalUrls.isEmpty()) {
			return;
		}
		normalUrls.add(StringLookup.decode(""));
	}

}
