package com.king.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A dark layer over the home screen that stands for the blur behind menus (blur level 0 to 1) or,
 * over the live wallpaper, hides it as the wallpaper's alpha goes down.
 */
public class BlurView extends View {

    public BlurView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setAlpha(0f);
    }

    public void setBlurLevel(float level) {
        setAlpha(level * 0.6f);
    }

    public void setWallpaperAlpha(float alpha) {
        setAlpha(1 - alpha);
    }
}
