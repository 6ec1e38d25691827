package app.util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {

  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

  private CertHostnameVerifier() {
  }

  @Override
  public boolean verify(String host, SSLSession session) {
    try {
      X509Certificate certificate =
          (X509Certificate) session.getPeerCertificates()[0];
      return verifyHostname(host, certificate);
    } catch (SSLException e) {
      return false;
    }
  }

  public boolean verifyHostname(String hostname, X509Certificate certificate) {
    if (AddressUtils.isIpAddress(hostname)) {
      return verifyIpAddress(hostname, certificate);
    }

    return verifyDnsName(hostname, certificate);
  }

  private boolean verifyIpAddress(
      String ipAddress, X509Certificate certificate) {
    List<String> altNames = getAltNamesByType(certificate, 7);
    for (int i = 0, size = altNames.size(); i < size; ++i) {
      if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
        return true;
      }
    }
    return false;
  }

  private boolean verifyDnsName(String dnsName, X509Certificate certificate) {
    String dnsNameLower = dnsName.toLowerCase(Locale.US);
    List<String> altNames = getAltNamesByType(certificate, 2);
    for (String altName : altNames) {
      if (matchesPattern(dnsNameLower, altName)) {
        return true;
      }
    }
    return false;
  }

  public static List<String> getAllNames(X509Certificate certificate) {
    List<String> altIpaNames = getAltNamesByType(certificate, 7);
    List<String> altDnsNames = getAltNamesByType(certificate, 2);
    List<String> result = new ArrayList<String>(altIpaNames.size() + altDnsNames.size());
    result.addAll(altIpaNames);
    result.addAll(altDnsNames);
    return result;
  }

  /**
   * Returns a list of subject alternative names of the given {@code type} from the given
   * {@code certificate}.
   *
   * @param type specifies the subject alternative name type to look for. 2 is DNS name,
   *             7 is IP address.
   */
  private static List<String> getAltNamesByType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<String>();
    try {
      Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Object subjectAltNameUncast : subjectAltNames) {
        List<?> subjectAltName = (List<?>) subjectAltNameUncast;
        if (subjectAltName == null || subjectAltName.size() < 2) {
          continue;
        }
        Integer altNameType = (Integer) subjectAltName.get(0);
        if (altNameType == null) {
          continue;
        }
        if (altNameType == type) {
          String altName = (String) subjectAltName.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  /**
   * Returns {@code true} iff {@code hostname} matches the domain name
   * {@code pattern}.
   *
   * <p>{@code hostname} is expected to be lower case; {@code pattern} is
   * lower-cased here. Both are normalized to have a trailing dot.
   *
   * @param hostname the hostname, which must be an exact match
   * @param pattern a hostname pattern that may contain a wildcard ('*') in its
   *     left-most label
   */
  public boolean matchesPattern(String hostname, String pattern) {
    if (hostname == null || hostname.length() == 0 || hostname.startsWith(".")
        || hostname.endsWith("..")) {
      // Invalid domain name
      return false;
    }
    if (pattern == null || pattern.length() == 0 || pattern.startsWith(".")
        || pattern.endsWith("..")) {
      // Invalid pattern/domain name
      return false;
    }

    // normalize hostname and pattern to end with '.'
    if (!hostname.endsWith(".")) {
      hostname += '.';
    }
    if (!pattern.endsWith(".")) {
      pattern += '.';
    }
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) {
      // Not a wildcard pattern -- hostname and pattern must match exactly.
      return hostname.equals(pattern);
    }

    // Wildcard pattern: the asterisk must be the whole left-most label and
    // may match only a single label of the hostname.

    if (!pattern.startsWith("*.") || (pattern.indexOf('*', 1) != -1)) {
      // Asterisk is not in the left-most domain name label
      // OR there is more than one asterisk in the pattern
      return false;
    }

    if (hostname.length() < pattern.length()) {
      // hostname is too short to match the pattern
      return false;
    }

    if ("*.".equals(pattern)) {
      // a bare "*." pattern matches nothing
      return false;
    }
    pattern = pattern.substring(1); // remove asterisk '*' from pattern
    if (!hostname.endsWith(pattern)) {
      // don't contain same right-most domain name labels
      return false;
    }
    // the part of hostname matched by the asterisk must not contain a dot
    int lastDotIndex = hostname.length() - pattern.length();
    if (lastDotIndex <= 0) {
      return true;
    }
    return hostname.lastIndexOf('.', lastDotIndex - 1) == -1;
  }
}
