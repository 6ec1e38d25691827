/*
 * Exposes app-lock values to other processes through getType instead of query. A URI matched
 * against this provider's own authority selects one of three values: an active flag or a stored
 * state number, both read from a private SharedPreferences file, or a measured latency. The chosen
 * value comes back as a string. attachInfo must run before onCreate so the authority is known when
 * the matcher routes are registered. Inserts, updates, deletes and queries return null or zero.
 */
package com.king.launcher.applock.applocklib.base;

import app.util.AdProviderProbe;
import app.util.AppLog2;
import app.util.LogHub;
import app.util.AppLockPrefs;
import app.util.StringLookup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class AppLockActiveProvider extends ContentProvider {

public static final String PATH_ACTIVE = StringLookup.decode("");
public static final String PATH_STATE = StringLookup.decode("");

    /**
     * Routes URIs under the authority to codes 0, 1 and 2, which onCreate adds; an unmatched URI
     * gives NO_MATCH (-1), so getType skips every case and returns an empty string.
     */
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final String PATH_VERSION = StringLookup.decode("");
    private SharedPreferences prefs;
    private String packagePrefsName = null;
    private String authority;

    public static final String PATH_COUNT = StringLookup.decode("");

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Captured before super.attachInfo, which goes on to call onCreate, so the authority is
        // already set when the URI routes are added.
        authority = info.authority;
        super.attachInfo(context, info);
    }

    private static final String PREF_KEY_AUTHORITY = StringLookup.decode("");

    {
        prefs = null;
    }

    @Override
    public boolean onCreate() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        Context context = getContext();
            // The preference file name is the host package name plus a suffix, and MODE_PRIVATE
            // limits the file to this app's own uid.
            packagePrefsName = context.getPackageName() + StringLookup.decode("");
            prefs = context.getSharedPreferences(packagePrefsName, Context.MODE_PRIVATE);
        if (LogHub.debugEnabled) {
            LogHub.log(PREF_KEY_AUTHORITY, authority);
        }
        // These codes must match the case labels in getType: 0 is the active flag, 1 the stored
        // state, 2 the latency probe.
        uriMatcher.addURI(authority, PATH_ACTIVE, 0);
        uriMatcher.addURI(authority, PATH_STATE, 1);
        uriMatcher.addURI(authority, PATH_VERSION, 2);
        String defaultPayload = StringLookup.decode("");
        int len = defaultPayload.length();
        StringBuilder builder = new StringBuilder(defaultPayload + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            builder.append(defaultPayload.charAt(i));
        }
        builder.toString().isEmpty();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String value = "";

        switch (uriMatcher.match(uri)) {
            case 0:
                if (prefs != null) {
                    // The flag is stored as a long and only exactly 1 counts as active, so a
                    // missing key (default 0) or a value such as 2 both give "false".
                    boolean active = prefs.getLong(AppLockPrefs.Keys.ACTIVE, 0) == 1;
                    value = String.valueOf(active);
                }
                break;

            case 1:
                if (prefs != null) {
                    // A missing key falls back to 0, so the caller then sees "0".
                    long response = prefs.getLong(AppLockPrefs.Keys.STATE, 0);
                    value = String.valueOf(response);
                }
                break;

            case 2:
                // Computed on every call rather than read from prefs, so this route does not
                // depend on the preference file being open.
                long time = AdProviderProbe.measureLatency();
                value = String.valueOf(time);
                break;
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return value;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // The framework default forwards to the five-argument query above, so this also yields
        // null.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

}
