package app.util;

/**
 * The host's fingerprint reader for the app lock, handed to AppContext2 with handle(..): enroll records a
 * fingerprint, verify checks one; each answers its callback with the result.
 */
public interface SecurityFeature {
    interface Callback {
        void onResult(boolean success);
    }

    void enroll(Callback callback);

    void verify(Callback callback);
}
