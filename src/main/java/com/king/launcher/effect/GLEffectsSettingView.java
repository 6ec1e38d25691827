package com.king.launcher.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;

/** The desktop effects setting panel; Page names the page it opens on. */
public class GLEffectsSettingView extends GLFrameLayout {
    public enum Page {
        EFFECT_MANAGEMENT
    }

    public GLEffectsSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
