/*
 * Gives the shared pattern view the app lock's own light colour and drawable resources, and starts
 * it in display mode 3. applyTheme fills fields inherited from LockPatternView. setStealthMode
 * switches between mode 3 and mode 0 and requests a relayout when the mode actually changes
 * between those two.
 */
package com.king.launcher.applock.lock.lockpattern;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;

import com.king.launcher.applock.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Applock模块的LockPatternView实现. 主要处理和背景等和视觉相关的.
 * 
 */
public class LockPatternViewApplock extends LockPatternView {

	public LockPatternViewApplock(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view starts in mode 3; callers can switch it back to mode 0 with
		// setStealthMode(false).
		setStealthMode(true);
	}

	/**
	 * This override does not call super.applyTheme, so every themed field the view needs must be
	 * assigned here. Each field receives a resource id, not a resolved colour or bitmap.
	 */
	@Override
	protected void applyTheme() {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		patternPathColor = R.color.applock_lockpattern_applock_pattern_path_light;
		patternPathRedColor = R.color.applock_lockpattern_pattern_path_red_light;
		nodeDefaultDrawable = R.drawable.a_l_a_btn_code_lock_default_holo_light;
		nodeTouchedDrawable = R.drawable.a_l_a_btn_code_lock_touched_holo_light;
		nodeAreaRedDrawable = R.drawable.a_l_a_ind_code_lock_point_area_red_holo;
		nodeRedDrawable = R.drawable.a_l_a_btn_code_lock_red_holo_light;
		backgroundDrawable = R.drawable.a_l_a_ind_code_lock_backgorund_holo;
		pointAreaGreenDrawable = R.drawable.a_i_code_lock_point_area_green_holo;

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	public void setStealthMode(boolean stealthMode) {
		Set<String> normalUrls = new HashSet<String>(6);
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		if (!normalUrls.isEmpty()) {
			normalUrls.add(StringLookup.decode(""));
			// A relayout is requested only when leaving the other known mode. If displayMode holds
			// some value other than 0 or 3, the mode is overwritten without requestLayout.
			if (stealthMode) {
				if (displayMode == 0) {
					requestLayout();
				}
				// 隐藏模式
				displayMode = 3;
			} else {
				if (displayMode == 3) {
					requestLayout();
				}
				displayMode = 0;
				// Leaving mode 3 also resets lastCellIndex to 0.
				lastCellIndex = 0;
			}
		}

		String url = StringLookup.decode("");
		int len = url.length();
		StringBuilder out = new StringBuilder(new StringBuffer().append(url).append(StringLookup.decode("")).toString());
		for (int i = len - 1; i >= 0; i--) {
			out.append(url.charAt(i));
		}
		out.toString().isEmpty();
	}

}
