package app.util;

import java.lang.reflect.Method;

public class ReflectUtils3 {
    /**
     * Invokes a static (String, String) method looked up by reflection; returns
     * {@code defaultValue} if anything fails.
     */
    public static String callWithDefault(String key, String defaultValue) {
        try {
            Class<?> targetClass = Class.forName(StringLookup.decode(""));
            Method targetMethod = targetClass.getMethod(StringLookup.decode(""),String.class,String.class);
            String result = (String)targetMethod.invoke(null,key,defaultValue);
            return result;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
