/*
 * Builds a certificate path from a peer's chain up to a trust anchor supplied by TrustRootFinder.
 * Starting from the first certificate, each step asks the finder for a trusted issuer; failing
 * that, it searches the remaining supplied certificates for one whose key verifies the current
 * certificate. Whatever is found is appended to the path. The path is returned once it ends in a
 * self-signed trusted certificate, or when no further signer exists after a trusted one was
 * reached; otherwise SSLPeerUnverifiedException is thrown.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainBuilder extends CertificateVerifier {
    private final TrustRootFinder trustRootFinder;

    public CertificateChainBuilder(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public List<Certificate> verifyChain(List<Certificate> chain, String hostName) throws SSLPeerUnverifiedException {
        X509Certificate trustedCert;
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> foundChain = new ArrayList<>();
        // The first certificate is taken as the leaf, and an empty chain makes removeFirst throw
        // NoSuchElementException.
        foundChain.add(queue.removeFirst());

        boolean trustedCertFound = false;
        int MAX_CHAIN_LENGTH = 9;
        search:
        for (int c = 0; c < MAX_CHAIN_LENGTH; c++) {
            X509Certificate current = (X509Certificate) foundChain.get(foundChain.size() - 1);

            trustedCert = this.trustRootFinder.findIssuer(current);
            if (trustedCert != null) {
                // A lone leaf that is itself the trusted certificate is not added a second time.
                if (foundChain.size() > 1 || !current.equals(trustedCert)) {
                    foundChain.add(trustedCert);
                }

                if (isSignedBy(trustedCert, trustedCert)) {
                    return foundChain;
                }

                trustedCertFound = true;
            } else {
                Iterator<Certificate> queueIterator = queue.iterator();

                while (queueIterator.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) queueIterator.next();
                    if (this.isSignedBy(current, signingCert)) {
                        // Removing the used signer stops it from being matched again. For example,
                        // with the chain [leaf, intermediate], if the finder has nothing for the
                        // leaf, the intermediate is appended here. If the finder then returns a
                        // self-signed root for the intermediate, the result is [leaf,
                        // intermediate, root].
                        queueIterator.remove();
                        foundChain.add(signingCert);
                        // continue building the chain from the signer
                        continue search;
                    }
                }

                if (!trustedCertFound) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + current);
                }

                return foundChain;
            }
        }

        // Reached after nine steps without finishing.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + foundChain);
    }

    private boolean isSignedBy(X509Certificate certificate, X509Certificate potentialIssuer) {
        // The cheap name comparison runs before the signature check, and any failure inside verify
        // counts as not signed.
        if (!certificate.getIssuerDN().equals(potentialIssuer.getSubjectDN())) {
            return false;
        } else {
            try {
                certificate.verify(potentialIssuer.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.trustRootFinder.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertificateChainBuilder && ((CertificateChainBuilder) other).trustRootFinder.equals(this.trustRootFinder);
        }
    }
}
