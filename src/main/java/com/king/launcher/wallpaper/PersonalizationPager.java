package com.king.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.theme.ThemePager;
import com.king.launcher.view.PageActivity;

/** The store's personalization screen: its tabs (themes, wallpapers) side by side; the theme tab is the theme pager. */
public class PersonalizationPager extends LinearLayout implements PageActivity.Page {
    private PageActivity pageActivity;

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

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    /** The theme tab loads its tabs for the store it is shown in. */
    @Override
    public void attachTo(PageActivity activity) {
        this.pageActivity = activity;
        ThemePager themePager = (ThemePager) getThemeTab();
        if (themePager != null) {
            themePager.setPagerActivity(activity);
        }
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause() {
        ThemePager themePager = (ThemePager) getThemeTab();
        if (themePager != null) {
            themePager.onPause();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handlesBack() {
        pageActivity.finish();
        return true;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }
}
