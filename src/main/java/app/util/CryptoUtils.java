package app.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES (CBC) decryption of downloaded packs and of encrypted text fields. */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtils() {}

    /**
     * Decrypts <b>in</b> with <b>key</b> and initial vector <b>iv</b> into the file <b>outPath</b>; false (and no
     * usable file) when the key does not fit or the data is not of that key.
     */
    public static boolean decryptStream(InputStream in, String outPath, String key, String iv) {
        OutputStream out = null;
        boolean done = false;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
            out = new FileOutputStream(outPath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                byte[] plain = cipher.update(buffer, 0, read);
                if (plain != null) {
                    out.write(plain);
                }
            }
            out.write(cipher.doFinal());
            done = true;
        } catch (Exception e) {
            // wrong key or damaged data: no usable file
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(in);
            if (!done) {
                new File(outPath).delete();
            }
        }
        return done;
    }

    /** Decrypts Base64 <b>text</b> with <b>key</b>; without a key, or where it fails, the text comes back as it is. */
    public static String decrypt(String text, String key) {
        if (text == null || key == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyBytes = key.getBytes();
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)));
        } catch (Exception e) {
            return text;
        }
    }
}
