package app.util;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an optional JSON object and parses the answer as a JSON object. Without a body it is a GET, else a POST. */
public class JsonRequest extends NetworkRequest2<JSONObject> {
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final Callbacks2.ResponseListener<JSONObject> listener;
    private final String requestBody;

    public JsonRequest(int method, String url, JSONObject jsonRequest,
                       Callbacks2.ResponseListener<JSONObject> listener, Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    public JsonRequest(String url, JSONObject jsonRequest,
                       Callbacks2.ResponseListener<JSONObject> listener, Callbacks2.ErrorListener errorListener) {
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Callbacks2<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, RequestDecoder.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Callbacks2.success(new JSONObject(json), RequestDecoder.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Callbacks2.error(new ResourceException2(e));
        } catch (JSONException e) {
            return Callbacks2.error(new ResourceException2(e));
        }
    }
}
