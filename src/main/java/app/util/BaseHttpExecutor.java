package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** Runs requests through an HttpStack: a 2xx answer becomes a NetworkResponse, anything else an error. */
public class BaseHttpExecutor implements Network2 {
    protected static boolean debugLogging = DebugFlags.enabled;

    private static final int DEFAULT_POOL_SIZE = 4096;

    protected final HttpStack httpStack;

    protected final ByteArrayPool byteArrayPool;

    public BaseHttpExecutor(HttpStack httpStack) {
        this.httpStack = httpStack;
        this.byteArrayPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
    }

    @Override
    public NetworkResponse performRequest(NetworkRequest2<?> request) throws ImageError {
        HttpResponse httpResponse;
        try {
            httpResponse = httpStack.performRequest(request, Collections.<String, String>emptyMap());
        } catch (IOException e) {
            throw new LocalRequest(e);
        }
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        Map<String, String> headers = readResponseHeaders(httpResponse.getAllHeaders());
        byte[] data;
        try {
            data = readAll(httpResponse.getEntity());
        } catch (IOException e) {
            throw new ServerError();
        }
        NetworkResponse response = new NetworkResponse(statusCode, data, headers, false);
        if (statusCode < 200 || statusCode > 299) {
            throw new ServerError(response);
        }
        return response;
    }

    private static byte[] readAll(HttpEntity entity) throws IOException {
        if (entity == null) {
            return new byte[0];
        }
        InputStream in = entity.getContent();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[1024];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            in.close();
        }
        return out.toByteArray();
    }

    /** Header names are matched without regard to case. */
    protected static Map<String, String> readResponseHeaders(Header[] headers) {
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }
}
