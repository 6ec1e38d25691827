/*
 * Builds a ChatJsonRequest whose listeners turn the raw JSON reply into a typed result through a
 * caller-supplied mapper and pass it to a ResultCallback2. Success is reported only when the
 * mapper returns a non-null value. Mapping failures and network errors both go to onError, told
 * apart by code 2 versus code 0.
 */
package app.util;

import org.json.JSONObject;

/**
 * Factory for creating {@link ChatJsonRequest}.
 */
public class JsonRequestFactory {
    /**
     * Converts a response object into the caller's result type; returning null counts as a failed
     * parse.
     */
    public interface JsonMapper<K> {
        K map(JSONObject jsonObject);
    }

    public static <T> ChatJsonRequest createJsonRequest(
            String url,
            JSONObject body,
            JsonCallback.ResultCallback2<T> jsonCallback,
            JsonMapper<T> jsonMapper) {
        return new ChatJsonRequest(
                url,
                body,
                new Callbacks2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A mapper exception is swallowed and reported with the same code 2 as a
                        // null result, so callers cannot tell the two apart.
                        try {
                            T data = jsonMapper.map(response);
                            if (data == null) {
                                jsonCallback.onError(null, 2, null);
                            } else {
                                jsonCallback.onSuccess(null, data);
                            }
                        } catch (Exception ignored) {
                            jsonCallback.onError(null, 2, null);
                        }
                    }
                },
                new Callbacks2.ErrorListener() {
                    @Override
                    public void onErrorResponse(ImageError error) {
                        // Transport or server errors report code 0 and discard the error object.
                        jsonCallback.onError(null, 0, null);
                    }
                }
        );
    }
}
