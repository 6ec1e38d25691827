/*
 * Chooses TLS connection specs in list order across connection attempts and decides whether a
 * failed attempt may be retried with a later spec. State carries between calls: nextModeIndex
 * moves past each chosen spec, hasTlsFallback records whether a later spec also fits, and
 * isFallback becomes true after the first failure.
 */
package app.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

final class TlsSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    private int nextModeIndex = 0;
    private boolean isFallback;
    private boolean hasTlsFallback;

    TlsSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }


    /**
     * Example: with specs A, B and C where only A and C are compatible, the first call returns A,
     * sets nextModeIndex to 1 and sets hasTlsFallback true. The next call returns C, sets the
     * index to 3 and sets the flag false.
     */
    ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
        ConnectionSpec spec = null;
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec1 = connectionSpecs.get(i);
            if (connectionSpec1.isCompatible(sslSocket)) {
                spec = connectionSpec1;
                nextModeIndex = i + 1;
                break;
            }
        }
        // Throws when no spec from nextModeIndex onward fits the socket, including every call
        // after the list is used up.
        if (spec == null) {
            throw new UnknownServiceException(
                "Unable to find acceptable protocols. isFallback=" + isFallback +
                    ", modes=" + connectionSpecs +
                    ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        hasTlsFallback = hasFallbackSpec(sslSocket);
        TlsHooks.instance.apply(spec, sslSocket, isFallback);
        return spec;
    }

    /**
     * Allows a retry only for an SSLException, and not for handshake failures caused by
     * certificates or for unverified peers. Protocol and interrupted errors, or the lack of a
     * later spec, always mean no retry.
     */
    boolean connectionFailed(IOException e) {
        isFallback = true;
        if (!hasTlsFallback) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        return e instanceof SSLException;
    }

    private boolean hasFallbackSpec(SSLSocket sslSocket) {
        for (int i = this.nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                return true;
            }
        }
        return false;
    }
}
