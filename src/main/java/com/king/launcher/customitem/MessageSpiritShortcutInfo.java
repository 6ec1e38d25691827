/*
 * Defines the removable message spirit shortcut, grouped with the toolbox through the extras it
 * supplies, plus a static helper that posts a notification for it. On attach, on API 16 and newer
 * only, it unpins itself and dispatches itself through the action dispatcher. Depending on switch
 * 1, it then either leads the user to notification access or opens a configured link.
 * showNotification is static and looks up its icon in AppSettings2 by the same key that getKey2
 * returns.
 */
package com.king.launcher.customitem;

import app.util.ActionDispatcher;
import app.util.IntentLauncher;
import app.util.LauncherCore;
import app.util.AppSettings2;
import app.util.ShortcutInfo;
import app.util.BaseShortcutInfo;
import app.util.LauncherHelper;
import app.util.IconCache;
import app.util.AppLog2;
import app.util.NavigationHelper;
import app.util.NotificationAccessActivity;
import app.util.NotificationBuilder;
import app.util.SdkGuard;
import app.util.StringDecoder;
import app.util.SwitchConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.HashSet;

/**
 * 消息精灵
 */
public class MessageSpiritShortcutInfo extends BaseShortcutInfo {

    /**
     * Public and not final; it is also the lookup key for the cached bitmap in showNotification,
     * so reassigning it changes both the item key and which bitmap is found.
     */
    public static String shortcutTag = StringDecoder.decode("");
    private static final String settingsKey = StringDecoder.decode("");

    public MessageSpiritShortcutInfo() {
        packageName = StringDecoder.decode("");
        // A one-element list of package names kept alongside the primary packageName.
        packageNames = new String[]{StringDecoder.decode("")};
    }

    @Override
    public GLView inflateView(Context context, IconCache loader,
                              GLViewGroup parent) {
        markShortcut(this, true);
        return createView(context, loader, parent, this);
    }

    @Override
    public String getKey2() {
        return shortcutTag;
    }

    @Override
    public void initExtras() {
        // A fresh Bundle replaces any earlier extras, and the int 0x10 and the toolbox title are
        // stored under decoded keys.
        extras = new Bundle();
        extras.putInt(StringDecoder.decode(""), 0x10);
        final Resources res = LauncherCore.getInstance().getContext().getResources();
        extras.putString(StringDecoder.decode(""), res.getString(R.string.toolbox));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.message_spirit_noti);
    }

    @Override
    public Drawable createDrawable(Context context, IconCache loader) {
        return loader != null ? loader.loadIcon(context.getResources(),
                R.drawable.message_spirit) : null;
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public void onAttach(final Context context) {
        // Below API 16 nothing is unpinned, dispatched or opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setPinned(false);
            // The view argument is null, so the dispatcher receives only this shortcut.
            ActionDispatcher.getDispatcher().dispatch((GLView) null, (ShortcutInfo) this);
            // With switch 1 on, the user is routed toward notification access; with it off, the
            // settingsKey link is opened instead.
            if (SwitchConfig.isEnabled(1)) {
                if (!SdkGuard.isSdkSupported(LauncherApplication.getInstance())) {
                    // This branch casts context to Activity, so attaching from a non-Activity
                    // context while the SDK check fails throws ClassCastException.
                    SdkGuard.isSupportedForActivity((Activity) context,
                            context.getString(R.string.grant_permission));
                } else {
                    final Intent intent = new Intent(context,
                            NotificationAccessActivity.class);
                    // When the SDK is supported, the notification access screen is started
                    // directly through IntentLauncher.
                    IntentLauncher.launch(context, intent);
                }
            } else {
                NavigationHelper.openUrl(LauncherCore.getInstance().getContext(),
                        settingsKey);
            }
        }
        final HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
    		return;
    	}
        set.add(StringDecoder.decode(""));
    }

    public static void showNotification(final Context context) {
        AppLog2.verbose(StringDecoder.decode(""), 
                StringDecoder.decode(""));
        final NotificationBuilder builder = new NotificationBuilder(context, 1);
        final Bitmap bm = AppSettings2.getInstance().getBitmap(shortcutTag);
        // Uses the cached bitmap for shortcutTag when present and otherwise the message_spirit
        // drawable, which must be a BitmapDrawable or the cast throws ClassCastException.
        builder.setContent(
                R.string.message_spirit_subtitle_noti,R.string.message_spirit_content_noti,
                R.string.message_spirit_positive_button,0
                ,null == bm ? ((BitmapDrawable) LauncherCore.getInstance().
                        getContext().getResources().getDrawable(R.drawable.message_spirit)).getBitmap() : bm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button opens a fixed decoded URI with the caller's context,
                        // which the listener holds until clicked.
                        LauncherHelper.openUri(context, StringDecoder.decode(""));
                    }
                }, null);
        builder.show();
        // Logs the moment of showing as epoch milliseconds appended to a decoded prefix.
        AppLog2.info(StringDecoder.decode(""), 
        		new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }


}
