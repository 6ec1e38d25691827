/*
 * Shows an image layer filled with the Launcher's background drawable, fades it by pull progress
 * and hides it, keeping a flag that isMaskShown reports. show() makes it visible at alpha 0, so
 * setMaskAlpha can then fade it in.
 */
package com.king.launcher.search.view;

import app.util.AppLog2;
import com.king.launcher.Launcher;
import app.util.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

/**
 * 作用：定制搜索要显示或隐藏的背景
 */
public class GLSearchMaskView extends GLImageView {
    private boolean shown;

    public GLSearchMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        shown = false;
    }

    public void show() {
        Context e = BaseApplication.getAppContext();
        if (e != null) {
            AppLog2.infoDefault(e.getPackageName());
        }

        shown = true;
        // 获取背景图片
        Launcher launcher = (Launcher)getContext();
        // getContext() must be a Launcher, or the cast above throws ClassCastException. shown
        // stays true even when this branch is skipped.
        if (launcher != null) {
            setImageDrawable(launcher.getBackgroundDrawable());
            setVisibility(View.VISIBLE);
            setAlpha(0.0f);
        }

        String first = StringLookup.decode("");
        int length = first.length();
        String last = StringLookup.decode("");

        StringBuilder builder = new StringBuilder(first + last);
        for (int i = length - 1; i >= 0; --i) {
            builder.append(first.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public void setMaskAlpha(float progress) {
        if (BaseApplication.getAppContext() != null) {
            // Clamps into [0,1] before applying, so 1.4 becomes 1.0 and -0.2 becomes 0.0. Nothing
            // is applied when no app context exists.
            if (progress >= 1.0f) {
                progress = 1.0f;
            }
            if (progress <= 0.0f) {
                progress = 0.0f;
            }
            setAlpha(progress);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void hide(boolean immediate) {
        // Without an app context, only a warning is logged and the flag and visibility stay as
        // they were. GONE also removes the view from layout.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            shown = false;
            setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    public boolean isMaskShown() {
        return shown;
    }
}
