package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Normal forms of strings: keys compared without case and surrounding blanks, and file-safe keys (MD5 hex).
 */
public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    public static String encodeKey(byte[] key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
