/*
 * Loads lists of quick links for each country from a locally cached JSON document. loadQuickLinks
 * reads the cached text through FallbackLoader and passes it to parseLinks, which builds a map
 * from country code to CountryItem lists with parseCountryItems. Each item's name is also looked
 * up in a fixed table to attach a bundled drawable id. The result is null when the cache is
 * missing or cannot be parsed, and release clears the context so that later loads find no cache.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.business.sdk.R;
import com.king.business.sdk.ad_providers.model.CountryItem;
import com.king.business.sdk.ad_providers.model.QuickLinksInfo;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickLinksLoader {
    public static final String KEY_DEFAULT = StringLookup.decode("");
    public static final String KEY_EMPTY = StringLookup.decode("");

    private static final String CACHE_FILE = StringLookup.decode("");
    private static final String CACHE_KEY = StringLookup.decode("");
    private static final String KEY_COUNTRIES = StringLookup.decode("");
    private static final String KEY_COUNTRY_CODE = StringLookup.decode("");
    private static final String KEY_ITEMS = StringLookup.decode("");
    private static final String KEY_ID = StringLookup.decode("");
    private static final String KEY_NAME = StringLookup.decode("");
    private static final String KEY_URL = StringLookup.decode("");
    private static final String KEY_EXTRA_1 = StringLookup.decode("");
    private static final String KEY_EXTRA_2 = StringLookup.decode("");
    private static final String KEY_EXTRA_3 = StringLookup.decode("");
    private static final String KEY_EXTRA_4 = StringLookup.decode("");
    private static final String KEY_EXTRA_5 = StringLookup.decode("");
    private static final String KEY_EXTRA_6 = StringLookup.decode("");
    private static final String KEY_EXTRA_7 = StringLookup.decode("");
    private static final String KEY_EXTRA_8 = StringLookup.decode("");

    /**
     * Maps link names to bundled drawable ids; a name missing from this table leaves the item's
     * resource id unset.
     */
    private static final Map<String, Integer> RESOURCE_BY_NAME = new HashMap<String, Integer>(){
        {
            put(StringLookup.decode(""), R.drawable.aliexpress);
            put(StringLookup.decode(""), R.drawable.expedia);
            put(StringLookup.decode(""), R.drawable.groupon);
            put(StringLookup.decode(""), R.drawable.target);
            put(StringLookup.decode(""), R.drawable.trivago);
            put(StringLookup.decode(""), R.drawable.flipkart);
            put(StringLookup.decode(""), R.drawable.amazon);
            put(StringLookup.decode(""), R.drawable.booking);
        }
    };

    private Context context;

    public QuickLinksLoader(Context context) {
        this.context = context;
    }

    // 从本地缓存加载quick links,有可能返回null
    public QuickLinksInfo loadQuickLinks() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));

        QuickLinksInfo info = null;
        String json = readCache();
        // A null or empty cache skips parsing, and info stays null.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Any JSON failure, such as a required field that is missing, ends parsing and
                // leaves info null.
                info = parseLinks(new JSONObject(json));
            } catch (Exception e) {
                // parse出错的话,就返回空
            }
        }

        boolean needRequest = TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        if (needRequest) {
            info = null;
        }

        return info;
    }

    private String readCache() {
        // The context is null after release, so no cache can be read.
        if (null == context) {
            return null;
        }

        return FallbackLoader.load(context, CACHE_FILE, CACHE_KEY);
    }

    private QuickLinksInfo parseLinks(JSONObject json) throws JSONException {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        QuickLinksInfo info = null;

        if (null != json) {
            info = new QuickLinksInfo();

            // optJSONArray returns null when the key is missing or is not an array; the info is
            // then returned without a country map.
            JSONArray countries = json.optJSONArray(KEY_COUNTRIES);
            if (null != countries) {
                Map<String, List<CountryItem>> linksMap = new HashMap<>();
                int size = countries.length();
                for (int i = 0; i < size; i++) {
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // document.
                    JSONObject country = countries.getJSONObject(i);
                    if (null != country) {
                        // 解析CountryItem列表
                        List<CountryItem> items = parseCountryItems(country);
                        // 获取国家简称
                        String code = country.getString(KEY_COUNTRY_CODE);
                        if (null != items) {
                            // Countries without an items array are left out, and a repeated
                            // country code replaces the earlier list.
                            linksMap.put(code, items);
                        }
                    }
                }

                info.setCountryLinks(linksMap);
            }

        }
        
        HashSet<String> tags = new HashSet<>(7);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));

        if (tags.isEmpty()) {
            return null;
        }
        
        tags.add(StringLookup.decode(""));
        
        return info;
    }

    private List<CountryItem> parseCountryItems(JSONObject json) throws JSONException {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        List<CountryItem> items = null;

        // Without an items array this returns null, and parseLinks then skips the country.
        JSONArray itemArray = json.optJSONArray(KEY_ITEMS);
        if (null != itemArray) {
            items = new ArrayList<>();
            int size = itemArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject link = itemArray.getJSONObject(i);
                if (null != link) {
                    CountryItem item = new CountryItem();
                    // getString throws when the id, name or url is missing, so one bad item fails
                    // the whole document.
                    item.setId(link.getString(KEY_ID));
                    final String name = link.getString(KEY_NAME);
                    item.setName(name);
                    if (!TextUtils.isEmpty(name)) {
                        // Names must match the table exactly, including case.
                        Integer resId = RESOURCE_BY_NAME.get(name);
                        if (resId != null) {
                            item.setResid(resId);
                        }
                    }
                    item.setUrl(link.getString(KEY_URL));
                    items.add(item);
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        return items;
    }

    // release resource
    public void release() {
        if (null != context) {
            context = null;
        }
    }
}
