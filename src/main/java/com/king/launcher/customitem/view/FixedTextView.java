/*
 * Text view that rescales its inflated text size once, at construction, by display density and
 * font scale, and only logs a warning when no application context exists.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

public class FixedTextView extends GLTextView {
    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaleTextSize();
    }

    private void scaleTextSize() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            float size = getTextSize();
            // Sizes of 1 or less stay as they are. E.g. 42 at density 3 and scaled density 3:
            // 42*3/9 = 14, plus 0.9 is 14.9, truncated to 14; the 0.9 rounds up unless the
            // fraction is below 0.1.
            if (size > 1) {
                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                final float scaleDensity = (metrics == null) ? 1 : metrics.scaledDensity;
                final float density = (metrics == null) ? 1 : metrics.density;
                // Rescale the text size by the density and the font scale.
                setTextSize((int) (size * density / (scaleDensity * scaleDensity) + 0.9));
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
