/*
 * FragmentActivity base that lets ActivityHelper set the theme before super.onCreate builds the
 * window. ActivityHelper can also silently drop any requested orientation change.
 */
package com.sys.launcher.app;

import app.util.ActivityHelper;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class TranslucentOrFloatingFragmentActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.initTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(ActivityHelper.shouldIgnoreOrientation(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }
}
