package app.util;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Verifies the peer's certificate chain.
 */
public abstract class CertificateVerifier {
    /**
     * Creates a verifier for the given trust manager.
     */
    public static CertificateVerifier forTrustManager(X509TrustManager trustManager) {
        AlpnProvider provider = AlpnProvider.getInstance();
        return provider.wrap(trustManager);
    }

    /**
     * Verifies the peer's certificate chain.
     */
    public abstract List<Certificate> verifyChain(List<Certificate> chain, String host)
            throws SSLPeerUnverifiedException;
}
