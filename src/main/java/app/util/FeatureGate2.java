package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class FeatureGate2 {
    private static final String stateKeyOne = StringDecoder.decode("");
    private static final String stateKeyTwo = StringDecoder.decode("");
    public static final String versionFlagKey = StringDecoder.decode("");
    public static final String keyAlpha = StringDecoder.decode("");
    public static final String keyBeta = StringDecoder.decode("");
    public static final String keyGamma = StringDecoder.decode("");
    public static final String keyDelta = StringDecoder.decode("");
    public static final String keyEpsilon = StringDecoder.decode("");
    private static final String keyZeta = StringDecoder.decode("");
    private static final String keyEta = StringDecoder.decode("");
    private static final String keyTheta = StringDecoder.decode("");
    private static final String keyIota = StringDecoder.decode("");
    public static final String keyKappa = StringDecoder.decode("");
    public static final String keyLambda = StringDecoder.decode("");
    public static final String keyMu = StringDecoder.decode("");
    public static final String keyNu = StringDecoder.decode("");
    public static final String keyXi = StringDecoder.decode("");
    public static final String keyOmicron = StringDecoder.decode("");
    private static final String keyPi = StringDecoder.decode("");
    public static String mutableA = "";
    public static String mutableB = "";

    public static final boolean isFlagSet() {
        return PrefStore.getInstance().getBoolean(StringDecoder.decode(""), false);
    }

    public static final boolean isEnabledPrimary() {
        return isFlagSet() || isUnset() || !checkEligibility() || isFlagSetB();
    }

    public static final boolean isEnabledSecondary() {
        return isFlagSet() || isUnset() || isFlagSetC();
    }

    public static final boolean isFlagSetB() {
        return PrefStore.getInstance().getBoolean(StringDecoder.decode(""), false);
    }

    public static final boolean isFlagSetC() {
        return PrefStore.getInstance().getBoolean(StringDecoder.decode(""), false);
    }

    public static final boolean isVersionSupported() {
        int cacheSize = RuntimeSettings.getInstance().getCacheSize(0);
        return cacheSize == 0 || cacheSize >= 57300;
    }

    public static final boolean isUnset() {
        return PrefStore.getInstance().getInt(StringDecoder.decode(""), -1) == 0;
    }

    public static final boolean checkEligibility() {
        boolean eligible;
        Context appContext = BaseApplication.getAppContext();
        if ((appContext == null || appContext.getPackageName() != null) && !isUnset()) {
            if (isFlagSet()) {
                eligible = true;
            } else if (isLatestVersion()) {
                eligible = true;
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                int cacheSize = RuntimeSettings.getInstance().getCacheSize(0);
                if (cacheSize != 0 && ((long) cacheSize) < 57900) {
                    if (((long) cacheSize) >= 57800) {
                        eligible = matchesCharAt(keyDelta, 9);
                    } else if (isVersionSupported()) {
                        eligible = checkLegacyGate();
                    } else {
                        eligible = false;
                    }
                } else {
                    eligible = matchesCharAt(versionFlagKey, 9);
                }
            }
        } else {
            eligible = false;
        }
        HashSet sA = new HashSet(3);
        sA.add(StringDecoder.decode(""));
        sA.add(StringDecoder.decode(""));
        if (sA.isEmpty()) {
            return false;
        }
        sA.add(StringDecoder.decode(""));
        return eligible;
    }

    public static boolean matchesCharAt(String charSource, int position) {
        boolean result;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = false;
        } else {
            if (position < 0) {
                position = 0;
            }
            String channelID = ChannelInfo.getId(true);
            result = (!TextUtils.isEmpty(channelID)) && channelID.length() > position && charSource.indexOf(channelID.charAt(position)) != -1;
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return result;
    }

    public static boolean checkLegacyGate() {
        boolean matched;
        Context appContext = BaseApplication.getAppContext();
        if ((appContext == null || appContext.getPackageName() != null) && ConfigReader.readInt(ConfigKeys2.KEY_ID, StringDecoder.decode(""), StringDecoder.decode(""), -1) != 0) {
            matched = matchesCharAt(versionFlagKey, 9);
        } else {
            matched = false;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return matched;
    }

    public static boolean isPackageWhitelisted() {
        return mutableA.equals(keyZeta) || mutableA.equals(keyEta) || mutableA.equals(keyTheta) || mutableA.equals(keyIota);
    }

    private static boolean checkTimeWindow(boolean checkOnly) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int mode = ConfigReader.readInt(ConfigKeys2.KEY_ID, StringDecoder.decode(""), StringDecoder.decode(""), 0);
        boolean allowed = true;
        if (mode != 1) {
            int limit = ConfigReader.readInt(ConfigKeys2.KEY_ID, StringDecoder.decode(""), StringDecoder.decode(""), 3);
            if (RuntimeSettings.getInstance().getCounterA2() < limit) {
                long expiryTime = RuntimeSettings.getInstance().getExpiryTime();
                long currentTimeMillis = System.currentTimeMillis();
                if (expiryTime >= 1L) {
                    // 86400000 ms is one day
                    if (currentTimeMillis - expiryTime < 86400000L && !RuntimeSettings.getInstance().isFlagD()) {
                        if (checkOnly) {
                            RuntimeSettings.getInstance().setFlagD(true);
                        }
                        allowed = false;
                    } else if (currentTimeMillis - RuntimeSettings.getInstance().getLastUploadStamp() < 86400000L) {
                        allowed = false;
                    }
                } else {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        } else {
            allowed = false;
        }
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (arrayList.isEmpty()) {
            return false;
        }
        return allowed;
    }

    public static boolean runScheduledCheck() {
        boolean allowed = false;
        int counter = 0;
        for (int j = 0; j <= 7; j++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        if (!isUnset()) {
            if (isLatestVersion()) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (RuntimeSettings.getInstance().getOffsetA(0) < 58000) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                allowed = true;
            } else {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return allowed;
    }

    public static boolean isLatestVersion() {
        boolean latest;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!isUnset()) {
            int cacheSize = RuntimeSettings.getInstance().getCacheSize(0);
            if (cacheSize == 0 || cacheSize >= 58000) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                latest = true;
            } else {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                latest = false;
            }
        } else {
            latest = false;
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return latest;
    }

    public static boolean evaluate(boolean checkOnly) {
        boolean ready = false;
        HashSet sA = new HashSet(10);
        sA.add(StringDecoder.decode(""));
        sA.add(StringDecoder.decode(""));
        if (!sA.isEmpty()) {
            sA.add(StringDecoder.decode(""));
            if ((isLatestVersion() || checkEligibility() || runScheduledCheck()) && !isFlagSet() && isPackageWhitelisted() && checkTimeWindow(checkOnly)) {
                ready = true;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ready;
    }

    public static final boolean isVersionAtLeast58800() {
        int cacheSize = RuntimeSettings.getInstance().getCacheSize(0);
        return cacheSize == 0 || cacheSize >= 58800;
    }

    public static final boolean shouldPrompt() {
        return isVersionAtLeast58800() && checkEligibility() && !isEnabledSecondary();
    }

    public static final void recordIntEvent(Context context, int eventId, int value) {
    }

    public static final void recordStringEvent(Context context, String s1, String s2) {
    }

    public static final void recordStringIntEvent(Context context, String eventId, String key, int value) {
    }

    public static final void recordStringIntIntEvent(Context context, String eventId, String key, int value1, int value2) {
    }

    public static final boolean isExcludedA(TaskRecord task) {
        return false;
    }

    public static final boolean isExcludedB(BaseModel model) {
        return false;
    }

    public static final boolean isExcludedC(ThemeInfo theme) {
        return false;
    }

    public static boolean isMatchingPair(String other, String checkValue) {
        return false;
    }

    public static boolean isNotUnset() {
        return !isUnset();
    }

    public static boolean isFlagSetD() {
        return matchesCharAt(keyPi, 6);
    }

    public static boolean alwaysAllowed() {
        return true;
    }

    /** The paid features are on (the purchase flag is set). */
    public static boolean isActive() {
        return isFlagSet();
    }

    public static boolean isAuthorised() {
        return isFlagSet();
    }

    public static boolean isUnlocked() {
        return isFlagSet();
    }
}
