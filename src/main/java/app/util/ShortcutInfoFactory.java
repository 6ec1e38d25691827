/*
 * Builds launcher shortcut items from an intent URI string. createFromUri parses the URI, reads a
 * tag extra and picks a shortcut class by comparing the tag with decoded constants. The folder and
 * theme-push branches instead call createFolderAppInfo, createAppShortcut or createThemePushInfo,
 * which parse a URI themselves and fill the item through onReceive2. createAppShortcut looks up a
 * LockSettings entry, builds its own intent and passes that intent's URI to createThemePushInfo,
 * so every theme-push item goes through the same parsing path.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.customitem.AllAppsShortcutInfo;
import com.king.launcher.customitem.AppManagerShortcutInfo;
import com.king.launcher.customitem.ChangeWallpaperShortcutInfo;
import com.king.launcher.customitem.ChatShortcutInfo;
import com.king.launcher.customitem.CleanGarbageShortcutInfo;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.FeedbackShortcutInfo;
import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.king.launcher.customitem.GameKnifeOutShortcutInfo;
import com.king.launcher.customitem.GestureSettingShortcutInfo;
import com.king.launcher.customitem.HoroscopeShortcutInfo;
import com.king.launcher.customitem.LiveWallpaperShortcutInfo;
import com.king.launcher.customitem.MessageSpiritShortcutInfo;
import com.king.launcher.customitem.NotificationCleanShortcutInfo;
import com.king.launcher.customitem.RecentlyOpenedShortcutInfo;
import com.king.launcher.customitem.SYLAppLockShortcutInfo;
import com.king.launcher.customitem.ScanSecurityShortcutInfo;
import com.king.launcher.customitem.ScreenSaverTestShortcutInfo;
import com.king.launcher.customitem.ThemePushShortcutInfo;
import com.king.launcher.customitem.ThemeShortcutInfo;
import com.king.launcher.customitem.UpgradeShortcutInfo;
import com.king.launcher.customitem.WallpaperShortcutInfo;
import com.king.launcher.customitem.WifiScanShortcutInfo;
import com.sys.launcher.app.BaseApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ShortcutInfoFactory {

	/**
	 * Used only as the tag for the debug log of the parsed shortcut tag.
	 */
	private static final String TAG = StringLookup.decode("");
	
	/**
	 * Returns null when there is no application context, when the tag matches no branch, when the
	 * chosen branch builds nothing, or when the trailing logging block throws. The context
	 * argument, not the application context, is what gets passed on to the builders.
	 */
	public static BaseShortcutInfo createFromUri(Context context, String data, IconCache config) {
		
		Context application = BaseApplication.getAppContext();
        BaseShortcutInfo info = null;
        if (application != null) {
            Intent intent = null;
            
            try {
                intent = Intent.parseUri(data, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            String tag = intent.getStringExtra(StringLookup.decode(""));
            DebugLogger.debug(TAG, StringLookup.decode("") + tag);
            // Branches are tested in order and the first match wins, so a tag equal to an earlier
            // constant never reaches a later branch.
            if (tag.equals(StringLookup.decode(""))) {
                info = new CleanMemoryShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new CleanGarbageShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new WifiScanShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new ScanSecurityShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new ChatShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new NotificationCleanShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new AllAppsShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new RecentlyOpenedShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new FeedbackShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new WallpaperShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new AppManagerShortcutInfo();
            } else if (tag.equals(MessageSpiritShortcutInfo.shortcutTag)) {
                info = new MessageSpiritShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new ChangeWallpaperShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new ThemeShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new UpgradeShortcutInfo();
            } else if (tag.contains(StringLookup.decode(""))) {
                info = createFolderAppInfo(context, data, config, BitmapLoader2.load(tag.substring(StringLookup.decode("").length())));
            } else if (tag.equals(StringLookup.decode(""))) {
                // Without this extra, the item comes from createAppShortcut, which does not read
                // data. With it, a theme-push item is built from data, but only if LauncherCache
                // returns a bitmap; otherwise info stays null.
                if (!intent.hasExtra(StringLookup.decode(""))) {
                    info = createAppShortcut(context, config);
                } else {
                	Bitmap bitmap = LauncherCache.getInstance().loadBitmap();
                    if (bitmap != null) {
                        info = createThemePushInfo(context, data, config, bitmap);
                    }
                }
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new LiveWallpaperShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new GestureSettingShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new ScreenSaverTestShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new GameKnifeOutShortcutInfo();
            } else if (tag.equals(StringLookup.decode(""))) {
                info = new HoroscopeShortcutInfo();
            } else if (tag.equals(SYLAppLockShortcutInfo.shortcutTag)) {
                info = new SYLAppLockShortcutInfo();		
            }
            // Theme-push items are skipped because createThemePushInfo has already called
            // onReceive2 on them. Every other non-null item gets the parsed intent here.
            if (info != null && (! (info instanceof ThemePushShortcutInfo) ) ) {
                info.onReceive2(context, intent, config);
            }
        } else {
        	// Without an application context only a warning is logged, and info stays null.
        	AppLog2.warnDefault(StringLookup.decode(""));
        }
        
        // Each of the three decoded entries is logged before info is returned. If building or
        // logging them throws, the method returns null instead of info.
        try {
            List<String> repeatedTagList = new ArrayList<>(2);
            repeatedTagList.add(StringLookup.decode(""));
            repeatedTagList.add(StringLookup.decode(""));
            repeatedTagList.add(StringLookup.decode(""));
            if (repeatedTagList.isEmpty()) {
                return null;
            }
            for (String tagInfo : repeatedTagList) {
                AppLog2.infoDefault(new StringBuffer().append("").append(tagInfo).toString());
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * Returns a ThemePushShortcutInfo carrying the given bitmap, or null when the logging step
	 * fails, the URI does not parse, or the checked extra is missing or empty.
	 */
	public static BaseShortcutInfo createThemePushInfo(Context context, String data, IconCache config, Bitmap bitmap) {
        ThemePushShortcutInfo result = null;
        boolean tagsLogged;
        try {
            List<String> repeatedTagList = new ArrayList<>(10);
            repeatedTagList.add(StringLookup.decode(""));
            repeatedTagList.add(StringLookup.decode(""));
            repeatedTagList.add(StringLookup.decode(""));
            // An exception while building or logging the list resets this flag to false, which
            // skips building the item entirely.
            tagsLogged = !repeatedTagList.isEmpty();
            for (String tagInfo : repeatedTagList) {
                AppLog2.infoDefault(new StringBuffer().append("").append(tagInfo).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tagsLogged = false;
        }
        if (tagsLogged) {
            try {
                Intent intent = Intent.parseUri(data, 0);
                String extraValue = intent.getStringExtra(StringLookup.decode(""));
                // TextUtils.isEmpty treats a missing extra (null) and an empty one alike, so both
                // leave result null.
                if (!TextUtils.isEmpty(extraValue)) {
                    result = new ThemePushShortcutInfo();
                    // The bitmap is attached before onReceive2 is called, not after.
                    result.setPushedIconBitmap(bitmap);
                    result.onReceive2(context, intent, config);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // This debug line runs on every path, including the ones that return null.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }
    
    /**
     * Looks for a LockSettings entry in this order: the last item of the AppListManager2
     * registered at index 0 of AppSettings, then the last element of LauncherCache.loadItems(0),
     * then LauncherCache.loadConfig(null). It returns null if none is found, if no bitmap is
     * cached, or if label or title is empty.
     */
    public static BaseShortcutInfo createAppShortcut(Context context, IconCache config) {
        LockSettings info;
        BaseShortcutInfo result = null;
        Context application = BaseApplication.getAppContext();
        // The lookup runs when there is no application context or when its package name is
        // non-null; otherwise result stays null.
        if (application == null || application.getPackageName() != null) {
            AdSettings2 appRegisterItem = AppSettings.getInstance().get(0);
            // An entry of any other type at index 0 is treated the same as no entry, falling
            // through to the cache lookups.
            if (appRegisterItem == null || !(appRegisterItem instanceof AppListManager2)) {
                info = null;
            } else {
                info = ((AppListManager2) appRegisterItem).getLastItem();
            }
            if (info == null) {
                List<LockSettings> list = LauncherCache.getInstance().loadItems(0);
                if (list != null && !list.isEmpty()) {
                    info = list.get(list.size() - 1);
                }
                // The assignment inside the condition runs only when the list gave nothing, and a
                // null config ends the method with null.
                if (info == null && (info = LauncherCache.getInstance().loadConfig(null)) == null) {
                    return null;
                }
            }
            Bitmap bitmap = LauncherCache.getInstance().loadBitmap();
            if (info == null || bitmap == null || TextUtils.isEmpty(info.label) || TextUtils.isEmpty(info.title)) {
                return null;
            }
            // The intent is built here and turned back into a URI string so that
            // createThemePushInfo can parse it like any other input. The label and title travel as
            // string extras.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, StringLookup.decode("")));
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), info.label);
            intent.putExtra(StringLookup.decode(""), info.title);
            result = createThemePushInfo(context, intent.toUri(0), config, bitmap);
        }
        // Below API level 16 (Jelly Bean) the method returns null, even if an item was already
        // built above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return result;
    }
    
	/**
	 * Follows the same steps as createThemePushInfo but without the logging gate: parse the URI,
	 * require a non-empty extra, attach the bitmap, then call onReceive2. A parse failure or an
	 * empty extra yields null.
	 */
	public static FolderAppShortcutInfo createFolderAppInfo(Context context, String data, IconCache config, Bitmap bitmap) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        FolderAppShortcutInfo info = null;
        try {
            Intent intent = Intent.parseUri(data, 0);
            String extraValue = intent.getStringExtra(StringLookup.decode(""));
            if (!TextUtils.isEmpty(extraValue)) {
                info = new FolderAppShortcutInfo();
                info.setCustomBitmap(bitmap);
                info.onReceive2(context, intent, config);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The current time in milliseconds is logged whether or not an item was built.
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return info;
    }
}
