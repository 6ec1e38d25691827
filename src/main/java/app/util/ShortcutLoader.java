/*
 * Fetches a home-screen layout as JSON from a server and writes each item it describes into the
 * launcher provider, keeping the results on a single shared instance. load() must run first: it
 * stores the force flag, builds the ReportBuilder that supplies the request body, revision and
 * cached icons, and opens the file-log streams when logging is on. loadItems() then posts the
 * request through HttpClient2 and hands the reply to parseWorkspaceJson, which walks each
 * container object and runs the item loaders in a fixed chain. Each loader builds ItemInfo objects
 * and passes them to addItem, which assigns a provider id and inserts a row at once, so a failure
 * part way through leaves the earlier rows written. Failure or completion ends with
 * saveDefaultScreen, and failure also calls clearCache, which drops the reader, caches and item
 * lists.
 */
package app.util;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.GameCenterShortcutInfo;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 解析快捷方式布局并写入数据库
 */
public class ShortcutLoader {

    /**
     * Created lazily by getInstance; all loader state below lives on this one object and persists
     * between calls.
     */
    private static ShortcutLoader instance;

    /**
     * Every item passed to addItem, in insertion order; set to null by clearCache.
     */
    private ArrayList<ItemInfo> loadedItems = new ArrayList<>();
    /**
     * App shortcuts that meet the favourite-container, row and column rule checked in
     * loadAppShortcuts; handed out by getPendingItems.
     */
    private ArrayList<ItemInfo> pendingItems = new ArrayList<>();
    /**
     * Built in load(); supplies the request JSON, the revision the reply must match, and the
     * cached shortcut items used for icons and labels.
     */
    private ReportBuilder workspaceReader;

    /**
     * map to cache the shortcut info
     * 缓存的快捷方式
     */
    private SparseArray<ShortcutItem> cachedItemsById;
    /**
     * Default app list, read lazily on the first recordComponentType call and reused for every
     * later call until clearCache nulls it.
     */
    List<AppListLoader.AppEntry> resolvedActivities = null;

    /**
     * Starts from the saved result in the constructor and is overwritten by loadItems once a
     * non-empty reply arrives.
     */
    private boolean loadSuccess = false;
    /**
     * Starts from settings, is replaced by the default screen in the JSON, and is forced to 0 by
     * saveDefaultScreen when loading failed.
     */
    private int savedScreenId = 0;
    private int cellCountX;
    private int cellCountY;

    //保存的收藏的信息
    private long favoriteScreenId = -1;
    /**
     * Container of the last container object whose favourite flag was true; loadAppShortcuts
     * compares item containers against it to pick pending items.
     */
    private long favoriteContainerId = 1L;
    /**
     * Set in load(); every FileLogger2 write, and the stream close in clearCache, is gated on this
     * flag.
     */
    private boolean recordingEnabled = false;

    /**
     * Set to 6 on a revision mismatch and 7 on a successful parse, or to any value through
     * setErrorCode.
     */
    private int errorCode = 0;
    private long lastLoadTimeMs = 0;
    private long unusedTimerMs = 0;
    /**
     * Time spent building the request JSON; parseDurationMs covers the network post and
     * applyDurationMs the JSON parse and inserts.
     */
    private long readDurationMs = 0;
    private long parseDurationMs = 0;
    private long applyDurationMs = 0;
    private long loadStartTimeMs = 0;
    /**
     * Passed to HttpClient2.post as its last argument on every loadItems call.
     */
    private boolean forceReload = false;

    public static ShortcutLoader getInstance() {
        if (instance == null) {
            instance = new ShortcutLoader();
        }
        return instance;
    }

    /**
     * Restores the previous run's success flag and screen id, so isLoadSuccess reports the saved
     * result before any load happens.
     */
    private ShortcutLoader() {
        loadSuccess = AppSettings2.getInstance().getSavedLoadSuccess();
        savedScreenId = AppSettings2.getInstance().getSavedScreenId();
    }

