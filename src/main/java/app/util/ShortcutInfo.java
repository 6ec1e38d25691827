/*
 * Models a launcher shortcut item on top of ItemInfo: it holds a launch Intent, icon bitmaps,
 * package-derived flags and install time, and writes itself into ContentValues. An instance is
 * either built empty (itemType 1) or copied from an AppInfo3. setupIntent and updateIntent then
 * fill the intent, set itemType to 0, and pull flags and install time from the PackageManager
 * through getPackageInfo and applyPackageInfo. The icon is fetched lazily from an IconCache by
 * intent, and the cache's default-icon check on that bitmap decides whether writeToContentValues
 * stores it.
 */
package app.util;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * Represents a launchable application. An application is made of a name (or
 * title), an intent and an icon.
 */
public class ShortcutInfo extends ItemInfo {
    private static final String TAG = StringDecoder.decode("");

    /**
     * The intent used to start the application.
     */
    public Intent intent;

    /**
     * Set by updateIcon to the cache's isDefaultIcon result for the loaded bitmap; when true and
     * directLaunch is false, writeToContentValues leaves the bitmap out.
     */
    public boolean hasCustomIcon;

    /**
     * Filled lazily by loadIcon, or directly by setIconBitmap or updateIcon; it stays null until
     * one of them runs.
     */
    private Bitmap iconBitmap;

    /**
     * Only stored and returned by its accessors in this class; writeToContentValues does not write
     * it.
     */
    private Bitmap customBitmap;

    /**
     * The time at which the app was first installed.
     */
    public long firstInstallTime;

    /**
     * Application flags taken from the package info.
     */
    public int flags = 0;

    /**
     * Reference to the shortcut icon as an application's resource, if any.
     */
    public Intent.ShortcutIconResource iconResource;

    /**
     * When true, writeToContentValues always writes the icon and an integer 1. The AppInfo3
     * constructor clears it.
     */
    public boolean directLaunch;

    /** Where a custom shortcut ranks among the items placed at the first start. */
    public int priority;

    /**
     * Read and written only through isPinned and setPinned; it is not part of writeToContentValues
     * or toString.
     */
    private boolean pinned;

    public ShortcutInfo() {
        // A default-built item starts as itemType 1. setupIntent, or updateIntent when the intent
        // is still null, later switches it to 0.
        itemType = 1;
        itemFlags = 14;
    }

