/*
 * Sends one GET or POST described by RequestParams and returns an HttpResult holding a status, an
 * optional body string and optional raw bytes. execute builds connection parameters and a
 * single-connection manager with plain and TLS schemes, then adds headers. For cache-enabled
 * requests it attaches validator headers from a stored CacheEntry before sending. A 200 reply is
 * read in chunks, decoded by BodyCodec when its content encoding matches, screened by its first
 * characters and written back to the cache; a 304 reply is answered from the cached bytes. Upload
 * progress (kind 0) and download progress (kind 1) go to the ProgressListener, and every request
 * that passes validation gets its own client, which is shut down before returning.
 */
package net.jalvovia;

import app.util.AppLog2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.util.StringLookup;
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

@SuppressWarnings("deprecation")
public class HttpHelper {

	/**
	 * Fills the shared HttpParams before the client and connection manager are built from them, so
	 * it must run first in execute. Timeouts come from the listener, which means progress must not
	 * be null here even though the copy and upload code tolerate a null listener.
	 */
	private static void initParams(HttpParams params, ProgressListener progress) {
		//	初始化基本信息
		HashSet<String> set = new HashSet<String>(4);
		set.add(StringLookup.get(""));
		set.add(StringLookup.get(""));
		
		if (!set.isEmpty()) {
			set.add(StringLookup.get(""));
			
			//	最大连接数
			ConnManagerParams.setMaxTotalConnections(params, 1);
			//	连接超时
			ConnManagerParams.setTimeout(params, 30 * 1000);
			
			//	连接基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// With Expect: 100-continue off, a POST body is sent right after its headers instead
			// of waiting for an interim 100 reply from the server.
			HttpProtocolParams.setUseExpectContinue(params, false);
			
			//	连接参数
			HttpConnectionParams.setStaleCheckingEnabled(params, true);
			//	链接超时设置
			HttpConnectionParams.setConnectionTimeout(params, progress.getConnectTimeout());
			//	Socket超时设置
			HttpConnectionParams.setSoTimeout(params, progress.getSoTimeout());
			//	Socket缓存大小
			HttpConnectionParams.setSocketBufferSize(params, 4 * 1024);
		}
		
		AppLog2.exit(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());
	}

	/**
	 * Adds a fixed pair of default headers chosen by content type and method, then any
	 * caller-supplied headers. addHeader appends rather than replaces, so a custom header with the
	 * same name as a default one is sent twice. loadCache runs after this and uses setHeader, so
	 * its conditional headers replace same-named ones added here.
	 */
	private static void addHeaders(RequestParams params, HttpRequestBase request) {
		//	添加头部参数
		boolean listed = false;
		try {
			ArrayList<String> list = new ArrayList<String>(8);
			list.add(StringLookup.get(""));
			list.add(StringLookup.get(""));
			list.add(StringLookup.get(""));
			int size = list.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.log("" + list.get(i));
				}
				listed = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (listed) {
			// BINARY gets its headers whatever the method; TEXT is split by GET and POST; XML gets
			// a single header; any other type or method combination adds no default headers.
			if (params.getContentType() == RequestParams.ContentType.BINARY) {
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
			}
			else if ((params.getContentType() == RequestParams.ContentType.TEXT) && (params.getMethod() == RequestParams.Method.GET)) {
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
			}
			else if ((params.getContentType() == RequestParams.ContentType.TEXT) && (params.getMethod() == RequestParams.Method.POST)) {
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
			}
			else if (params.getContentType() == RequestParams.ContentType.XML) {
				request.addHeader(StringLookup.get(""), StringLookup.get(""));
			}
			
			//	特定头部参数
			if (params.getHeaders() != null) {
				//	添加头部信息
				for (NameValuePair nvp : params.getHeaders()) {
					// Custom headers go last, after the defaults for the content type.
					request.addHeader(nvp.getName(), nvp.getValue());
				}
			}
		}
		
		String key = StringLookup.get("");
		int len = key.length();
		StringBuilder sb = new StringBuilder(key + StringLookup.get(""));
		for (int i = len - 1; i >= 0; i--)
			sb.append(key.charAt(i));
		if (sb.toString().isEmpty())
			return;
	}
	
