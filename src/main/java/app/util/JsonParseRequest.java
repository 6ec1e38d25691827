package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseRequest extends JsonRequest {

    public JsonParseRequest(String url, Callbacks2.ResponseListener listener, Callbacks2.ErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Callbacks2<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Callbacks2<JSONObject> result = null;
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                String jsonString = new String(response.data, RequestDecoder.parseCharset(response.headers));
                result = Callbacks2.success(new JSONObject(jsonString), RequestDecoder.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = Callbacks2.error(new ResourceException2(e));
            } catch (JSONException je) {
                je.printStackTrace();
                result = Callbacks2.error(new ResourceException2(je));
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return result;
    }
}
