/*
 * Indexes a fixed set of certificates by subject name. Given a certificate, findIssuer looks up
 * candidates whose subject equals its issuer name and returns the first whose public key verifies
 * its signature. The index is filled once in the constructor and only read afterwards, and
 * equality and hashing follow its contents.
 */
package app.util;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Finds the immediate issuer of a certificate by retrieving an issuer with a matching subject DN.
 * The certificate's signature will be verified.
 */
public final class CertificateIssuerStore implements TrustRootFinder {
  private final Map<X500Principal, Set<X509Certificate>> issuersBySubject
      = new LinkedHashMap<>();

  public CertificateIssuerStore(X509Certificate... issuers) {
    for (X509Certificate issuer : issuers) {
      X500Principal subject = issuer.getSubjectX500Principal();
      // Certificates that share a subject go into one insertion-ordered set, so duplicates
      // collapse and candidates are tried in the order they were passed.
      Set<X509Certificate> subjectIssuers = issuersBySubject.get(subject);
      if (subjectIssuers == null) {
        subjectIssuers = new LinkedHashSet<>(1);
        issuersBySubject.put(subject, subjectIssuers);
      }
      subjectIssuers.add(issuer);
    }
  }

  @Override
  public X509Certificate findIssuer(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> issuers = issuersBySubject.get(issuer);
    if (issuers == null) {
      return null;
    }

    for (X509Certificate issuerCandidate : issuers) {
      PublicKey issuerPublicKey = issuerCandidate.getPublicKey();
      try {
        // Any verification failure, such as a wrong key or an unsupported algorithm, moves on to
        // the next candidate; null is returned when none verifies.
        cert.verify(issuerPublicKey);
        return issuerCandidate;
      } catch (Exception ignored) {
      }
    }

    return null;
  }

  @Override public boolean equals(Object o) {
    return o == this || o instanceof CertificateIssuerStore
        && ((CertificateIssuerStore) o).issuersBySubject.equals(issuersBySubject);
  }

  @Override public int hashCode() {
    return issuersBySubject.hashCode();
  }
}
