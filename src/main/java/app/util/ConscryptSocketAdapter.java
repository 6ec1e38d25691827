/*
 * Configures Android TLS sockets for ALPN. configureProtocols turns on session tickets when the
 * platform accepts the socket, then writes the requested protocol names into the socket's SSL
 * parameters. getSelectedProtocol reads the negotiated protocol back after the handshake. create()
 * returns an adapter only when AlpnProvider reports support, the SDK level is 29 or higher, and
 * the Conscrypt parameters class loads by reflection; otherwise it returns null.
 */
package app.util;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

class ConscryptSocketAdapter extends PlatformSocketAdapter {
    ConscryptSocketAdapter(Class<?> SSLParametersImplClass) {
        super(SSLParametersImplClass, null, null, null, null, null);
    }

    @Override
    public void configureProtocols(SSLSocket sslSocket, String hostname, List<Protocol> pp)
        throws IOException {
      try {
        enableSessionTickets(sslSocket);

        // The modified parameters only take effect once they are written back with
        // setSSLParameters below.
        SSLParameters sslParams = sslSocket.getSSLParameters();
        sslParams.setApplicationProtocols(AlpnProvider.toProtocolNames(pp).toArray(new String[0]));

        sslSocket.setSSLParameters(sslParams);
      } catch (IllegalArgumentException e) {
        throw new IOException("Android internal error", e);
      }
    }

    private void enableSessionTickets(SSLSocket sslSocket) {
        if (SSLSockets.isSupportedSocket(sslSocket)) {
            SSLSockets.setUseSessionTickets(sslSocket, true);
        }
    }

    @Override
    public @Nullable String getSelectedProtocol(SSLSocket socket) {
        String alpnResult = socket.getApplicationProtocol();
        // An empty string is treated like null, so callers get null whenever no protocol was
        // negotiated.
        if (alpnResult == null || alpnResult.isEmpty()) {
            return null;
        }

        return alpnResult;
    }

    public static @Nullable AlpnProvider create() {
        if (!AlpnProvider.isSupported()) {
            return null;
        }

        try {
            // A failed Class.forName throws ClassNotFoundException, a
            // ReflectiveOperationException. It is swallowed, so create falls through to null.
            if (getAndroidSdkInt() >= 29) {
                Class<?> SSLParametersImplClass = Class.forName("com.android.org.conscrypt.SSLParametersImpl");
                return new ConscryptSocketAdapter(SSLParametersImplClass);
            }
        } catch (ReflectiveOperationException e) {

        }
        return null;
    }
}
