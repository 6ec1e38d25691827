package app.util;

public final class StringLookup {
    private static final CipherDecoder decoder = new CipherDecoder();

    /**
     * 解密指定编码的字符串
     * @param encodedText 密文
     * @return 解密后的字符串
     */
    public static String decode(String encodedText) {
        // 使用硬编码的密钥进行解密
        return decoder.decrypt(encodedText, "STRING_KEY_PLACEHOLDER");
    }

    public static String get(String encodedText) {
        return decode(encodedText);
    }

    public static String lookup(String encodedText) {
        return decode(encodedText);
    }

    public static String decrypt(String encodedText) {
        return decode(encodedText);
    }
}
