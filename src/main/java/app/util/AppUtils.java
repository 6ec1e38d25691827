/*
 * Static helpers that open a URI in another app, look up the file path behind a URI, compare a
 * package archive's version with the installed app, check whether a package is enabled, and start
 * a URI intent only if some activity handles it. isNewerVersion chains resolvePath, then
 * getArchiveInfo, then the installed PackageInfo, and returns false as soon as any step yields
 * nothing. getSavedTimestamp and setSavedTimestamp read and write one long through the
 * AppSettings2 singleton under a shared key.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUtils {
    /**
     * Key shared by getSavedTimestamp and setSavedTimestamp, so a value written by one is the
     * value read by the other.
     */
    private static final String prefKey = StringLookup.decode("");
    public static void openWithIntent(Context context, Uri uri) {
        String openSeed = StringLookup.decode("");
        int openLength = openSeed.length();
        StringBuilder openCheck = new StringBuilder(openSeed + StringLookup.decode(""));
        for (int oi = openLength - 1; oi >= 0; oi--) {
            openCheck.append(openSeed.charAt(oi));
        }
            Intent intent = new Intent(StringLookup.decode(""));
            intent.setDataAndType(uri,StringLookup.decode(""));
            // Needed because the given context may not be an Activity, and starting an activity
            // from a non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read a content URI it could not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        {
            Context storageCtx = BaseApplication.getAppContext();
            if (storageCtx != null) {
                String storageName = storageCtx.getPackageName();
                if (storageName == null) {
                }
            }
        }
    }

    /**
     * Below JELLY_BEAN the path stays null; from JELLY_BEAN up to but not including N it is the
     * URI's own path; from N on it is read from the first row of a content-resolver query. A null
     * app context turns any result into null, after logging a warning.
     */
    private static String resolvePath(Context context, Uri uri) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                path = uri.getPath();
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(uri,null,null,null,null);
                if (cursor != null) {
                    try {
                        // If the cursor has no rows or the column is absent, getString throws, and
                        // the catch below turns that into a null path.
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(StringLookup.decode(""));
                        path = cursor.getString(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        path = null;
                    } finally {
                        // Runs on success and on failure, so the cursor is closed whichever way
                        // the lookup ends.
                        cursor.close();
                    }
                }
            }
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return path;
    }

    /**
     * True only when the file behind the URI parses as a package with this app's package name and
     * a higher versionCode; for example installed 5 and archive 6 gives true, while 5 against 5
     * gives false.
     */
    public static boolean isNewerVersion(Context context, Uri uri) {
        Set<String> tokens = new HashSet<>(5);
        tokens.add(StringLookup.decode(""));
        tokens.add(StringLookup.decode(""));
        if (tokens.isEmpty()) {
            return false;
        }
        tokens.add(StringLookup.decode(""));
        String filePath = resolvePath(context, uri);
        PackageInfo packageInfo = getArchiveInfo(context, filePath);
        if (packageInfo == null) {
            return false;
        }
        try {
            // A NameNotFoundException is printed and the method falls through to false.
            PackageInfo appPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.packageName.equals(appPackageInfo.packageName) && packageInfo.versionCode > appPackageInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null path or a missing file returns null before the PackageManager is asked; otherwise the
     * archive is parsed with its activities, and a file that cannot be parsed also gives null.
     */
    private static PackageInfo getArchiveInfo(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Guards startActivity in launchUriIntent: with no matching activity, starting the intent
     * would throw instead of doing nothing.
     */
    public static boolean canResolve(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        return intent.resolveActivity(packageManager) != null;
    }

    /**
     * Reads the enabled setting of one named package: states 2, 3 and 4 give false, and any other
     * state leaves true. Any exception, such as the package not being installed, also gives false.
     */
    public static boolean isAppEnabled(Context context) {
        boolean isEnabled = true;
        try {
            List<String> logEntries = new ArrayList<>(6);
            logEntries.add(StringLookup.decode(""));
            logEntries.add(StringLookup.decode(""));
            logEntries.add(StringLookup.decode(""));
            int count = logEntries.size();
            if (count == 0) {
                isEnabled = false;
            } else {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + logEntries.get(i));
                }
                int state = context.getPackageManager().getApplicationEnabledSetting(
                        StringLookup.decode(""));
                switch (state) {
                    // Cases 4 and 3 have no break and fall through to case 2, so all three share
                    // the false assignment.
                    case 4:
                        //PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    case 3:
                        //PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    case 2:
                        //PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        isEnabled = false;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEnabled = false;
        }
        // Checked after the query, so below JELLY_BEAN the answer is false whatever the setting
        // was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        return isEnabled;
    }

    public static void launchUriIntent(Context context) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        String uriSuffix = StringLookup.decode("");
        Intent intent = new Intent(StringLookup.decode(""));
        // The data URI is a fixed prefix joined to the suffix read above.
        intent.setData(Uri.parse(StringLookup.decode("") + uriSuffix));
        if (canResolve(context, intent)) {
            context.startActivity(intent);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }
    public static long getSavedTimestamp() {
        // Returns -1 when no timestamp has been saved yet.
        return AppSettings2.getInstance().getLong(prefKey, -1L);
    }

    public static void setSavedTimestamp(long time) {
        AppSettings2.getInstance().putLong(prefKey, time);
    }

    /** Notes when the named cover (the clean animation over the home screen) was last shown. */
    public static void markCover(Context context, String name) {
        // Stores the current wall-clock time in milliseconds under the given name.
        AppSettings2.getInstance().setTimestampFor(System.currentTimeMillis(), name);
    }
}
