/*
 * A launcher shortcut with a fixed billing icon and a title taken from resources. Triggering it
 * only records a string event through FeatureGate2, and only when the context is the Launcher
 * activity.
 */
package com.king.launcher.customitem;

import app.util.FeatureGate2;
import app.util.BaseShortcutInfo;
import app.util.IconCache;
import com.king.launcher.Launcher;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * 会员入口图标
 */
public class BillingShortcutInfo extends BaseShortcutInfo {

    public static final String shortcutId = StringLookup.decode("");
    public static final String vipKey = StringLookup.decode("");

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup parent) {
        return createView(context, cache, parent, this);
    }

    @Override
    public void onAttach(Context context) {
        // Triggers from any other context record nothing.
        if (context instanceof Launcher) {
            FeatureGate2.recordStringEvent(context, StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public Drawable createDrawable(Context context, IconCache cache) {
        // With no cache supplied, no icon is loaded and null is returned.
        if (cache != null) {
            return cache.loadIcon(context.getResources(), R.drawable.bill_icon);
        }
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.billing_vip_str);
    }

    @Override
    public String getKey2() {
        return shortcutId;
    }
}
