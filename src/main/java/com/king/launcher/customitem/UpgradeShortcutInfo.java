/*
 * Represents the launcher's upgrade shortcut. Its view is inflated through the shared
 * createIconView helper, which also binds the view back to its item. When attached with an
 * application context, it queues a background store of the locked file path, reads the installed
 * version code and reports an event tagged with the icon's badge state. It then compares that
 * version with StartupController's remote version. It shows a no-update toast when a remote
 * version is set and is not newer, opens a URI built from the prefixed package name when
 * LauncherHelper reports the app installed, and otherwise shows the same toast. initExtras
 * supplies a bundle with a fixed number and the toolbox label.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.BitmapLoader3;
import app.util.EventReporter4;
import app.util.IconCache;
import app.util.LauncherCore;
import app.util.LauncherHelper;
import app.util.LockedFileStore;
import app.util.ScreenStateObserver;
import app.util.StartupController;
import app.util.StringLookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.king.launcher.BubbleTextView;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

public class UpgradeShortcutInfo extends BaseShortcutInfo {
    public static final String UPGRADE_KEY = StringLookup.decode("");
    public static final String UPGRADE_ID = StringLookup.decode("");

    @Override
    public String getKey2() {
        return UPGRADE_KEY;
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.upgrade_label);
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        if (iconCache != null) {
            return iconCache.loadIcon(context.getResources(), R.drawable.upgrade);
        } else {
            return null;
        }
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup root) {
        return createIconView(context, iconCache, root, this);
    }

    /**
     * Static so other BaseShortcutInfo items can share it. setView stores the inflated view on the
     * item, and onAttach later reads it for the badge state.
     */
    public static BubbleTextView createIconView(Context context, IconCache iconCache, GLViewGroup root, BaseShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.application, root, false);
        favorite.applyItem(info, iconCache);
        info.setView(favorite);
        return favorite;
    }

    @Override
    public void onAttach(Context context) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            // Labeled so that a failed version lookup can skip the comparison with break upgrade
            // and still reach the trailing logging.
            upgrade: {
                ScreenStateObserver.getInstance().setScreenOn(false);
                PackageManager pm = context.getPackageManager();

                // Runs on ThreadManager queue 2; any exception while storing is swallowed, so it
                // never reaches the caller.
                ThreadManager.post(2, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String filePath = LockedFileStore.lockFilePath();
                            if (!TextUtils.isEmpty(filePath)) {
                                BitmapLoader3.storeValue(StringLookup.decode(""), filePath);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                int versionCode;
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    versionCode = Integer.parseInt("" + packageInfo.versionCode);

                    // A missing view counts as having no badge.
                    boolean hasBadge = view != null && view.hasBadge();
                    String result = hasBadge ? StringLookup.decode("") : StringLookup.decode("");
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(versionCode), StringLookup.decode(""), result);
                } catch (Exception e) {
                    // Any failure while reading or reporting the version is treated as no update
                    // being available.
                    Toast.makeText(context, R.string.push_no_update_alert, Toast.LENGTH_SHORT).show();
                    break upgrade;
                }

                // A remote version equal to the default means none was received, so the installed
                // version is not compared. Example: remote 120 with installed 120 gives the toast,
                // while remote 121 falls through to the install check.
                if (StartupController.remoteVersion != StartupController.defaultVersion && StartupController.remoteVersion <= versionCode) {
                    Toast.makeText(context, R.string.push_no_update_alert, Toast.LENGTH_SHORT).show();
                } else if (LauncherHelper.isAppInstalled(context)) {
                    String appName = LauncherHelper.getPrefixedPackageName(context);
                    LauncherHelper.openUri(context, appName);
                } else {
                    Toast.makeText(context, R.string.push_no_update_alert, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Without an application context nothing is opened; only a warning is logged.
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        /** 统计数据 */
        try {
            ArrayList<String> labels = new ArrayList<String>(2);
            labels.add(StringLookup.decode(""));
            labels.add(StringLookup.decode(""));
            labels.add(StringLookup.decode(""));
            int M = labels.size();
            if (M == 0){
                return;
            }else{
                for (int i = 0; i < M; i++) {
                    AppLog2.infoDefault("" + labels.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initExtras() {
        Resources resources = LauncherCore.getInstance().getContext().getResources();

        extras = new Bundle();
        // Sets two extras on a fresh bundle, replacing any earlier extras.
        extras.putInt(StringLookup.decode(""), 16);
        extras.putString(StringLookup.decode(""), resources.getString(R.string.toolbox));
    }
}
