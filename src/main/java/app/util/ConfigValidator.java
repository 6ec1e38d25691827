package app.util;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks of app config entries: spans, tags, hints, name and icon. */
final class ConfigValidator {
    private ConfigValidator() {
    }

    /** The span kept at key. */
    static int parse(JSONObject root, String key) throws JSONException {
        return root.getInt(key);
    }

    static boolean isTagsValid(int version, List<String> tags) {
        return tags != null && !tags.isEmpty();
    }

    static boolean matches(String current, String hint) {
        return TextUtils.equals(current, hint);
    }

    static boolean isValid(String name, String icon) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(icon);
    }
}
