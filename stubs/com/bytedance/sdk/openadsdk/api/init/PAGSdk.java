// Stand-in for the Pangle ads SDK (ByteDance's ad network, not served by Maven Central):
// initialising succeeds at once; no Pangle ad is ever loaded here.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
