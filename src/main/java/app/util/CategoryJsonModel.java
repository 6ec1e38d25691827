/*
 * Holds a category's name and icon read from JSON, with the remaining fields parsed by
 * AppConfig5.parse.
 */
package app.util;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryJsonModel extends AppConfig5 {
    private static final String KEY_NAME = StringDecoder.decode("");
    private static final String KEY_ICON = StringDecoder.decode("");
    private String name;
    private String icon;

    /**
     * A null object changes nothing and skips super.parse. Otherwise a missing key makes getString
     * throw JSONException before the superclass parses anything.
     */
    @Override
    public void parse(JSONObject json) throws  JSONException, NumberFormatException, InvalidParameterException {
        if (json != null) {
            name = json.getString(KEY_NAME);
            icon = json.getString(KEY_ICON);
            super.parse(json);
        }
    }

    /**
     * Returns the name; getTitle2 reads it through here.
     */
    public  String isTypeValid() {
        return name;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle2() {
        return isTypeValid();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
