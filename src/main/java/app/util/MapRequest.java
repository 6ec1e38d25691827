/*
 * A StringRequest whose request headers are exactly the map handed to the constructor.
 */
package app.util;

import java.util.Map;

/**
 * 使用传入的 Map 作为请求头的请求
 */
public class MapRequest extends StringRequest {

    /**
     * Stays null when the four-argument constructor is used, so getHeaders then returns null.
     */
    private Map<String, String> params;

    public MapRequest(Map<String, String> params, int method, String url, Callbacks2.ResponseListener<String> resListener, Callbacks2.ErrorListener errListener) {
        this(method, url, resListener, errListener);
        this.params = params;
    }

    public MapRequest(int method, String url, Callbacks2.ResponseListener<String> resListener, Callbacks2.ErrorListener errListener) {
        super(method, url, resListener, errListener);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        // Returns the stored reference itself, so later changes to the caller's map show up in the
        // headers.
        return this.params;
    }
}