    /**
     * Prepares a run; loadItems, parseWorkspaceJson and clearCache all use the workspaceReader
     * created here, so this must be called before them.
     */
    public void load(Context context, boolean force, long profileId, LauncherConfig config) {
        boolean ready = true;
        try {
            final ArrayList<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int size = list.size();
            if (size == 0) {
                ready = false;
            } else {
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ready = false;
        }
        if (ready) {
            forceReload = force;
            workspaceReader = new ReportBuilder(context, force, profileId, config);

            // The grid profile is read from the current screen layout, so the layout must already
            // be set up when load runs.
            GridProfile grid = LauncherCore.getInstance().getScreenLayout().getProfile();
            cellCountX = (int) grid.getCellsY();
            cellCountY = (int) grid.getCellsX();
            // The mode is set before isLoggingEnabled is queried, so recordingEnabled reflects
            // mode 1; streams opened here are closed only by clearCache.
            FileLogger2.setMode(1);
            recordingEnabled = FileLogger2.isLoggingEnabled();
            if (recordingEnabled) {
                FileLogger2.getInstance().openStreams();
            }
        }
        int counter = 0;
        for (int i = 0; i <= 10; ++i) {
            counter += ((counter / 2 != 0) ? 1 : -1);
        }
    }

    /**
     * 设置错误码
     */
    public void setErrorCode(final int code) {
        errorCode = code;
    }

    /**
     * 加载快捷方式
     */
    public boolean loadItems(LauncherConfig config) {
        boolean loadSuccess = false;
        final ArrayList<String> existInstallItems = new ArrayList<>(9);
        for (int i = 0; i < 9; ++i) {
            if (i % 2 == 0) {
                existInstallItems.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!existInstallItems.isEmpty()) {
            //开始读取json
            long start = System.currentTimeMillis();
            // A null workspaceReader here means load() was not called first or clearCache already
            // ran.
            String input = workspaceReader.getReportJson();
            readDurationMs = System.currentTimeMillis() - start;
            long start2 = System.currentTimeMillis();
            String json = HttpClient2.getInstance().post(input, false, forceReload);
            parseDurationMs = System.currentTimeMillis() - start2;
            // An empty or null reply counts as failure; cachedItemsById and saveDefaultScreen are
            // skipped on this path and the local result stays false.
            if (TextUtils.isEmpty(json)) {
                this.loadSuccess = false;
                clearCache();
            } else {
                // Request and reply are written to the debug and trace logs before parsing, so a
                // failed parse still leaves both on record.
                if (recordingEnabled) {
                    FileLogger2.getInstance().logDebugLine(input);
                    FileLogger2.getInstance().logTraceLine(json);
                }
                // Taken before parsing because loadLauncherItems reads icons and labels from it
                // while the JSON is applied.
                cachedItemsById = workspaceReader.getPendingItems();
                long start3 = System.currentTimeMillis();
                this.loadSuccess = parseWorkspaceJson(json, config);
                applyDurationMs = System.currentTimeMillis() - start3;
                // On failure the provider batch is opened and closed, the component-type cache is
                // cleared and the loader state is dropped; rows already inserted by addItem are
                // not removed here.
                if (!this.loadSuccess) {
                    LauncherCore.getProvider().beginBatch();
                    LauncherCore.getProvider().endBatch();
                    ComponentCache.getInstance().clear();
                    clearCache();
                } else {
                    // Success marks errorCode 7 and records when the load finished.
                    errorCode = 7;
                    loadStartTimeMs = System.currentTimeMillis();
                    logMessage(StringDecoder.decode(""));
                }
                // Runs after this.loadSuccess is set, so a failed parse resets the saved screen to
                // 0 before it is persisted.
                saveDefaultScreen();
                // The local loadSuccess shadows the field; this copy is what the method returns.
                loadSuccess = this.loadSuccess;
            }
        }
        // A missing application context makes the call return false even when parsing succeeded.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return loadSuccess;
    }

    /**
     * 是否加载成功
     */
    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /**
     * Always false; results here come from the network reply.
     */
    public boolean isFromCache() {
        return false;
    }

    /**
     * 分析服务器发送过来的json数据
     */
    public boolean parseWorkspaceJson(String json, LauncherConfig config) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        LauncherModel launcherModel = LauncherCore.getInstance().getModel();
        if (launcherModel == null) {
            return false;
        }
        LauncherCore.getProvider().beginBatch();
        LauncherCore.getProvider().endBatch();
        boolean loadItems = false;
        try {
            JSONObject root = new JSONObject(json);
            int jsonVersion = root.getInt(StringDecoder.decode(""));
            // A negative version rejects the whole reply before anything is inserted.
            if (jsonVersion < 0) {
                return false;
            }
            // The reply must carry the same revision as the request built by workspaceReader; a
            // mismatch sets errorCode 6 and nothing is inserted.
            if (root.getInt(StringDecoder.decode("")) != workspaceReader.getRevision()) {
                this.errorCode = 6;
                logMessage(StringDecoder.decode(""));
                return false;
            }
            // The default screen from the reply always replaces savedScreenId, even if the parse
            // fails later.
            final int defaultScreen = root.getInt(StringDecoder.decode(""));
            if (defaultScreen != savedScreenId) {
                savedScreenId = defaultScreen;
            }
            // Maps each non-dock container number to its screen id; written to the model only when
            // every container loaded.
            final SparseIntArray sparseIntArray = new SparseIntArray();
            final HashMap hashMap = new HashMap();
            //根据container获取里面的内容
            final JSONArray arr = root.getJSONArray(StringDecoder.decode(""));
            loadItems = true;
            // The loop ends at the first container whose loaders report failure, leaving later
            // containers unread.
            for (int i = 0; i < arr.length(); ++i) {
                if (!loadItems) {
                    break;
                }
                final JSONObject jsonObject = arr.getJSONObject(i);
                if (jsonObject == null || jsonObject.length() == 0) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                    break;
                }
                final int container = jsonObject.getInt(StringDecoder.decode(""));
                // Negative containers are rejected except -1 and -101; for example -5 aborts the
                // parse, while 3 and -101 are processed.
                if (container < 0 && container != -1 && container != -101) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                    break;
                }
                // Container -1 passes the check above but is skipped without loading anything.
                if (container != -1) {
                    final int screenId = jsonObject.getInt(StringDecoder.decode(""));
                    boolean isDockContainer = false;
                    // For -101 the dock flag is set, which makes the loaders use each entry's
                    // column as its screen id instead of the container number.
                    if (container == -1 || container == -101) {
                        isDockContainer = true;
                    } else {
                        sparseIntArray.append(container, screenId);
                    }
                    // When several containers carry the flag, the last one wins for both favourite
                    // fields.
                    if (jsonObject.getBoolean(StringDecoder.decode(""))) {
                        favoriteScreenId = screenId;
                        favoriteContainerId = container;
                    }
                    // -101 is kept as the item container; every other container number becomes
                    // -100.
                    final long itemContainer = (container == -101) ? -101L : -100L;
                    // The loaders run in this order and && stops at the first false, so later item
                    // kinds in the same container are not loaded; loadCustomItems returns false
                    // below API 16, which fails every container.
                    loadItems = (loadAppShortcuts(jsonObject, container, itemContainer, null, hashMap, isDockContainer, false) && loadCustomItems(jsonObject, container, itemContainer, hashMap) && loadBaseShortcuts(jsonObject, container, itemContainer, null, hashMap, isDockContainer, false) && loadFolderItems(jsonObject, container, itemContainer, hashMap, isDockContainer) && loadFolderContents(jsonObject, container, itemContainer, hashMap, isDockContainer) && loadLauncherItems(jsonObject, container, itemContainer, hashMap, isDockContainer, false) && loadAppWidgetItems(jsonObject, container, itemContainer, hashMap, config));
                }
            }
            // Screen order and default screen are saved only when every container loaded;
            // favoriteScreenId stays -1 if no favourite flag was seen.
            if (loadItems) {
                launcherModel.saveScreenOrder(LauncherCore.getInstance().getContext(), sparseIntArray);
                launcherModel.setDefaultScreen((int) favoriteScreenId, false);
            }
        } catch (JSONException ex) {
            logMessage(StringDecoder.decode(""));
            loadItems = false;
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return loadItems;
    }

