/*
 * Activity base that wraps its incoming base context in InflaterContextWrapper before handing it
 * to the superclass.
 */
package com.king.launcher.app;

import app.util.InflaterContextWrapper;

import android.content.Context;

import com.king.launcher.EventBasedActivity;

public class CustomActivity extends EventBasedActivity {
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(new InflaterContextWrapper(newBase));
    }
}
