package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseRequest extends JsonRequest {

    public JsonParseRequest(String url, ImageLoaders.ImageResponseListener listener, ImageLoaders.ErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected ImageLoaders<JSONObject> parseNetworkResponse(NetworkResponse response) {
        ImageLoaders<JSONObject> result = null;
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                String jsonString = new String(response.data, RequestDecoder.decode(response.headers));
                result = ImageLoaders.success(new JSONObject(jsonString), RequestDecoder.decode(response));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = ImageLoaders.error(new ErrorResponse(e));
            } catch (JSONException je) {
                je.printStackTrace();
                result = ImageLoaders.error(new ErrorResponse(je));
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return result;
    }
}
