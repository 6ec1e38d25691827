/*
 * Bundles an app's identity for later use: create gathers the package name from the Context, the
 * channel from the ChannelInfo and the version code and name from the PackageManager, then hands
 * them with the caller's key, secret and config to the constructor, whose public final fields hold
 * them unchanged.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionInfo {
    public final String appKey;
    public final String appSecret;
    public final String channel;
    public final String packageName;
    public final String versionCode;
    public final String versionName;
    public final AppConfig config;

    public static AppVersionInfo create(Context context, ChannelInfo channelInfo, String appKey,
                                        String appSecret, AppConfig config) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        String channel = channelInfo.getChannel();
        // getPackageInfo throws NameNotFoundException when the package is not found, and create
        // passes it on to its caller.
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
        // The int versionCode becomes its decimal string, e.g. 42 gives "42", and a null
        // versionName is replaced by "0.0".
        final String versionCode = Integer.toString(info.versionCode);
        final String versionName = info.versionName == null ? "0.0" : info.versionName;

        return new AppVersionInfo(appKey, appSecret, channel, packageName, versionCode, versionName, config);
    }

    public AppVersionInfo(String appKey, String appSecret, String channel, String packageName,
                          String versionCode, String versionName, AppConfig config) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.channel = channel;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.config = config;
    }
}
