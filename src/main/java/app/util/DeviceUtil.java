/*
 * Reads Android system properties and combines them with the SDK level into boolean checks.
 * isExpired parses a property and a fixed string with one date pattern. It reports true when the
 * property date is at or after the fixed date, or when either value fails to parse. The match
 * checks compare a property case-insensitively against fixed strings, and isAffectedSdk holds only
 * on SDK 22 or 23.
 */
package app.util;

import android.os.Build;
import android.os.SystemProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtil {

    public static String getSystemProperty() {
        String r = SystemProperties.get(StringDecoder.decode(""), "");
        // Turns a null result into an empty string, so callers can parse or compare it without a
        // null check.
        if (r == null) {
            return "";
        }
        return r;
    }

    public static boolean isExpired() {
        try {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
            Date dProp = format.parse(getSystemProperty());
            Date dArmy = format.parse(StringDecoder.decode(""));
            return dProp.getTime() >= dArmy.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached after a ParseException, so an unparsable date counts as expired.
        return true;
    }

    public static String getPropertyOrDefault() {
        try {
            // Any exception while reading the property yields an empty string instead of
            // propagating.
            return SystemProperties.get(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNotSdk22() {
        // True unless the property matches and the device also runs SDK 22.
        return !getPropertyOrDefault().equalsIgnoreCase(StringDecoder.decode("")) ||
                Build.VERSION.SDK_INT != 22;
    }

    public static boolean isManufacturerMatch() {
        return getPropertyOrDefault().equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean isBrandMatch() {
        return getPropertyOrDefault().equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean isAffectedSdk() {
        return (isManufacturerMatch() || isBrandMatch()) &&
                (Build.VERSION.SDK_INT == 22 || Build.VERSION.SDK_INT == 23);
    }
}
