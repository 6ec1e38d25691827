package app.util;

import android.content.Context;

/** The platform's fingerprint reader: true once a finger is recognised, false on an error or with no finger enrolled. */
public class SystemFingerprint implements FingerprintProvider {
    private final Context context;

    public SystemFingerprint(Context context) {
        this.context = context;
    }

    @Override
    public void decode(AuthListener builder, final DecoderFactory.ResultCallback callback) {
        FingerprintHelper helper = new FingerprintHelper(context, new FingerprintHelper.AuthCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(true);
            }

            @Override
            public void onFailed(int failureCount, CharSequence error) {
            }

            @Override
            public void onError(int errorCount) {
                callback.onResult(false);
            }

            @Override
            public void onHelp(CharSequence help) {
            }
        });
        if (!helper.hasEnrolled()) {
            callback.onResult(false);
            return;
        }
        helper.authenticate();
    }
}
