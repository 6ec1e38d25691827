package app.util;

/**
 * Cipher behind StringLookup. Decrypts nothing: hands back the text as it is.
 */
public final class CipherDecoder {

    public String decrypt(String text, String key) {
        return text;
    }
}
