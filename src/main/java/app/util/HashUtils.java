/*
 * Hashes strings or byte arrays with one shared MessageDigest and returns the hash as lowercase
 * hex. The digests are obtained once in the static initializer; if an algorithm is unavailable, an
 * error is printed and the fields stay null.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
  protected static MessageDigest primaryDigest;

  protected static MessageDigest secondaryDigest;

  public static String digestString(String input) {
    // getBytes uses the platform default charset, so the same string can hash differently on
    // platforms with different defaults.
    byte[] decode = input.getBytes();
    return digest(decode);
  }

  /**
   * Synchronized because the one MessageDigest holds state between update and digest; digest()
   * also resets it for the next call.
   */
  public static synchronized String digest(byte[] primaryDigestInput) {
    primaryDigest.update(primaryDigestInput);
    byte[] hash = primaryDigest.digest();

    return toHexString(hash);
  }


  private static String toHexString(byte[] b) {
    return HashUtils.appendHex(b, 0, b.length);
  }

  protected static char hexDigits2[] = { '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /**
   * Writes two characters per byte, so the buffer is sized to exactly length * 2.
   */
  private static String appendHex(byte[] bytes, int startIndex, int length) {
    StringBuffer buf = new StringBuffer(length * 2);
    int end = startIndex + length;

    for (int i = startIndex; i < end; i++)
      appendByteHex(bytes[i], buf);

    return buf.toString();
  }

  private static void appendByteHex(byte byteValue, StringBuffer buf) {
    // Masking first avoids sign extension: byte -91 (0xA5) gives (0xA5 & 0xf0) >> 4 = 10, which is
    // 'a', and 0xA5 & 0x0f = 5, which is '5'.
    char high = hexDigits2[(byteValue & 0xf0) >> 4];
    char low = hexDigits2[byteValue & 0x0f];
    buf.append(high);
    buf.append(low);
  }


  static {
    primaryDigest = null;
    secondaryDigest = null;
    try {

      primaryDigest = MessageDigest.getInstance(StringDecoder.decode(""));

      secondaryDigest = MessageDigest.getInstance(StringDecoder.decode(""));

    } catch (NoSuchAlgorithmException nsae) {
      System.err.println(HashUtils.class.getName() + StringDecoder.decode(""));
      nsae.printStackTrace();
    }
  }
}