    /**
     * Copies the launch data of an AppInfo3, whose title must be non-null because toString is
     * called on it. new Intent(appInfo.intent) makes a copy, so later setComponent or setFlags
     * calls here leave the app's intent unchanged.
     */
    public ShortcutInfo(AppInfo3 appInfo) {
        super(appInfo);
        title = appInfo.title.toString();
        intent = new Intent(appInfo.intent);
        directLaunch = false;
        flags = appInfo.flags;
        firstInstallTime = appInfo.firstInstallTime;
        container = appInfo.container;
        userHandle = appInfo.userHandle;
        screenId = appInfo.screenId;
        itemFlags = 14;
        // Bit 0 of the app's flags is mirrored into itemFlags: with flags 1, itemFlags goes from
        // 14 to 15 (14 | 1).
        if ((appInfo.flags & 1) != 0) {
            itemFlags |= 1;
        }
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /**
     * Looks up the package with no extra flags. A NameNotFoundException is logged at debug level
     * and turns into a null return, so callers must accept null.
     */
    public static PackageInfo getPackageInfo(Context context,
                                              String packageName) {
        PackageInfo packageInfo = null;
        if ((!TextUtils.isEmpty(StringDecoder.decode("")))
                || (!TextUtils.isEmpty(String.valueOf(System
                .currentTimeMillis())))) {
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, StringDecoder.decode("")
                        + packageName);
            }
        }
        // The exit trace is logged on every path, whether or not the lookup succeeded.
        AppLog2.exit(StringDecoder
                        .decode(""),
                StringDecoder
                        .decode(""));
        return packageInfo;
    }

    /**
     * Replaces flags and firstInstallTime with the values AppInfo3 derives from packageInfo. The
     * OR only ever sets bit 0 of itemFlags, so a package without bit 0 does not clear a bit set
     * earlier.
     */
    public void applyPackageInfo(PackageInfo packageInfo) {
        flags = AppInfo3.getFlags(packageInfo);
        firstInstallTime = AppInfo3.getFirstInstallTime(packageInfo);
        if ((flags & 1) != 0) {
            itemFlags |= 1;
        }
    }

    public void setIconBitmap(Bitmap bitmap) {
        iconBitmap = bitmap;
    }

    /**
     * Goes to the cache only while iconBitmap is null; once a bitmap is stored, later calls return
     * it without touching the cache.
     */
    public Bitmap loadIcon(IconCache cache) {
        if (iconBitmap == null) {
            updateIcon(cache);
        }
        return iconBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setCustomBitmap(Bitmap bitmap) {
        customBitmap = bitmap;
    }

    public Bitmap getCustomBitmap() {
        return customBitmap;
    }

    /**
     * Always replaces the stored bitmap with the cache's icon for the current intent, then
     * recomputes hasCustomIcon from that same bitmap.
     */
    public void updateIcon(IconCache cache) {
        iconBitmap = cache.getIconForIntent(intent);
        hasCustomIcon = cache.isDefaultIcon(iconBitmap);
    }


    /**
     * Discards any existing intent and builds a fresh one with a decoded action and category and
     * component cn. countDownNumber becomes its complete flag set, because setFlags overwrites
     * rather than adds. The item is then marked itemType 0, and its flags and install time are
     * refreshed from the component's package.
     */
    final void setupIntent(Context context, ComponentName cn, int countDownNumber) {

        HashSet<String> appStoreSet = new HashSet<String>();

        appStoreSet.add(StringDecoder.decode(""));

        appStoreSet.add(StringDecoder.decode(""));

        appStoreSet.add(StringDecoder
                .decode(""));

        if (appStoreSet.isEmpty() == false) {
            appStoreSet.add(StringDecoder.decode(""));

            intent = new Intent(StringDecoder.decode(""));

            intent.addCategory(StringDecoder.decode(""));

            intent.setComponent(cn);

            intent.setFlags(countDownNumber);

            itemType = 0;

            // getPackageInfo returns null when the package is not found, and that null is passed
            // straight into applyPackageInfo.
            PackageInfo info = getPackageInfo(context, intent
                    .getComponent().getPackageName());

            applyPackageInfo(info);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageInfo = appContext.getPackageName();
            if (packageInfo != null) {
            }
        }
    }

    /**
     * Unlike setupIntent, keeps an existing intent and only rewrites its component and flags.
     * Package info is loaded only when the intent is first created, so a later call with a
     * different package does not refresh flags or firstInstallTime.
     */
    public final void updateIntent(Context context, ComponentName cn, int flags) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            if (intent == null) {
                intent = new Intent(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                itemType = 0;

                PackageInfo info = getPackageInfo(context, cn.getPackageName());
                applyPackageInfo(info);
            }
            intent.setComponent(cn);
            intent.setFlags(flags);
        }
        AppLog2.exit(StringDecoder
                        .decode(""),
                StringDecoder
                        .decode(""));
    }

    @Override
    public void writeToContentValues(ContentValues values) {
        AppLog2
                .enter(StringDecoder
                                .decode(""),
                        StringDecoder
                                .decode(""));
        // The base ItemInfo columns go in first. Title and the intent (as a toUri(0) string)
        // follow, with null stored for either when absent.
        super.writeToContentValues(values);

        String titleStr = title != null ? title.toString() : null;
        values.put(StringDecoder.decode(""), titleStr);

        String uri = intent != null ? intent.toUri(0) : null;
        values.put(StringDecoder.decode(""), uri);

        // Direct-launch items always store the icon bitmap and an integer 1. Other items store an
        // integer 0, the bitmap only when hasCustomIcon is false, and the icon resource's package
        // and resource names only when iconResource is set.
        if (directLaunch) {
            values.put(StringDecoder.decode(""),
                    Integer.valueOf(1));
            writeIcon(values, iconBitmap);
        } else {
            if (!hasCustomIcon) {
                writeIcon(values, iconBitmap);
            }
            values.put(StringDecoder.decode(""), Integer.valueOf(0));
            if (iconResource != null) {
                values.put(StringDecoder.decode(""), iconResource.packageName);
                values.put(StringDecoder.decode(""), iconResource.resourceName);
            }
        }
        AppLog2.leave(StringDecoder
                        .decode(""),
                StringDecoder
                        .decode(""));
    }

    @Override
    public String toString() {
        // Appends the class, the title (or a decoded placeholder when it is null), id, itemType,
        // cellY, spanX, spanY, rank, sortIndex, modifiedTime and userHandle, each followed by a
        // decoded separator.
        String shortcutName = title != null ? title.toString()
                : StringDecoder.decode("");

        StringBuffer shortcutSB = new StringBuffer();

        shortcutSB.append(getClass() + StringDecoder.decode(""));
        shortcutSB.append(shortcutName);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(id);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(itemType);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(cellY);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(spanX);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(spanY);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(rank);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(sortIndex);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(modifiedTime);
        shortcutSB.append(StringDecoder.decode(""));
        shortcutSB.append(userHandle);
        shortcutSB.append(StringDecoder.decode(""));
        return shortcutSB.toString();
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
