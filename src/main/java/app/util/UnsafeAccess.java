/*
 * Reads the Unsafe singleton reflectively once at class load, leaving UNSAFE null if any throwable
 * occurs. isAvailable also reports false when the rx.unsafe-disable system property is set, even
 * if the lookup succeeded.
 */
package app.util;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Utility allowing access to Unsafe.
 */
public final class UnsafeAccess {
    private static final boolean unsafeDisabled = System.getProperty("rx.unsafe-disable") != null;
    public static final Unsafe UNSAFE;
    static {
        Unsafe u;
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            u = (Unsafe) field.get(null);
        } catch (Throwable t) {
            u  = null;
        }
        UNSAFE = u;
    }

    public static boolean isAvailable() {
        return UNSAFE != null && !unsafeDisabled;
    }

    /**
     * A missing field surfaces as InternalError carrying the lookup exception as its cause.
     */
    public static long fieldOffset(Class<?> clazz, String name) {
        try {
            return UNSAFE.objectFieldOffset(clazz.getDeclaredField(name));
        } catch (NoSuchFieldException e) {
            InternalError ie = new InternalError();
            ie.initCause(e);
            throw ie;
        }
    }
}
