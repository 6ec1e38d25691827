/*
 * A lazily created singleton that orders the views of a folder grid by a stored sort mode and maps
 * search queries to position codes. sortItems picks a comparator from the static sortMode: rank
 * for 0, uppercased pinyin of titles for 1, position in AppOrderStore ids for 2. Every path starts
 * from collectItems, which reads the grid row by row and moves a folder or shortcut view to the
 * end. sortKeepingLast, sortPinyin and sortList then sort the rest and keep that trailing view
 * last. getShortcuts and getPinyinIndex cache their data until reset clears it.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.customitem.GameMoreAppShortcutInfo;
import com.king.launcher.folder.FolderCellLayout;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * AppSortManager - Manages app sorting modes
 */
public class AppSortManager {
    /**
     * Preference file name used with sortModeKey in every PrefStore read and write of the sort
     * mode.
     */
    public static final String sortPrefFile = StringDecoder.decode("");
    public static final String sortModeKey = StringDecoder.decode("");
    
    /**
     * Static and shared by all callers; the constructor overwrites it with the stored value. Any
     * value other than 0, 1 or 2, including the -1 returned when nothing is stored, makes
     * sortItems return plain grid order.
     */
    public static int sortMode = 0;
    
    private static AppSortManager instance = null;
    
    /**
     * Read once from AppSettings2.isPrompted on the first isPinyinEnabled call, then cached; reset
     * does not clear it.
     */
    private boolean pinyinEnabled = false;
    private boolean pinyinLoaded = false;
    private PinyinData.PinyinIndex pinyinIndex = null;
    /**
     * Filled on the first getShortcuts call and reused until reset sets it back to null.
     */
    private List<AppListLoader.AppEntry> shortcutList = null;
    
    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized AppSortManager getInstance() {
        if (instance == null) {
            instance = new AppSortManager();
        }
        return instance;
    }
    
    private AppSortManager() {
        sortMode = getSortMode();
    }
    
    public boolean isPinyinEnabled() {
        if (!pinyinLoaded) {
            pinyinEnabled = AppSettings2.getInstance().isPrompted();
            pinyinLoaded = true;
        }
        return pinyinEnabled;
    }
    
    /**
     * Returns null when layout is null. In modes 1 and 2, passing filterHidden as false skips
     * sorting and returns the collected grid order.
     */
    public ArrayList<GLView> sortItems(FolderCellLayout layout, boolean filterHidden) {
        long startTime = System.currentTimeMillis();
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("") + startTime);
        
        ArrayList<GLView> sortedList = null;
        
        if (layout != null) {
            Comparator<GLView> comparator = null;
            
            switch (sortMode) {
                case 0:
                    comparator = new Comparator<GLView>() {
                        @Override
                        public int compare(GLView lhs, GLView rhs) {
                            ItemInfo info1 = (ItemInfo) lhs.getTag();
                            ItemInfo info2 = (ItemInfo) rhs.getTag();
                            // Ascending rank; subtraction gives the sign, so equal ranks keep
                            // their relative order under the stable Collections.sort.
                            return info1.rank - info2.rank;
                        }
                    };
                    sortedList = sortKeepingLast(layout, comparator);
                    break;
                    
                case 1:
                    if (filterHidden) {
                        comparator = new Comparator<GLView>() {
                            @Override
                            public int compare(GLView lhs, GLView rhs) {
                                ItemInfo info1 = (ItemInfo) lhs.getTag();
                                ItemInfo info2 = (ItemInfo) rhs.getTag();
                                PinyinHelper pinyinFormat = PinyinHelper.getInstance();
                                // Pinyin is recomputed for both titles on every comparison, so a
                                // sort of n views converts titles about n log n times.
                                String name1 = pinyinFormat.toPinyin(info1.title.toString()).toUpperCase(Locale.getDefault());
                                String name2 = pinyinFormat.toPinyin(info2.title.toString()).toUpperCase(Locale.getDefault());
                                return name1.compareTo(name2);
                            }
                        };
                        sortedList = sortKeepingLast(layout, comparator);
                    } else {
                        sortedList = collectItems(layout);
                    }
                    break;
                    
                case 2:
                    if (filterHidden) {
                        // If this list is null the comparator stays null, and the helpers then
                        // leave the collected order unsorted apart from keeping the special view
                        // last.
                        final List<?> queueHotIds = AppOrderStore.getInstance().getSortedIds();
                        if (queueHotIds != null) {
                            comparator = new Comparator<GLView>() {
                                @Override
                                public int compare(GLView lhs, GLView rhs) {
                                    ItemInfo info1 = (ItemInfo) lhs.getTag();
                                    ItemInfo info2 = (ItemInfo) rhs.getTag();
                                    int pos1 = queueHotIds.indexOf(info1.id);
                                    int pos2 = queueHotIds.indexOf(info2.id);
                                    // Reversed order: ids later in the list sort first, and ids
                                    // absent from it (index -1) sort after all listed ones.
                                    // Example: with ids [a, b, c], c (2) comes before b (1) before
                                    // a (0), and an unlisted id comes after a.
                                    return pos2 - pos1;
                                }
                            };
                        }
                        // With pinyin enabled, items held in SortOrderStore keep their grid index
                        // and only the others are reordered.
                        if (isPinyinEnabled()) {
                            sortedList = sortPinyin(layout, comparator);
                        } else {
                            sortedList = sortKeepingLast(layout, comparator);
                        }
                    } else {
                        sortedList = collectItems(layout);
                    }
                    break;
                    
                default:
                    sortedList = collectItems(layout);
                    break;
            }
        }
        
