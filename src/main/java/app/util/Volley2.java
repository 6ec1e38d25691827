/*
 * Builds and starts a RequestQueue backed by a disk cache in the cache directory's "volley" folder
 * and by a network executor over an HttpStack. Any non-null argument replaces the matching
 * default.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

@Deprecated
public class Volley2 {

    private static RequestQueue instance;

    /**
     * The first caller's context decides the cache directory. Later contexts are ignored once the
     * shared queue exists.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (instance == null) {
            instance = newRequestQueue(context, null, null, null);
        }
        return instance;
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack httpStack, Network2 network, CacheStore5 cacheDiskCache) {
        if (cacheDiskCache == null) {
            cacheDiskCache = new DiskCache3(new File(context.getCacheDir(), "volley"));
        }
        httpStack = createHttpStack(context, httpStack);
        Network2 baseHttpExecutor = network == null ? new BaseHttpExecutor(httpStack) : network;
        RequestQueue requestQueue = new RequestQueue(cacheDiskCache, baseHttpExecutor);
        requestQueue.start();
        return requestQueue;
    }

    /**
     * The user agent becomes "package/versionCode" and falls back to "volley/0" if the package
     * lookup fails. It is used only by the HttpClientStack chosen below Gingerbread.
     */
    public static HttpStack createHttpStack(Context context, HttpStack httpStack) {
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            userAgent = packageName + "/" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (httpStack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                httpStack = new HttpUrlStack();
            } else {
                httpStack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }
        return httpStack;
    }
}
