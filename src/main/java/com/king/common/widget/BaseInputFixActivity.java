/*
 * Abstract FixBackPressActivity subclass whose hideSoftInput simply hands the given activity to
 * InputMethodLeakFixer.fixInputMethodLeak.
 */
package com.king.common.widget;

import app.util.InputMethodLeakFixer;

import android.app.Activity;

import com.sys.launcher.app.FixBackPressActivity;

public abstract class BaseInputFixActivity extends FixBackPressActivity {
    public void hideSoftInput(Activity activity) {
        InputMethodLeakFixer.fixInputMethodLeak(activity);
    }
}
