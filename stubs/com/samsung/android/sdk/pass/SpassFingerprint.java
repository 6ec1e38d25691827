// Stand-in for Samsung's Pass fingerprint SDK (a device maker's SDK, not served by Maven Central):
// no Samsung fingerprint service is here, so registerFinger reports the device as unsupported.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public void registerFinger(Context context, RegisterListener listener) {
        throw new UnsupportedOperationException("Fingerprint Service is not supported in the device");
    }
}
