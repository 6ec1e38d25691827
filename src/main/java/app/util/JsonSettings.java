/*
 * Reads a url and a name from JSON by fixed keys, then passes the object to the parent parser;
 * null input changes nothing.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSettings extends AppConfig5 {
    private static final String nameKey = StringDecoder.decode("");
    private static final String urlKey = StringDecoder.decode("");
    private String name;
    private String url;

    @Override
    public void parse(JSONObject json) throws JSONException, NumberFormatException {
        if (json != null) {
            // getString throws on a missing url key before name or the parent parse run.
            this.url = json.getString(urlKey);
            this.name = json.getString(nameKey);
            super.parse(json);
        }
    }

    public String getUrl() {
        return url;
    }
}
