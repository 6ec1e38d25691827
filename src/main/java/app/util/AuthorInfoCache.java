/*
 * Reads the author info JSON string from the shared config and turns it into a NewsStoreAuthorInfo
 * with Gson, or returns null when there is no stored text.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.king.business.sdk.ad_providers.model.NewsStoreAuthorInfo;

/**
 * Reads the cached news store author info from the config.
 */
public class AuthorInfoCache {
    private static final String cacheKeyAuthor = StringLookup.decode("");
    private static final String cacheKeyName = StringLookup.decode("");
    private static final String cacheKeyAvatar = StringLookup.decode("");
    private static final String cacheKeyBio = StringLookup.decode("");
    private static final String cacheKeyFollowers = StringLookup.decode("");
    private static final String cacheKeyPosts = StringLookup.decode("");
    private static final String cacheKeyExtra = StringLookup.decode("");

    /**
     * Parses again on each call, with no cached object. TextUtils.isEmpty treats null and ""
     * alike, and malformed JSON makes Gson throw rather than return null.
     */
    public static NewsStoreAuthorInfo getCachedAuthor() {
        String json = ConfigHolder3.getInstance().getConfig().getAuthorInfoJson();
        
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, NewsStoreAuthorInfo.class);
        }
        return null;
    }
}
