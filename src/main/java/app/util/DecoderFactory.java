/*
 * Picks a FingerprintProvider implementation from an algorithm code: 13 gives SystemFingerprint,
 * 15 gives SamsungFingerprint, and any other code gives null. ResultCallback is a one-method
 * boolean callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class DecoderFactory {

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public static FingerprintProvider create(Context context, byte algorithm) {
        Context appCtx = BaseApplication.getAppContext();
        FingerprintProvider decoder;
        // A provider is built only when there is no application context or its package name is
        // non-null; otherwise the result is null.
        if (appCtx == null || appCtx.getPackageName() != null) {
            if (algorithm == 13) {
                // The caller's context, not the application context, is passed to the provider.
                decoder = new SystemFingerprint(context);
            } else if (algorithm == 15) {
                decoder = new SamsungFingerprint(context);
            } else {
                decoder = null;
            }
        } else {
            decoder = null;
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return decoder;
    }
}
