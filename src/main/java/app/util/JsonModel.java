/*
 * Reads three string fields from a JSON object using keys decoded by StringLookup; optString
 * leaves a field empty when its key is absent.
 */
package app.util;

import org.json.JSONObject;

public class JsonModel {
    protected String label;
    protected String detail;
    protected String link;

    public void parseJson(JSONObject json) {

        label = json.optString(StringLookup.decode("XlEJUG4WA0Za"));
        detail = json.optString(StringLookup.decode("XlEJUG4SG0JX"));
        link = json.optString(StringLookup.decode("VVxQ"));
    }
}
