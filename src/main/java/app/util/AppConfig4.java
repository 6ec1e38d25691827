package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sys.launcher.app.BaseApplication;

/**
 * The app's build-time feature flags and store addresses. Flags nothing in the program turns on
 * answer false; the pro version stays locked.
 */
public class AppConfig4 {

    public static final String urlSuffix = StringDecoder.decode("");

    public static final String defaultUrl = StringDecoder.decode("");

    public static final String googlePlayScheme = StringDecoder.decode("");

    public static final String launcherProPackage = StringDecoder.decode("");

    private static final AppConfig4 instance = new AppConfig4();

    public static AppConfig4 getInstance() {
        return instance;
    }

    public boolean isProUnlocked() {
        return false;
    }

    public boolean isProVisible() {
        return false;
    }

    public boolean isAdFree() {
        return false;
    }

    public boolean isAdDisabled() {
        return false;
    }

    public boolean isAdsDisabled() {
        return false;
    }

    public boolean isAdBlocked() {
        return false;
    }

    public boolean isPromotionHidden() {
        return false;
    }

    public boolean isFeatureHidden() {
        return false;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isEnabledPrimary() {
        return false;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isFlagSet() {
        return false;
    }

    public boolean hasLegacyFlag() {
        return false;
    }

    public boolean isSkipDefaults() {
        return false;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public boolean isGameEnabled() {
        return false;
    }

    public boolean isLiteMode() {
        return false;
    }

    public boolean isFullScreenMode() {
        return false;
    }

    public boolean isScreenLocked() {
        return false;
    }

    public boolean isLowEndDevice() {
        Context context = BaseApplication.getAppContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public boolean isFlashSupported() {
        Context context = BaseApplication.getAppContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean getCurrentValue() {
        return false;
    }

    public boolean getPrimaryKey() {
        return false;
    }

    public boolean getSecondaryKey() {
        return false;
    }

    public boolean getGestureMode() {
        return false;
    }
}
