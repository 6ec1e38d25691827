/*
 * Reads launcher layout items from the content provider addressed by the config's content URI, and
 * launchable activities from the package manager, and turns them into Region2 objects: folders,
 * cards, component shortcuts and widget-style shortcuts. loadItems drives the flow: it fills
 * rowIdMap from folder rows first, then runs a desktop query and two hotseat-related queries, and
 * last appends activities from the package manager. Each queryItems call turns rows into items
 * through readItems, then appendNestedItems queries the children of every folder found, recursing
 * through queryItems. launcherItems and shortcutsById grow across all calls on one instance, and
 * containsItem checks launcherItems so an item collected earlier suppresses later duplicates; the
 * query order therefore decides which copy is kept. countItems is a separate count that does not
 * touch the collected items.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FavoritesLoader {
    /**
     * Tag passed to Logger7 when a card title cannot be read.
     */
    private static final String logTag = StringLookup.decode("");
    /**
     * Content URIs for which card titles are left blank; isExcludedAuthority compares each entry
     * against the whole contentUri, and the static block fills the list once per class load.
     */
    private static List<String> excludedAuthorities = new ArrayList<>();
    private Context context;
    /**
     * Filled by loadRowIdMap from folder rows. resolveSortValue looks up items that sit neither on
     * the desktop nor in the hotseat by their container value here, so it must be filled before
     * any item query runs.
     */
    private HashMap<Long, Long> rowIdMap = new HashMap<>();
    private String packageName;
    private String contentUri;
    private final LauncherConfig queryParams;
    private Set<String> seenKeys = new HashSet<>();
    /**
     * Shortcut and widget items accepted by readItems on this loader. Nothing clears it, so
     * containsItem deduplicates across every query this instance has made.
     */
    private ArrayList<Region2> launcherItems = new ArrayList<>();
    private List<String> fixedPathList = new ArrayList<>();
    /**
     * Widget-style ShortcutItems keyed by their type field, filled in readItems and exposed
     * through getShortcutsById.
     */
    private SparseArray<ShortcutItem> shortcutsById = new SparseArray<ShortcutItem>();

    static {
        excludedAuthorities.add(StringLookup.decode(""));
        excludedAuthorities.add(StringLookup.decode(""));
        excludedAuthorities.add(StringLookup.decode(""));
    }

    /**
     * Package name and content URI are copied out of the config once. The resolver caches are
     * refreshed here so that lookupCacheKey and findComponentTags see current data during loading.
     */
    public FavoritesLoader(Context context, LauncherConfig queryParams) {
        this.context = context;
        this.packageName = queryParams.getPackageName();
        this.contentUri = queryParams.getContentUri();
        this.queryParams = queryParams;
        DefaultAppResolver.refreshCaches(context);
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty. When this returns
     * false, loadItems skips every provider query and returns only package-manager activities.
     */
    public boolean hasContentUri() {
        return (!TextUtils.isEmpty(contentUri));
    }

    public String getPackageName2() {
        return packageName;
    }

    /**
     * Every provider read goes through here. Callers wrap it in try blocks, so a failing provider
     * gives partial or empty results instead of an exception.
     */
    public Cursor queryCursor(String[] projectionColumns, String selectionClause, String[] selectionArgs, String order) {
        return context.getContentResolver().query(Uri.parse(contentUri), projectionColumns, selectionClause, selectionArgs, order);
    }

    /**
     * Counts the rows matching one selection with four arguments, adds one when hasMatchingRow
     * finds a desktop row, and discards the total on old API levels.
     */
    public int countItems() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        int i = 0;
        String[] columns = new String[] {StringLookup.decode("")};
        String str = StringLookup.decode("");
        Cursor cursor = null;
        // The arguments are the first hotseat container id followed by the literals 0, 1 and 2.
        // For a hotseat id of 5 they would be "5", "0", "1", "2".
        String[] strArr = new String[] {String.valueOf(this.queryParams.getHotseatContainers()[0]),
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(2)};
        try {
            cursor = queryCursor(columns, str, strArr, null);
            if (cursor != null) {
                // The rows are counted by stepping through the cursor. If the query fails partway,
                // the rows counted before the failure are kept.
                while (cursor.moveToNext()) {
                    i++;
                }
            }
        } catch (Exception e) {
            // keeps the rows counted so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A desktop row found by the separate query adds exactly one to the count, however many
        // such rows exist.
        if (hasMatchingRow()) {
            i++;
        }
        // Below API level 16 the result is always zero, even though both queries have already run.
        if (Build.VERSION.SDK_INT < 16) {
            return 0;
        }
        return i;
    }

    /**
     * Fills rowIdMap with pairs read from the rows selected by the config's folder types.
     */
    private void loadRowIdMap(LauncherConfig queryParam) {
        // The folder types are printed with Arrays.toString, which gives text like "[1, 2]". The
        // two splits below cut that text back into pieces, and the pieces serve directly as
        // selection arguments.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        String[] projection = new String[] { StringLookup.decode(""), queryParam.getTableName() };
        String[] folderTypes = Arrays.toString(queryParam.getFolderTypes()).split(StringLookup.decode(""))[1]
                .split(StringLookup.decode(""));
        StringBuilder sb = new StringBuilder();
        int size = folderTypes.length;
        // Builds one selection fragment per argument, with a different fragment for the last one.
        // For three pieces, the shared fragment is appended twice and the closing fragment once.
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                sb.append(StringLookup.decode(""));
                continue;
            }
            sb.append(StringLookup.decode(""));
        }
        Cursor cursor = null;
        try {
            cursor = queryCursor(projection, sb.toString(), folderTypes, null);
            int rowIdIndex = cursor.getColumnIndex(StringLookup.decode(""));
            int _id = cursor.getColumnIndex(queryParam.getTableName());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long rowId = (long)cursor.getLong(rowIdIndex);
                    long idId = (long)cursor.getLong(_id);
                    // When two rows have the same key, the later row overwrites the earlier value.
                    rowIdMap.put(Long.valueOf(rowId), Long.valueOf(idId));
                }
            }
        } catch (Exception e) {
            // the map keeps what was read before the failure
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Builds and logs the keyword list, then reports whether at least one row matches the
     * selection for the first desktop container. Any failure in either step returns false.
     */
    private boolean hasMatchingRow(){
        try {
            ArrayList<String> keywordList = new ArrayList<>(8);
            keywordList.add(StringLookup.decode(""));
            keywordList.add(StringLookup.decode(""));
            keywordList.add(StringLookup.decode(""));
            // Three entries are added just above, so the zero check does not return here.
            int keywordCount = keywordList.size();
            if (keywordCount == 0) {
                return false;
            }
            for (int j = 0; j < keywordCount; j++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(keywordList.get(j)).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        boolean result = false;
        String selection = StringLookup.decode("");
        String[] selectionArgs = new String[] { String.valueOf(this.queryParams.getDesktopContainers()[0])};
        Cursor cursor = null;
        try {
            // A null projection asks the provider for all columns.
            cursor = queryCursor(null, selection, selectionArgs, null);
            if (cursor != null) {
                // One row is enough, so the cursor is advanced only once.
                if (cursor.moveToNext()) {
                    result = true;
                }
            }
        }catch (Exception ignore){
            result = false;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Collects items in a fixed order: desktop rows, then hotseat rows from two selections, then
     * package-manager activities. The parameter i is bound as the first argument of both hotseat
     * selections. Returns null when no application context exists, even after all the loading is
     * done.
     */
    public List<Region2> loadItems(LauncherConfig queryParams, long i) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        List<Region2> launchers = new ArrayList<Region2>();
        if (hasContentUri()) {
            // This must run before the item queries, because resolveSortValue reads rowIdMap for
            // items inside folders.
            loadRowIdMap(queryParams);
            StringLookup.decode("");
            String selection = StringLookup.decode("");
            String[] selectionArgs = new String[] { String.valueOf(queryParams.getDesktopContainers()[0])};
            List<Region2> desktopItem = queryItems(null, selection, selectionArgs, null, queryParams);
            if (desktopItem != null && !desktopItem.isEmpty()) {
                launchers.addAll(desktopItem);
            }
            selection = queryParams.getTableName() + StringLookup.decode("")
                    + StringLookup.decode("") + StringLookup.decode("");
            // These arguments are reused unchanged for the third query, so both hotseat selections
            // bind i and the hotseat container id, in that order.
            selectionArgs = new String[] { String.valueOf(i), String.valueOf(queryParams.getHotseatContainers()[0]) };
            StringLookup.decode("");
            List<Region2> hotseatItems = queryItems(null, selection, selectionArgs,
                    StringLookup.decode(""), queryParams);
            if (hotseatItems != null && !hotseatItems.isEmpty()) {
                launchers.addAll(hotseatItems);
            }
            selection = queryParams.getTableName()
                    + StringLookup.decode("")
                    + StringLookup.decode("")
                    + StringLookup.decode("");
            // Same arguments as the previous query, with a different selection and a sort order
            // composed from the table-name column.
            hotseatItems = queryItems(null, selection, selectionArgs,
                    queryParams.getTableName() + StringLookup.decode("")
                            + StringLookup.decode("")
                            + StringLookup.decode("") + StringLookup.decode("")
                            + StringLookup.decode(""), queryParams);
            if (hotseatItems != null && !hotseatItems.isEmpty()) {
                launchers.addAll(hotseatItems);
            }
        }
        // Activities are appended whether or not a content URI was configured. containsItem skips
        // components already collected from provider rows.
        List<Region2> launcherActivities = loadLauncherActivities();
        if (launcherActivities != null && !launcherActivities.isEmpty()) {
            launchers.addAll(launcherActivities);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return launchers;
    }

    /**
     * Runs one provider query, converts its rows, and expands any folders it contains. A query
     * that throws leaves the list null, and appendNestedItems then returns null as well.
     */
    private List<Region2> queryItems(String[] projection, String sel, String[] selArgs, String order,
                                     LauncherConfig queryParams) {
        List<Region2> list = null;
        List<Region2> queryResults = null;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            Cursor cursor = null;
            try {
                cursor = queryCursor(projection, sel, selArgs, order);
                if (cursor != null) {
                    // Column positions are resolved again for each cursor, because different
                    // queries can return different column layouts.
                    ColumnIndexes2 indexes = new ColumnIndexes2(cursor, queryParams);
                    list = readItems(cursor, indexes, queryParams);
                }
            } catch (Exception e) {
                list = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Folder children are queried through queryItems again, so folders nested inside
            // folders are expanded recursively.
            queryResults = appendNestedItems(list, queryParams);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return queryResults;
    }

    /**
     * Appends the children of every FolderItemInfo in the list after the original items. The
     * children are gathered into a separate list first, because adding to the list during the
     * for-each would cause a ConcurrentModificationException.
     */
    private List<Region2> appendNestedItems(List<Region2> existing, LauncherConfig queryParams) {
        String str = StringLookup.decode("");
        int length = str.length();
        // The string is built from the decoded text, a second decoded piece, and the first text
        // reversed. Below, only whether it is empty matters.
        StringBuilder com = new StringBuilder(new StringBuffer().append(str).append(StringLookup.decode("")).toString());
        for(int j = length - 1; j >= 0; --j) {
            com.append(str.charAt(j));
        }
        if (com.toString().isEmpty()) {
            existing = null;
        } else if (existing != null && !existing.isEmpty()) {
            List<Region2> nestedResults = new ArrayList<>();
            for (Region2 item2 : existing) {
                if (item2 instanceof FolderItemInfo) {
                    FolderItemInfo folder = (FolderItemInfo) item2;
                    List<Region2> list = queryFolderChildren(folder, queryParams);
                    if (list != null && !list.isEmpty()) {
                        nestedResults.addAll(list);
                    }
                }
            }
            // Children are added only after the whole list has been scanned, so every child
            // appears after all items of its parent query.
            if (!nestedResults.isEmpty()) {
                existing.addAll(nestedResults);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return existing;
    }

    /**
     * The selection is the config's folder-children prefix plus a fragment, bound to the folder's
     * type field. The results pass through queryItems, so they are expanded in turn.
     */
    private List<Region2> queryFolderChildren(FolderItemInfo folderIterm, LauncherConfig queryParams) {
        List<Region2> item = null;
        String queryCondition = queryParams.getFolderChildrenPrefix() + StringLookup.decode("");
        String[] condArgs = new String[] { String.valueOf(folderIterm.type) };
        item = queryItems(null, queryCondition, condArgs, null, queryParams);
        return item;
    }

    /**
     * 加载运用到item
     *
     * @return List<Region2>
     */
    private List<Region2> loadLauncherActivities() {
        // Turns every activity matched by the intent below into a ListItemData, leaving out this
        // app's own package and components already collected.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        PackageManager pm = context.getPackageManager();
        List<Region2> launchers = new ArrayList<>();
        List<ResolveInfo> resolveList = new ArrayList<>();
        Intent mainIntent = new Intent(StringLookup.decode(""), (Uri) null);
        mainIntent.addCategory(StringLookup.decode(""));
        boolean queried = true;
        try {
            // If the package manager throws, the list stays empty and only the null-context check
            // below can change the result.
            resolveList = pm.queryIntentActivities(mainIntent, 0);
        } catch (RuntimeException e) {
            queried = false;
        }
        if (queried) {
            Context appContext = LauncherCore.getInstance().getContext();
            String appPackageName = appContext.getPackageName();
            for (ResolveInfo ri : resolveList) {
                String pkgName = ri.activityInfo.applicationInfo.packageName;
                // Activities of the app's own package, taken from the LauncherCore context, are
                // never listed.
                if (!pkgName.equals(appPackageName)) {
                    ComponentName componentName = new ComponentName(pkgName, ri.activityInfo.name);
                    // Components already added from provider rows are skipped, so a shortcut read
                    // from a layout row takes precedence over the plain activity entry.
                    if (!containsItem(pm, componentName, null, ItemFlags.KIND_COMPONENT)) {
                        // Position values are zero because these entries come from no layout cell.
                        ListItemData item = new ListItemData(0, 0, 0);
                        item.name = componentName.flattenToString();
                        item.expanded = ItemFlags.isSystemApp(ri.activityInfo.applicationInfo);
                        // A non-empty cache key marks the item selected and becomes its title.
                        // Otherwise the component tags are concatenated into the title, or the
                        // title is "" when there are no tags.
                        String title = DefaultAppResolver.lookupCacheKey(componentName);
                        if (TextUtils.isEmpty(title)) {
                            item.selected = false;
                            ArrayList<String> names = DefaultAppResolver.findComponentTags(componentName, false);
                            item.title = names != null ? joinStrings(names) : "";
                        } else {
                            item.selected = true;
                            item.title = title;
                        }
                        launchers.add(item);
                    }
                }
            }
        }
        Context o = BaseApplication.getAppContext();
        // Null is returned only when a context exists but reports no package name. A missing
        // context still returns the list.
        if (o != null && o.getPackageName() == null) {
            return null;
        }
        return launchers;
    }

    /**
     * Sorts each row by its type. Shortcut and widget types go on to intent handling, folder types
     * become FolderItemInfo, card types become CardSpec, and any other type is dropped. A failure
     * in the reading or item-building steps returns the items gathered so far and ends the cursor.
     */
    private List<Region2> readItems(Cursor cursor, ColumnIndexes2 indexes, LauncherConfig queryParams) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (cursor == null) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return null;
        } else {
            // pm, taken from the application instance, resolves widget activities and their
            // labels. pm2, from the loader's context, is used for duplicate checks and application
            // info.
            PackageManager pm = LauncherApplication.getInstance().getPackageManager();
            PackageManager pm2 = context.getPackageManager();
            List<Region2> extractedItems = new ArrayList<>();
            while (true) {
                Intent intent;
                String uri;
                String title;
                boolean acceptWidget, acceptShortcut;
                int item, container, screen, cellX, cellY;
                try {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    item = cursor.getInt(indexes.typeIndex);
                    container = cursor.getInt(indexes.containerIndex);
                    screen = cursor.getInt(indexes.screenIndex);
                    cellX = cursor.getInt(indexes.cellXIndex);
                    cellY = cursor.getInt(indexes.cellYIndex);
                    uri = cursor.getString(indexes.intentUriIndex);
                    // A type can be in both the shortcut and the widget lists. Both flags then
                    // hold, and the shortcut branch is chosen below.
                    acceptShortcut = ArrayUtils3.contains(queryParams.getShortcutTypes(), item);
                    acceptWidget = ArrayUtils3.contains(queryParams.getWidgetTypes(), item);
                    title = "";
                    if (!acceptShortcut && !acceptWidget) {
                        if (ArrayUtils3.contains(queryParams.getFolderTypes(), item)) {

                            // Folders whose sort column is negative are skipped without being
                            // added.
                            int title_index = cursor.getInt(indexes.sortIndex);
                            if (title_index >= 0) {
                                FolderItemInfo folder_item = new FolderItemInfo(screen, cellX, cellY);
                                // For desktop folders the index depends on the content URI. If it
                                // equals one of the first two decoded values, the index is the
                                // larger of sort and cellX: sort 2 with cellX 5 gives 5. If it
                                // equals the third, the index is cellX. Otherwise the index is
                                // sort.
                                if (container == queryParams.getDesktopContainers()[0]) {
                                    cellX = cursor.getInt(indexes.cellXIndex);
                                    if (!this.contentUri.equals(StringLookup.decode(""))
                                            && !this.contentUri.equals(StringLookup.decode(""))) {
                                        if (contentUri.equals(StringLookup.decode(""))) {
                                            folder_item.index = cellX;
                                        } else {
                                            folder_item.index = title_index;
                                        }
                                    } else {
                                        if (title_index - cellX < 0) {
                                            title_index = cellX;
                                        }
                                        folder_item.index = title_index;
                                    }
                                    // Desktop folders start with start equal to index and a count
                                    // of zero. Folders in other containers keep the raw sort
                                    // value.
                                    folder_item.start = folder_item.index;
                                    folder_item.count = 0;
                                } else {
                                    folder_item.index = title_index;
                                }
                                folder_item.name = cursor.getString(indexes.titleIndex);
                                // The processor for the device brand rewrites the folder name when
                                // the factory returns one.
                                ItemProcessor itemProcessor = ProcessorFactory.create(DeviceInfoUtil.getBrand());
                                if (itemProcessor != null) {
                                    folder_item.name = itemProcessor.process(folder_item.name);
                                }
                                // An empty or missing name falls back to the unnamed-folder string
                                // resource.
                                if (TextUtils.isEmpty(folder_item.name)) {
                                    Resources resources = context.getResources();
                                    if (resources != null) {
                                        folder_item.name = resources.getString(R.string.unnamed_folder_aliases);
                                    }
                                }
                                // rank holds the container id, both for folders and for the
                                // shortcut and widget items below.
                                folder_item.rank = container;
                                extractedItems.add(folder_item);
                            }
                            continue;
                        }
                        if (ArrayUtils3.contains(queryParams.getCardTypes(), item)) {
                            CardSpec card_item = new CardSpec(screen, cellX, cellY);
                            card_item.widthSpan = cursor.getInt(indexes.spanXIndex);
                            card_item.heightSpan = cursor.getInt(indexes.spanYIndex);
                            card_item.index = cursor.getInt(indexes.sortIndex);
                            card_item.position = cursor.getInt(indexes.positionIndex);
                            // For excluded authorities the title column is not read at all, and
                            // the card gets an empty title.
                            if (isExcludedAuthority()) {
                                card_item.title = "";
                            } else {
                                try {
                                    card_item.title = cursor.getString(indexes.cardTitleIndex);
                                } catch (Exception e) {
                                    Logger7.debug(logTag, StringLookup.decode("") + e.getMessage());
                                    // A card whose title cannot be read is dropped, but the rest
                                    // of the cursor is still processed.
                                    continue;
                                }
                            }
                            extractedItems.add(card_item);
                        }
                        // Rows of a folder type skip this line through the continue above. Rows
                        // that match neither folder nor card types are dropped here.
                        continue;
                    }
                } catch (Exception e2) {
                    AppLog2.error(StringLookup.decode(""),
                            StringLookup.decode(""));
                    // One failure while reading columns ends processing for the whole cursor, not
                    // just this row.
                    return extractedItems;
                }
                try {
                    // The intent is chosen by content URI. With one marker and a null URI column,
                    // the config builds it from columns. With the other marker, buildUriIntent is
                    // always used. Otherwise the stored URI string is parsed. Any exception skips
                    // only this row.
                    if (uri == null && contentUri.contains(StringLookup.decode(""))) {
                        intent = queryParams.buildIntent(cursor, indexes);
                        if (intent != null) {
                            uri = intent.toUri(0);
                        }
                    } else if (contentUri.contains(StringLookup.decode(""))) {
                        intent = queryParams.buildUriIntent(cursor, indexes);
                        if (intent != null) {
                            uri = intent.toUri(0);
                        }
                    } else {
                        intent = Intent.parseUri(uri, 0);
                    }
                } catch (Exception e3) {
                    continue;
                }
                // a row without an intent is skipped
                if (intent == null) {
                    continue;
                }
                try {
                    String action = intent.getAction();
                    // Because of operator precedence this reads as (widget row with the decoded
                    // action and category) ? true : acceptShortcut. So every shortcut-type row
                    // takes the shortcut branch, and a widget row takes it only when its action
                    // and category match.
                    boolean isUriAction = acceptWidget && action != null && action.equals(StringLookup.decode(""))
                            && intent.hasCategory(StringLookup.decode("")) ? true : false || acceptShortcut;
                    if (isUriAction) {
                        ListItemData shortcut_item = new ListItemData(screen, cellX, cellY);
                        ComponentName componentName = intent.getComponent();
                        if (componentName != null) {
                            shortcut_item.name = componentName.flattenToString();
                        }
                        // The item is added only when its component is not already collected and
                        // its package differs from the decoded package name. A row without a
                        // component passes the package test.
                        if (!containsItem(pm2, componentName, uri, ItemFlags.KIND_COMPONENT) && (intent.getComponent() == null
                                || !TextUtils.equals(StringLookup.decode(""), intent.getComponent().getPackageName()))) {
                            if (!(pm2 == null || componentName == null || TextUtils.isEmpty(componentName.getPackageName()))) {
                                try {
                                    // getApplicationInfo throws NameNotFoundException for a
                                    // package that is not installed, and the row is then skipped.
                                    shortcut_item.expanded = ItemFlags.isSystemApp(pm2.getApplicationInfo(componentName.getPackageName(), 0));
                                } catch (Exception e4) {
                                    continue;
                                }
                            }
                            // For items inside a folder, index2 holds the container value, which
                            // resolveSortValue uses as its key into rowIdMap.
                            if (container != queryParams.getDesktopContainers()[0]
                                    && container != queryParams.getHotseatContainers()[0]) {
                                shortcut_item.index2 = cursor.getInt(indexes.containerIndex);
                            }
                            shortcut_item.rank = container;
                            shortcut_item.index = resolveSortValue(
                                    cursor, shortcut_item.index2, container, indexes.sortIndex, indexes.cellXIndex, queryParams);
                            if (container == queryParams.getDesktopContainers()[0]) {
                                // Desktop items start with start equal to index and a count of
                                // zero, as desktop folders do.
                                shortcut_item.start = shortcut_item.index;
                                shortcut_item.count = 0;
                            }
                            String cacheKey = DefaultAppResolver.lookupCacheKey(componentName);
                            if (TextUtils.isEmpty(cacheKey)) {
                                shortcut_item.selected = false;
                                ArrayList<String> names = DefaultAppResolver.findComponentTags(componentName, false);
                                if (names != null) {
                                    title = joinStrings(names);
                                }
                                shortcut_item.title = title;
                            } else {
                                shortcut_item.selected = true;
                                shortcut_item.title = cacheKey;
                            }
                            extractedItems.add(shortcut_item);
                            // Adding the item to launcherItems makes later rows and
                            // loadLauncherActivities treat this component as a duplicate.
                            launcherItems.add(shortcut_item);
                        }
                    } else if (acceptWidget) {
                        //加载挂件类型图标
                        if (!containsItem(pm2, null, uri, item)) {
                            // The containsItem call above passes the row's type, so URI matching
                            // applies only when that type equals ItemFlags.KIND_ACTION. This test
                            // skips rows whose component belongs to the decoded package and keeps
                            // rows with no component.
                            if (!(intent.getComponent() == null
                                    || !TextUtils.equals(StringLookup.decode(""),
                                    intent.getComponent().getPackageName()))) {
                                continue;
                            }
                            ShortcutItem itemInfo = new ShortcutItem(screen, cellX, cellY);
                            // The title holds the intent URI string, which is what containsItem
                            // compares for action-type duplicates.
                            itemInfo.title = uri;
                            if (container != queryParams.getDesktopContainers()[0]
                                    && container != queryParams.getHotseatContainers()[0]) {
                                // As with index2 above, itemType carries the container value used
                                // as the rowIdMap key for items inside folders.
                                itemInfo.itemType = cursor.getInt(indexes.containerIndex);
                            }
                            itemInfo.rank = container;
                            itemInfo.index = resolveSortValue(
                                    cursor, itemInfo.itemType, container, indexes.sortIndex, indexes.cellXIndex, queryParams);
                            if (container == queryParams.getDesktopContainers()[0]) {
                                itemInfo.start = itemInfo.index;
                                itemInfo.count = 0;
                            }
                            String dbLabel = cursor.getString(indexes.titleIndex);
                            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                            if (!(resolveInfo == null || resolveInfo.activityInfo == null)) {
                                itemInfo.label = resolveInfo.activityInfo.loadLabel(pm);
                            }
                            // The resolved activity label is kept unless a stored label exists
                            // that does not contain it. Resolved "Mail" with stored "Mail Pro"
                            // keeps "Mail". Stored "Inbox" replaces it with "Inbox".
                            if (itemInfo.label == null || (dbLabel != null && !dbLabel.contains(itemInfo.label))) {
                                itemInfo.label = dbLabel;
                            }
                            itemInfo.iconResource = new Intent.ShortcutIconResource();
                            itemInfo.iconResource.packageName = cursor.getString(indexes.packageNameIndex);
                            itemInfo.iconResource.resourceName = cursor.getString(indexes.resourceNameIndex);
                            itemInfo.icon = LauncherConfig.readIcon(cursor, indexes.iconIndex);
                            extractedItems.add(itemInfo);
                            launcherItems.add(itemInfo);
                            // SparseArray.append stores the item under its type, like put. It is
                            // faster when keys arrive in increasing order, and a later item with
                            // the same type replaces the earlier one.
                            shortcutsById.append(itemInfo.type, itemInfo);
                        }
                    }
                } catch (Exception e5) {
                    AppLog2.error(StringLookup.decode(""),
                            StringLookup.decode(""));
                    // A failure while building the item ends processing for the whole cursor and
                    // returns the partial list.
                    return extractedItems;
                }
            }
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return extractedItems;
        }
    }

    /**
     * Exact string match against the whole content URI, with no prefix matching.
     */
    private boolean isExcludedAuthority() {
        return excludedAuthorities.contains(contentUri);
    }

    /**
     * Returns the live array itself. Its contents keep growing as more queries run.
     */
    public SparseArray<ShortcutItem> getShortcutsById() {
        return shortcutsById;
    }

    /**
     * Desktop items use the sort column, adjusted by cellX depending on markers in the content
     * URI. Hotseat items use the raw sort column. Other items take the value stored in rowIdMap
     * under index_id.
     */
    private int resolveSortValue(Cursor cursor, int index_id, int container, int index_sort, int index_x, LauncherConfig queryParams) {
        int desktopContainerId = queryParams.getDesktopContainers()[0];
        int value2;
        if (container == desktopContainerId) {
            value2 = cursor.getInt(index_sort);
            int cellX = cursor.getInt(index_x);
            if (this.contentUri.contains(StringLookup.decode("")) || this.contentUri.contains(StringLookup.decode(""))) {
                // The sort value is raised to at least cellX: sort 1 with cellX 3 gives 3, and
                // sort 4 with cellX 3 stays 4.
                if (value2 - cellX < 0) {
                    value2 = cellX;
                }
            } else if (this.contentUri.contains(StringLookup.decode("")) || this.contentUri.contains(StringLookup.decode(""))) {
                value2 = cellX;
            }
        } else if (container == queryParams.getHotseatContainers()[0] || container == desktopContainerId) {
            value2 = cursor.getInt(index_sort);
        } else {
            // If the key is missing, get returns null and intValue throws. The outer catch in
            // readItems then ends that cursor.
            value2 = this.rowIdMap.get(Long.valueOf((long) index_id)).intValue();
        }
        // has no effect on the result
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return value2;
    }

    /**
     * Concatenates with no separator, so ["a", "b"] becomes "ab". An empty list gives "".
     */
    private String joinStrings(ArrayList<String> strs) {
        StringBuilder sb = new StringBuilder();
        Iterator it = strs.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
        }
        return sb.toString();
    }

    /**
     * For ItemFlags.KIND_COMPONENT, compares compName with the names of collected ListItemData.
     * For ItemFlags.KIND_ACTION, compares intentUri with the titles of collected ShortcutItems.
     * Any other type never matches, and neither does a null compName or an empty URI. The result
     * is always false when no application context exists.
     */
    public boolean containsItem(PackageManager pm, ComponentName compName, String intentUri, int type) {
        boolean contained;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        Iterator it = this.launcherItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                contained = false;
                break;
            }
            Region2 existing = (Region2) it.next();
            if (existing instanceof ListItemData && type == ItemFlags.KIND_COMPONENT) {
                // unflattenFromString returns null for a name it cannot parse, and such entries
                // never match.
                ComponentName existingComp = ComponentName.unflattenFromString(((ListItemData) existing).name);
                if (compName != null && existingComp != null && existingComp.equals(compName)) {
                    contained = true;
                    break;
                }
            } else if (type == ItemFlags.KIND_ACTION && (existing instanceof ShortcutItem)) {
                String existingUri = ((ShortcutItem) existing).title;
                if (!TextUtils.isEmpty(existingUri) && !TextUtils.isEmpty(intentUri) && intentUri.equals(existingUri)) {
                    contained = true;
                    break;
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return contained;
    }
}
