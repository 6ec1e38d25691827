/*
 * Chooses a random source by platform level. getRandomSource returns a SecureRandomSource when the
 * SDK level is at least 24 or cannot be read, and otherwise the parent's source. The level is read
 * once, by reflection, when SdkVersion is initialised.
 */
package app.util;

import java.lang.reflect.Field;

public class CompatProvider extends ThrowableStrategy {

    // An unknown SDK version counts as new enough.
    private final boolean isAtLeastSdk(int minimum) {
        Integer actual = SdkVersion.sdkInt;
        return actual == null || actual >= minimum;
    }

    @Override
    public RandomSource getRandomSource() {
        if (isAtLeastSdk(24)) {
            return new SecureRandomSource();
        }
        return super.getRandomSource();
    }

    static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt = fetchSdkInt();
        private SdkVersion() {}

        /**
         * Reflection lets this class load without Android classes present. Any failure, a
         * non-Integer value, or a value of zero or less becomes null, which isAtLeastSdk treats as
         * new enough.
         */
        private static Integer fetchSdkInt() {
            Integer version;
            try {
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildClass.getField("SDK_INT");
                Object rawValue = sdkIntField.get(null);
                if (rawValue instanceof Integer) {
                    version = (Integer) rawValue;
                } else {
                    version = null;
                }
            } catch (Throwable t) {
                version = null;
            }
            return (version != null && version > 0) ? version : null;
        }
    }
}
