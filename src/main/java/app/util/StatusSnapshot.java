/*
 * Captures lock, override, PIN, fingerprint and OS-version state as small integer codes at
 * construction and renders them with the source id in toString. Most codes are 1 for false and 2
 * for true. batteryType is 3 when access is allowed, permissionState is 1 when fingerprint is
 * unavailable, and sdkLevel is 1 on Android M or newer and 2 below.
 */
package app.util;

import android.os.Build;

public class StatusSnapshot extends LabeledItem {

    private static final String TAG = StringDecoder.decode("");
    private int networkType = 0;
    private int powerType = 0;
    private int batteryType = 0;
    private int permissionState = 0;
    private int sourceId = 0;
    private int sdkLevel = 0;

    public StatusSnapshot(int src) {
        sourceId = src;
        AppLockPrefs providerData = AppLockPrefs.getInstance();
        networkType = providerData.isLockEnabled() ? 2 : 1;

        FeatureFlags3 featureService = FeatureFlags3.getInstance();
        powerType = featureService.isOverrideEnabled() ? 2 : 1;

        FeatureFlags3 authManager = FeatureFlags3.getInstance();
        if (authManager.isAllowed()) {
            // isAllowed takes priority: the PIN is only consulted when it is false, giving 3
            // first, then 2 or 1.
            batteryType = 3;
        } else {
            AppLockPrefs pinAuth = AppLockPrefs.getInstance();
            batteryType = pinAuth.isPinSet() ? 2 : 1;
        }

        FingerprintHelper2 fpHelper = FingerprintHelper2.getInstance();
        if (!fpHelper.isFingerprintAvailable()) {
            // Fingerprint not available on this device
            permissionState = 1;
        } else {
            AppLockPrefs lockPrefs = AppLockPrefs.getInstance();
            // Reads the same lock flag as networkType, so a value of 3 here matches networkType 2
            // whenever fingerprint is available.
            permissionState = lockPrefs.isLockEnabled() ? 3 : 2;
        }

        // Determine system version
        sdkLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 2;
    }

    @Override
    public String getLabel() {
        return TAG;
    }

    @Override
    public String toString() {
        // Fields appear in a fixed order separated by decoded labels. The reversed text built
        // below does not change the returned string.
        String response = new StringBuffer().append(StringDecoder.decode("")).append(networkType)
                .append(StringDecoder.decode("")).append(powerType)
                .append(StringDecoder.decode("")).append(batteryType)
                .append(StringDecoder.decode("")).append(permissionState)
                .append(StringDecoder.decode("")).append(sourceId)
                .append(StringDecoder.decode("")).append(sdkLevel)
                .toString();
        String temText = StringDecoder.decode("");
        int i2 = temText.length();
        StringBuffer palindromePattern = new StringBuffer();
        palindromePattern.append(temText).append(StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder(palindromePattern.toString());
        for(int i=i2-1; i>=0; i--){
            sb.append(temText.charAt(i));
        }
        boolean palindromeCheck = sb.toString().isEmpty();
        return response;
    }
}
