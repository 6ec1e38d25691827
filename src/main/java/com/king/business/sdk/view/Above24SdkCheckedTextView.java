/*
 * A CheckedTextView that logs around each change of checked state and, on API 24 and later,
 * redraws itself right after the change when called on the main thread.
 */
package com.king.business.sdk.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class Above24SdkCheckedTextView extends CheckedTextView {
    public Above24SdkCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean b) {
        AppLog2.debug(StringLookup.lookup(""), StringLookup.lookup(""));
        super.setChecked(b);
        // invalidate() may only be called from the UI thread, so the looper check skips the redraw
        // for calls from other threads. Any throwable is printed and swallowed so a failed redraw
        // cannot break setChecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Looper.myLooper() == Looper.getMainLooper()) {
            try {
                invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AppLog2.verbose(StringLookup.lookup(""), StringLookup.lookup(""));
    }
}