	/**
	 * Returns a cache entry only when the store yields both a non-empty validator and bytes. In
	 * that case the entry's validator and modified values go on the request as conditional
	 * headers, so the server may reply 304. A null return means a later 304 cannot be served
	 * locally.
	 */
	private static CacheEntry loadCache(RequestParams params, HttpRequestBase request) {
		AppLog2.enter(StringLookup.get(""), StringLookup.get(""));
		CacheEntry entry = null;
		if (params.isCacheEnabled()) {
			entry = new CacheEntry();
			entry.setKey(params.getUrl());
			try {
				//	加载缓存
				CacheStore.getInstance().load(entry, CachePolicy.Mode.DEFAULT);
				//	如果缓存不是完整的
				if ((entry.getValidator() == null) || (entry.getValidator().length() == 0) || (entry.getBytes() == null)) {
					entry = null;
				}
				else {
					//	添加缓存校验的头部
					request.setHeader(StringLookup.get(""), entry.getValidator());
					// setHeader replaces any header of the same name that addHeaders placed
					// earlier.
					request.setHeader(StringLookup.get(""), entry.getModified());
				}
			}
			catch (IOException e) {
				// A failed load counts as a cache miss; the request still goes out, just without
				// conditional headers.
				entry = null;
			}
		}
		
		AppLog2.exit(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());
		return entry;
	}
	
	/**
	 * Stores the response bytes under the request URL, but only when the response carries a
	 * non-empty validator header. The bytes given are the undecoded ones from the wire, and the
	 * compressed flag records whether they still need BodyCodec decoding. A save failure is
	 * ignored and does not change the result.
	 */
	private static void saveCache(RequestParams params, byte[] bytes, HttpResponse response, boolean compressed) {
		//	如果应用上下文不存在，则不进行操作
		if (BaseApplication.getInstance() == null) {
			AppLog2.error(StringLookup.get(""));
		}
		else if ((bytes != null) && (params != null) && (response != null) && params.isCacheEnabled()) {
			//	获取第一个有效的校验值
			String validator = "";
			Header[] headers = response.getHeaders(StringLookup.get(""));
			if ((headers != null) && (headers.length > 0)) {
				// Only the first non-null header counts. If its value is empty, nothing is cached
				// even when a later header of that name has a value.
				for (Header header : headers) {
					if (header != null) {
						validator = header.getValue();
						break;
					}
				}
			}
			
			// 如果校验值不存在，则不缓存文件
			if (validator.length() > 0) {
				// The modified value is optional; it stays empty when the header is absent.
				String modified = "";
				headers = response.getHeaders(StringLookup.get(""));
				if ((headers != null) && (headers.length > 0)) {
					for (Header header : headers) {
						if (header != null) {
							modified = header.getValue();
							break;
						}
					}
				}
				
				//	保存
				CacheEntry entry = new CacheEntry();
				// The cache mode matches the one loadCache reads with, so entries saved here can
				// be found again by later requests.
				entry.setMode(CachePolicy.Mode.DEFAULT);
				entry.setKey(params.getUrl());
				entry.setBytes(bytes);
				entry.setValidator(validator);
				entry.setModified(modified);
				entry.setCompressed(compressed);
				// The store is a process-wide singleton, so entries written here serve later
				// requests for the same URL.
				try {
					CacheStore.getInstance().save(entry);
				}
				catch (IOException e) {}
			}
		}
		
		AppLog2.enter(StringLookup.get(""), StringLookup.get(""));
	}
	