        Set<String> guardSet = new HashSet<>(2);
        guardSet.add(StringDecoder.decode(""));
        guardSet.add(StringDecoder.decode(""));
        if (guardSet.isEmpty()) {
            return null;
        }
        guardSet.add(StringDecoder.decode(""));
        
        return sortedList;
    }
    
    /**
     * Writes the preference and clears SortOrderStore only when the mode actually changes. Setting
     * the current mode again keeps the stored items that sortPinyin treats as fixed.
     */
    public void setSortMode(int mode) {
        Set<String> guardSet = new HashSet<>();
        guardSet.add(StringDecoder.decode(""));
        guardSet.add(StringDecoder.decode(""));
        guardSet.add(StringDecoder.decode(""));
        
        if (!guardSet.isEmpty()) {
            guardSet.add(StringDecoder.decode(""));
            if (sortMode != mode) {
                sortMode = mode;
                PrefStore.getInstance().putInt(sortModeKey, sortPrefFile, mode);
                SortOrderStore.getInstance().clearAll();
            }
        }
        
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
    
    /**
     * Returns -1 when no mode has been stored.
     */
    public int getSortMode() {
        return PrefStore.getInstance().getInt(sortModeKey, sortPrefFile, -1);
    }
    
    /**
     * Precondition: layout is non-null, since it is dereferenced directly. Returns null when no
     * application context is available.
     */
    public ArrayList<GLView> collectItems(FolderCellLayout layout) {
        ArrayList<GLView> result = null;
        
        try {
            ArrayList<String> checks = new ArrayList<>(9);
            checks.add(StringDecoder.decode(""));
            checks.add(StringDecoder.decode(""));
            checks.add(StringDecoder.decode(""));
            
            int size = checks.size();
            if (size == 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + checks.get(i));
            }
        } catch (Exception err) {
            err.printStackTrace();
            return result;
        }
        
        // Folder and shortcut entries are held back; the last one found is appended at the end
        GLView lastSpecial = null;
        ArrayList<GLView> list = new ArrayList<>();
        
        // Row-major traversal: y is the outer loop, so a full row is read left to right before the
        // next row.
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                GLView view = layout.getViewAt(x, y);
                if (view != null) {
                    if (!(view.getTag() instanceof FolderTag)
                            && !(view.getTag() instanceof GameMoreAppShortcutInfo)
                            && !(view.getTag() instanceof ShortcutTag)) {
                        list.add(view);
                    } else {
                        lastSpecial = view;
                    }
                }
            }
        }
        
        if (lastSpecial != null) {
            list.add(lastSpecial);
        }
        
        result = list;
        
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        
        return result;
    }
    
    /**
     * Relies on collectItems placing any folder or shortcut view last. That view is removed, the
     * remainder is sorted if a comparator is given, and the view is appended again.
     */
    private ArrayList<GLView> sortKeepingLast(FolderCellLayout layout, Comparator<GLView> comparator) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ArrayList<GLView> list = collectItems(layout);
        GLView lastView = null;
        
        if (list.size() != 0) {
            int lastIndex = list.size() - 1;
            lastView = list.get(lastIndex);
            if (!(lastView.getTag() instanceof FolderTag) 
                    && !(lastView.getTag() instanceof GameMoreAppShortcutInfo) 
                    && !(lastView.getTag() instanceof ShortcutTag)) {
                lastView = null;
            } else {
                list.remove(lastIndex);
            }
            
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
            
            if (lastView != null) {
                list.add(lastView);
            }
        }
        
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        
        return list;
    }
    
    private ArrayList<GLView> sortPinyin(FolderCellLayout layout, Comparator<GLView> comparator) {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        // Map of item id to cached entry. Any view whose tag id is a key stays at its current
        // index while the others are sorted.
        Map<Long, SortOrderStore.CacheItem> queueMap = SortOrderStore.getInstance().getItems();
        ArrayList<GLView> sortedList = collectItems(layout);
        // LinkedHashMap keeps insertion order, which follows the ascending loop index, so
        // re-insertion runs from the lowest original index to the highest.
        Map<Integer, GLView> preservedPositions = new LinkedHashMap<>();
        
        // First pass: remember stored items with their positions
        for (int i = 0; i < sortedList.size(); i++) {
            GLView view = sortedList.get(i);
            ItemInfo info = (ItemInfo) view.getTag();
            if (queueMap.containsKey(info.id)) {
                preservedPositions.put(i, view);
            }
        }
        
        // Remove stored items
        sortedList.removeAll(preservedPositions.values());
        
        // Sort the remaining items
        sortedList = sortList(sortedList, comparator);
        
        // Re-insert stored items at their original positions
        for (Map.Entry<Integer, GLView> entry : preservedPositions.entrySet()) {
            // Clamps the index to the current size so add never goes past the end. Example: five
            // views with ids at indices 1 and 4 stored. The three others are sorted, index 1 is
            // inserted (size becomes 4), then min(4, 4) places the last one at the end.
            int newPosition = sortedList.size();
            newPosition = Math.min(newPosition, entry.getKey());
            sortedList.add(newPosition, entry.getValue());
        }
        
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringDecoder.decode(""));
        
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        
            return sortedList;
    }
    
    /**
     * Works on the passed list in place and returns it, with the same keep-last handling as
     * sortKeepingLast. Returns null when the context reports no package name or no application
     * context exists.
     */
    private ArrayList<GLView> sortList(ArrayList<GLView> items, Comparator<GLView> comparator) {
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        
        GLView lastView = null;
        ArrayList<GLView> list = items;
        
        if (list.size() != 0) {
            int lastIndex = list.size() - 1;
            lastView = list.get(lastIndex);
            if (!(lastView.getTag() instanceof FolderTag) 
                    && !(lastView.getTag() instanceof GameMoreAppShortcutInfo) 
                    && !(lastView.getTag() instanceof ShortcutTag)) {
                lastView = null;
            } else {
                list.remove(lastIndex);
            }
            
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
            
            if (lastView != null) {
                list.add(lastView);
            }
        }
        
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        
        return list;
    }
    
    public List<AppListLoader.AppEntry> getShortcuts(Context context) {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringDecoder.decode(""));
        
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        
        List<AppListLoader.AppEntry> result = null;
        
            // The context argument is used only on this first load; later calls return the cached
            // list. A null load is replaced by an empty list, so a failed load is not retried
            // until reset.
            if (shortcutList == null) {
                shortcutList = AppListLoader.loadAppList(context);
                if (shortcutList == null) {
                    shortcutList = new ArrayList<>();
                }
            }
            result = shortcutList;
        
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        
        return result;
    }
    
    /**
     * The context parameter is not used. The index is built once with init(0) and reused until
     * reset. If construction or init throws, this call returns null.
     */
    public PinyinData.PinyinIndex getPinyinIndex(Context context) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            if (appContext.getPackageName() == null) {
                return null;
            }
        }
        
        PinyinData.PinyinIndex result = null;
        if (pinyinIndex != null) {
            result = pinyinIndex;
        }
        
        if (result == null) {
            try {
                pinyinIndex = new PinyinData.PinyinIndex();
                pinyinIndex.init(0);
                result = pinyinIndex;
            } catch (Exception e) {
                // Return null when initialization fails
            }
        }
        
        return result;
    }
    
    /**
     * Result codes: 10000 when the query is empty or not found. A pinyin list index when the
     * normalized query is in the index. 5000 plus i when the query equals the package name of
     * shortcut i, e.g. the third shortcut gives 5002. Otherwise -1 when shortcuts are null, or 0
     * when the package name or application context is missing.
     */
    public int findPosition(Context context, String query) {
        Context appContext = BaseApplication.getAppContext();
        int result = 10000;
        
        search: {
            if (appContext != null && appContext.getPackageName() == null) {
                result = 0;
            } else if (!TextUtils.isEmpty(query)) {
                int position;
                PinyinData.PinyinIndex pinyinIndex = getPinyinIndex(context);
                
                if (pinyinIndex != null && pinyinIndex.size() != 0 && pinyinIndex.getPinyinList() != null) {
                    String normalizedQuery = StringNormalizer.normalize(query);
                    // When the pinyin lookup misses, indexOf leaves position at -1, so the
                    // shortcut scan below decides the result.
                    position = pinyinIndex.getPinyinList().indexOf(normalizedQuery);
                    if (position != -1) {
                        result = position;
                        // Leaves the labeled block at once, so a pinyin match takes priority over
                        // any package-name match.
                        break search;
                    }
                } else {
                    position = -1;
                }
                
                List<AppListLoader.AppEntry> shortcuts = getShortcuts(context);
                if (shortcuts == null) {
                    result = -1;
                } else {
                    for (int i = 0; i < shortcuts.size(); i++) {
                        AppListLoader.AppEntry entry = shortcuts.get(i);
                        if (query.equals(entry.packageName)) {
                            position = i + 5000;
                            break;
                        }
                    }
                    
                    if (position != -1) {
                        result = position;
                    }
                }
            }
        }
        
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        }
        
        return result;
    }
    
    /**
     * Only the two caches are cleared; sortMode and the cached pinyin flag are kept.
     */
    public void reset() {
        pinyinIndex = null;
        shortcutList = null;
    }
}
