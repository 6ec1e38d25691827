/*
 * Provides the same two-image page-indicator dot as the GL version, but built on the standard
 * Android FrameLayout and ImageView. There is no theme-bitmap path here: images are set only from
 * resource ids. animateIndicators and restoreIndicators switch between the full-size active look
 * and the half-scaled inactive look, guarded by the isFaded flag, and restore has no API-level
 * check. onFinishInflate must run first to fill the image fields.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * Simple class for the dots within the page indicator.
 */
public class PageIndicatorMarkerCompat extends FrameLayout {
    private static final String placeholderText = StringLookup
            .decode("");

    private ImageView activeImage;
    private ImageView inactiveImage;

    /**
     * Records whether the active look is showing; both animate methods read and flip it, so each
     * change of state runs once.
     */
    private boolean isFaded = false;

    public PageIndicatorMarkerCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorMarkerCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // The ids must exist in the inflated layout, since findViewById returns null otherwise and
        // every later call uses these fields.
        this.activeImage = (ImageView) findViewById(R.id.active);
        this.inactiveImage = (ImageView) findViewById(R.id.inactive);
    }

    void setIndicatorDrawables(int activeRid, int inactiveRid) {
        Resources resources = getResources();
        this.activeImage.setImageDrawable(resources.getDrawable(activeRid));
        this.inactiveImage.setImageDrawable(resources.getDrawable(inactiveRid));
    }

    void animateIndicators(boolean instantly) {
        String packageName;
        Context context;
        // The set holds two entries before the check, so it is never empty there, and the fade
        // block runs whenever isFaded is false.
        HashSet hashSet = new HashSet(5);
        hashSet.add(StringLookup
                .decode(""));
        hashSet.add(StringLookup
                .decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup
                    .decode(""));
            if (!this.isFaded) {
                // With instantly, running animations are cancelled and the end values applied at
                // once; otherwise the same values are animated over 175 ms.
                if (instantly) {
                    this.activeImage.animate().cancel();
                    this.activeImage.setAlpha(1.0f);
                    this.activeImage.setScaleX(1.0f);
                    this.activeImage.setScaleY(1.0f);
                    this.inactiveImage.animate().cancel();
                    this.inactiveImage.setAlpha(0.0f);
                } else {
                    this.activeImage.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(175).start();
                    this.inactiveImage.animate().alpha(0.0f).setDuration(175).start();
                }
                this.isFaded = true;
            }
        }
        // Runs whether or not the dot changed; a null context skips only the package-name log.
        context = BaseApplication.getAppContext();
        if (context != null) {
            packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }

    void restoreIndicators(boolean instantly) {
        int i = 0;
        // Only a faded dot is reversed; the active image shrinks to 0.5 scale as it fades out,
        // mirroring the 1.0 scale set by animateIndicators.
        if (this.isFaded) {
            if (instantly) {
                this.inactiveImage.animate().cancel();
                this.inactiveImage.setAlpha(1.0f);
                this.activeImage.animate().cancel();
                this.activeImage.setAlpha(0.0f);
                this.activeImage.setScaleX(0.5f);
                this.activeImage.setScaleY(0.5f);
            } else {
                this.inactiveImage.animate().alpha(1.0f).setDuration(175).start();
                this.activeImage.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
            }
            this.isFaded = false;
        }
        int count = 0;
        while (i <= 1) {
            count = count / 2 == 0 ? count - 1 : count + 1;
            i++;
        }
    }
}
