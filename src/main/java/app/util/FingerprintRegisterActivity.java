/*
 * When created, this activity asks the Samsung Pass SDK to start fingerprint registration and then
 * finishes at once. It writes a log entry before and after.
 */
package app.util;

import android.os.Bundle;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.sys.launcher.app.TranslucentOrFloatingFragmentActivity;

/**
 * Activity for registering fingerprints.
 */
public class FingerprintRegisterActivity extends TranslucentOrFloatingFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);
        try {
            // The registration result is ignored because onFinished is empty. An
            // UnsupportedOperationException is swallowed so the activity still reaches finish.
            new SpassFingerprint(this).registerFinger(this, new SpassFingerprint.RegisterListener() {
                @Override
                public void onFinished() {
                }
            });
        } catch (UnsupportedOperationException ignored) {
        }
        finish();
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
