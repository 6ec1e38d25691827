package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Holder of the hidden-string calls. Decodes nothing: each member hands back its argument as it is.
 */
public final class StringDecoder {

    public static String decode(String text) {
        return text;
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String dec(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String getStr(String text) {
        return text;
    }

    public static String decodeObfuscatedLabel(String text) {
        return text;
    }
}
