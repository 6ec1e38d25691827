/*
 * Activity base that lets ActivityHelper set the theme before super.onCreate builds the window,
 * and lets it veto requested orientation changes.
 */
package com.sys.launcher.app;

import app.util.ActivityHelper;

import android.app.Activity;
import android.os.Bundle;

public class TranslucentOrFloatingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
