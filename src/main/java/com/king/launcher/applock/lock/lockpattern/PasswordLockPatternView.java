/*
 * Uses the base pattern view unchanged except that it starts in display mode 3.
 */
package com.king.launcher.applock.lock.lockpattern;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lock Pattern View
 * 
 */
public class PasswordLockPatternView extends LockPatternView {

	public PasswordLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 隐藏模式
		displayMode = 3;
	}

}
