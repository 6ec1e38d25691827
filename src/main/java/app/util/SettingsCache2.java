package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app lock's settings, kept in the shared preferences that AppLockActiveProvider reads.
 */
public class SettingsCache2 {
    public static final class Keys {
        public static final String ACTIVE = "Active";
        public static final String STATE = "State";
    }

    private static SettingsCache2 instance;

    public static synchronized SettingsCache2 getInstance() {
        if (instance == null) {
            instance = new SettingsCache2();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = BaseApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + StringLookup.decode(""), Context.MODE_PRIVATE);
    }

    public void addPhotoTimestamp(String path, long time) {
        prefs().edit().putLong("PhotoTimestamp_" + path, time).apply();
    }

    public void addToHistory(String entry) {
        prefs().edit().putString("History", prefs().getString("History", "") + entry + ",").apply();
    }

    /** Each setter applies at once, so there is nothing left to write. */
    public void commit() {
    }

    public int getAppColor(String packageName) {
        return prefs().getInt("AppColor_" + packageName, 0);
    }

    public List<String> getCachedList() {
        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs().getString("LockedPackages", ""), ",")));
    }

    public int getCachedMode() {
        return prefs().getInt("CachedMode", 0);
    }

    public String getCachedTheme() {
        return prefs().getString("CachedTheme", "");
    }

    public int getCameraDenyCount() {
        return prefs().getInt("CameraDenyCount", 0);
    }

    public int getCancelCount() {
        return prefs().getInt("CancelCount", 0);
    }

    public int getClickCount() {
        return prefs().getInt("ClickCount", 0);
    }

    public int getCounterLimit() {
        return prefs().getInt("CounterLimit", 0);
    }

    public String getCurrentString() {
        return prefs().getString("CurrentString", "");
    }

    public String getDefaultString() {
        return prefs().getString("DefaultString", "");
    }

    public long getExpireTime() {
        return prefs().getLong("ExpireTime", 0);
    }

    public int getFailCount() {
        return prefs().getInt("FailCount", 0);
    }

    public int getFailureCount() {
        return prefs().getInt("FailCount", 0);
    }

    public long getFirstShowTime() {
        return prefs().getLong("FirstShowTime", 0);
    }

    public int getHintCount() {
        return prefs().getInt("HintCount", 0);
    }

    public int getIntruderCounter() {
        return prefs().getInt("CounterValue", 0);
    }

    public long getLastDismissTime(boolean onLockScreen) {
        return prefs().getLong(onLockScreen ? "LastDismissTime_screen" : "LastDismissTime", 0);
    }

    public long getLastGuideTime() {
        return prefs().getLong("LastGuideTime", 0);
    }

    public long getLastPromptTime() {
        return prefs().getLong("LastPromptTime", 0);
    }

    public long getLastPulseTime() {
        return prefs().getLong("LastPulseTime", 0);
    }

    public int getLaunchCount() {
        return prefs().getInt("LaunchCount", 0);
    }

    public int getLockMode() {
        return prefs().getInt("LockMode", 0);
    }

    public long getLockStartTime() {
        return prefs().getLong("LockStartTime", 0);
    }

    public int getLockStyle() {
        return prefs().getInt("LockStyle", 0);
    }

    public long getLockTimestamp() {
        return prefs().getLong("LockTimestamp", 0);
    }

    public int getLockType() {
        return prefs().getInt("LockType", 0);
    }

    public String getLockedPackages() {
        return prefs().getString("LockedPackages", "");
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public String getPasscode() {
        return prefs().getString("Passcode", "");
    }

    public String getPendingPackages() {
        return prefs().getString("PendingPackages", "");
    }

    public int getPermissionFlag(String permission) {
        return prefs().getInt("PermissionFlag_" + permission, 0);
    }

    public String getPhotoListRaw() {
        return prefs().getString("PhotoListRaw", "");
    }

    public int getPromoIntruderCount() {
        return prefs().getInt("PromoIntruderCount", 0);
    }

    public int getPromoShowCount() {
        return prefs().getInt("PromoShowCount", 0);
    }

    public int getRetryCount() {
        return prefs().getInt("RetryCount", 0);
    }

    public int getSavedCount() {
        return prefs().getInt("SavedCount", 0);
    }

    public String getSavedPassword() {
        return prefs().getString("SavedPassword", "");
    }

    public String getSecondaryString() {
        return prefs().getString("SecondaryString", "");
    }

    public String getSelectedPackages() {
        return prefs().getString("SelectedPackages", "");
    }

    public String getSessionId() {
        return prefs().getString("SessionId", "");
    }

    public int getShowCount() {
        return prefs().getInt("ShowCount", 0);
    }

    public int getStorageDenyCount() {
        return prefs().getInt("StorageDenyCount", 0);
    }

    public String getStoredClientId() {
        return prefs().getString("StoredClientId", "");
    }

    public String getStringKeyA() {
        return prefs().getString("StringKeyA", "");
    }

    public String getStringKeyB() {
        return prefs().getString("StringKeyB", "");
    }

    public String getSystemPackage() {
        return prefs().getString("SystemPackage", "");
    }

    public String getTargetPackage() {
        return prefs().getString("TargetPackage", "");
    }

    public int getUnlockCount() {
        return prefs().getInt("UnlockTimes", 0);
    }

    public int getUnlockTimes() {
        return prefs().getInt("UnlockTimes", 0);
    }

    public String getUserId() {
        return prefs().getString("UserId", "");
    }

    public boolean hasDisableMenu() {
        return prefs().getBoolean("DisableMenu", false);
    }

    public boolean hasPhotoRecords() {
        return prefs().getBoolean("PhotoRecords", false);
    }

    public boolean isAlwaysLocked() {
        return prefs().getBoolean("AlwaysLocked", false);
    }

    public boolean isAutoSaveEnabled() {
        return prefs().getBoolean("AutoSaveEnabled", false);
    }

    public boolean isBlockingAd() {
        return prefs().getBoolean("BlockingAd", false);
    }

    public boolean isDisableMenuShown() {
        return prefs().getBoolean("DisableMenuShown", false);
    }

    public boolean isEmailFunctionEnabled() {
        return prefs().getBoolean("EmailFunctionEnabled", false);
    }

    public boolean isExperienceMode() {
        return prefs().getBoolean("ExperienceMode", false);
    }

    public boolean isFeatureEnabled() {
        return prefs().getBoolean("FeatureEnabled", false);
    }

    public boolean isFingerprintAllowed() {
        return prefs().getBoolean("FingerprintAllowed", false);
    }

    public boolean isFingerprintEnabled() {
        return prefs().getBoolean("FingerprintEnabled", false);
    }

    public boolean isFirstRun() {
        return prefs().getBoolean("FirstRun", false);
    }

    public boolean isFlagSet() {
        return prefs().getBoolean("FlagSet", false);
    }

    public boolean isFloatingWindowEnabled() {
        return prefs().getBoolean("FloatingWindowEnabled", false);
    }

    public boolean isHintAnimationShown() {
        return prefs().getBoolean("HintAnimationShown", false);
    }

    public boolean isHomeLocked() {
        return prefs().getBoolean("HomeLocked", false);
    }

    public boolean isKeypadEnabled() {
        return prefs().getBoolean("KeypadEnabled", false);
    }

    public boolean isLockEnabled() {
        return prefs().getBoolean("LockEnabled", false);
    }

    public boolean isLockRequired() {
        return prefs().getBoolean("LockRequired", false);
    }

    public boolean isPasscodeSet() {
        return !TextUtils.isEmpty(getPasscode());
    }

    public boolean isPasswordSet() {
        return !TextUtils.isEmpty(getSavedPassword());
    }

    public boolean isPatternLock() {
        return prefs().getBoolean("PatternLock", false);
    }

    public boolean isPatternMode() {
        return prefs().getBoolean("PatternMode", false);
    }

    public boolean isPatternPathEnabled() {
        return prefs().getBoolean("PatternPathEnabled", false);
    }

    public boolean isPatternPathSupported() {
        return prefs().getBoolean("PatternPathSupported", false);
    }

    public boolean isPendingCheck() {
        return prefs().getBoolean("PendingCheck", false);
    }

    public boolean isPendingSetup() {
        return prefs().getBoolean("PendingSetup", false);
    }

    public boolean isPhotoAllowed() {
        return prefs().getBoolean("PhotoAllowed", false);
    }

    public boolean isPinCodeEnabled() {
        return prefs().getBoolean("PinCodeEnabled", false);
    }

    public boolean isPinSet() {
        return !TextUtils.isEmpty(getPasscode());
    }

    public boolean isPromptDisabled() {
        return prefs().getBoolean("PromptDisabled", false);
    }

    public boolean isSelfieEnabled() {
        return prefs().getBoolean("SelfieEnabled", false);
    }

    public boolean isSessionActive() {
        return prefs().getBoolean("SessionActive", false);
    }

    public boolean isShakeHintShown() {
        return prefs().getBoolean("ShakeHintShown", false);
    }

    public boolean isStealthMode() {
        return prefs().getBoolean("StealthMode", false);
    }

    public boolean isSywHintVisible() {
        return prefs().getBoolean("SywHintVisible", false);
    }

    public boolean isTempUnlockHint() {
        return prefs().getBoolean("TempUnlockHint", false);
    }

    public boolean isTimeoutPassed() {
        return prefs().getBoolean("TimeoutPassed", false);
    }

    public boolean isTrackingEnabled() {
        return prefs().getBoolean("TrackingEnabled", false);
    }

    public boolean isUniversalLock() {
        return prefs().getBoolean("UniversalLock", false);
    }

    public boolean needsRefresh() {
        return prefs().getBoolean("Refresh", false);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void recordCameraDenied(int count) {
        prefs().edit().putInt("CameraDenyCount", count).apply();
    }

    public void recordStorageDenied(int count) {
        prefs().edit().putInt("StorageDenyCount", count).apply();
    }

    /** Values are read from the preferences on every call, so there is nothing to reload. */
    public void refresh() {
    }

    public void resetSettings() {
        prefs().edit().clear().apply();
    }

    public void resetSetup() {
        prefs().edit().remove("PendingSetup").apply();
    }

    public void saveAndNotify(String value) {
        prefs().edit().putString("Notify", value).apply();
    }

    public void saveClientId(String value) {
        prefs().edit().putString("StoredClientId", value).apply();
    }

    public void saveLockedPackages(String value) {
        prefs().edit().putString("LockedPackages", value).apply();
    }

    public void savePhotoList(String value) {
        prefs().edit().putString("PhotoList", value).apply();
    }

    public void setAccessGranted(boolean value) {
        prefs().edit().putBoolean("AccessGranted", value).apply();
    }

    public void setActive(boolean value) {
        prefs().edit().putLong(Keys.ACTIVE, value ? 1 : 0).apply();
    }

    public void setActivePackage(String value) {
        prefs().edit().putString("ActivePackage", value).apply();
    }

    public void setAppLockActive(boolean value) {
        prefs().edit().putLong(Keys.ACTIVE, value ? 1 : 0).apply();
    }

    public void setAuthState(int value) {
        prefs().edit().putLong(Keys.STATE, value).apply();
    }

    public void setAutoSaveEnabled(boolean value) {
        prefs().edit().putBoolean("AutoSaveEnabled", value).apply();
    }

    public void setBlockingAd(boolean value) {
        prefs().edit().putBoolean("BlockingAd", value).apply();
    }

    public void setCachedTheme(String value) {
        prefs().edit().putString("CachedTheme", value).apply();
    }

    public void setCounterHold(boolean value) {
        prefs().edit().putBoolean("CounterHold", value).apply();
    }

    public void setCounterLimit(int value) {
        prefs().edit().putInt("CounterLimit", value).apply();
    }

    public void setCounterSync(boolean value) {
        prefs().edit().putBoolean("CounterSync", value).apply();
    }

    public void setCounterValue(int value) {
        prefs().edit().putInt("CounterValue", value).apply();
    }

    public void setDisableMenuShown(boolean value) {
        prefs().edit().putBoolean("DisableMenuShown", value).apply();
    }

    public void setEmailAddress(String value) {
        prefs().edit().putString("EmailAddress", value).apply();
    }

    public void setEmailFunctionEnabled(boolean value) {
        prefs().edit().putBoolean("EmailFunctionEnabled", value).apply();
    }

    public void setEnrolled(boolean value) {
        prefs().edit().putBoolean("Enrolled", value).apply();
    }

    public void setFailCount(int value) {
        prefs().edit().putInt("FailCount", value).apply();
    }

    public void setFingerprintEnabled(boolean value) {
        prefs().edit().putBoolean("FingerprintEnabled", value).apply();
    }

    public void setFingerprintFallback(boolean value) {
        prefs().edit().putBoolean("FingerprintFallback", value).apply();
    }

    public void setFingerprintRequested(boolean value) {
        prefs().edit().putBoolean("FingerprintRequested", value).apply();
    }

    public void setFirstShowTime(long value) {
        prefs().edit().putLong("FirstShowTime", value).apply();
    }

    public void setFlagEnabled(boolean value) {
        prefs().edit().putBoolean("FlagEnabled", value).apply();
    }

    public void setHintCount(int value) {
        prefs().edit().putInt("HintCount", value).apply();
    }

    public void setIntKeyD(String value) {
        prefs().edit().putString("StringKeyD", value).apply();
    }

    public void setLastPromoTime(long value) {
        prefs().edit().putLong("LastPromoTime", value).apply();
    }

    public void setLastPulseTime(long value) {
        prefs().edit().putLong("LastPulseTime", value).apply();
    }

    public void setLastResult(int value) {
        prefs().edit().putInt("LastResult", value).apply();
    }

    public void setLauncherPackages(ArrayList<String> packages) {
        prefs().edit().putString("LauncherPackages", TextUtils.join(",", packages)).apply();
    }

    public void setLockActive(boolean value) {
        prefs().edit().putBoolean("LockActive", value).apply();
    }

    public void setLockEnabled(boolean value) {
        prefs().edit().putBoolean("LockEnabled", value).apply();
    }

    public void setLockMode(int value) {
        prefs().edit().putInt("LockMode", value).apply();
    }

    public void setLockOverride(boolean value) {
        prefs().edit().putBoolean("LockOverride", value).apply();
    }

    public void setLockStyle(int value) {
        prefs().edit().putInt("LockStyle", value).apply();
    }

    public void setLockTimestamp(long value) {
        prefs().edit().putLong("LockTimestamp", value).apply();
    }

    public void setLockedPackages(String value) {
        prefs().edit().putString("LockedPackages", value).apply();
    }

    public void setNeedsRefresh(boolean value) {
        prefs().edit().putBoolean("NeedsRefresh", value).apply();
    }

    public void setPatternPathEnabled(boolean value) {
        prefs().edit().putBoolean("PatternPathEnabled", value).apply();
    }

    public void setPaused(boolean value) {
        prefs().edit().putBoolean("Paused", value).apply();
    }

    public void setPendingNotify(boolean value) {
        prefs().edit().putBoolean("PendingNotify", value).apply();
    }

    public void setPendingPackage(String value) {
        prefs().edit().putString("PendingPackage", value).apply();
    }

    public void setPendingRefresh(boolean value) {
        prefs().edit().putBoolean("PendingRefresh", value).apply();
    }

    public void setPendingReset(boolean value) {
        prefs().edit().putBoolean("PendingReset", value).apply();
    }

    public void setPermissionPending(boolean value) {
        prefs().edit().putBoolean("PermissionPending", value).apply();
    }

    public void setPromoIntruderCount(int value) {
        prefs().edit().putInt("PromoIntruderCount", value).apply();
    }

    public void setPromoShowCount(int value) {
        prefs().edit().putInt("PromoShowCount", value).apply();
    }

    public void setPromptShown(boolean value) {
        prefs().edit().putBoolean("PromptShown", value).apply();
    }

    public void setRedirectPending(boolean value) {
        prefs().edit().putBoolean("RedirectPending", value).apply();
    }

    public void setRefreshNeeded(boolean value) {
        prefs().edit().putBoolean("RefreshNeeded", value).apply();
    }

    public void setRememberMode(int value) {
        prefs().edit().putInt("RememberMode", value).apply();
    }

    public void setRequestPending(boolean value) {
        prefs().edit().putBoolean("RequestPending", value).apply();
    }

    public void setResumeGuard(boolean value) {
        prefs().edit().putBoolean("ResumeGuard", value).apply();
    }

    public void setRetryCount(int value) {
        prefs().edit().putInt("RetryCount", value).apply();
    }

    public void setSelectedPackages(String value) {
        prefs().edit().putString("SelectedPackages", value).apply();
    }

    public void setSelfieEnabled(boolean value) {
        prefs().edit().putBoolean("SelfieEnabled", value).apply();
    }

    public void setSessionActive(boolean value) {
        prefs().edit().putBoolean("SessionActive", value).apply();
    }

    public void setShakeHintShown(boolean value) {
        prefs().edit().putBoolean("ShakeHintShown", value).apply();
    }

    public void setShakeThemeUsed(boolean value) {
        prefs().edit().putBoolean("ShakeThemeUsed", value).apply();
    }

    public void setShowTimestamp(long value) {
        prefs().edit().putLong("ShowTimestamp", value).apply();
    }

    public void setSkipLockCheck(boolean value) {
        prefs().edit().putBoolean("SkipLockCheck", value).apply();
    }

    public void setStringKeyA(String value) {
        prefs().edit().putString("StringKeyA", value).apply();
    }

    public void setSystemPackage(String value) {
        prefs().edit().putString("SystemPackage", value).apply();
    }

    public void setSywHintVisible(boolean value) {
        prefs().edit().putBoolean("SywHintVisible", value).apply();
    }

    public void setTempUnlockHint(boolean value) {
        prefs().edit().putBoolean("TempUnlockHint", value).apply();
    }

    public void setTrackingEnabled(boolean value) {
        prefs().edit().putBoolean("TrackingEnabled", value).apply();
    }

    public void setUniversalLock(boolean value) {
        prefs().edit().putBoolean("UniversalLock", value).apply();
    }

    public void setUnlockCount(int value) {
        prefs().edit().putInt("UnlockTimes", value).apply();
    }

    public void setUnlockTimes(int value) {
        prefs().edit().putInt("UnlockTimes", value).apply();
    }

    public boolean shouldLoadCache() {
        return prefs().getBoolean("LoadCache", false);
    }

    public boolean shouldSkipLockCheck() {
        return prefs().getBoolean("SkipLockCheck", false);
    }
}
