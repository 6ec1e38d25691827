/*
 * Loads a promo configuration through the JsonCallback base class and turns one JSON entry into a
 * PromoCache. buildUrl formats the count held in the cache for the locale. parseResponse fills
 * count, delay, interval, priority, an enabled flag and an optional item list. Each parsed cache
 * expires two hours after it was built. readInt and parseItem fall back to 0 or default values for
 * missing fields instead of failing.
 */
package app.util;

import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoConfigLoader extends JsonCallback {
    private static final String CACHE_KEY = StringLookup.decode("");
    private static final String DELAY_KEY = StringLookup.decode("");

    private static PromoConfigLoader sInstance;

    public static class PromoCache extends Response<RecordInfo> {
        @Override
        public boolean isValid() {
            // Validity is delegated to the inherited checkValid.
            return checkValid();
        }
    }

    @Override
    protected String buildUrl(String language, LoadMode mode,
                                     int assetType, JSONObject assetList) {
        // The cached count goes into the request as text; see findCachedIndex for its values.
        String delay = "" + findCachedIndex(language, mode);
        return String.format("",
                delay, StringLookup.decode(""));
    }

    private int findCachedIndex(String locale, LoadMode loadMode) {
        String prefix = StringLookup.decode("");
        int length = prefix.length();
        StringBuilder buffer = new StringBuilder(new StringBuffer().append(prefix)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            buffer.append(prefix.charAt(i));
        }

        int count = 0;

        // Yields 0 for NO_CACHE, -1 when no response is cached for the locale, otherwise the
        // cached count; a cached response with count 3 gives 3.
        if (loadMode != LoadMode.NO_CACHE) {
            Response response = cache.get(locale);
            count = response != null ? response.getCount() : -1;
        }

        return count;
    }

    @Override
    protected String getPathSuffix() {
        return CACHE_KEY;
    }

    @Override
    protected Response parseResponse(String type, String name,
                                  JSONObject entry) throws JSONException {
        // Type and name are not used, so every entry is parsed the same way.
        return parseCache(entry);
    }

    private PromoCache parseCache(JSONObject assets) {
        boolean logged = false;

        try {
            ArrayList<String> arrayList = new ArrayList<>(1);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));

            int size = arrayList.size();

            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
                logged = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PromoCache cache = null;

        if (logged) {
            cache = new PromoCache();
            // The build time starts the two-hour lifetime checked by TwoHourExpiry.
            cache.setTimestamp(System.currentTimeMillis());

            cache.setExpiryPolicy(new TwoHourExpiry());

            if (assets == null) {
                // Without an entry there is nothing to cache
                cache = null;
            } else {
                try {
                    // readInt handles its own JSON errors, so missing or bad numeric fields become
                    // 0 without stopping the parse.
                    cache.setCount(readInt(assets,
                            StringLookup.decode("")));
                    cache.setDelay(readInt(assets,
                            StringLookup.decode("")));
                    cache.setInterval(readInt(assets,
                            StringLookup.decode("")));
                    cache.setPriority(readInt(assets,
                            StringLookup.decode("")));

                    // Any nonzero number enables the cache; a missing field reads as 0 and so
                    // disables it.
                    cache.setEnabled(readInt(assets,
                            StringLookup.decode("")) != 0);

                    if (assets.has(StringLookup.decode(""))) {
                        List<RecordInfo> items = Lists.newArrayList();
                        JSONArray itemArray = assets.optJSONArray(StringLookup.decode(""));
                        // Items are set only when the key exists and holds an array.
                        if (itemArray != null) {
                            for (int i = 0; i < itemArray.length(); i++) {
                                // getJSONObject throws if an element is not an object; the catch
                                // then ends parsing, but the cache filled so far is still
                                // returned.
                                items.add(parseItem(itemArray.getJSONObject(i)));
                            }

                            cache.setItems(items);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Without an application context no cache is returned, even when parsing succeeded.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debug(StringLookup.decode(""));
            return null;
        }

        return cache;
    }

    private RecordInfo parseItem(JSONObject obj) {
        // Without an application context the item is null, and parseCache adds that null to its
        // list.
        RecordInfo item = BaseApplication.getAppContext() != null
                              ? new RecordInfo() : null;
        if(item != null) {
            // The opt getters give 0 or an empty string for missing keys, so absent fields don't
            // throw.
            item.setTimestamp(obj.optLong(StringLookup.decode("")));
            item.setUrl(obj.optString(StringLookup.decode("")));
            item.setTitle(obj.optString(StringLookup.decode("")));
            item.setIconUrl(obj.optString(StringLookup.decode("")));
            item.setImageUrl(obj.optString(StringLookup.decode("")));

            item.setCount(obj.optInt(StringLookup.decode("")));
            item.setLevel(obj.optInt(StringLookup.decode("")));

            item.setSubtitle(obj.optString(StringLookup.decode("")));
        }
        
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        return item;
    }

    @Override
    public void load(String language, ResultCallback2<Response> callback,
                          LoadMode loadMode, JSONObject assets) {
        super.load(language, callback, loadMode, assets);
    }

    private int readInt(JSONObject json, String key) {
        boolean logged = false;
        try {
            ArrayList<String> arrayList = new ArrayList<>(1);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));

            int size = arrayList.size();

            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int value = 0;

        // Returns 0 when json is null, the key is empty or absent, or getInt throws for a value
        // that isn't a number.
        if (logged && json != null && !TextUtils.isEmpty(key)
                && json.has(key)) {
            try {
                value = json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        return value;
    }

    /**
     * Network errors are ignored here.
     */
    @Override
    public void onNetworkError(ImageError e) {
    }

    @Override
    public Response fetchResult() {
        // No result is kept by this class, so callers get null.
        return null;
    }

    @Override
    public void release() {
        super.release();

        // Clears the static instance reference after the base release.
        sInstance = null;
    }

    public static boolean matchesKey(String tag) {
        boolean matches = false;

        // Exact, case-sensitive comparison against DELAY_KEY.
        matches = DELAY_KEY.equals(tag);

        return matches;
    }

    /**
     * Marks a response expired once its age is strictly over two hours (7,200,000 ms); at exactly
     * two hours it is still fresh.
     */
    static class TwoHourExpiry implements ExpiryPolicy {
        private TwoHourExpiry() {
        }

        @Override
        public boolean isExpired(Response response) {
            long now = System.currentTimeMillis();
            long age = now - response.getTimestamp();
            return age > TimeUnit.HOURS.toMillis(2);
        }
    }
}
