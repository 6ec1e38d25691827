package app.util;

/** The host's fingerprint enrolment and check for the app lock. */
public interface SecurityFeature {
    interface Callback {
        void onResult(boolean success);
    }

    void enroll(Callback callback);

    void verify(Callback callback);
}
