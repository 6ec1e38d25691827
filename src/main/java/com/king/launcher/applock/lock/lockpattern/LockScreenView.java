package com.king.launcher.applock.lock.lockpattern;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The custom title of the password screen, which shows the text handed to it. */
public class LockScreenView extends TextView {
    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String text) {
        setText(text);
    }

    /** Setting up a password: the title is not shown until a text comes. */
    public void onSetupMode() {
        setText("");
    }
}
