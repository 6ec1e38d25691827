/*
 * Loads a list of configuration items, each with a name, title, url and icon, through the
 * JsonCallback base class, using a single static instance. parseResponse turns a JSON object with
 * a non-empty data array into a ConfigResult holding a status, an enabled flag, a timestamp and
 * the items; a null object or an empty or missing array gives null. fetchResult reads the JSON
 * from an app asset and clears the timestamp to 0. buildUrl formats a count from computeCount,
 * which reuses the cached response's count unless the load mode is NO_CACHE.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingConfigLoader extends JsonCallback {
    private static final String targetKey = StringLookup.decode("");
    private static final String typeName = StringLookup.decode("");

    /**
     * The instance is built when the class loads, and its constructor calls init with the
     * LauncherCore context, so LauncherCore must already hold a context by then.
     */
    private static RatingConfigLoader instance = new RatingConfigLoader();

    private RatingConfigLoader() {
        init(LauncherCore.getInstance().getContext());
    }

    public static boolean matchesKey(String key) { return targetKey.equals(key); }

    private Response<ConfigItem> parseResponse(JSONObject json) throws JSONException {
        Response<ConfigItem> response = null;

        if (json != null) {
            response = new ConfigResult();
            List<ConfigItem> items = Lists.newArrayList();
            JSONArray data = json.optJSONArray(StringLookup.decode(""));
            // Status and enabled are read with optInt and optBoolean, so missing fields become 0
            // and false; with enabled false the result fails isValid.
            if(data != null && data.length() != 0) {
                response.setStatus(json.optInt(StringLookup.decode("")));
                // The parse time is stored here, and fetchResult later overwrites it with 0.
                response.setTimestamp(System.currentTimeMillis());
                response.setEnabled(json.optBoolean(StringLookup.decode("")));
                for(int i = 0; i < data.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse. parseItem uses optString, so a missing field becomes
                    // an empty string.
                    ConfigItem item = parseItem(data.getJSONObject(i));
                    items.add(item);
                }
                response.setItems(items);
            } else {
                response = null;
            }
        }

        try {
            ArrayList<String> fallbackKeys = new ArrayList<>(6);
            fallbackKeys.add(StringLookup.decode(""));
            fallbackKeys.add(StringLookup.decode(""));
            fallbackKeys.add(StringLookup.decode(""));

            int size = fallbackKeys.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + fallbackKeys.get(i));
                }
            } else {
                response = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    private ConfigItem parseItem(JSONObject item) throws JSONException {
        ConfigItem configItem = new ConfigItem();
        configItem.setName(item.optString(StringLookup.decode("")));
        configItem.setTitle(item.optString(StringLookup.decode("")));
        configItem.setUrl(item.optString(StringLookup.decode("")));
        configItem.setIcon(item.optString(StringLookup.decode("")));
        return configItem;
    }

    @Override
    public String getPathSuffix() { return typeName; }

    @Override
    public void onNetworkError(ImageError imageError) { }

    @Override
    public void release() {
        super.release();
        // After release the static instance stays null, because only the field initializer assigns
        // a new object.
        instance = null;
    }

    @Override
    public String buildUrl(String key, LoadMode load, int position, JSONObject newObj) {
        // The count is formatted as text; for example, a cached count of 12 gives "12".
        return String.format("", String.valueOf(computeCount(key, load)));
    }

    private int computeCount(String typeName, LoadMode load) {
        int ret;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            ret = 0;
        } else {
            // NO_CACHE gives 0. Any other mode starts at -1 and takes the count of the cached
            // response for this key, so when nothing is cached the result stays -1. Without an app
            // context the result is 0.
            ret = load != LoadMode.NO_CACHE ? -1 : 0;
            Response response;
            if (ret < 0 && (response = cache.get(typeName)) != null) {
                ret = response.getCount();
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        } else {
            return ret;
        }
    }

    @Override
    public void load(String typeName, ResultCallback2<Response> callback, LoadMode load, JSONObject newObj) {
        super.load(typeName, callback, load, newObj);
    }

    @Override
    public Response parseResponse(String typeName, String name, JSONObject obj) throws JSONException {
        // The type and name arguments are ignored; only the JSON object is parsed.
        return parseResponse(obj);
    }

    @Override
    public Response fetchResult() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        Response response = null;
        Context context = LauncherCore.getInstance().getContext();
        // No context or no reported connection gives null, even though the JSON comes from a local
        // asset.
        if (context != null && NetworkUtils4.isConnected(context)) {
            try {
                JSONObject json = AppListLoader.readJsonAsset(context, StringLookup.decode(""));
                Response<ConfigItem> parsed = parseResponse(json);
                if(parsed != null) {
                    // The timestamp is set to 0 for data loaded from the asset.
                    parsed.setTimestamp(0L);
                }
                response = parsed;
            } catch (Exception e) {
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return response;
    }

    public static class ConfigResult extends Response<ConfigItem> {
        @Override
        public boolean isValid() {
            // Validity depends only on the enabled flag parsed from the JSON.
            return isEnabled();
        }
    }
}
