/*
 * Converts between byte arrays and Base64 text. decode accepts both the standard and the URL-safe
 * alphabet, skips whitespace and trailing padding, and returns null on any other character or on a
 * single leftover character. encode hands the bytes to encodeWith with the standard alphabet,
 * which writes full four-character groups with '=' padding.
 */
package app.util;

import java.io.UnsupportedEncodingException;

/**
 * Utility class for Base 64 conversion.
 */
final class Base64Codec {
    /**
     * Translates the specified Base64 string (standard or URL-safe alphabet) into a byte array,
     * or returns null if the string is not valid Base64.
     */
    public static byte[] decode(String s) {
        // Ignore trailing padding and whitespace
        int length;
        // Walks back from the end past '=' and whitespace, so length covers only the data; for
        // example "QQ==\n" gives length 2.
        for (length = s.length(); length > 0; length--) {
            char last = s.charAt(length - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
        }
        // Upper bound on output size at six bits per character, computed in long so a huge length
        // cannot overflow; whitespace inside the data is still counted here, so the buffer may
        // come out larger than needed.
        int capacity = (int) (length * 6L / 8L);
        byte[] buffer = new byte[capacity];
        int count = 0;
        int accumulator = 0;
        int index = 0;
        for (int i = 0; i < length; i++) {
            int c = s.charAt(i);
            int value;
            if (c >= 'A' && c <= 'Z') {
                value = c - 'A';
            } else if (c >= 'a' && c <= 'z') {
                value = 26 + c - 'a';
            } else if (c >= '0' && c <= '9') {
                value = 52 + c - '0';
            } else if (c == '+' || c == '-') {
                value = 62;
            } else if (c == '/' || c == '_') {
                value = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            } else {
                return null;
            }

            // Shifts six new bits in; after four characters the low 24 bits hold three whole
            // bytes, and older bits above them are dropped by the byte casts below.
            accumulator = accumulator << 6 | (byte) value;
            count++;

            // Only significant characters advance count, since whitespace hits continue, so every
            // fourth one flushes bits 23-16, 15-8 and 7-0 as three bytes.
            if (count % 4 == 0) {
                buffer[index++] = (byte) (accumulator >> 16);
                buffer[index++] = (byte) (accumulator >> 8);
                buffer[index++] = (byte) accumulator;
            }
        }

        // Two leftover characters carry 12 bits, enough for one byte; three carry 18 bits, enough
        // for two.
        int tail = count % 4;
        if (tail == 1) {
            // Dangling 6 bits cannot form a byte
            return null;
        } else if (tail == 2) {
            // For "QQ" each Q is 16, so accumulator is 16<<6|16 = 0x410; shifting left 12 gives
            // 0x410000 and right 16 gives 0x41, the byte 'A'.
            buffer[index++] = (byte) (accumulator << 12 >> 16);
        } else if (tail == 3) {
            // Shifting 18 bits left by 6 lines them up as a full 24-bit group, so the top two
            // bytes come out as in the loop.
            int shifted = accumulator << 6;
            buffer[index++] = (byte) (shifted >> 16);
            buffer[index++] = (byte) (shifted >> 8);
        }
        // The buffer is returned as is only when it was filled exactly; otherwise the first index
        // bytes are copied out.
        if (index == capacity) {
            return buffer;
        } else {
            byte[] result = new byte[index];
            System.arraycopy(buffer, 0, result, 0, index);
            return result;
        }
    }

    /**
     * Translates the specified byte array into a Base64 string using the standard alphabet.
     */
    public static String encode(byte buf[]) {
        return encodeWith(buf, Base64Codec.STANDARD_ALPHABET);
    }

    private static final byte[] URL_SAFE_ALPHABET = {'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
            'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', '-', '_'};

    /**
     * Translates the specified byte array into a Base64 string using the
     * specified alphabet encoding.
     */
    private static String encodeWith(byte buf[], byte[] alphabet) {
        // Allocate temporary array, leaving room for up to two padding chars
        byte[] tmp = new byte[((buf.length + 2) / 3) * 4];

        // Split into triplets and encode each preserving the terminal fragment
        int i = 0;
        // Output length is four characters per started triplet; for 4 input bytes that is
        // ((4+2)/3)*4 = 8.
        int t = 0;
        // Stops before the last one or two bytes, which the switch below encodes with padding.
        while (i < buf.length - buf.length % 3) {
            // The & 0xFF keeps negative bytes from sign-extending before the shift, so each index
            // stays between 0 and 63.
            tmp[t++] = alphabet[(buf[i] & 0xFF) >> 2];
            tmp[t++] = alphabet[((buf[i] & 0x03) << 4) | ((buf[i + 1] & 0xFF) >> 4)];
            tmp[t++] = alphabet[((buf[i + 1] & 0x0F) << 2) | ((buf[i + 2] & 0xFF) >> 6)];
            tmp[t++] = alphabet[buf[i + 2] & 0x3F];
            i += 3;
        }

        // One leftover byte becomes two characters plus "==", two leftover bytes become three
        // characters plus "="; 0x3D is '='.
        switch (buf.length % 3) {
            case 1:
                tmp[t++] = alphabet[(buf[i] & 0xFF) >> 2];
                // The last two bits of the byte are padded with four zero bits to form the final
                // index.
                tmp[t++] = alphabet[((buf[i] & 0x03) << 4)];
                tmp[t++] = 0x3D;
                tmp[t++] = 0x3D;
                break;
            case 2:
                tmp[t++] = alphabet[(buf[i] & 0xFF) >> 2];
                tmp[t++] = alphabet[((buf[i] & 0x03) << 4) | ((buf[i + 1] & 0xFF) >> 4)];
                tmp[t++] = alphabet[((buf[i + 1] & 0x0F) << 2)];
                tmp[t++] = 0x3D;
                break;
            default:
                break;
        }

        // US-ASCII is a charset every Java platform must support, so the AssertionError branch is
        // not expected to run.
        try {
            return new String(tmp, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static final byte[] STANDARD_ALPHABET = {'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
            'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', '+', '/'};
}
