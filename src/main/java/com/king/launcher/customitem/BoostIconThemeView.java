/*
 * A themed variant of BoostIcon2View that installs a BoostIconAnimator as its drawer. It exposes
 * default, preview and three numbered theme bitmaps, each fetched from the AppSettings2 singleton
 * on every call rather than cached.
 */
package com.king.launcher.customitem;

import app.util.AppSettings2;
import app.util.BoostIconAnimator;
import app.util.IconDrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class BoostIconThemeView extends BoostIcon2View {

    public BoostIconThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected IconDrawer createDrawer() {
        // Called from the BoostIcon2View constructor, so this animator is what the display list
        // draws with.
        return new BoostIconAnimator(this);
    }

    public Bitmap getDefaultBitmap() {
        return AppSettings2.getInstance().getDefaultBitmap();
    }

    public Bitmap getThemeBitmap1() {
        // The numbered getters pass fixed indexes 1 to 3, and the default and preview bitmaps have
        // their own getters.
        return AppSettings2.getInstance().getThemeBitmap(1);
    }

    public Bitmap getThemeBitmap2() {
        return AppSettings2.getInstance().getThemeBitmap(2);
    }

    public Bitmap getThemeBitmap3() {
        return AppSettings2.getInstance().getThemeBitmap(3);
    }

    public Bitmap getPreviewBitmap() {
        return AppSettings2.getInstance().getPreviewBitmap();
    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
