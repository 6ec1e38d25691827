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

    public void addPhotoTimestamp(String a0, long a1) {
        prefs().edit().putLong("PhotoTimestamp_" + a0, a1).apply();
    }

    public void addToHistory(String a0) {
        prefs().edit().putString("History", prefs().getString("History", "") + a0 + ",").apply();
    }

    public void commit() {
        
    }

    public int getAppColor(String a0) {
        return prefs().getInt("AppColor_" + a0, 0);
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

    public long getLastDismissTime(boolean a0) {
        return prefs().getLong(a0 ? "LastDismissTime_screen" : "LastDismissTime", 0);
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

    public long getLong(String a0, long a1) {
        return prefs().getLong(a0, a1);
    }

    public String getPasscode() {
        return prefs().getString("Passcode", "");
    }

    public String getPendingPackages() {
        return prefs().getString("PendingPackages", "");
    }

    public int getPermissionFlag(String a0) {
        return prefs().getInt("PermissionFlag_" + a0, 0);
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

    public void putLong(String a0, long a1) {
        prefs().edit().putLong(a0, a1).apply();
    }

    public void recordCameraDenied(int a0) {
        prefs().edit().putInt("CameraDenyCount", a0).apply();
    }

    public void recordStorageDenied(int a0) {
        prefs().edit().putInt("StorageDenyCount", a0).apply();
    }

    public void refresh() {
        
    }

    public void resetSettings() {
        prefs().edit().clear().apply();
    }

    public void resetSetup() {
        prefs().edit().remove("PendingSetup").apply();
    }

    public void saveAndNotify(String a0) {
        prefs().edit().putString("Notify", a0).apply();
    }

    public void saveClientId(String a0) {
        prefs().edit().putString("StoredClientId", a0).apply();
    }

    public void saveLockedPackages(String a0) {
        prefs().edit().putString("LockedPackages", a0).apply();
    }

    public void savePhotoList(String a0) {
        prefs().edit().putString("PhotoList", a0).apply();
    }

    public void setAccessGranted(boolean a0) {
        prefs().edit().putBoolean("AccessGranted", a0).apply();
    }

    public void setActive(boolean a0) {
        prefs().edit().putLong(Keys.ACTIVE, a0 ? 1 : 0).apply();
    }

    public void setActivePackage(String a0) {
        prefs().edit().putString("ActivePackage", a0).apply();
    }

    public void setAppLockActive(boolean a0) {
        prefs().edit().putLong(Keys.ACTIVE, a0 ? 1 : 0).apply();
    }

    public void setAuthState(int a0) {
        prefs().edit().putLong(Keys.STATE, a0).apply();
    }

    public void setAutoSaveEnabled(boolean a0) {
        prefs().edit().putBoolean("AutoSaveEnabled", a0).apply();
    }

    public void setBlockingAd(boolean a0) {
        prefs().edit().putBoolean("BlockingAd", a0).apply();
    }

    public void setCachedTheme(String a0) {
        prefs().edit().putString("CachedTheme", a0).apply();
    }

    public void setCounterHold(boolean a0) {
        prefs().edit().putBoolean("CounterHold", a0).apply();
    }

    public void setCounterLimit(int a0) {
        prefs().edit().putInt("CounterLimit", a0).apply();
    }

    public void setCounterSync(boolean a0) {
        prefs().edit().putBoolean("CounterSync", a0).apply();
    }

    public void setCounterValue(int a0) {
        prefs().edit().putInt("CounterValue", a0).apply();
    }

    public void setDisableMenuShown(boolean a0) {
        prefs().edit().putBoolean("DisableMenuShown", a0).apply();
    }

    public void setEmailAddress(String a0) {
        prefs().edit().putString("EmailAddress", a0).apply();
    }

    public void setEmailFunctionEnabled(boolean a0) {
        prefs().edit().putBoolean("EmailFunctionEnabled", a0).apply();
    }

    public void setEnrolled(boolean a0) {
        prefs().edit().putBoolean("Enrolled", a0).apply();
    }

    public void setFailCount(int a0) {
        prefs().edit().putInt("FailCount", a0).apply();
    }

    public void setFingerprintEnabled(boolean a0) {
        prefs().edit().putBoolean("FingerprintEnabled", a0).apply();
    }

    public void setFingerprintFallback(boolean a0) {
        prefs().edit().putBoolean("FingerprintFallback", a0).apply();
    }

    public void setFingerprintRequested(boolean a0) {
        prefs().edit().putBoolean("FingerprintRequested", a0).apply();
    }

    public void setFirstShowTime(long a0) {
        prefs().edit().putLong("FirstShowTime", a0).apply();
    }

    public void setFlagEnabled(boolean a0) {
        prefs().edit().putBoolean("FlagEnabled", a0).apply();
    }

    public void setHintCount(int a0) {
        prefs().edit().putInt("HintCount", a0).apply();
    }

    public void setIntKeyD(String a0) {
        prefs().edit().putString("StringKeyD", a0).apply();
    }

    public void setLastPromoTime(long a0) {
        prefs().edit().putLong("LastPromoTime", a0).apply();
    }

    public void setLastPulseTime(long a0) {
        prefs().edit().putLong("LastPulseTime", a0).apply();
    }

    public void setLastResult(int a0) {
        prefs().edit().putInt("LastResult", a0).apply();
    }

    public void setLauncherPackages(ArrayList<String> a0) {
        prefs().edit().putString("LauncherPackages", TextUtils.join(",", a0)).apply();
    }

    public void setLockActive(boolean a0) {
        prefs().edit().putBoolean("LockActive", a0).apply();
    }

    public void setLockEnabled(boolean a0) {
        prefs().edit().putBoolean("LockEnabled", a0).apply();
    }

    public void setLockMode(int a0) {
        prefs().edit().putInt("LockMode", a0).apply();
    }

    public void setLockOverride(boolean a0) {
        prefs().edit().putBoolean("LockOverride", a0).apply();
    }

    public void setLockStyle(int a0) {
        prefs().edit().putInt("LockStyle", a0).apply();
    }

    public void setLockTimestamp(long a0) {
        prefs().edit().putLong("LockTimestamp", a0).apply();
    }

    public void setLockedPackages(String a0) {
        prefs().edit().putString("LockedPackages", a0).apply();
    }

    public void setNeedsRefresh(boolean a0) {
        prefs().edit().putBoolean("NeedsRefresh", a0).apply();
    }

    public void setPatternPathEnabled(boolean a0) {
        prefs().edit().putBoolean("PatternPathEnabled", a0).apply();
    }

    public void setPaused(boolean a0) {
        prefs().edit().putBoolean("Paused", a0).apply();
    }

    public void setPendingNotify(boolean a0) {
        prefs().edit().putBoolean("PendingNotify", a0).apply();
    }

    public void setPendingPackage(String a0) {
        prefs().edit().putString("PendingPackage", a0).apply();
    }

    public void setPendingRefresh(boolean a0) {
        prefs().edit().putBoolean("PendingRefresh", a0).apply();
    }

    public void setPendingReset(boolean a0) {
        prefs().edit().putBoolean("PendingReset", a0).apply();
    }

    public void setPermissionPending(boolean a0) {
        prefs().edit().putBoolean("PermissionPending", a0).apply();
    }

    public void setPromoIntruderCount(int a0) {
        prefs().edit().putInt("PromoIntruderCount", a0).apply();
    }

    public void setPromoShowCount(int a0) {
        prefs().edit().putInt("PromoShowCount", a0).apply();
    }

    public void setPromptShown(boolean a0) {
        prefs().edit().putBoolean("PromptShown", a0).apply();
    }

    public void setRedirectPending(boolean a0) {
        prefs().edit().putBoolean("RedirectPending", a0).apply();
    }

    public void setRefreshNeeded(boolean a0) {
        prefs().edit().putBoolean("RefreshNeeded", a0).apply();
    }

    public void setRememberMode(int a0) {
        prefs().edit().putInt("RememberMode", a0).apply();
    }

    public void setRequestPending(boolean a0) {
        prefs().edit().putBoolean("RequestPending", a0).apply();
    }

    public void setResumeGuard(boolean a0) {
        prefs().edit().putBoolean("ResumeGuard", a0).apply();
    }

    public void setRetryCount(int a0) {
        prefs().edit().putInt("RetryCount", a0).apply();
    }

    public void setSelectedPackages(String a0) {
        prefs().edit().putString("SelectedPackages", a0).apply();
    }

    public void setSelfieEnabled(boolean a0) {
        prefs().edit().putBoolean("SelfieEnabled", a0).apply();
    }

    public void setSessionActive(boolean a0) {
        prefs().edit().putBoolean("SessionActive", a0).apply();
    }

    public void setShakeHintShown(boolean a0) {
        prefs().edit().putBoolean("ShakeHintShown", a0).apply();
    }

    public void setShakeThemeUsed(boolean a0) {
        prefs().edit().putBoolean("ShakeThemeUsed", a0).apply();
    }

    public void setShowTimestamp(long a0) {
        prefs().edit().putLong("ShowTimestamp", a0).apply();
    }

    public void setSkipLockCheck(boolean a0) {
        prefs().edit().putBoolean("SkipLockCheck", a0).apply();
    }

    public void setStringKeyA(String a0) {
        prefs().edit().putString("StringKeyA", a0).apply();
    }

    public void setSystemPackage(String a0) {
        prefs().edit().putString("SystemPackage", a0).apply();
    }

    public void setSywHintVisible(boolean a0) {
        prefs().edit().putBoolean("SywHintVisible", a0).apply();
    }

    public void setTempUnlockHint(boolean a0) {
        prefs().edit().putBoolean("TempUnlockHint", a0).apply();
    }

    public void setTrackingEnabled(boolean a0) {
        prefs().edit().putBoolean("TrackingEnabled", a0).apply();
    }

    public void setUniversalLock(boolean a0) {
        prefs().edit().putBoolean("UniversalLock", a0).apply();
    }

    public void setUnlockCount(int a0) {
        prefs().edit().putInt("UnlockTimes", a0).apply();
    }

    public void setUnlockTimes(int a0) {
        prefs().edit().putInt("UnlockTimes", a0).apply();
    }

    public boolean shouldLoadCache() {
        return prefs().getBoolean("LoadCache", false);
    }

    public boolean shouldSkipLockCheck() {
        return prefs().getBoolean("SkipLockCheck", false);
    }
}
