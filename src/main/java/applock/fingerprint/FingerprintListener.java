package applock.fingerprint;

/** Result of a fingerprint check. */
public interface FingerprintListener {
    void onAuthSucceeded();

    void onAuthCancelled();
}
