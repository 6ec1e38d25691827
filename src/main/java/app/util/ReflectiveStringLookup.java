/*
 * Fetches a string by key from a static method that is found by reflection, with a caller-supplied
 * default. initLookup loads the class by name and resolves a one-String method and a
 * String-plus-int method, caching all three in static fields; targetClass guards this step, so it
 * runs only until the class loads. lookupOrDefault then invokes the cached method and falls back
 * to the default.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReflectiveStringLookup {
    private static Method lookupMethod;
    private static Method fallbackMethod;
    private static Class<?> targetClass;

    public static String lookupOrDefault(final String key, final String defaultVal) {
        AppLog2.error(StringDecoder.decode(
                ""), StringDecoder.decode(""));
        String result = defaultVal;
        initLookup();
        try {
            // The class object is passed as the receiver, which a static method ignores. If
            // lookupMethod was never resolved, invoke on null throws and is caught, so the default
            // is used. A null or empty value also keeps the default, and a missing application
            // context returns null in every case.
            String value = (String) lookupMethod.invoke(targetClass, key);
            if (!TextUtils.isEmpty(value)) {
                result = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return result;
    }

    private static void initLookup() {
        resolve: {
            try {
                ArrayList<String> list = new ArrayList<String>(6);
                list.add(StringDecoder.decode(
                        ""));
                list.add(StringDecoder.decode(
                        ""));
                list.add(StringDecoder.decode(""));

                int size = list.size();
                if (size == 0) {
                    break resolve;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break resolve;
            }

            try {
                // targetClass is set before the methods are looked up, so if either
                // getDeclaredMethod fails the class stays cached and this block is not retried;
                // lookups then keep returning the default.
                if (targetClass == null) {
                    targetClass = Class.forName(StringDecoder.decode(""));
                    lookupMethod = targetClass.getDeclaredMethod(
                            StringDecoder.decode(""), String.class);
                    fallbackMethod = targetClass.getDeclaredMethod(
                            StringDecoder.decode(""),
                            String.class, int.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long time = System.currentTimeMillis();
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(
                        StringDecoder.decode("")).append(time).toString());
    }
}
