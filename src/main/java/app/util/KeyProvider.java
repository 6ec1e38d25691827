/*
 * Supplies secret keys by type through getKey: type 0 is derived from the device ID, type 1 from
 * the fixed keySeed string, and type 2 from a 16-character string held by ConfigStore. Any other
 * type gives null. Each key is built once and kept in an instance field, except that the type-2
 * key is rebuilt when ConfigStore's input changes. Every successful build passes its source
 * material to ConfigStore.saveKeyMaterial. One shared instance comes from SingletonHolder.
 */
package app.util;

import android.telephony.TelephonyManager;

import com.sys.launcher.app.BaseApplication;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

public class KeyProvider implements KeySource {

    /**
     * Algorithm name passed to MessageDigest.getInstance in digest.
     */
    protected static final String hashAlgorithm = StringLookup.decode("");
    protected static String keySeed = StringLookup.decode("");
    protected static AssetPacker instance = null;
    private static final String logTag = KeyProvider.class.getSimpleName();
    private static SecureRandom random = new SecureRandom();
    private Key deviceKey = null;
    private Key preferenceKey = null;
    private Key hashKey = null;
    /**
     * Input the current hashKey was built from, compared on each call to detect a change.
     */
    private String cachedHashInput = null;
    private boolean enabled = false;

    public static KeyProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Key bytes come from the platform default charset. SecretKeySpec throws
     * IllegalArgumentException for a null or empty byte array.
     */
    public static Key keyFromString(String str) throws Exception {
        byte[] keyBytes = str.getBytes();
        return new SecretKeySpec(keyBytes, StringLookup.decode(""));
    }

    public static Key keyFromBytes(byte[] keyBytes) throws Exception {
        return new SecretKeySpec(keyBytes, StringLookup.decode(""));
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Returns null when there is no app context. A denied device ID read (SecurityException) or a
     * null ID becomes empty, so no key is built. That null result is retried on the next call,
     * since deviceKey stays null.
     */
    protected Key loadDeviceKey() {

        Key result = null;

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            result = deviceKey;
            if (result == null) {
                TelephonyManager tm =
                        (TelephonyManager) BaseApplication.getInstance().getApplicationContext()
                                .getSystemService(StringLookup.decode(""));
                String deviceId;

                try {
                    deviceId = tm.getDeviceId();
                } catch (SecurityException e) {
                    deviceId = "";
                }

                if (deviceId == null) {
                    deviceId = "";
                }

                if (deviceId != null && deviceId.length() > 0) {
                    try {
                        // The key is the digest of the ID bytes. If digest returns null,
                        // SecretKeySpec throws, the catch logs it, and deviceKey stays null.
                        deviceKey = keyFromBytes(digest(deviceId.getBytes()));
                        ConfigStore.getInstance().saveKeyMaterial(deviceId);

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog2.logError(logTag, StringLookup.decode(""), e);
                    }
                }
                result = deviceKey;

            }
        }

        long end = System.currentTimeMillis();
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + end);
        return result;

    }

    /**
     * Built from keySeed on the first call only, then reused; a failed build leaves preferenceKey
     * null and is retried next time.
     */
    protected Key loadPreferenceKey() {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        if (preferenceKey == null) {
            try {
                preferenceKey = keyFromBytes(keySeed.getBytes());
                ConfigStore.getInstance().saveKeyMaterial(keySeed);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog2.logError(logTag, StringLookup.decode(""), e);
            }
        }
        Key result = preferenceKey;
        try {
            ArrayList<String> localObject2 = new ArrayList<>(1);
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            int localInt = ((ArrayList<String>) localObject2).size();
            if (localInt == 0) {
                return null;
            }
            for (int i = 0; i < localInt; i++) {
                AppLog2.infoDefault("" + localObject2.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    protected Key loadHashKey() {
        Set<String> FEATURES = new HashSet<>();
        FEATURES.add(StringLookup.decode(""));
        FEATURES.add(StringLookup.decode(""));
        FEATURES.add(StringLookup.decode(""));
        Key result = null;
        if (!FEATURES.isEmpty()) {
            FEATURES.add(StringLookup.decode(""));
            String input = ConfigStore.getInstance().getCachedHashInput();
            if (input.equals(cachedHashInput)) {
                result = hashKey;
            } else {
                // only a 16-character input yields a key
                if (input != null && input.length() == 16) {
                    try {
                        // Sixteen single-byte characters give a 16-byte key.
                        hashKey = keyFromString(input);
                        // cachedHashInput advances only after a successful build, so a failure is
                        // retried on the next call.
                        cachedHashInput = input;
                        ConfigStore.getInstance().saveKeyMaterial(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog2.logError(logTag, StringLookup.decode(""), e);
                    }
                } else {
                    // Any other length also drops the previous key, so input that changes to a
                    // wrong length yields null, not the old key.
                    hashKey = null;
                    cachedHashInput = null;
                }
                result = hashKey;
            }
        }
        try {
            List localObject2 = new ArrayList(7);
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            ((ArrayList<String>) localObject2).add(StringLookup.decode(""));
            int localInt = ((List) localObject2).size();
            if (localInt == 0) {
                return null;
            }
            for (int i = 0; i < localInt; i++) {
                AppLog2.infoDefault("" + ((List) localObject2).get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Dispatches on keyType 0, 1 or 2 to the matching loader; other values return null.
     */
    @Override
    public Key getKey(int keyType) {
        Set<String> FEATURES = new HashSet<>();
        FEATURES.add(StringLookup.decode(""));
        FEATURES.add(StringLookup.decode(""));
        FEATURES.add(StringLookup.decode(""));

        Key result = null;

        if (!FEATURES.isEmpty()) {
            FEATURES.add(StringLookup.decode(""));

            if (keyType == 0) {
                result = loadDeviceKey();
            } else if (keyType == 1) {
                result = loadPreferenceKey();
            } else if (keyType == 2) {
                result = loadHashKey();
            }
        }

        long end = System.currentTimeMillis();
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + end);
        return result;
    }

    /**
     * Returns null when the algorithm is unavailable, so callers must expect a null array.
     */
    public static byte[] digest(byte[] data) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        byte[] hash = null;

        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            md.update(data);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            AppLog2.logError(logTag, StringLookup.decode(""), e);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return hash;
    }


    /**
     * Holder class: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once across threads.
     */
    static class SingletonHolder {
        public static final KeyProvider INSTANCE = new KeyProvider();
    }
}
