package com.king.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ItemInfo;

/**
 * The all-apps page: the apps it lists; an app that goes (uninstalled, or a pushed item taken away) leaves it.
 */
public class AllAppsView extends GLFrameLayout {
    private final List<ItemInfo> items = new ArrayList<>();

    public AllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeItem(ItemInfo info) {
        if (items.remove(info)) {
            requestLayout();
        }
    }
}
