/*
 * Mutable holder that bundles a JSONObject with a tag string and an enabled flag, behind plain
 * getters and setters with no validation.
 */
package app.util;

import org.json.JSONObject;

public class JsonMessage {

    private JSONObject json;
    private String tag;
    /**
     * False until setEnabled is called; json and tag start as null.
     */
    private boolean enabled;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
