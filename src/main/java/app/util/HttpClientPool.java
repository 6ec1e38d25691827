/*
 * Lazily builds Apache HTTP clients and caches one per source id behind a process-wide singleton.
 * The cache list starts with two null slots, so getClient accepts only ids 0 and 1; any other id
 * makes the list access throw. A slot is filled on its first request and reused after that. Each
 * client has its own thread-safe connection manager, with plain and SSL schemes registered on
 * ports 80 and 443.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientPool {

    private static HttpClientPool instance;
    /**
     * A fixed list of size 2, pre-filled with nulls. A null slot means no client has been built
     * yet for that id.
     */
    private List<HttpClient> clients = new ArrayList<>(Collections.nCopies(2, (HttpClient) null));

    private HttpClientPool() {
    }

    /**
     * Synchronized lazy initialisation, so threads that call it at the same time all get one
     * shared instance.
     */
    public static synchronized HttpClientPool getInstance() {
        if(instance == null)
            instance = new HttpClientPool();

        return instance;
    }


    /**
     * Synchronized, so two threads asking for the same id cannot both build a client. If
     * createClient returns null, the slot stays null and the next call tries again.
     */
    public synchronized HttpClient getClient(int sourceId){
        HttpClient httpClient = clients.get(sourceId);
        if(httpClient == null){
            httpClient = createClient();
            clients.set(sourceId, httpClient);
        }
        return httpClient;
    }

    private HttpClient createClient(){
        HttpClient httpClient = null;
        Context context = BaseApplication.getAppContext();
        // Without an application context, no client is built and null is returned.
        if(context != null){
            try {
                HttpParams params = new BasicHttpParams();
                // Both parameters here are set to 20*1000, which is 20000.
                params.setParameter(StringLookup.decode(""), new Integer(20*1000));
                params.setParameter(StringLookup.decode(""), new Integer(20*1000));
                // Caps the connection manager at 100 connections in total across all routes.
                ConnManagerParams.setMaxTotalConnections(params, 100);
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                // Create and initialize scheme registry
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme(StringLookup.decode(""),
                        PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry
                        .register(new Scheme(
                                StringLookup.decode(""),
                                SSLSocketFactory.getSocketFactory(), 443));
                // The thread-safe manager lets one cached client serve requests from several
                // threads.
                ThreadSafeClientConnManager mgr = new ThreadSafeClientConnManager(params, schemeRegistry);
                httpClient = (HttpClient)new DefaultHttpClient(mgr, params);
            }catch (Exception e){
                e.printStackTrace();
            }catch(Throwable t){}
        }
        // Logged on every call, whether or not a client was built.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return httpClient;
    }


}
