package app.util;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends NetworkRequest2 {
    private final Callbacks2.ResponseListener<String> listener;

    @Override
    protected void deliverResponse(Object paramObject) {
        deliverString((String) paramObject);
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method
     * @param url           URL to fetch the string at
     * @param i             Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(int method, String url, Callbacks2.ResponseListener<String> i,
                         Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        listener = i;
    }

    /**
     * Creates a new request with method 0.
     *
     * @param url           URL to fetch the string at
     * @param i             Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(String url, Callbacks2.ResponseListener<String> i,
                         Callbacks2.ErrorListener errorListener) {
        this(0, url, i, errorListener);
    }

    protected void deliverString(String host) {
        listener.onResponse(host);

    }

    @Override
    protected Callbacks2<String> parseNetworkResponse(NetworkResponse paramNetworkResponse) {
        String str;
        try {
            str = new String(paramNetworkResponse.data, RequestDecoder.parseCharset(paramNetworkResponse.headers));

        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            str = new String(paramNetworkResponse.data);
        }
        return Callbacks2.success(str, RequestDecoder.parseCacheHeaders(paramNetworkResponse));
    }
}
