package com.king.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.theme.ThemePager;

/** The store's personalization screen: its tabs (themes, wallpapers) side by side; the theme tab is the theme pager. */
public class PersonalizationPager extends LinearLayout {

    public PersonalizationPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The theme tab: the theme pager among this screen's views, or null when it has none. */
    public View getThemeTab() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ThemePager) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
