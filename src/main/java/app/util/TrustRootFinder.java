package app.util;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that issued a given certificate, or null. */
public interface TrustRootFinder {
    X509Certificate findIssuer(X509Certificate cert);
}
