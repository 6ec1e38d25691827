/*
 * Builds an Apache HttpClient connection manager with a plain scheme on port 80 and a TLS scheme
 * on port 443. The TLS scheme wraps the default SSLSocketFactory and, before layering TLS over an
 * existing socket, writes the host name into that socket's InetAddress through reflection. The
 * class also holds static proxy, timeout and cookie settings and a lazily cached user agent
 * string.
 */
package app.util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

	public static int proxyPort = -1;
	public static int httpsPort = 443;
	public static String proxyHost = StringDecoder.decode("");
	public static String proxyUser = StringDecoder.decode("");
	public static int connectTimeout = -1;
	public static String cookieDomain = StringDecoder.decode("");
	
	/**
	 * Filled on the first getUserAgent call and reused afterwards.
	 */
	private static String cachedUserAgent = null;
	
	private static void registerSslScheme(SchemeRegistry schemeRegistry)
	{
		// Every method except the layered createSocket passes straight through to the default SSL
		// factory.
		LayeredSocketFactory sslWrapperFactory = new LayeredSocketFactory() {

			SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();
			
			@Override
			public Socket createSocket() throws IOException {
				return delegate.createSocket();
			}

			@Override
			public Socket connectSocket(Socket sock, String host, int port,
					InetAddress localAddress, int localPort, HttpParams params)
					throws IOException {
				return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
			}

			@Override
			public boolean isSecure(Socket sock) throws IllegalArgumentException {
				return delegate.isSecure(sock);
			}

			@Override
			public Socket createSocket(Socket socket, String host, int port,
					boolean autoClose) throws IOException {
				// The host name is stored before the TLS socket is built over the existing
				// connection, so the wrapper sees it on the socket's address.
				forceHostName(socket, host);
				return delegate.createSocket(socket, host, port, autoClose);
			}
			
			private void forceHostName(Socket socket, String host) {
				// Any reflection failure is swallowed, and the TLS layer is then created with the
				// address left unchanged.
				try {
					Field field = InetAddress.class.getDeclaredField(StringDecoder.decode(""));
					field.setAccessible(true);
					field.set(socket.getInetAddress(), host);
				} catch (final Exception e) {
				}
			}
			
		};
		
        schemeRegistry.register(new Scheme(StringDecoder.decode(""), sslWrapperFactory, 443));
	}
	
	public static ClientConnectionManager createConnectionManager(HttpParams params)
	{
	    final SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(new Scheme(StringDecoder.decode(""), PlainSocketFactory.getSocketFactory(), 80));
		registerSslScheme(schemeRegistry);
		// SingleClientConnManager hands out one connection at a time, built from the two
		// registered schemes.
		return new SingleClientConnManager(params, schemeRegistry);
	}

	public static String getUserAgent() {
		// A null result from getAgent leaves the cache empty, so the next call runs init and
		// getAgent again.
		if (cachedUserAgent == null) {
			UserAgentProvider.init();
			cachedUserAgent = UserAgentProvider.getAgent();
		}
		return cachedUserAgent;
	}
}
