package app.util;

import org.json.JSONObject;

/** A JSON document that JsonFileStore keeps in a file: written as its JSON text, read back from it. */
public class JsonPayload {
    private final JSONObject json;

    private JsonPayload(JSONObject json) {
        this.json = json;
    }

    public static JsonPayload fromJson(JSONObject json) {
        return new JsonPayload(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