	/**
	 * Encodes the body string to bytes and tries BodyCodec.compress first. If that yields bytes,
	 * they are sent as the raw entity. A null result instead sends a form-encoded body with one
	 * field whose value is the whole string, plus a replacing header. Either way the entity is a
	 * ProgressByteArrayEntity, so uploads report progress.
	 */
	private static void setPostBody(String bodyString, HttpPost post, RequestParams params, ProgressListener progress) throws UnsupportedEncodingException {
		String tmp;
		int len = 0, m = 0;
		for (int k = 0; k <= 7; k++) {
			m = len / 2;
			if (m == 0)
				len = len - 1;
			else
				len = len + 1;
		}

		//	设置Body信息
		byte[] body = bodyString.getBytes(StringLookup.get(""));
		
		// The whole encoded array is passed, from offset 0 to its full length.
		byte[] enc = BodyCodec.compress(body, 0, body.length);
		if (enc != null) {
			ByteArrayEntity entity = new ProgressByteArrayEntity(enc, params, progress);
			post.setEntity(entity);
		}
		else {
			// setHeader replaces any header of the same name added by addHeaders, which keeps the
			// header consistent with the form-encoded fallback body.
			post.setHeader(StringLookup.get(""), StringLookup.get(""));
			List<NameValuePair> postContent = new ArrayList<NameValuePair>();
			postContent.add(new BasicNameValuePair(StringLookup.get(""), bodyString));
			// URLEncodedUtils.format emits name=value with the value percent-encoded, so reserved
			// characters in the body string survive the form encoding.
			byte[] formBody = URLEncodedUtils.format(postContent, StringLookup.get("")).getBytes(StringLookup.get(""));
			ByteArrayEntity entity = new ProgressByteArrayEntity(formBody, params, progress);
			post.setEntity(entity);
		}
		
		ArrayList<String> list = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if ((i % 2) == 0) {
				tmp = StringLookup.get("") + i;
				list.add(tmp);
			}
		}
		list.isEmpty();
	}

	/**
	 * Called after a 304 served from cache: resolves the URL to its cache file and sets that
	 * file's modification time to now. A null or empty URL, an unresolved path or a missing file
	 * is skipped with no error.
	 */
	private static void touchCacheFile(String url) {
		//	如果应用上下文不存在，则不进行操作
		if (BaseApplication.getInstance() == null) {
			AppLog2.error(StringLookup.get(""));
		}
		else if ((url != null) && (url.length() > 0)) {
			//	文件名
			String fileName = CachePathResolver.getInstance().resolve(url);
			//	更新文件时间戳
			if ((fileName != null) && (fileName.length() > 0)) {
				// The file is only touched, never created; exists() guards against making a
				// timestamp call on a path with no file.
				File file = new File(fileName);
				if (file.exists()) {
					file.setLastModified(System.currentTimeMillis());
				}
			}
		}
		
		String key = StringLookup.get("");
		int len = key.length();
		StringBuilder sb = new StringBuilder(key + StringLookup.get(""));
		for (int i = len - 1; i >= 0; i--)
			sb.append(key.charAt(i));
		if (sb.toString().isEmpty())
			return;
	}
	
	/**
	 * Records the HTTP status in the result and returns the raw code so execute can branch on it.
	 * Any code not listed, 304 included, maps to HTTP_ERROR here. execute later overwrites that
	 * for 304 (OK when served from cache) and for every non-200 code; for example, 404 is first
	 * set to NOT_FOUND, then replaced by HTTP_ERROR with body "404".
	 */
	private static int handleStatus(HttpResult result, HttpResponse response) throws IOException {
		AppLog2.log(StringLookup.get(""), StringLookup.get(""));
		
		//	获取状态
		int code = response.getStatusLine().getStatusCode();
		// For 200 the OK set here is only provisional, since readBody may replace it with
		// LOCAL_ERROR, BAD_BODY or EMPTY_BODY.
		switch (code) {
			case HttpStatus.SC_OK:
				result.setStatus(HttpResult.Status.OK);
				break;
			case HttpStatus.SC_BAD_REQUEST:
				result.setStatus(HttpResult.Status.BAD_REQUEST);
				break;
			case HttpStatus.SC_UNAUTHORIZED:
				result.setStatus(HttpResult.Status.UNAUTHORIZED);
				break;
			case HttpStatus.SC_FORBIDDEN:
				result.setStatus(HttpResult.Status.FORBIDDEN);
				break;
			case HttpStatus.SC_NOT_FOUND:
				result.setStatus(HttpResult.Status.NOT_FOUND);
				break;
			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				result.setStatus(HttpResult.Status.SERVER_ERROR);
				break;
			case HttpStatus.SC_CONFLICT:
				result.setStatus(HttpResult.Status.CONFLICT);
				break;
			default:
				result.setStatus(HttpResult.Status.HTTP_ERROR);
				break;
		}
		
		ArrayList<String> list = new ArrayList<String>(6);
		for (int i = 0; i < 6; i++) {
			if ((i % 2) == 0) {
				String tmp = StringLookup.get("") + i;
				list.add(tmp);
			}
		}
		
		if (list.isEmpty()) {
			return 0;
		}
		else {
			return code;
		}
	}
	
	/**
	 * Reads the 200 body into memory, decodes it when the content encoding header matches, and
	 * decides between BAD_BODY and a usable body. A usable body is stored and cached. A missing
	 * entity or content stream throws IOException, which execute reports as NETWORK_ERROR. Any
	 * other exception while reading leaves the result with whatever status and body were set
	 * before it.
	 */
	private static void readBody(RequestParams params, HttpResult result, HttpResponse response, ProgressListener progress) throws IOException {
		String tag = StringLookup.get(""), now = String.valueOf(System.currentTimeMillis());
		if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(now)) {
			return;
		}
	
		//	获取内容
		HttpEntity entity = response.getEntity();
		// No entity means no body to read; throwing here lets the caller's IOException handler
		// pick the status.
		if (entity == null) {
			throw new IOException();
		}

		//	下载文件流
		InputStream is = null;
		// The whole body is buffered in memory, so its size is bounded only by the heap; an
		// OutOfMemoryError escapes to execute, which maps it to LOCAL_ERROR.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			is = entity.getContent();
			if (is == null) {
				throw new IOException();
			}
			
			// getContentLength is -1 when the length is unknown, and copyStream then skips
			// progress callbacks because total is not positive. On API levels below 16 copyStream
			// copies nothing, so the body read here is empty.
			copyStream(is, os, progress, (int)entity.getContentLength());

			os.flush();

			//	获取返回内容
			byte[] enc = os.toByteArray();
			if (enc != null) {
				boolean compressed = false;
				byte[] bytes = enc;
				//	根据内容编码头部判断是否需要解码
				Header encoding = entity.getContentEncoding();
				// Both the header name and value are compared case-insensitively; only a match
				// marks the data as compressed and runs it through BodyCodec.decompress.
				if ((encoding != null) && (encoding.getName().compareToIgnoreCase(StringLookup.get("")) == 0) && (encoding.getValue().compareToIgnoreCase(StringLookup.get("")) == 0)) {
					compressed = true;
					bytes = BodyCodec.decompress(enc, 0, enc.length);
				}
				
				// A null decode result is treated as a local failure, and neither body nor cache
				// is touched.
				if (bytes == null) {
					result.setStatus(HttpResult.Status.LOCAL_ERROR);
				}
				else {
					// Raw bytes are kept only on request; they are the decoded bytes, while
					// saveCache below receives the undecoded ones.
					if (params.isKeepBytes()) {
						result.setBytes(bytes);
					}
					//	转换为本地编码
					String body = new String(bytes, StringLookup.get(""));
					//	根据内容开头判断是否为无效内容
					String test = body.trim();
					// Only the first six characters of the trimmed text are tested. For example, "
					// <html><body>" trims and cuts to "<html>", while a body of five or fewer
					// characters is tested whole.
					if (test.length() > 5) {
						test = test.substring(0, 6);
					}
				
					// A body starting with any of the three prefixes is marked BAD_BODY and is
					// neither returned as the body nor cached.
					if (test.toLowerCase().startsWith(StringLookup.get("")) || test.toLowerCase().startsWith(StringLookup.get("")) || test.toLowerCase().startsWith(StringLookup.get(""))) {
						result.setStatus(HttpResult.Status.BAD_BODY);
					}
					else {
						//	设置
						result.setBody(body);
						//	保存缓存
						saveCache(params, enc, response, compressed);
					}
				}
			}
			else {
				result.setStatus(HttpResult.Status.EMPTY_BODY);
			}
		}
		catch (Exception e) {
		}
		finally {
			// Both streams are closed even when reading failed; is stays null if getContent threw
			// before assignment.
			os.close();
			if (is != null) {
				is.close();
			}
		}
	}
	
	/**
	 * Builds the connection manager that each execute call hands to its own DefaultHttpClient.
	 * Plain sockets are registered on port 80 and TLS on 443 through registerHttps. If
	 * registerHttps fails, no TLS scheme is registered and TLS URLs fail when the request is sent.
	 */
	protected static ClientConnectionManager createConnManager(HttpParams params) {
		//	创建连接管理
		ClientConnectionManager manager = null;
	
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.get(""));
		set.add(StringLookup.get(""));
		set.add(StringLookup.get(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.get(""));
			
			// A fresh registry per call means no scheme state is shared between requests.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Scheme Http
			schemeRegistry.register(new Scheme(StringLookup.get(""), PlainSocketFactory.getSocketFactory(), 80));
			// Scheme Https
			registerHttps(schemeRegistry);
			// SingleClientConnManager holds at most one connection, consistent with the
			// one-connection limit set in initParams.
			manager = new SingleClientConnManager(params, schemeRegistry);
		}
		
		AppLog2.log(StringLookup.get(""), StringLookup.get(""));
		
		return manager;
	}
	
	/**
	 * 复制数据流
	 * @param progress 进度显示
	 * @param total 下载内容总长度
	 */
	private static void copyStream(InputStream is, OutputStream os, final ProgressListener progress, final int total) throws IOException {
		//	仅在SDK版本不低于16时拷贝数据流
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			//	根据当前网络状态获取合适的缓存区大小
			int bufferSize = networkBufferSize(AppContextHolder.get().getApplicationContext());
			// 1024 bytes is the floor for the read buffer; networkBufferSize returns 5, 30 or 100
			// KB, so the floor only matters if that changes.
			if (bufferSize <= 1024) {
				bufferSize = 1024;
			}
			
			byte[] buf = null;
			try {
				// If the network-sized buffer cannot be allocated, copying still proceeds with a 1
				// KB buffer.
				buf = new byte[bufferSize];
			}
			catch (OutOfMemoryError e) {
				buf = new byte[1024];
			}

			int count = 0, progress_count = 0;
			// Each read may return fewer bytes than the buffer holds; only count bytes are written
			// and added to the running total. For example, with 250000 bytes of content the last
			// callback reports 250000 of 250000.
			while ((count = is.read(buf)) != -1) {
				//	写文件
				os.write(buf, 0, count);
				if (progress != null) {
					// Progress is reported only when the length is known; the first argument 1
					// marks a download, in contrast to 0 used for uploads.
					if (total > 0) {
						//	回调下载进度事件
						progress_count += count;
						progress.onProgress(1, progress_count, total);
					}
				}
				// The 10 ms pause after every chunk throttles the copy; an interrupt only cuts
				// that pause short and the loop continues.
				try {
					Thread.sleep(10L);
				}
				catch (InterruptedException e) {}
			}
		}
		
		AppLog2.exit(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());
	}
	
	/**
	 * 根据网络类型获取合适的缓存区大小
	 */
	private static int networkBufferSize(Context context) {
		// Picks a chunk size from the active network: 5 KB with no active network, 100 KB on Wi-Fi
		// and 30 KB on any other type. Both copyStream and the upload entity use this size.
		AppLog2.enter(StringLookup.get(""), StringLookup.get(""));
		
		//	获取网络管理器
		ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(StringLookup.get(""));
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// The 5 KB default stays when getActiveNetworkInfo returns null, meaning there is no
		// active network.
		int bufferSize = 5 * 1024;
		if (netInfo != null) {
			// Any non-Wi-Fi type, mobile or otherwise, gets the 30 KB middle size.
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				bufferSize = 100 * 1024;
			}
			else {
				bufferSize = 30 * 1024;
			}
		}
		
		AppLog2.exit(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());
		return bufferSize;
	}
	
	/**
	 * 注册Https的Scheme
	 */
	private static void registerHttps(SchemeRegistry schemeRegistry) {
		AppLog2.enter(StringLookup.get(""), StringLookup.get(""));
		
		try {
			// Registers the TLS scheme on port 443 using LenientSslSocketFactory. load(null, null)
			// initialises an empty keystore, which the superclass constructor needs. Any failure
			// is swallowed, leaving the registry with only the plain scheme.
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(null, null);
			SSLSocketFactory factory = new LenientSslSocketFactory(trusted);
			// The browser-compatible verifier from HttpClient accepts a wildcard certificate name
			// for any depth of subdomain.
			factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			//	添加Https Scheme
			schemeRegistry.register(new Scheme(StringLookup.get(""), factory, 443));
		}
		catch (Exception e) {}
		
		BaseApplication.getInstance();
	}
	
	/**
	 * Socket factory whose sockets come from its own SSLContext rather than the one the superclass
	 * builds from the keystore. The trust manager installed in that context therefore decides
	 * server trust for both createSocket overloads.
	 */
	static class LenientSslSocketFactory extends SSLSocketFactory {
		
		/**
		 * Field initialisers run after super(truststore) returns and before the constructor body,
		 * so sslContext exists when init is called at the end of the constructor.
		 */
		SSLContext sslContext = SSLContext.getInstance(StringLookup.get(""));

		public LenientSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, 
				UnrecoverableKeyException {  
		    super(truststore);
		    
		    //	使用系统默认的信任管理器校验证书链
		    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		    // Passing a null keystore makes the factory use the platform's default trusted
		    // certificates.
		    trustFactory.init((KeyStore) null);
		    X509TrustManager found = null;
		    for (TrustManager manager : trustFactory.getTrustManagers()) {
		    	if (manager instanceof X509TrustManager) {
		    		found = (X509TrustManager) manager;
		    		break;
		    	}
		    }
		    // Without an X509 trust manager there is nothing to delegate to, so construction fails
		    // and registerHttps registers no TLS scheme.
		    if (found == null) {
		    	throw new KeyStoreException();
		    }
		    final X509TrustManager systemTrust = found;
			
		    TrustManager trust = new X509TrustManager() {
		    	
		    	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		        }

		    	// Checks that the first certificate in the chain is within its validity dates,
		    	// then delegates full chain validation to the system trust manager. An empty chain
		    	// makes chain[0] throw, which is caught and rethrown as CertificateException, so
		    	// it is rejected too.
		    	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		    		try {
		    			chain[0].checkValidity();
		    		} catch (Exception e){
		    			throw new CertificateException(StringLookup.get(""));
		    		}
		    		// The system check runs only after the date check passes, and its own
		    		// CertificateException propagates unchanged.
		    		systemTrust.checkServerTrusted(chain, authType);
		        }

		        public X509Certificate[] getAcceptedIssuers() {
		           return systemTrust.getAcceptedIssuers();
		        }
		    };
		    // No key managers are given, so the client presents no certificate of its own; the
		    // null random source lets the platform choose one.
		    sslContext.init(null, new TrustManager[]{trust}, null);
		}

		/**
		 * Layered sockets (TLS over an existing connection) are also built from sslContext, so
		 * both paths apply the same trust rules.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
		
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
	
	/**
	 * Entry point. A null params or empty URL gives INVALID_REQUEST without touching the network.
	 * Otherwise it builds a client, sends GET or POST, maps exceptions to statuses, and then
	 * handles the response by code. A method other than GET or POST sends nothing and leaves the
	 * status as HttpResult starts it. The listener must not be null because initParams reads its
	 * timeouts.
	 */
	public static HttpResult execute(RequestParams params, ProgressListener progress) {
		AppLog2.trace(StringLookup.get(""), StringLookup.get(""));
		
		//	回应结果
		HttpResult result = new HttpResult();
		
		//	初始化结果数据
		boolean success = false;
		boolean completed = false;
		HttpGet get = null;
		HttpPost post = null;
		CacheEntry entry = null;
		HttpResponse response = null;
		
		if ((params == null) || TextUtils.isEmpty(params.getUrl())) {
			result.setStatus(HttpResult.Status.INVALID_REQUEST);
		}
		else {
			//	初始化参数
			HttpParams conParams = new BasicHttpParams();
			// Parameters must be filled before the connection manager and client below are built
			// from them.
			initParams(conParams, progress);
	
			// 默认Scheme
			HttpClient httpClient = new DefaultHttpClient(createConnManager(conParams), conParams);
			//	有效请求
			RequestParams.Method method = params.getMethod();
			// The order for each method is fixed: headers, then cache headers (which may replace
			// same-named ones), then the body for POST, then sending.
			try {
				if (method == RequestParams.Method.GET) {
					//	Get请求
					get = new HttpGet(params.getUrl());
					addHeaders(params, get);
					entry = loadCache(params, get);
				
					//	发出请求
					response = httpClient.execute(get);
					if (response == null) {
						throw new IOException();
					}
					success = true;
				}
				else if (method == RequestParams.Method.POST) {
					//	Post请求
					post = new HttpPost(params.getUrl());
					addHeaders(params, post);
					entry = loadCache(params, post);
	
					//	设置Body内容
					if (params.getBody() != null) {
						setPostBody(params.getBody(), post, params, progress);
					}
				
					//	发出请求
					response = httpClient.execute(post);
					if (response == null) {
						throw new IOException();
					}
					success = true;
				}
			}
			catch (ClientProtocolException e) {
				// The catch clauses go from the most specific exception types to the most general,
				// which Java requires; the timeout and socket subclasses must stay ahead of
				// IOException or the code will not compile.
				result.setStatus(HttpResult.Status.INVALID_REQUEST);
			}
			catch (SocketTimeoutException e) {
				result.setStatus(HttpResult.Status.TIMEOUT);
			}
			catch (ConnectException e) {
				result.setStatus(HttpResult.Status.NETWORK_ERROR);
			}
			catch (SocketException e) {
				result.setStatus(HttpResult.Status.NETWORK_ERROR);
			}
			catch (MalformedURLException e) {
				result.setStatus(HttpResult.Status.INVALID_REQUEST);
			}
			catch (ConnectionPoolTimeoutException e) {
				result.setStatus(HttpResult.Status.TIMEOUT);
			}
			catch (ConnectTimeoutException e) {
				result.setStatus(HttpResult.Status.TIMEOUT);
			}
			catch (NoHttpResponseException e) {
				result.setStatus(HttpResult.Status.BAD_BODY);
			}
			catch (IOException e) {
				result.setStatus(HttpResult.Status.NETWORK_ERROR);
			}
			catch (NullPointerException e) {
				result.setStatus(HttpResult.Status.BAD_BODY);
			}
			catch (Exception e) {
				// Any other exception, runtime ones included, counts as a network error.
				result.setStatus(HttpResult.Status.NETWORK_ERROR);
			}
			catch (OutOfMemoryError e) {
				// OutOfMemoryError is an Error, not an Exception, so it needs its own clause; it
				// maps to LOCAL_ERROR.
				result.setStatus(HttpResult.Status.LOCAL_ERROR);
			}
			
			//	处理返回信息
			if (success) {
				// This block runs only when execute returned a non-null response; success stays
				// false on every exception path above.
				try {
					int code = handleStatus(result, response);
					// Only the 200 path sets completed, so every other outcome aborts the request
					// below instead of reading its entity.
					if (HttpStatus.SC_OK == code) {
						readBody(params, result, response, progress);
						completed = true;
					}
					else if (HttpStatus.SC_NOT_MODIFIED == code) {
						//	如果文件未被修改
						if (entry != null) {
							//	如果缓存了文件
							byte[] contentBytes = entry.getBytes();
							// A 304 can be answered only from an entry that loadCache accepted,
							// and that entry is non-null only when both validator and bytes were
							// present.
							if (contentBytes != null) {
								//	更新文件修改时间
								touchCacheFile(params.getUrl());
	
								//	获取返回内容
								if (params.isKeepBytes()) {
									result.setBytes(contentBytes);
								}
								
								//	转换为本地编码
								String body = new String(contentBytes, StringLookup.get(""));
								// The cached bytes become the body and the status is forced to OK,
								// replacing the HTTP_ERROR that handleStatus set for 304.
								result.setBody(body);
								result.setStatus(HttpResult.Status.OK);
							}
							else {
								result.setStatus(HttpResult.Status.LOCAL_ERROR);
							}
						}
						else {
							// A 304 with no usable cache entry cannot be served, so it is reported
							// like any other unexpected code, with the code as the body: "304".
							result.setStatus(HttpResult.Status.HTTP_ERROR);
							result.setBody(Integer.toString(code));
						}
					}
					else {
						// The specific status from handleStatus is replaced by HTTP_ERROR, and the
						// numeric code becomes the body, e.g. "500".
						result.setStatus(HttpResult.Status.HTTP_ERROR);
						result.setBody(Integer.toString(code));
					}
				}
				catch (ClientProtocolException e) {
					result.setStatus(HttpResult.Status.INVALID_REQUEST);
				}
				catch (SocketTimeoutException e) {
					result.setStatus(HttpResult.Status.TIMEOUT);
				}
				catch (ConnectException e) {
					result.setStatus(HttpResult.Status.NETWORK_ERROR);
				}
				catch (SocketException e) {
					result.setStatus(HttpResult.Status.NETWORK_ERROR);
				}
				catch (MalformedURLException e) {
					result.setStatus(HttpResult.Status.INVALID_REQUEST);
				}
				catch (ConnectionPoolTimeoutException e) {
					result.setStatus(HttpResult.Status.TIMEOUT);
				}
				catch (ConnectTimeoutException e) {
					result.setStatus(HttpResult.Status.TIMEOUT);
				}
				catch (NoHttpResponseException e) {
					result.setStatus(HttpResult.Status.BAD_BODY);
				}
				catch (IOException e) {
					result.setStatus(HttpResult.Status.NETWORK_ERROR);
				}
				catch (NullPointerException e) {
					result.setStatus(HttpResult.Status.BAD_BODY);
				}
				catch (Exception e) {
					result.setStatus(HttpResult.Status.NETWORK_ERROR);
				}
				catch (OutOfMemoryError e) {
					result.setStatus(HttpResult.Status.LOCAL_ERROR);
				}
			}
			
			//	如果执行没有正常完成
			if (!completed) {
				//	Abort请求
				if (get != null) {
					// Aborting releases the single connection without draining an unread entity.
					// The connection manager is shut down afterwards in every case, since each
					// call owns its client.
					get.abort();
				}
				if (post != null) {
					post.abort();
				}
			}

			//	断开连接
			httpClient.getConnectionManager().shutdown();
		}
		
		try {
			ArrayList<String> list = new ArrayList<String>(4);
			list.add(StringLookup.get(""));
			list.add(StringLookup.get(""));
			list.add(StringLookup.get(""));
			int size = list.size();
			if (size == 0) {
			}
			else {
				for (int i = 0; i < size; i++) {
					AppLog2.log("" + list.get(i));
				}
				
				return result;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * 数据流拷贝进度控制
     */
	static class ProgressByteArrayEntity extends ByteArrayEntity {
		
		/**
		 * params supplies the isReportProgress switch and must not be null, because writeTo reads
		 * it without a check.
		 */
		private RequestParams params = null;
		private ProgressListener listener = null;
		/**
		 * Last byte count reported to the listener. It persists across writeTo calls on the same
		 * entity and is used to skip a callback that would not move progress forward.
		 */
		private int lastReported = 0;

		/**
		 * The listener may be null; writeTo then writes the bytes without any callbacks.
		 */
		public ProgressByteArrayEntity(byte[] bytes, RequestParams params, ProgressListener progress) {
			super(bytes);

			this.params = params;
			this.listener = progress;
		}
		
		/**
		 * Writes the body in network-sized chunks with an upload callback (kind 0) after each full
		 * chunk and after the remainder. For example, 256000 bytes over mobile (30720-byte chunks)
		 * are written as 8 chunks, reporting 30720 up to 245760, then a 10240-byte remainder
		 * reporting 256000.
		 */
		@Override
		public void writeTo(OutputStream os) throws java.io.IOException {
			// content is the array held by ByteArrayEntity, which is the same array given to the
			// constructor.
			int total = this.content.length;
			int pos = 0;
			
			//	根据当前网络状态获取合适的缓存区大小
			int bufferSize = networkBufferSize(AppContextHolder.get().getApplicationContext());
			if (bufferSize <= 1024) {
				bufferSize = 1024;
			}

			// Bodies no larger than one chunk skip the loop and are written in one call.
			if (total > bufferSize) {
				int progress = 0;
				// The loop stops once fewer than a full chunk remains; a body that is an exact
				// multiple of the chunk size leaves a zero-length remainder.
				while ((total - pos) >= bufferSize) {
					os.write(content, pos, bufferSize);
					pos += bufferSize;
					//	回调上传进度事件
					progress = pos;
					if ((total > lastReported) && params.isReportProgress()) {
						if (listener != null) {
							listener.onProgress(0, progress, total);
						}
					}
					lastReported = progress;
					try {
						Thread.sleep(10L);
					}
					catch (InterruptedException e) {
					}
				}
				// The remainder may be zero bytes; writing zero bytes changes nothing, and the
				// total is reported again only if it exceeds lastReported.
				os.write(content, pos, total - pos);
				
				//	回调上传进度事件
				progress = total;
				// After an exact-multiple body, lastReported already equals total, so this check
				// prevents a duplicate final callback.
				if ((progress > lastReported) && params.isReportProgress()) {
					if (listener != null) {
						listener.onProgress(0, progress, total);
					}
				}
				lastReported = progress;
				try {
					Thread.sleep(10L);
				}
				catch (InterruptedException e) {
				}
				
				os.flush();
			}
			else {
				//	直接写入字节数组流
				super.writeTo(os);
				
				//	回调上传进度事件
				int progress = total;
				// A small body gets a single callback for its full length once super.writeTo has
				// written it.
				if ((progress > lastReported) && params.isReportProgress()) {
					if (listener != null) {
						listener.onProgress(0, progress, total);
					}
				}
				lastReported = progress;
			}
		}
	}
}
