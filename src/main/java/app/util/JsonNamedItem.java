package app.util;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

/** A config entry with a name (the hourly items of a Response2), and the status text of the answer it came in. */
public class JsonNamedItem extends AppConfig5 {
    private static final String KEY_NAME = StringDecoder.decode("");
    private String name;
    private String statusText;

    @Override
    public void parse(JSONObject json) throws JSONException, NumberFormatException, InvalidParameterException {
        if (json != null) {
            name = json.getString(KEY_NAME);
            super.parse(json);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
