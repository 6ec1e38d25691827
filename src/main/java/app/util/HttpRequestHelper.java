/*
 * Sends one HTTP GET or POST described by a RequestConfig and returns an HttpResult whose code
 * sums up the outcome. execute builds connection parameters with configureParams, builds a
 * one-connection manager with createConnectionManager and registerHttps, then adds mode and caller
 * headers and cached validators before it sends. A 200 reply is read by readEntity, which calls
 * copyStream and saveToCache. A 304 reply is answered from the entry that applyCachedHeaders
 * found. POST bodies are wrapped in ProgressByteArrayEntity, which writes in network-sized chunks
 * and reports them to the ProgressListener; each execute call creates its own client and shuts it
 * down.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequestHelper
{
	/**
	 * Every outcome, including every caught exception, becomes a code on the HttpResult. The
	 * listener must be non-null, because configureParams reads its timeouts before any request is
	 * made.
	 */
	public static HttpResult execute(RequestConfig request, ProgressListener listener)
	{
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); 	

		HttpResult result = new HttpResult();

		// A null request or an empty URL gives UNKNOWN_ERROR without creating a client, so there
		// is nothing to abort or shut down.
		if (request == null || TextUtils.isEmpty(request.getUrl()))
		{
			result.setCode(HttpResult.ResultCode.UNKNOWN_ERROR);
		}
		else
		{
			BasicHttpParams params = new BasicHttpParams();
			configureParams(params, listener);

			// The same params object goes to the connection manager and the client, so the
			// one-connection limit and the timeouts apply to both.
			HttpClient httpClient = new DefaultHttpClient(createConnectionManager(params), params);

			// Set only when the client returned a response. If the method is neither GET nor POST,
			// neither branch runs and no code is set on the result here.
			boolean status = false;

			// stays false unless a 200 response has been read; the request is aborted then
			boolean finished = false;

			HttpGet httpGet = null;
			HttpPost httpPost = null;

			CacheEntry cacheEntry = null;

			HttpResponse response = null;

			try
			{
				if (request.getMethod() == RequestConfig.CacheMode.GET)
				{
					httpGet = new HttpGet(request.getUrl());
				}
				else if (request.getMethod() == RequestConfig.CacheMode.POST)
				{
					httpPost = new HttpPost(request.getUrl());
				}

				if (request.getMethod() == RequestConfig.CacheMode.GET)
				{
					addRequestHeaders(request, httpGet);
					// This must run after addRequestHeaders. It uses setHeader, so its values
					// replace any earlier header with the same name. The entry it returns is kept
					// for the 304 branch below.
					cacheEntry = applyCachedHeaders(request, httpGet);
					response = httpClient.execute(httpGet);
					if (response != null)
					{
						status = true;
					}
					else
					{
						// A null response is turned into an IOException so that it lands in the
						// CONNECTION_ERROR handler.
						throw new IOException();
					}
				}
				else if (request.getMethod() == RequestConfig.CacheMode.POST)
				{
					addRequestHeaders(request, httpPost);
					cacheEntry = applyCachedHeaders(request, httpPost);
					// A POST with a null body is sent without an entity.
					if (request.getPostBody() != null)
					{
						setPostBody(request.getPostBody(), httpPost, request, listener);
					}
					response = httpClient.execute(httpPost);
					if (response != null)
					{
						status = true;
					}
					else
					{
						throw new IOException();
					}
				}

				if (status)
				{
					// handleStatus has already set a code for the status. For 200, readEntity may
					// still replace it with EMPTY_BODY, INVALID_BODY or NO_DATA.
					int responseCode = handleStatus(result, response);
					if (HttpStatus.SC_OK == responseCode)
					{
						readEntity(request, result, response, listener);
						// Reached only if readEntity returns normally. If it throws, for example
						// on a null entity, the request is aborted below.
						finished = true;
					}
					else if (HttpStatus.SC_NOT_MODIFIED == responseCode)
					{
						// A 304 can be answered only when applyCachedHeaders found an entry with a
						// payload. Then the cached bytes become the body and the code is SUCCESS.
						if (cacheEntry != null)
						{
							byte[] body = cacheEntry.getPayload();
							if (body != null)
							{
								// Refreshes the modification time of the cached file, so the entry
								// counts as recently used.
								touchCacheFile(request.getUrl());
								
								if (request.isStoreBody())
									result.setBytes(body);
								
								String string = new String(body, StringDecoder.decode("")); //$NON-NLS-1$

								result.setBody(string);
								result.setCode(HttpResult.ResultCode.SUCCESS);
							}
							else
							{
								result.setCode(HttpResult.ResultCode.EMPTY_BODY);
							}
						}
						else
						{
							// A 304 with nothing cached gives ERROR, with the body set to the text
							// "304".
							result.setCode(HttpResult.ResultCode.ERROR);
							result.setBody(Integer.toString(responseCode));
						}
					}
					else
					{
						// Example: for a 404, handleStatus sets NOT_FOUND, but this branch
						// overwrites it with ERROR and a body of "404". Only the 200 and 304 paths
						// keep their own codes.
						result.setCode(HttpResult.ResultCode.ERROR);
						result.setBody(Integer.toString(responseCode));
					}
				}
			}
			catch (ClientProtocolException ex)
			{
				result.setCode(HttpResult.ResultCode.UNKNOWN_ERROR);
			}
			catch (SocketTimeoutException ex)
			{
				result.setCode(HttpResult.ResultCode.TIMEOUT);
			}
			catch (ConnectException ex)
			{
				// ConnectException is a subclass of SocketException, so it has to be caught first.
				// Both map to CONNECTION_ERROR.
				result.setCode(HttpResult.ResultCode.CONNECTION_ERROR);
			}
			catch (SocketException ex)
			{
				result.setCode(HttpResult.ResultCode.CONNECTION_ERROR);
			}
			catch (MalformedURLException ex)
			{
				result.setCode(HttpResult.ResultCode.UNKNOWN_ERROR);
			}
			catch (ConnectionPoolTimeoutException ex)
			{
				// ConnectionPoolTimeoutException extends ConnectTimeoutException, so it is caught
				// first. It is thrown when no connection is free within the 30000 ms that
				// configureParams sets. Both map to TIMEOUT.
				result.setCode(HttpResult.ResultCode.TIMEOUT);
			}
			catch (ConnectTimeoutException ex)
			{
				result.setCode(HttpResult.ResultCode.TIMEOUT);
			}
			catch (NoHttpResponseException ex)
			{
				result.setCode(HttpResult.ResultCode.INVALID_BODY);
			}
			catch (IOException ex)
			{
				// Catches every other IOException, including SSL handshake and hostname failures
				// from TrustingSocketFactory.
				result.setCode(HttpResult.ResultCode.CONNECTION_ERROR);
			}
			catch (NullPointerException e)
			{
				result.setCode(HttpResult.ResultCode.INVALID_BODY);
			}
			catch (Exception ex)
			{
				result.setCode(HttpResult.ResultCode.CONNECTION_ERROR);
			}
			catch (OutOfMemoryError oor)
			{
				// An OutOfMemoryError is an Error, so the Exception handler does not catch it. A
				// body too large to buffer ends here as EMPTY_BODY.
				result.setCode(HttpResult.ResultCode.EMPTY_BODY);
			}

			// On the 304, error and exception paths the response entity is never consumed.
			// Aborting drops the connection instead of leaving it half-read before shutdown.
			if (!finished)
			{
				if (httpGet != null)
					httpGet.abort();
				if (httpPost != null)
					httpPost.abort();
			}

			// Closes the single connection. The client is not reused after this.
			httpClient.getConnectionManager().shutdown();
		}

		try
		{
			// build collection
			ArrayList<String> list = new ArrayList<String>(4);
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$

			int size = list.size();
			if (size == 0)
			{
				return null;
			}

			for (int j = 0; j < size; j++)
			{
				String s = list.get(j);
				AppLog2.infoDefault("" + s); //$NON-NLS-1$
			}

			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers a plain socket scheme on port 80 and, through registerHttps, a TLS scheme on port
	 * 443. If registerHttps registers nothing, requests to the TLS scheme fail inside execute and
	 * land in one of its handlers.
	 */
	protected static ClientConnectionManager createConnectionManager(HttpParams params)
	{
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme(StringDecoder.decode(""), PlainSocketFactory.getSocketFactory(), 80)); //$NON-NLS-1$

		registerHttps(registry);

		// SingleClientConnManager holds one connection, matching the one-connection total set in
		// configureParams.
		ClientConnectionManager result = new SingleClientConnManager(params, registry);
		try
		{
			// build collection
			ArrayList<String> list = new ArrayList<String>(8);
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$

			int size = list.size();
			if (size == 0)
			{
				return null;
			}

			for (int j = 0; j < size; j++)
			{
				String s = list.get(j);
				AppLog2.infoDefault("" + s); //$NON-NLS-1$
			}

			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The connection timeout and the read timeout come from the listener. The 30000 ms value is
	 * only how long to wait for the manager to hand out its single connection.
	 */
	private static void configureParams(HttpParams params, ProgressListener listener)
	{
		ConnManagerParams.setMaxTotalConnections(params, 1);
		ConnManagerParams.setTimeout(params, 30000);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// With expect-continue off, a POST sends its body at once instead of waiting for an
		// interim reply.
		HttpProtocolParams.setUseExpectContinue(params, false);

		HttpConnectionParams.setStaleCheckingEnabled(params, true);
		HttpConnectionParams.setConnectionTimeout(params, listener.getConnectTimeout());
		HttpConnectionParams.setSoTimeout(params, listener.getSocketTimeout());
		HttpConnectionParams.setSocketBufferSize(params, 4 * 1024);

		try
		{
			// build collection
			ArrayList<String> list = new ArrayList<String>(10);
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$
			list.add(StringDecoder.decode("")); //$NON-NLS-1$


			// peform loop
			for (int j = 0, size = list.size(); j < size; j++)
			{
				String s = list.get(j);
				AppLog2.infoDefault("" + s); //$NON-NLS-1$
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when there is no application context. Any failure while setting up the factory
	 * is swallowed, which leaves port 443 unregistered.
	 */
	private static void registerHttps(SchemeRegistry registry)
	{
		if (BaseApplication.getAppContext() == null)
		{
		}
		else
		{
			try
			{
				KeyStore trustStore;
				trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty key store. The parent constructor needs one,
				// but server trust is decided in TrustingSocketFactory's own SSLContext.
				trustStore.load(null, null);

				SSLSocketFactory sf = new TrustingSocketFactory(trustStore);
				// createSocket calls this verifier on each layered socket after it is created.
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				registry.register(new Scheme(StringDecoder.decode(""), sf, 443)); //$NON-NLS-1$
			}
			catch (Exception ex)
			{

			}
		}
	}

	/**
	 * Maps the request URL to a cache file path. It changes the file's timestamp only when the
	 * name and path are non-empty and the file exists.
	 */
	private static void touchCacheFile(String name)
	{
		if (name != null && name.length() > 0)
		{
			String path = CacheFileResolver.getInstance().buildFilePath(name);
			if (path != null && path.length() > 0)
			{
				File file = new File(path);
				if (file.exists())
				{
					file.setLastModified(System.currentTimeMillis());
				}
			}
		}

		BaseApplication.getAppContext();
	}

	/**
	 * Adds at most one group of mode headers: two for NO_CACHE, two for PREFER_CACHE with GET, two
	 * for PREFER_CACHE with POST, and one for FORCE_CACHE. Caller headers are then appended with
	 * addHeader, so a caller header with the same name as a mode header is sent alongside it.
	 */
	private static void addRequestHeaders(RequestConfig request, HttpRequestBase httpRequestBase)
	{
		Context context = BaseApplication.getAppContext();
		if (context == null || context.getPackageName() != null)
		{
			if (request.getMode() == RequestConfig.Mode.NO_CACHE)
			{
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
			}
			else if (request.getMode() == RequestConfig.Mode.PREFER_CACHE && request.getMethod() == RequestConfig.CacheMode.GET)
			{
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
			}
			else if (request.getMode() == RequestConfig.Mode.PREFER_CACHE && request.getMethod() == RequestConfig.CacheMode.POST)
			{
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
			}
			else if (request.getMode() == RequestConfig.Mode.FORCE_CACHE)
			{
				httpRequestBase.addHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$
			}

			if (request.getHeaders() != null)
			{
				for (NameValuePair header : request.getHeaders())
				{
					httpRequestBase.addHeader(header.getName(), header.getValue());
				}
			}
		}

		if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
		{
			
		}
	}

	/**
	 * Looks up a cached entry under the request URL. The entry counts only if its value is
	 * non-empty and its payload is non-null. Its value and text are then sent as two request
	 * headers, and the entry is returned so that a 304 can be answered from it. A failed lookup is
	 * ignored and yields null.
	 */
	private static CacheEntry applyCachedHeaders(RequestConfig request, HttpRequestBase httpRequestBase)
	{

		CacheEntry result = null;
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		if (request.isCacheEnabled())
		{
			CacheEntry entry = new CacheEntry();
			entry.setName(request.getUrl());
			
			try
			{
				HttpDispatcher.getInstance().query(entry, CacheSource.SourceState.CACHE);
				if (entry.getValue() == null || entry.getValue().length() <= 0 || entry.getPayload() == null)
				{
					// it's fine, there can be no data in cache
				}
				else
				{
					String value = entry.getValue();
					String packageName = entry.getText();

					httpRequestBase.setHeader(StringDecoder.decode(""), value); //$NON-NLS-1$
					httpRequestBase.setHeader(StringDecoder.decode(""), packageName); //$NON-NLS-1$

					result = entry;
				}
			}
			catch (IOException ex)
			{
				
			}
		}

		// build collection
		ArrayList<String> list = new ArrayList<String>(5);

		// Adds entries for i = 0, 2 and 4, so the list holds three items and the method returns
		// result.
		for (int i = 0; i < 5; i++)
		{
			if (i % 2 == 0)
			{
				list.add(StringDecoder.decode("") + i);
			}
		}

		boolean traverse = !list.isEmpty();

		if (!traverse)
		{
			return null;
		}

		return result;
	}

	/**
	 * A TLS socket factory that ignores the parent's socket setup and creates every socket from
	 * its own SSLContext. That context accepts a server chain only if the platform trust store
	 * accepts it and the leaf certificate is within its validity dates.
	 */
	static class TrustingSocketFactory extends SSLSocketFactory
	{

		/**
		 * Field initialisers run after super(truststore). A NoSuchAlgorithmException from
		 * getInstance therefore leaves through the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode("")); //$NON-NLS-1$

		public TrustingSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException
		{

			super(truststore);

			// the platform's trusted certificates decide whether a server chain is accepted
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory use the platform's default
			// trusted certificates. The first manager it returns is cast to X509TrustManager.
			trustManagerFactory.init((KeyStore) null);
			final X509TrustManager systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

			TrustManager tm = new X509TrustManager()
			{
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
				{

				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
				{
					systemTrustManager.checkServerTrusted(chain, authType);
					try
					{
						// chain[0] is the server's own certificate. checkValidity throws if the
						// current time is outside its not-before and not-after dates, and that
						// failure is rethrown as CertificateException.
						chain[0].checkValidity();
					}
					catch (Exception e)
					{
						throw new CertificateException(StringDecoder.decode("")); //$NON-NLS-1$
					}
				}

				public X509Certificate[] getAcceptedIssuers()
				{
					return null;
				}
			};

			// No key managers are given, so no client certificate is offered. The null
			// SecureRandom lets the provider choose its default.
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
		{
			// Wraps an already connected socket, for example one tunnelled through a proxy. A
			// hostname mismatch makes verify throw an IOException, which execute maps to
			// CONNECTION_ERROR.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException
		{
			return sslContext.getSocketFactory().createSocket();
		}

	}

	/**
	 * Encodes the body to bytes and passes them to GzipUtil.decompressBlock. A non-null result is
	 * sent as the entity. Otherwise the body is sent form-encoded as one name/value pair, with a
	 * matching content-type header. No entity is set when there is no application context.
	 */
	private static void setPostBody(String body, HttpPost httppost, RequestConfig request, ProgressListener listener) throws UnsupportedEncodingException
	{
		if (BaseApplication.getAppContext() != null)
		{
			byte[] bytes = body.getBytes(StringDecoder.decode("")); //$NON-NLS-1$
			byte[] gzipped;
			gzipped = GzipUtil.decompressBlock(bytes, 0, bytes.length);
			if (gzipped != null)
			{
				httppost.setEntity(new ProgressByteArrayEntity(gzipped, request, listener));
			}
			else
			{
				// fall back to a form-encoded body
				httppost.setHeader(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair(StringDecoder.decode(""), body)); //$NON-NLS-1$
				String s = URLEncodedUtils.format(nameValuePairs, StringDecoder.decode("")); //$NON-NLS-1$
				bytes = s.getBytes(StringDecoder.decode("")); //$NON-NLS-1$
				httppost.setEntity(new ProgressByteArrayEntity(bytes, request, listener));
			}
		}

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Buffers the whole entity in memory, optionally runs it through GzipUtil.loadBlock, and
	 * decodes it to text. It stores the text as the body and caches the raw bytes. A null entity
	 * throws before the try and so reaches execute; failures inside the try are swallowed, and the
	 * result keeps the code handleStatus gave it.
	 */
	private static void readEntity(RequestConfig request, HttpResult result, HttpResponse response, ProgressListener listener) throws IOException
	{
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$

		HttpEntity entity = response.getEntity();
		if (entity == null)
		{
			throw new IOException();
		}

		InputStream inputStream = null;

		ByteArrayOutputStream output = new ByteArrayOutputStream();	
		
		try
		{
			inputStream = entity.getContent();
			if (inputStream == null)
			{
				throw new IOException();
			}

			// The content length is -1 when it is unknown. copyStream then reports no progress.
			copyStream(inputStream, output, listener, (int) entity.getContentLength());
			String s = "";
			output.flush();

			byte[] body = output.toByteArray();
			if (body != null)
			{
				byte[] gzipped;
				boolean requestCompressionSupported = false;

				Header header = entity.getContentEncoding();
				if (header != null
						&& header.getName().compareToIgnoreCase(StringDecoder.decode("")) == 0 && header.getValue().compareToIgnoreCase(StringDecoder.decode("")) == 0) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{
					// Runs only when the Content-Encoding header matches both decoded strings. The
					// flag records this so that saveToCache can mark the raw, still-encoded bytes
					// as compressed.
					gzipped = GzipUtil.loadBlock(body, 0, body.length);
					requestCompressionSupported = true;
				}
				else
				{
					gzipped = body;
				}

				if (gzipped == null)
				{
					result.setCode(HttpResult.ResultCode.EMPTY_BODY);
				}
				else
				{
					if (request.isStoreBody())
					{
						result.setBytes(gzipped);
					}
					s = new String(gzipped, StringDecoder.decode("")); //$NON-NLS-1$
					String sub = s.toString().trim();
					// Keeps at most six characters. Example: a trimmed body of 10 characters is
					// cut to its first 6, and a body of 4 characters is kept whole.
					if (sub.length() > 5)
						sub = sub.substring(0, 5 + 1);

					// A body starting with any of the three prefixes is marked INVALID_BODY and
					// never reaches the cache.
					if (sub.toLowerCase().startsWith(StringDecoder.decode("")) //$NON-NLS-1$
							|| sub.toLowerCase().startsWith(StringDecoder.decode("")) //$NON-NLS-1$
							|| sub.toLowerCase().startsWith(StringDecoder.decode(""))) //$NON-NLS-1$
					{
						result.setCode(HttpResult.ResultCode.INVALID_BODY);
					}
					else
					{
						result.setBody(s);

						saveToCache(request, body, response, requestCompressionSupported);
					}
				}
			}
			else
			{
				result.setCode(HttpResult.ResultCode.NO_DATA);
			}
		}
		catch (Exception exc)
		{
			
		}
		finally
		{
			// Both streams are closed even when the copy fails. An IOException from close
			// propagates to execute.
			output.close();

			if (inputStream != null)
			{
				inputStream.close();
			}
		}
		if (inputStream == null)
		{
			AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Maps the status code to a result code and returns the raw status, so that execute can branch
	 * on it. Example: 409 gives CONFLICT. 304 falls to the default and gives ERROR, which execute
	 * later replaces if it can serve the cache.
	 */
	private static int handleStatus(HttpResult result, HttpResponse response) throws IOException
	{
		int status;

		// build collection
		HashSet<String> list = new HashSet<String>(1);
		list.add(StringDecoder.decode("")); //$NON-NLS-1$
		list.add(StringDecoder.decode("")); //$NON-NLS-1$

		if (list.isEmpty())
		{
			status = 0;
		}
		else
		{
			// continue building collection
			list.add(StringDecoder.decode("")); //$NON-NLS-1$

			// status
			status = response.getStatusLine().getStatusCode();

			switch (status)
			{
				case HttpStatus.SC_OK:
				{
					result.setCode(HttpResult.ResultCode.SUCCESS);
					break;
				}
				case HttpStatus.SC_BAD_REQUEST:
				{
					result.setCode(HttpResult.ResultCode.BAD_REQUEST);
					break;
				}
				case HttpStatus.SC_UNAUTHORIZED:
				{
					result.setCode(HttpResult.ResultCode.UNAUTHORIZED);
					break;
				}
				case HttpStatus.SC_FORBIDDEN:
				{
					result.setCode(HttpResult.ResultCode.FORBIDDEN);
					break;

				}
				case HttpStatus.SC_NOT_FOUND:
				{
					result.setCode(HttpResult.ResultCode.NOT_FOUND);
					break;
				}
				case HttpStatus.SC_CONFLICT:
				{
					result.setCode(HttpResult.ResultCode.CONFLICT);
					break;
				}
				case 500:
				{
					result.setCode(HttpResult.ResultCode.SERVER_ERROR);
					break;
				}
				default:
				{
					result.setCode(HttpResult.ResultCode.ERROR);
					break;
				}
			}
		}

		try
		{
			ArrayList<String> names = new ArrayList<String>(1);
			names.add(StringDecoder.decode("")); //$NON-NLS-1$
			names.add(StringDecoder.decode("")); //$NON-NLS-1$
			names.add(StringDecoder.decode("")); //$NON-NLS-1$

			int size = names.size();
			if (size == 0)
			{
				return 0;
			}

			for (int j = 0; j < size; j++)
			{
				AppLog2.infoDefault("" + names.get(j)); //$NON-NLS-1$
			}

			return status;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return 0;
	}

	/**
	 * Request entity that writes its bytes in chunks sized to the current network type and reports
	 * upload progress with type 0.
	 */
	static class ProgressByteArrayEntity extends ByteArrayEntity
	{
		private RequestConfig request = null;
		private ProgressListener listener = null;
		/**
		 * Offset last reported. After a full write it equals the content length, so a repeated
		 * writeTo call reports no further progress.
		 */
		private int lastReported = 0;

		public ProgressByteArrayEntity(byte[] b, RequestConfig request, ProgressListener listener)
		{
			super(b);
			this.request = request;
			this.listener = listener;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException
		{
			int len = this.content.length;
			int max = computeBufferSize(LauncherApplication.getInstance().getApplicationContext());

			// Example: 256000 bytes on Wi-Fi, where max is 102400, are written as 102400, 102400
			// and 51200 bytes. Progress is reported at 102400, 204800 and 256000.
			max = max > 1024 ? max : 1024;

			if (len > max)
			{
				int offset = 0;

				while ((len - offset) >= max)
				{
					outstream.write(this.content, offset, max);

					offset += max;

					// 0 marks upload progress
					if (len > this.lastReported && request.isProgressEnabled() && listener != null)
					{
						listener.notifyProgress(0, offset, len);
					}

					lastReported = offset;
					try
					{
						// Pauses 10 ms between chunks. An interrupt is ignored and writing
						// continues.
						Thread.sleep(10);
					}
					catch (InterruptedException e)
					{

					}
				}

				// Write last block...
				outstream.write(this.content, offset, len - offset);

				// When the length is an exact multiple of max, the loop has already reported the
				// full length. lastReported then equals len, so this does not report it a second
				// time.
				if (len > this.lastReported && request.isProgressEnabled() && listener != null)
				{
					listener.notifyProgress(0, len, len);
				}

				lastReported = len;

				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{

				}

				outstream.flush();
			}
			else
			{
				// Content no larger than one chunk is written in one call and gets a single
				// progress report.
				super.writeTo(outstream);

				if (len > this.lastReported && request.isProgressEnabled() && listener != null)
				{
					listener.notifyProgress(0, len, len);
				}

				lastReported = len;
			}
		}
	}

	/**
	 * Stores the response only on API 16 or later, with caching enabled, and when the first named
	 * header has a non-empty value. The second header is optional and defaults to "". The stored
	 * value and text are what applyCachedHeaders sends back on a later request. A failed store is
	 * ignored.
	 */
	private static void saveToCache(RequestConfig request, byte[] body, HttpResponse response, boolean gzipCompressed)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && body != null && request != null && response != null && request.isCacheEnabled())
		{
			Header[] headers = response.getHeaders(StringDecoder.decode("")); //$NON-NLS-1$
			String value = "";
			if (headers != null && headers.length > 0)
			{
				for (Header header : headers)
				{
					if (header != null)
					{
						value = header.getValue();
						break;
					}
				}

				if (value.length() > 0)
				{
					headers = response.getHeaders(StringDecoder.decode("")); //$NON-NLS-1$
					String packageName = "";
					if (headers != null && headers.length > 0)
					{
						for (Header header : headers)
						{
							if (header != null)
							{
								packageName = header.getValue();
								break;
							}
						}
					}

					final CacheEntry entry = new CacheEntry();
					entry.setSource(CacheSource.SourceState.CACHE);
					entry.setName(request.getUrl());
					entry.setPayload(body);
					entry.setValue(value);
					entry.setText(packageName);
					entry.setCompressed(gzipCompressed);
					try
					{
						HttpDispatcher.getInstance().store(entry);
					}
					catch (IOException ex)
					{
						
					}
				}
			}
		}

		if (BaseApplication.getAppContext() == null)
		{
			AppLog2.warnDefault(StringDecoder.decode("")); //$NON-NLS-1$
		}
	}

	/**
	 * Copies until end of stream and reports download progress with type 1, but only when the
	 * expected size is positive. Each read is followed by a 10 ms pause, which adds at least that
	 * much per buffer. Nothing is copied when a context exists but has a null package name.
	 */
	private static void copyStream(InputStream input, OutputStream output, ProgressListener listener, int expectedSize) throws IOException
	{

		Context context = BaseApplication.getAppContext();

		if (context == null || context.getPackageName() != null)
		{
			byte[] buffer = null;
			int size = computeBufferSize(LauncherApplication.getInstance().getApplicationContext());

			size = size > 1024 ? size : 1024;

			try
			{
				// The buffer is 5, 30 or 100 KB, depending on the network. If that cannot be
				// allocated, it falls back to 1 KB.
				buffer = new byte[size];
			}
			catch (OutOfMemoryError oor)
			{
				buffer = new byte[1024];
			}

			int count = 0;
			int total = 0;

			while ((count = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, count);
				total += count;
				// 1 marks download progress
				if (listener != null && expectedSize > 0)
				{
					listener.notifyProgress(1, total, expectedSize);
				}

				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{

				}

			}
		}
		if (BaseApplication.getAppContext() == null)
		{
			AppLog2.warnDefault(StringDecoder.decode("")); //$NON-NLS-1$
		}
	}

	/**
	 * Returns 5 KB when there is no active network, 100 KB on Wi-Fi and 30 KB on any other network
	 * type. The context must be non-null, because its system service is queried directly.
	 */
	private static int computeBufferSize(Context context)
	{
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis()); //$NON-NLS-1$ //$NON-NLS-2$
		ConnectivityManager connectionManager = (ConnectivityManager) context
				.getSystemService(StringDecoder.decode("")); //$NON-NLS-1$
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		int result = 5 * 1024;

		if (networkInfo != null)
		{
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				result = 100 * 1024;
			}
			else
			{
				result = 30 * 1024;

			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		return result;
	}

}
