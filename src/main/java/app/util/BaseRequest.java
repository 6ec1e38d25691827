package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A request sent as JSON: the base holds its address; subclasses add their own fields to toJson(). */
public class BaseRequest {
    private final String url;

    public BaseRequest(String url) {
        this.url = url;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
