/*
 * Closes a resource after a block that may have failed, using try-with-resources rules: with no
 * earlier error a close failure is rethrown, otherwise it is added as suppressed to that error.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    public static final void closeQuietly(Closeable closeable,
                                          Throwable th) {
        if (closeable != null) {
            if (th == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // rethrow the close failure unchanged without declaring it
                    throw IoUtils.<RuntimeException>sneakyThrow(e);
                }
                return;
            }
            try {
                closeable.close();
            } catch (Throwable e) {
                // Any Throwable from close is kept on th, so the earlier error stays the one that
                // propagates.
                ThrowablesKt.addSuppressed(th, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
