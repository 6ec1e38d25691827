// Stand-in for android.net.http.AndroidHttpClient, the platform's Apache HttpClient (removed from
// the platform in API 23, so the Android jar used here lacks it): an Apache DefaultHttpClient that
// sends the given user agent.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
