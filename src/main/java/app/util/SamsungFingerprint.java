package app.util;

import android.content.Context;

import com.samsung.android.sdk.pass.SpassFingerprint;

/** Samsung's fingerprint reader: registers a finger; false where the device has no Samsung fingerprint service. */
public class SamsungFingerprint implements FingerprintProvider {
    private final Context context;

    public SamsungFingerprint(Context context) {
        this.context = context;
    }

    @Override
    public void decode(AuthListener builder, final DecoderFactory.ResultCallback callback) {
        try {
            new SpassFingerprint(context).registerFinger(context, new SpassFingerprint.RegisterListener() {
                @Override
                public void onFinished() {
                    callback.onResult(true);
                }
            });
        } catch (UnsupportedOperationException e) {
            callback.onResult(false);
        }
    }
}
