package com.king.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The home screen activity.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
