/*
 * A launcher shortcut item for a security scan. It reports a fixed key and target type 1. When
 * marked unavailable it shows a label and icon taken from the app's resources. When tapped it
 * hands the activity launch to runIfAllowed from the base class.
 */
package com.king.launcher.customitem;

import app.util.ImageUtils2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.sys.launcher.app.BaseApplication;

public class ScanSecurityShortcutInfo extends BaseDynamicShortcutInfo {
    public static final String SCAN_SECURITY_KEY = StringDecoder.decode("");

    @Override
    public void markUnavailable() {
        super.markUnavailable();
        // After the base class marks the item unavailable, the label is reset from the app's own
        // menu string.
        setLabel(BaseApplication.getAppContext().getString(R.string.menu_scan_security));
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_scan_security);
        // The icon drawable is drawn into a bitmap first, because showBitmap takes a bitmap and
        // not a drawable.
        showBitmap(ImageUtils2.drawToBitmap(drawable, LauncherApplication.getInstance()));
    }

    @Override
    public String getKey2() {
        return SCAN_SECURITY_KEY;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle(Context context) {
        // A stored shortcutTitle is used when it is set; when it is null or empty, the localized
        // menu string is used instead.
        return TextUtils.isEmpty(shortcutTitle) ? context.getString(R.string.menu_scan_security) : shortcutTitle;
    }

    @Override
    public int getTargetType() {
        return 1;
    }

    private static void openCleaner(Context context) {
        AppSecurityActivity.Companion.launch(context, 2);
    }

    @Override
    public void performAction(Context context) {
        // The launch is wrapped in a lambda so that runIfAllowed decides whether openCleaner runs.
        runIfAllowed(context, () -> openCleaner(context));
    }
}
