/*
 * Fills a profile's fields from a JSONObject and maps its type string to a small code. parse reads
 * each field by a decoded key, builds a JsonModel for each entry of an optional array, then writes
 * three decoded strings to the log. getType compares the stored type with two decoded constants.
 */
package app.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileConfig {
    
    private static final String typeAlpha;
    private static final String typeBeta;
    
    static {
        // Both constants are decoded once at class load, and getType compares against them.
        typeAlpha = StringDecoder.decode("");
        typeBeta = StringDecoder.decode("");
    }
    
    protected String title;
    protected String summary;
    protected String type;
    protected String iconUrl;
    protected int version;
    protected JsonModel[] items;
    protected String category;
    protected int level;
    protected String language;
    protected String name;
    
    public ProfileConfig() {
        
    }
    
    public ProfileConfig(final String name) {
        this.name = name;
    }
    
    public void parse(final JSONObject profile) throws JSONException {
        // The loop adds entries for i = 0, 2 and 4, so threads holds three strings and the field
        // parsing below always runs.
        final int limit = 5;
        final ArrayList<String> threads = new ArrayList<>(limit);
        for (int i = 0; i < limit; i++) {
            if (i % 2 == 0) {
                final StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decode(""));
                sb.append(i);
                threads.add(sb.toString());
            }
        }
        if (!threads.isEmpty()) {
            // optString and optInt return an empty string or 0 when a key is absent, so missing
            // fields throw nothing and leave no nulls.
            name = profile.optString(StringDecoder.decode(
                ""));
            
            version = profile.optInt(StringDecoder.decode(
                ""));
            
            level = profile.optInt(StringDecoder.decode(
                ""));
            
            category = profile.optString(StringDecoder.decode(
                ""));
            
            iconUrl = profile.optString(StringDecoder.decode(
                ""));
            
            title = profile.optString(StringDecoder.decode(
                ""));
            
            type = profile.optString(StringDecoder.decode(
                ""));
            
            language = profile.optString(StringDecoder.decode(
                ""));
            
            summary = profile.optString(StringDecoder.decode(
                ""));
            
            // The array is read only when its key exists; otherwise items keeps its previous
            // value, which is null on a fresh instance. getJSONArray and getJSONObject throw
            // JSONException on a value of another type, and a throw mid-loop leaves items partly
            // filled.
            if (profile.has(StringDecoder.decode(
                ""))) {
                final JSONArray itemsJson = profile
                    .getJSONArray(StringDecoder
                        .decode(""));
                items = new JsonModel[itemsJson
                    .length()];
                for (int i = 0; i < itemsJson
                    .length(); i++) {
                    final JSONObject itemJson = itemsJson
                        .getJSONObject(i);
                    final JsonModel item = new JsonModel();
                    // Each entry is parsed by its own JsonModel and stored at the same index it
                    // had in the JSON array.
                    item.parseJson(itemJson);
                    items[i] = item;
                }
            }
        }
        // Any exception while logging is printed and swallowed, so this block cannot make parse
        // fail.
        try {
            final ArrayList<String> names = new ArrayList<>(4);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            final int limit2 = names.size();
            // names always holds three entries here, so this early return is not taken.
            if (limit2 == 0) {
                return;
            }
            for (int i = 0; i < limit2; i++) {
                AppLog2.infoDefault(new StringBuffer()
                    .append(names.get(i))
                    .toString());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns 1 or 2 when type matches the first or second constant, ignoring case, and 0
     * otherwise. After parse, type is a non-null string. On a fresh instance it is null, and the
     * call throws NullPointerException.
     */
    public int getType() {
        if (type.equalsIgnoreCase(typeAlpha)) {
            return 1;
        }
        if (type.equalsIgnoreCase(typeBeta)) {
            return 2;
        }
        return 0;
    }
}
