package app.util;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends NetworkRequest2 {
    private final Callbacks2.ResponseListener<String> listener;

    @Override
    protected void deliverResponse(Object response) {
        deliverString((String) response);
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(int method, String url, Callbacks2.ResponseListener<String> listener,
                         Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Creates a new request with method 0.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(String url, Callbacks2.ResponseListener<String> listener,
                         Callbacks2.ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    protected void deliverString(String text) {
        listener.onResponse(text);

    }

    @Override
    protected Callbacks2<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, RequestDecoder.parseCharset(response.headers));

        } catch (UnsupportedEncodingException exception) {
            text = new String(response.data);
        }
        return Callbacks2.success(text, RequestDecoder.parseCacheHeaders(response));
    }
}
