package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

/**
 * The channel the launcher was installed through: the package name of its installer (the store),
 * empty when it was not installed by one.
 */
public class ChannelInfo {

    public static String getChannel() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getChannel(boolean refresh) {
        return getChannel();
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChannelId(boolean refresh) {
        return getChannel();
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static String getId() {
        return getChannel();
    }

    public static String getId(boolean refresh) {
        return getChannel();
    }
}
