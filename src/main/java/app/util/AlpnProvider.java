package app.util;

import javax.net.ssl.X509TrustManager;

/** The TLS platform of the HTTP client: it builds the verifier of the peer's certificate chain. */
public class AlpnProvider {
    private static final AlpnProvider INSTANCE = new AlpnProvider();

    public static AlpnProvider getInstance() {
        return INSTANCE;
    }

    /** A verifier that cleans the peer's chain down to a root that trustManager accepts. */
    public CertificateVerifier wrap(X509TrustManager trustManager) {
        return new CertificateChainBuilder(new CertificateIssuerStore(trustManager.getAcceptedIssuers()));
    }
}
