package app.util;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class ReflectUtils2 {

    /**
     * Invokes a declared method of the object by reflection; null when it can't be invoked.
     */
    public static Object invokeMethod(Object target, String methodName, Class[] pType, Object[] param) {
        try {
            Method method = target.getClass().getDeclaredMethod(methodName, pType);
            method.setAccessible(true);
            return method.invoke(target, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
