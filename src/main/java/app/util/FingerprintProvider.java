package app.util;

/** A fingerprint reader (DecoderFactory makes one): runs the dialog the builder describes and tells the result. */
public interface FingerprintProvider {
    void decode(AuthListener builder, DecoderFactory.ResultCallback callback);
}