    /**
     * 加载APP的快捷方式
     */
    private boolean loadAppShortcuts(final JSONObject object, final long userId, final long container, final String groupKey, final HashMap<Long, ItemInfo[][]> hashMap, final boolean saveEnabled, final boolean flagParseFail) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean loadItems = true;
        if (!object.isNull(StringDecoder.decode(""))) {
            try {
                final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < array.length(); ++i) {
                    final JSONObject obj = array.getJSONObject(i);
                    final int column = obj.getInt(StringDecoder.decode(""));
                    final int row = obj.getInt(StringDecoder.decode(""));
                    final String item = obj.getString(StringDecoder.decode(""));
                    // Negative cells abort the array unless flagParseFail is set; an empty
                    // component string always aborts.
                    if ((column < 0 || row < 0) && !flagParseFail) {
                        loadItems = false;
                        break;
                    }
                    if (TextUtils.isEmpty(item)) {
                        loadItems = false;
                        break;
                    }
                    final Intent componentIntent = createComponentIntent(item);
                    if (componentIntent == null) {
                        logMessage(StringDecoder.decode(""));
                        loadItems = false;
                        break;
                    }
                    final ShortcutInfo shortcutInfo = new ShortcutInfo();
                    shortcutInfo.itemType = 0;
                    shortcutInfo.container = container;
                    // Top-level callers pass null and the group key is read from each entry;
                    // folder callers pass the folder's key for all children.
                    String tag = groupKey;
                    if (tag == null) {
                        tag = obj.getString(StringDecoder.decode(""));
                    }
                    shortcutInfo.groupKey = tag;
                    long screenId = userId;
                    // Only dock entries outside folders take the column as screen id; for example
                    // a dock entry at column 2 gets screenId 2, while a desktop entry in container
                    // 3 gets screenId 3.
                    if (!flagParseFail && saveEnabled) {
                        screenId = column;
                    }
                    shortcutInfo.screenId = screenId;
                    shortcutInfo.intent = componentIntent;
                    shortcutInfo.cellX = column;
                    shortcutInfo.cellY = row;
                    shortcutInfo.spanX = 1;
                    shortcutInfo.spanY = 1;
                    // The row is inserted now, so entries after a later failure are missing while
                    // earlier ones stay in the provider.
                    addItem(shortcutInfo);
                    // For example, with the default favourite container 1, a desktop item in
                    // container 1 at row 2, column 0, outside the default-order group, is queued
                    // as pending.
                    if (userId == favoriteContainerId && container == -100L && row == 2 && column < 3 && !shortcutInfo.groupKey.equals(ComponentOrder.defaultOrder)) {
                        pendingItems.add(shortcutInfo);
                    }
                    // Dock and desktop items, and any item in the default-order group, have their
                    // component classified by recordComponentType.
                    if (container == -101L || container == -100L || shortcutInfo.groupKey.equals(ComponentOrder.defaultOrder)) {
                        recordComponentType(item, container);
                    }
                }
            } catch (Exception e) {
                logMessage(StringDecoder.decode(""));
                loadItems = false;
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String string = context.getPackageName();
            if (string == null) {
                return false;
            }
        }
        return loadItems;
    }

    /**
     * 加载顶级的快捷方式
     */
    private boolean loadLauncherItems(final JSONObject object, final long userId, final long container, final HashMap<Long, ItemInfo[][]> hashMap, final boolean saveEnabled, final boolean flagParseFail) {
        boolean loadItems = true;
        try {
            final ArrayList<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int size = list.size();
            if (size == 0) {
                loadItems = false;
            } else {
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            loadItems = false;
        }
        if (loadItems && !object.isNull(StringDecoder.decode(""))) {
            try {
                final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < array.length(); ++i) {
                    final JSONObject obj = array.getJSONObject(i);
                    final String item = obj.getString(StringDecoder.decode(""));
                    final int column = obj.getInt(StringDecoder.decode(""));
                    final int row = obj.getInt(StringDecoder.decode(""));
                    if ((column < 0 || row < 0) && !flagParseFail) {
                        loadItems = false;
                        break;
                    }
                    if (TextUtils.isEmpty(item)) {
                        loadItems = false;
                        break;
                    }
                    // Intent.parseUri throws URISyntaxException on a malformed URI, which the
                    // catch below turns into failure.
                    final Intent parseUri = Intent.parseUri(item, 0);
                    if (parseUri == null) {
                        logMessage(StringDecoder.decode(""));
                        loadItems = false;
                        break;
                    }
                    final ShortcutInfo shortcutInfo = new ShortcutInfo();
                    shortcutInfo.itemType = 1;
                    shortcutInfo.container = container;
                    long screenId = userId;
                    // Same screen rule as app shortcuts: the column becomes the screen id only for
                    // dock entries outside folders.
                    if (!flagParseFail && saveEnabled) {
                        screenId = column;
                    }
                    shortcutInfo.screenId = screenId;
                    shortcutInfo.intent = parseUri;
                    shortcutInfo.cellX = column;
                    shortcutInfo.cellY = row;
                    shortcutInfo.spanX = 1;
                    shortcutInfo.spanY = 1;
                    // cachedItemsById is null when loadItems was not the caller; then the shortcut
                    // keeps the label and icon from its intent alone.
                    if (cachedItemsById != null) {
                        final int cachedId = obj.getInt(StringDecoder.decode(""));
                        if (cachedItemsById.get(cachedId) != null) {
                            final ShortcutItem shortcutItem = cachedItemsById.get(cachedId);
                            shortcutInfo.iconResource = shortcutItem.iconResource;
                            shortcutInfo.title = shortcutItem.label;
                            shortcutInfo.setIconBitmap(shortcutItem.icon);
                        }
                    }
                    addItem(shortcutInfo);
                }
            } catch (Exception e) {
                logMessage(StringDecoder.decode(""));
                loadItems = false;
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return loadItems;
    }

    /**
     * 加载收藏夹的图标
     */
    private boolean loadBaseShortcuts(final JSONObject object, final long userId, final long container, final String groupKey, final HashMap<Long, ItemInfo[][]> hashMap, final boolean saveEnabled, final boolean flagParseFail) {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        boolean loadItems = true;
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            if (!object.isNull(StringDecoder.decode(""))) {
                try {
                    final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject obj = array.getJSONObject(i);
                        final int x = obj.getInt(StringDecoder.decode(""));
                        final int y = obj.getInt(StringDecoder.decode(""));
                        final String url = obj.getString(StringDecoder.decode(""));
                        final boolean blocked = Workspace.isBlocked(url);
                        // && binds tighter than ||, so the entry aborts the array when its cell is
                        // negative without flagParseFail, or its URL is empty, or
                        // Workspace.isBlocked rejects it; for example x = -1 inside a folder with
                        // a valid URL is accepted.
                        if ((x < 0 || y < 0) && !flagParseFail || TextUtils.isEmpty(url) || blocked) {
                            logMessage(StringDecoder.decode("")
                                    + x + StringDecoder.decode("") + y
                                    + StringDecoder.decode("") + url
                                    + StringDecoder.decode("") + blocked);
                            loadItems = false;
                            break;
                        }
                        final Intent intent = new Intent();
                        intent.putExtra(StringDecoder.decode(""), url);
                        final BaseShortcutInfo item = createItemFromUri(intent.toUri(0), LauncherCore.getInstance().getIconCache());
                        // An entry the factory cannot turn into a shortcut is skipped without
                        // failing the loader.
                        if (item == null) {
                            continue;
                        }
                        item.itemType = 101;
                        // Game-center shortcuts are skipped, not failed, when RecentGameHelper
                        // denies the shortcut permission.
                        if (item instanceof GameCenterShortcutInfo && !RecentGameHelper.requestShortcutPermission()) {
                            continue;
                        }
                        item.container = container;
                        long screenId = userId;
                        if (!flagParseFail && saveEnabled) {
                            screenId = x;
                        }
                        item.screenId = screenId;
                        String tag = groupKey;
                        // Unlike loadAppShortcuts, a null group key here becomes an empty string
                        // instead of being read from the entry.
                        if (tag == null) {
                            tag = "";
                        }
                        item.groupKey = tag;
                        // The intent built from the factory is replaced by the wrapper intent
                        // holding only the URL extra.
                        item.intent = intent;
                        item.cellX = x;
                        item.cellY = y;
                        item.spanX = 1;
                        item.spanY = 1;
                        addItem(item);
                    }
                } catch (Exception e) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                }
            }
        } else {
            loadItems = false;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return loadItems;
    }

    /**
     * 创建一个ShortCut
     *
     * @param uri      字符串
     * @param iconMode 图标缓存
     */
    private BaseShortcutInfo createItemFromUri(final String uri, final IconCache iconMode) {
        BaseShortcutInfo createFromUri;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            createFromUri = null;
        } else {
            try {
                createFromUri = ShortcutInfoFactory.createFromUri(LauncherCore.getInstance().getContext(), uri, iconMode);
            } catch (IllegalArgumentException ex) {
                createFromUri = null;
            }
        }

        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return createFromUri;
    }

    /**
     * 加载自定义的快捷方式
     */
    private boolean loadCustomItems(final JSONObject object, final long userId, final long container, final HashMap<Long, ItemInfo[][]> hashMap) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 16) {
            boolean loadItems = true;
            if (!object.isNull(StringDecoder.decode(""))) {
                try {
                    final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject obj = array.getJSONObject(i);
                        final int x = obj.getInt(StringDecoder.decode(""));
                        final int y = obj.getInt(StringDecoder.decode(""));
                        final int spanX = obj.getInt(StringDecoder.decode(""));
                        final int spanY = obj.getInt(StringDecoder.decode(""));
                        final String url = obj.getString(StringDecoder.decode(""));
                        // An entry needs non-negative cells and a non-empty URL; otherwise the
                        // array stops and the loader fails, while a URL the factory rejects is
                        // only skipped.
                        if (x >= 0 && y >= 0 && !TextUtils.isEmpty(url)) {
                            final Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), url);
                            final String s = intent.toUri(0);
                            final IconCache iconMode = LauncherCore.getInstance().getIconCache();
                            final AppWidgetItem item = AppWidgetItem.createFromUri(LauncherCore.getInstance().getContext(), s, iconMode);
                            if (item == null) {
                                continue;
                            }
                            item.itemType = 102;
                            item.container = container;
                            // The container number is always the screen id here, even for the
                            // dock, unlike the 1x1 loaders.
                            item.screenId = userId;
                            item.cellX = x;
                            item.cellY = y;
                            item.spanX = spanX;
                            item.spanY = spanY;
                            item.minSpanX = spanX;
                            item.minSpanY = spanY;
                            addItem(item);
                            continue;
                        } else {
                            logMessage(StringDecoder.decode("") + x + StringDecoder.decode("") + y + StringDecoder.decode("") + url);
                            loadItems = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                }
            }
            result = loadItems;
        }
        int counter = 0;
        for (int i = 0; i <= 1; ++i) {
            counter += ((counter / 2 != 0) ? 1 : -1);
        }
        return result;
    }

    /**
     * 加载widget的快捷方式
     */
    private boolean loadAppWidgetItems(final JSONObject object, final long userId, final long container, final HashMap<Long, ItemInfo[][]> hashMap, final LauncherConfig saveEnabled) {
        final ArrayList<String> list = new ArrayList<>(8);
        for (int i = 0; i < 8; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        boolean loadItems = true;
        if (!list.isEmpty()) {
            if (saveEnabled != null && saveEnabled.isWidgetEnabled() && !object.isNull(StringDecoder.decode(""))) {
                try {
                    final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject obj = array.getJSONObject(i);
                        final int x = obj.getInt(StringDecoder.decode(""));
                        final int y = obj.getInt(StringDecoder.decode(""));
                        final int spanX = obj.getInt(StringDecoder.decode(""));
                        final int spanY = obj.getInt(StringDecoder.decode(""));
                        final String name = obj.getString(StringDecoder.decode(""));
                        // ComponentName.unflattenFromString returns null for a string with no
                        // slash, so such a name, like an empty one, ends the loop.
                        if (TextUtils.isEmpty(name) || ComponentName.unflattenFromString(name) == null) {
                            // 无效的组件名只结束解析，不算失败
                            logMessage(StringDecoder.decode("") + name);
                            break;
                        }
                        // Negative cells are checked only after the name, so an entry with both a
                        // bad name and a negative cell ends the loop without failing.
                        if (x < 0 || y < 0) {
                            logMessage(StringDecoder.decode("") + x + StringDecoder.decode("") + y);
                            loadItems = false;
                            break;
                        }
                        final ComponentName unflatten = ComponentName.unflattenFromString(name);
                        final int appWidgetId = obj.getInt(StringDecoder.decode(""));
                        // A component with no installed provider ends the loop without failing, so
                        // the remaining widget entries are dropped.
                        final AppWidgetProviderInfo findProviderInfo = saveEnabled.findProviderInfo(unflatten);
                        if (findProviderInfo == null) {
                            break;
                        }
                        final WidgetShortcut widgetShortcut = new WidgetShortcut(appWidgetId, unflatten, findProviderInfo);
                        widgetShortcut.itemType = 102;
                        widgetShortcut.container = container;
                        widgetShortcut.screenId = userId;
                        widgetShortcut.cellX = x;
                        widgetShortcut.cellY = y;
                        widgetShortcut.spanX = spanX;
                        widgetShortcut.spanY = spanY;
                        widgetShortcut.minSpanX = spanX;
                        widgetShortcut.minSpanY = spanY;
                        addItem(widgetShortcut);
                        AppLog2.report(StringDecoder.decode(""), StringDecoder.decode("") + widgetShortcut.cellX + StringDecoder.decode("") + widgetShortcut.cellY + StringDecoder.decode("") + widgetShortcut.spanX + StringDecoder.decode("") + widgetShortcut.spanY + StringDecoder.decode("") + widgetShortcut.screenId + StringDecoder.decode("") + widgetShortcut.componentName2);
                    }
                } catch (Exception e) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                }
            }
        } else {
            loadItems = false;
        }
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return loadItems;
    }

    /**
     * 加载文件夹
     */
    private boolean loadFolderItems(final JSONObject object, final long screenId, final long weight, final HashMap<Long, ItemInfo[][]> hashMap, final boolean overwrite) {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        boolean loadItems = true;
        if (!object.isNull(StringDecoder.decode(""))) {
            try {
                final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < array.length(); ++i) {
                    if (!loadItems) {
                        break;
                    }
                    final JSONObject obj = array.getJSONObject(i);
                    // JSONObject.isNull is true when the key is missing or null, so an entry that
                    // has a non-null value for that key fails the loader.
                    if (obj == null || !obj.isNull(StringDecoder.decode(""))) {
                        logMessage(StringDecoder.decode(""));
                        loadItems = false;
                        break;
                    }
                    String title = obj.getString(StringDecoder.decode(""));
                    final String groupKey = obj.getString(StringDecoder.decode(""));
                    // An empty title falls back to the folder hint string resource.
                    if (TextUtils.isEmpty(title)) {
                        title = LauncherCore.getInstance().getContext().getText(R.string.folder_hint_text).toString();
                    }
                    final int x = obj.getInt(StringDecoder.decode(""));
                    final int y = obj.getInt(StringDecoder.decode(""));
                    if (x < 0 || y < 0) {
                        loadItems = false;
                        break;
                    }
                    final FolderData folderData = new FolderData();
                    folderData.itemType = 2;
                    folderData.container = weight;
                    // With the dock flag the column becomes the screen id; for example a dock
                    // folder at x = 3 gets screenId 3 and passes 3 on to its children.
                    folderData.screenId = (overwrite ? x : screenId);
                    folderData.cellX = x;
                    folderData.cellY = y;
                    folderData.spanX = 1;
                    folderData.spanY = 1;
                    folderData.groupKey = groupKey;
                    folderData.title = title;
                    // addItem must come before the child loaders because it assigns the folder id
                    // they use as their container.
                    addItem(folderData);
                    // 文件夹内的条目以文件夹的id作为容器
                    loadItems = (loadAppShortcuts(obj, folderData.screenId, folderData.id, groupKey, hashMap, overwrite, true) && loadBaseShortcuts(obj, folderData.screenId, folderData.id, groupKey, hashMap, overwrite, true) && loadLauncherItems(obj, folderData.screenId, folderData.id, hashMap, overwrite, true));
                }
            } catch (Exception ex) {
                logMessage(StringDecoder.decode(""));
                loadItems = false;
            }
        }
        try {
            final ArrayList<String> list = new ArrayList<>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int size = list.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
            loadItems = false;
        }
        return loadItems;
    }

    /**
     * 递归加载内容
     */
    private boolean loadFolderContents(final JSONObject object, final long screenId, final long weight, final HashMap<Long, ItemInfo[][]> hashMap, final boolean overwrite) {
        boolean loadItems = true;
        final HashSet<String> set = new HashSet<>(9);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            if (!object.isNull(StringDecoder.decode(""))) {
                try {
                    final JSONArray array = object.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < array.length(); ++i) {
                        if (!loadItems) {
                            break;
                        }
                        final JSONObject obj = array.getJSONObject(i);
                        // As in loadFolderItems, a non-null value for this key rejects the entry.
                        if (obj == null || !obj.isNull(StringDecoder.decode(""))) {
                            logMessage(StringDecoder.decode(""));
                            loadItems = false;
                            break;
                        }
                        String title = obj.getString(StringDecoder.decode(""));
                        final String groupKey = obj.getString(StringDecoder.decode(""));
                        if (TextUtils.isEmpty(title)) {
                            title = LauncherCore.getInstance().getContext().getText(R.string.folder_hint_text).toString();
                        }
                        final int x = obj.getInt(StringDecoder.decode(""));
                        final int y = obj.getInt(StringDecoder.decode(""));
                        // Folders themselves must sit at non-negative cells even though their
                        // children may not.
                        if (x < 0 || y < 0) {
                            loadItems = false;
                            break;
                        }
                        final FolderData folderData = new FolderData();
                        folderData.itemType = 2;
                        folderData.container = weight;
                        folderData.screenId = (overwrite ? x : screenId);
                        folderData.cellX = x;
                        folderData.cellY = y;
                        folderData.spanX = 1;
                        folderData.spanY = 1;
                        folderData.groupKey = groupKey;
                        folderData.title = title;
                        addItem(folderData);
                        loadItems = (loadAppShortcuts(obj, screenId, folderData.id, groupKey, hashMap, overwrite, true) && loadBaseShortcuts(obj, screenId, folderData.id, groupKey, hashMap, overwrite, true) && loadLauncherItems(obj, screenId, folderData.id, hashMap, overwrite, true));
                    }
                } catch (Exception ex) {
                    logMessage(StringDecoder.decode(""));
                    loadItems = false;
                }
            }
        } else {
            loadItems = false;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return loadItems;
    }


    /**
     * 添加元素
     */
    private void addItem(final ItemInfo object) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The id is set on the object before writing, so the caller can read it right after this
        // call, as the folder loaders do.
        object.id = LauncherCore.getProvider().generateId();
        final ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Long.valueOf(object.id));
        // Every branch calls writeToContentValues, so the fields written depend only on the item's
        // own class.
        if (object instanceof ShortcutInfo) {
            object.writeToContentValues(contentValues);
        } else if (object instanceof FolderData) {
            object.writeToContentValues(contentValues);
        } else if (object instanceof BaseShortcutInfo) {
            object.writeToContentValues(contentValues);
        } else if (object instanceof AppWidgetItem) {
            object.writeToContentValues(contentValues);
        } else {
            object.writeToContentValues(contentValues);
        }
        loadedItems.add(object);
        LauncherCore.getProvider().insert(contentValues);
        int n = 0;
        for (int i = 0; i <= 4; ++i) {
            n += ((n / 2 != 0) ? 1 : -1);
        }
    }

    /**
     * 根据组件名创建启动Intent
     */
    private Intent createComponentIntent(final String flattenedName) {
        final String packageName = StringDecoder.decode("");
        final int length = packageName.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(packageName).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; --i) {
            sb.append(packageName.charAt(i));
        }
        Intent intent;
        if (sb.toString().isEmpty()) {
            intent = null;
        } else {
            final int launchFlags = 270532608;
            // A name with no slash gives a null component, and the Intent is still built without
            // one.
            final ComponentName component = ComponentName.unflattenFromString(flattenedName);
            intent = new Intent(StringDecoder.decode(""))
                    .addCategory(StringDecoder.decode(""))
                    .setComponent(component)
                    .setFlags(launchFlags);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return intent;
    }


    /**
     * 保存默认的screen id号
     */
    public void saveDefaultScreen() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (!this.loadSuccess && savedScreenId != 0) {
                savedScreenId = 0;
            }
            // The screen id is stored through AppSettings2.setMaxFileSize, and the constructor
            // reads it back with getSavedScreenId.
            AppSettings2.getInstance().setMaxFileSize(savedScreenId);
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * 记录日志
     *
     * @param message 日志内容
     */
    public void logMessage(final String message) {
        if (recordingEnabled) {
            FileLogger2.getInstance().logLine(message);
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            //清数据读取器
            workspaceReader = null;
            //清缓存的快捷方式
            cachedItemsById = null;
            //清已加载的条目
            loadedItems = null;
            //清默认的app列表
            resolvedActivities = null;
            //清要加入的列表
            pendingItems = null;
            // Closes the streams opened in load(); a new load() is needed before logging again.
            if (recordingEnabled) {
                FileLogger2.getInstance().closeStreams();
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * 获取挂起的列表
     */
    public ArrayList<ItemInfo> getPendingItems() {
        return pendingItems;
    }

    /**
     * Classifies a component into a type number and stores it in ComponentCache; a component that
     * matches nothing leaves the cache unchanged.
     */
    public void recordComponentType(String componentName, long container) {
        Context context = BaseApplication.getAppContext();
        // Runs when there is no context or the package name is non-null; a context with a null
        // package name skips classification.
        if (context == null || context.getPackageName() != null) {
            if (this.resolvedActivities == null) {
                this.resolvedActivities = AppListLoader.readDefaultAppList(LauncherCore.getInstance().getContext());
            }
            // A name that cannot be unflattened is ignored.
            final ComponentName unflatten = ComponentName.unflattenFromString(componentName);
            if (unflatten != null) {
                int type = -1;
                // 只看第一个匹配的默认应用
                for (final AppListLoader.AppEntry appEntry : this.resolvedActivities) {
                    if (appEntry != null && appEntry.matchesComponent(unflatten)) {
                        // A matching entry whose label equals none of the four known labels leaves
                        // type -1, so the tag lookup below still runs.
                        final String label = appEntry.label;
                        if (label.equals(StringDecoder.decode(""))) {
                            type = 0;
                        } else if (label.equals(StringDecoder.decode(""))) {
                            type = 7;
                        } else if (label.equals(StringDecoder.decode(""))) {
                            type = 8;
                        } else if (label.equals(StringDecoder.decode(""))) {
                            type = 9;
                        }
                        break;
                    }
                }
                if (type == -1) {
                    // Checks are tried in order and the first hit wins; the first four tags count
                    // only in the dock container -101, so a desktop item carrying both the first
                    // and fifth tags gets type 3.
                    final ArrayList<String> componentTags = DefaultAppResolver.findComponentTags(unflatten, true);
                    if (componentTags != null) {
                        if (componentTags.contains(StringDecoder.decode("")) && container == -101L) {
                            type = 1;
                        } else if (componentTags.contains(StringDecoder.decode("")) && container == -101L) {
                            type = 6;
                        } else if (componentTags.contains(StringDecoder.decode("")) && container == -101L) {
                            type = 5;
                        } else if (componentTags.contains(StringDecoder.decode("")) && container == -101L) {
                            type = 2;
                        } else if (componentTags.contains(StringDecoder.decode(""))) {
                            type = 3;
                        } else if (componentTags.contains(StringDecoder.decode(""))) {
                            type = 4;
                        }
                    }
                }
                if (type != -1) {
                    ComponentCache.getInstance().setComponent(type, unflatten);
                }
            }
        }

        BaseApplication.getAppContext();
    }
}
