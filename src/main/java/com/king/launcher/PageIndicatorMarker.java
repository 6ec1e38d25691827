/*
 * Drives one page-indicator dot made of two stacked GL image views, one for the active state and
 * one for the inactive state, found by id once inflation finishes. Images come either straight
 * from resource ids or from theme bitmaps chosen by UI version and wallpaper darkness, with the
 * resource ids as the fallback. animateIndicators shows the active image at full size and hides
 * the inactive one, and restoreIndicators reverses this, shrinking the active image to half scale.
 * The isFaded flag records which of the two looks was last applied, so each call acts only on a
 * real change. onFinishInflate must run before any other method, because they all use the two
 * image fields.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.StringLookup;
import app.util.ThemeManager;
import app.util.WallpaperUtils2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * Simple class for the dots within the page indicator.
 */
public class PageIndicatorMarker extends GLFrameLayout {
    private static final String placeholderText = StringLookup
            .decode("");

    /**
     * Both image fields stay null until onFinishInflate looks them up by id among the inflated
     * children.
     */
    private GLImageView activeImage;
    private GLImageView inactiveImage;

    /**
     * True after animateIndicators has switched to the active look and false after
     * restoreIndicators; it starts false, so a first restore call changes nothing.
     */
    private boolean isFaded = false;

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        activeImage = (GLImageView) findViewById(R.id.active);
        inactiveImage = (GLImageView) findViewById(R.id.inactive);
    }

    /**
     * Sets both images straight from resource ids with no theme lookup, unlike setIndicatorImages,
     * which tries theme bitmaps first.
     */
    void setIndicatorDrawables(int activeRid, int inactiveRid) {
        Resources resources = getResources();
        activeImage.setImageDrawable(resources.getDrawable(activeRid));
        inactiveImage.setImageDrawable(resources.getDrawable(inactiveRid));
    }

    /**
     * Uses theme bitmaps for the markers, falling back to the given resources when they are missing.
     */
    void setIndicatorImages(int activeRid, int inactiveRid, int uiVersion) {
        // Without an application context no image is set, so the views keep whatever they showed
        // before and only a warning is logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup
                    .decode(""));
        } else {
            Resources resources = getResources();
            Bitmap activeImageBitmap = null;
            Bitmap inactiveImageBitmap = null;
            // uiVersion 1 and 0 each choose a pair of theme bitmaps, split again by
            // WallpaperUtils2.dark; any other value leaves both bitmaps null, which sends control
            // to the resource fallback below.
            if (uiVersion == 1) {
                if (WallpaperUtils2.dark) {
                    activeImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                    inactiveImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                } else {
                    activeImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                    inactiveImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                }
            } else if (uiVersion == 0) {
                if (WallpaperUtils2.dark) {
                    activeImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                    inactiveImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                } else {
                    activeImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                    inactiveImageBitmap = ThemeManager.getInstance().loadBitmap(StringLookup
                            .decode(""), StringLookup
                            .decode(""));
                }
            }
            // Both bitmaps must be present: if either one is null, both views use the resource
            // ids, so the active and inactive dots never mix theme art with default art.
            if (activeImageBitmap == null || inactiveImageBitmap == null) {
                activeImage.setImageDrawable(resources.getDrawable(activeRid));
                inactiveImage.setImageDrawable(resources.getDrawable(inactiveRid));
            } else {
                // Passing resources lets BitmapDrawable scale the bitmap for the screen density.
                activeImage.setImageDrawable(new BitmapDrawable(resources, activeImageBitmap));
                inactiveImage.setImageDrawable(new BitmapDrawable(resources, inactiveImageBitmap));
            }
        }
        // This log call runs on every path, including the one where no context was found.
        AppLog2
                .error(StringLookup
                        .decode(""),
                        StringLookup
                        .decode(""));
    }

    /**
     * Switches to the active look: with instantly it cancels any running animation and sets the
     * end values at once, otherwise it animates to the same values over 175 ms.
     */
    void animateIndicators(boolean instantly) {
        boolean hasText = !TextUtils.isEmpty(StringLookup
                .decode(""))
                || !TextUtils.isEmpty(String.valueOf(System
                        .currentTimeMillis()));
        // When the dot is already faded nothing happens, so repeated calls don't restart the
        // animation.
        if (hasText && !this.isFaded) {
            if (instantly) {
                // Cancelling first keeps a running animation from overwriting the values set on
                // the next lines.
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
            // The flag flips as soon as the animation starts, not when it ends, so a restore call
            // made right after reverses it midway.
            this.isFaded = true;
        }
        AppLog2.verbose(StringLookup
                .decode(""),
                StringLookup
                .decode(""));
    }

    void restoreIndicators(boolean instantly) {
        // Reverses animateIndicators, sending the inactive image to full alpha and the active
        // image to zero alpha and 0.5 scale; this happens only on API 16 or higher and only while
        // isFaded is true.
        if (Build.VERSION.SDK_INT >= 16 && this.isFaded) {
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
        // Logs each of three looked-up strings on its own line; any exception here is printed and
        // swallowed, and the indicator state has already been updated before this block runs.
        try {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(StringLookup
                    .decode(""));
            arrayList.add(StringLookup
                    .decode(""));
            arrayList.add(StringLookup
                    .decode(""));
            int size = arrayList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
