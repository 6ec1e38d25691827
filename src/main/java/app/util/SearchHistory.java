/*
 * Builds a search suggestion list from several sources and filters out entries that are saved.
 * getSuggestions joins HistoryStore's recent and pinned lists, ListCache's recent list and one
 * Settings.Secure string, then drops every value found in ListCache's current list. ListCache
 * keeps both lists from a ListStorage in memory and reloads a list only when its stored version
 * differs from a counter. addEntry and removeEntry bump that counter, so after a write the next
 * read goes to storage.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistory {
    private final List<String> localList = new ArrayList<String>();
    private SearchHistory.ListCache listCache;

    public SearchHistory() {
        listCache = new ListCache();
    }

    /**
     * 整合搜索记录，并去除已保存的条目
     */
    public List<String> getSuggestions() {
        List<String> mHistory = new ArrayList<String>();

        List<String> recentItems = getRecentItems();
        List<String> pinnedItems = getPinnedItems();
        mHistory.addAll(recentItems);
        mHistory.addAll(pinnedItems);
        // getRecent returns the cache's own list, so its contents are copied into mHistory rather
        // than the list being kept.
        mHistory.addAll(listCache.getRecent());
        //Settings.Secure中存储的值
        String secureString = readSecureString(AppContext.getContext());
        // A null or empty secure value adds nothing.
        if (!TextUtils.isEmpty(secureString)) {
            mHistory.add(secureString);
        }

        List<String> irrelevantWords = new ArrayList<String>();
        irrelevantWords.addAll(listCache.getCurrent());
        // Every value equal to a non-empty saved entry is removed, duplicates included: recent [a,
        // b, a] with saved [a] leaves [b].
        for (Iterator<String> it = mHistory.iterator(); it.hasNext(); ) {
            String value = it.next();
            for (String s : irrelevantWords) {
                if (!TextUtils.isEmpty(s) && s.equals(value)) {
                    it.remove();
                    continue;
                }
            }
        }
        return mHistory;
    }

    /**
     * 联想关键词
     */
    private List<String> getRecentItems() {
        return HistoryStore.getInstance().getRecentItems();
    }

    /**
     * 永久联想关键词
     */
    private List<String> getPinnedItems() {
        return HistoryStore.getInstance().getPinnedItems();
    }

    /**
     * 清除搜索历史
     */
    public void clearHistory() {
        // Only HistoryStore's recent list is cleared; pinned items, both ListCache lists and the
        // secure value stay.
        HistoryStore.getInstance().clearRecentItems();
    }

    private String readSecureString(Context paramContext) {
        String secureString = null;
        // A null context returns null; a failing lookup prints the exception and also returns
        // null.
        if (paramContext == null)
            return secureString;
        try {
            secureString = Settings.Secure.getString(paramContext.getContentResolver(), StringLookup.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secureString;
    }

    public void addItem(String paramString) {
        // Removes the string from storage through removeEntry, which also marks both cached lists
        // as stale.
        listCache.removeEntry(paramString);
    }

    public void addItemAt(int paramInt, String paramString) {
        // paramInt is ignored; the string is stored through addEntry, which marks both cached
        // lists as stale.
        listCache.addEntry(paramString);
    }

    /**
     * 搜索历史
     */
    public List<String> getHistory() {
        // Returns the cache's internal list, which a later reload clears and refills in place, so
        // a caller holding it sees it change.
        return listCache.getRecent();
    }

    /**
     * 已保存的条目
     */
    public List<String> getSavedItems() {
        return listCache.getCurrent();
    }

    /**
     * version records the ListCache version the items were loaded at; it starts at 0 while
     * ListCache starts at 1, so the first read always loads from storage.
     */
    class CacheEntry {
        public final List<String> items = new ArrayList<String>();
        public int version = 0;

        private CacheEntry() {
        }
    }

    class ListCache {
        private final SearchHistory.CacheEntry currentCache = new SearchHistory.CacheEntry();
        private final SearchHistory.CacheEntry recentCache = new SearchHistory.CacheEntry();
        ListStorage source = SingletonProvider.getInstance(AppContext.getContext());
        private int version = 1;

        private ListCache() {
        }

        synchronized List<String> getRecent() {
            if (this.recentCache.version == this.version)
                return this.recentCache.items;
            this.recentCache.items.clear();
            List<String> paramStorageAdapter = this.source.loadRecent();
            // The version is recorded only when storage returns items. A null or empty result
            // leaves the entry stale, so every later call reloads until storage has something.
            if ((paramStorageAdapter != null) && (paramStorageAdapter.size() > 0)) {
                this.recentCache.version = this.version;
                this.recentCache.items.addAll(paramStorageAdapter);
            }
            return this.recentCache.items;
        }

        public synchronized void addEntry(String paramString) {
            bumpVersion();
            this.source.add(paramString);
        }

        public synchronized void removeEntry(String paramString) {
            bumpVersion();
            this.source.remove(paramString);
        }

        private void bumpVersion() {
            int current = this.version;
            // Wraps back to 1 near Integer.MAX_VALUE, so 2147483645 becomes 1. The counter never
            // overflows and never returns to 0, the value a new CacheEntry starts with.
            if (current >= 2147483645)
                this.version = 1;
            else
                this.version = current + 1;
            logEvent(new StringBuilder().append(StringLookup.decode("")).append(this.version).toString());
        }

        public synchronized List<String> getCurrent() {
            List<String> localArrayList;
            if (this.currentCache.version == this.version) {
                logEvent(new StringBuilder().append(StringLookup.decode("")).append(this.recentCache.version).toString());
                localArrayList = this.currentCache.items;
            } else {
                this.currentCache.items.clear();
                List<String> paramStorageAdapter = this.source.loadCurrent();
                // As in getRecent, an empty load leaves the version unmatched and the next call
                // reloads.
                if ((paramStorageAdapter != null) && (paramStorageAdapter.size() > 0)) {
                    this.currentCache.version = this.version;
                    this.currentCache.items.addAll(paramStorageAdapter);
                }
                logEvent(new StringBuilder().append(StringLookup.decode("")).append(this.recentCache.items.size()).append(StringLookup.decode("")).append(this.recentCache.version).append(StringLookup.decode("")).append(paramStorageAdapter).toString());
                localArrayList = this.currentCache.items;
            }
            return localArrayList;
        }
    }

    private static void logEvent(String paramString) {
    }
}
