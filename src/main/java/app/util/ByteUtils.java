/*
 * Static byte helpers: a bounds check for an offset and count inside an array length, a way to
 * rethrow any Throwable without declaring it, a comparison of two byte ranges, and byte-order
 * reversal for int and short values.
 */
package app.util;

import java.nio.charset.Charset;

/**
 * Helper methods for byte handling beyond what {@code java.util.Arrays} provides.
 */
final class ByteUtils {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A negative offset or count makes the OR negative, because the sign bit survives the OR.
     * Writing the test as arrayLength - offset < count avoids the overflow that offset + count
     * could hit. For example, length 10, offset 8 and count 3 gives 2 < 3, so it throws.
     */
    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    /**
     * Throws t unchanged, even a checked exception. The generic cast inside sneakyThrow is erased
     * at runtime, so the compiler never asks for a throws clause. This method never returns
     * normally.
     */
    public static void rethrow(Throwable t) {
        ByteUtils.<RuntimeException>sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns true if array ranges {@code [aOffset..aOffset + byteCount)} and
     * {@code [bOffset..bOffset + byteCount)} contain the same bytes.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // Both ranges must already lie inside their arrays, because no bounds check is made here.
        // A byteCount of zero or less returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static int reverseBytes(int i) {
        // Swaps the four bytes, for example 0x11223344 becomes 0x44332211. The top byte is moved
        // with the unsigned shift >>> so that sign bits are not copied into the result.
        return ((i & 0x000000FF) << 24)
                | ((i & 0xFF000000) >>> 24)
                | ((i & 0x00FF0000) >>> 8)
                | ((i & 0x0000FF00) << 8);
    }

    public static short reverseShortBytes(short s) {
        // Masking with 0xFFFF stops sign extension of negative shorts before the swap. For
        // example, 0x1234 becomes 0x3412.
        int i = s & 0xFFFF;
        return (short) (((i & 0x00FF) << 8) | ((i & 0xFF00) >>> 8));
    }
}
