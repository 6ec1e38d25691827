/*
 * Stores and reads long values through a content provider whose authority comes from the app's
 * manifest meta-data. init must run first: it records the context and builds providerUri once.
 * Both accessors address providerUri/long/key; putLong writes with update under the column value,
 * and getLong reads the value back as the string that the provider returns from getType.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ProviderLongStore {
    /**
     * Built only while null, so later init calls keep the first authority.
     */
    public static String providerUri;
    public static Context appContext;


    public static void init(Context context) {
        // The context is stored even when null, and the accessors check it.
        appContext = context;
        if (context == null) {
            AppLog2.error("init error , ContentResolverHelper context == null");
            return;
        }
        if (providerUri == null) {
            try {
                providerUri = "content://" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("DATAESS_SDK_HOST_APP_ID") + ".data.essence.sdk.provider";
            } catch (PackageManager.NameNotFoundException e) {
                AppLog2.error(String.valueOf(e));
            }
        }
    }

    /**
     * Synchronized on the class; any failure is logged and swallowed, so callers cannot tell
     * whether the write happened.
     */
    public static synchronized void putLong(String key, Long value) {
        try {
            if (appContext == null) {
                AppLog2.error("init error , ContentResolverHelper context == null");
                return;
            }
            ContentResolver contentResolver = appContext.getContentResolver();
            Uri uri = Uri.parse(providerUri + "/long" + "/" + key);
            ContentValues values = new ContentValues();
            values.put("value", value);
            contentResolver.update(uri, values, null, null);
        } catch (Exception e) {
            AppLog2.error(String.valueOf(e));
        }

    }
    /**
     * Returns -1, not defaultValue, when init has not supplied a context.
     */
    public static long getLong(String key, long defaultValue) {
        if (appContext == null) {
            AppLog2.error("init error , ContentResolverHelper context == null");
            return -1;
        }
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(providerUri + "/long" + "/" + key);
        // The provider reports the stored value as the type string; for example "42" returns 42.
        String value = contentResolver.getType(uri);
        if (value == null) {
            return defaultValue;
        }

        // A null result or the literal text null both fall back to defaultValue.
        if(value.equals("null")){
            return  defaultValue;
        }

        // Text that is not a long makes parseLong throw, and nothing here catches it.
        long l = Long.parseLong(value);
        return l;
    }


}
