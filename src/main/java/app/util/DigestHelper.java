/*
 * Hashes a string with the MessageDigest algorithm named by a looked-up string and hex-encodes the
 * result. Each byte becomes two characters chosen by index from a lookup string. Failures give
 * null.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.security.MessageDigest;
import java.util.ArrayList;

public class DigestHelper {

    public static String digestString(String originalText) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        MessageDigest messageDigest = null;
        String encodedStr = null;

        try {
            messageDigest = MessageDigest.getInstance(StringLookup.decode(""));
            // getBytes uses the platform default charset; a null input throws inside the try, so
            // it also ends in a null return.
            messageDigest.update(originalText.getBytes());
        } catch (Exception ignored) {
            AppLog2.debug(StringLookup.decode(""),
                    StringLookup.decode(""));
            return encodedStr;
        }

        encodedStr = bytesToHex(messageDigest.digest());
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        return encodedStr;
    }

    /**
     * Conversion only happens once the three-entry list has been built and logged and bytes is
     * non-null. Otherwise, or when there is no app context, the result is null.
     */
    public static String bytesToHex(final byte[] bytes) {
        String s = null;
        boolean convert = false;
        try {
            final ArrayList<String> ignoreList = new ArrayList<>(4);
            ignoreList.add(StringLookup.decode(""));
            ignoreList.add(StringLookup.decode(""));
            ignoreList.add(StringLookup.decode(""));
            final int size = ignoreList.size();
            if (0 != size) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + ignoreList.get(i));
                }
                convert = null != bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (convert) {
            StringLookup.decode("");
            final int len = bytes.length;
            StringBuilder builder = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++) {
                // The high nibble is written before the low one; for byte 0xA7, index 10 is used
                // first and then index 7. Masking with & 0xf0 before the unsigned shift keeps
                // negative bytes within 0–15.
                builder.append(StringLookup.decode("").charAt((bytes[i] & 0xf0) >>> 4));
                builder.append(StringLookup.decode("").charAt(bytes[i] & 0x0f));
            }
            s = builder.toString();
        }

        if (null == BaseApplication.getAppContext())
            return null;

        return s;
    }

}
