/*
 * Sends a JSON request whose response body is decoded with the charset from the response headers,
 * falling back to utf-8, and parsed into a JSONObject together with cache headers. Request headers
 * come from HeaderMaps for the request URL when it gives a map, otherwise from the map passed to
 * the constructor, otherwise from the base class.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：消息请求
 */
public class ChatJsonRequest extends JsonRequest {

    /**
     * Null when the three-argument constructor is used, which leaves header selection to
     * HeaderMaps or the base class.
     */
    private Map<String, String> headers;

    public ChatJsonRequest(String url, JSONObject jsonRequest, Callbacks2.ResponseListener<JSONObject> listener,
                           Callbacks2.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public ChatJsonRequest(String url, Map<String, String> headers, JSONObject jsonRequest, Callbacks2.ResponseListener<JSONObject> listener,
                           Callbacks2.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.headers = headers;
    }

    @Override
    protected Callbacks2<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Decode and parse failures come back as error results wrapping ResourceException2 rather
        // than as thrown exceptions.
        try {
            String jsonString = new String(
                    response.data,
                    RequestDecoder.parseCharset(response.headers, "utf-8"));
            return Callbacks2.success(new JSONObject(jsonString),
                    RequestDecoder.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Callbacks2.error(new ResourceException2(e));
        } catch (JSONException je) {
            return Callbacks2.error(new ResourceException2(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        String url = getUrl();
        // A map derived from the URL wins even when constructor headers were supplied.
        Map<String, String> headerMap = HeaderMaps.parse(url);
        if (headerMap != null) {
            return headerMap;
        }
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }

}
