/*
 * Reaches wallpaper helper classes and methods by name through reflection, so they are resolved
 * only at runtime. It registers a WallpaperListenerImpl, builds an Intent from a title, and
 * forwards an intent together with a context. Every reflective call sits in a try block: failures
 * are printed, or, in createIntent, turned into null.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.HashSet;

public class WallpaperBridge {
    /**
     * Registration happens only when an app context exists. The static instance getter is invoked
     * with a null receiver, and its result receives the listener.
     */
    public static void initReflection() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            try {
                Class<?> wpMgrCls = Class
                        .forName(StringDecoder.decode(""));
                Method getInstanceMethod = wpMgrCls.getMethod(StringDecoder
                        .decode(""));

                Method addListenerMethod = wpMgrCls.getMethod(
                        StringDecoder.decode(""),
                        WallpaperListener.class);
                addListenerMethod.invoke(getInstanceMethod.invoke(null),
                        new WallpaperListenerImpl());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Returns null when the class or method is missing, the call throws, or the result is not an
     * Intent, so callers must check for null.
     */
    public static Intent createIntent(CharSequence title) {
        try {
            Class<?> wpBuilderCls = Class
                    .forName(StringDecoder.decode(""));
            Method wpBuilderOpenMtd = wpBuilderCls.getMethod(
                    StringDecoder.decode(""), CharSequence.class);

            Intent intent = (Intent) wpBuilderOpenMtd.invoke(null, title);
            return intent;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The target is a static method, invoked with a null receiver and the given context and
     * intent. A failure is only printed.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Class<?> wpListenerCls = Class
                    .forName(StringDecoder.decode(""));
            Method sendWpChangedMethod = wpListenerCls.getMethod(
                    StringDecoder.decode(""),
                    Context.class, Intent.class);
            sendWpChangedMethod.invoke(null, context, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HashSet<String> ids = new HashSet<String>();
        ids.add(StringDecoder.decode(""));
        ids.add(StringDecoder.decode(""));
        ids.add(StringDecoder.decode(""));
  
        if (!ids.isEmpty()) {
            ids.add(StringDecoder.decode(""));
        }
    }
}
