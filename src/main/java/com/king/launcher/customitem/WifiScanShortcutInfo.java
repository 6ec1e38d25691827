/*
 * A dynamic shortcut for the Wi-Fi security check: tapping it starts WifiSecurityActivity with
 * mode 2, and marking it unavailable falls back to a fixed Wi-Fi label and an icon drawn into a
 * bitmap.
 */
package com.king.launcher.customitem;

import app.util.ImageUtils2;
import app.util.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;

/**
 * WIFI check shortcut
 */
public class WifiScanShortcutInfo extends BaseDynamicShortcutInfo {

    public static final String wifiShortcutKey = StringLookup.decode("");

    @Override
    public void markUnavailable() {
        // The base state change runs first; the fixed label and bitmap are then set on top of it.
        super.markUnavailable();
        setLabel(BaseApplication.getAppContext().getString(R.string.menu_wifi));
        showBitmap(ImageUtils2.drawToBitmap(ContextCompat.getDrawable(BaseApplication.getAppContext(),
                R.drawable.icon_wifi_scan), LauncherApplication.getInstance()));
    }

    @Override
    public void performAction(Context context) {
        WifiSecurityActivity.Companion.start(context, 2);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getTitle(Context context) {
        // Uses shortcutTitle when it is set and falls back to the localized Wi-Fi string when it
        // is null or empty.
        return TextUtils.isEmpty(shortcutTitle) ? context.getString(R.string.menu_wifi) : shortcutTitle;
    }

    @Override
    public String getKey2() {
        return wifiShortcutKey;
    }

    @Override
    public int getTargetType() {
        return 2;
    }
}
