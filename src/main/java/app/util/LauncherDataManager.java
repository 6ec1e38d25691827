/*
 * Serves as the launcher's data layer: it sends list, search, detail and section requests through
 * the inherited requestInternal and addRequest, turns the JSON replies into AppGroup, AppSection
 * and Response models, and reads the manifest metadata and icons of installed packages. Each
 * request method packs its parameters into a JSONObject and passes a key; buildUrl maps that key
 * to an address, and parseResponse uses the same key to pick a parse method, and those parsers
 * accept a reply only when its status code is 0 (parseSummary needs 1 instead). Installed app
 * records live in the static apps and appPackageNames lists, which loadApps fills from a file
 * through parseInstalledApps. The instance list appList is filled by fetchAppsAsync and searched
 * by containsPackage, so containsPackage finds nothing until that fetch has run. Slow work goes to
 * ThreadManager.post with 2, and results come back through a second post with 0, except where a
 * method notes otherwise.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.android.collect.Lists;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on JsonCallback, whose requestInternal, addRequest, cache, getCacheMap and bitmap cache
 * it calls, and overrides buildUrl, parseResponse, buildPayload, optResultCode, joinPath,
 * getPathSuffix and release so those shared request paths fit this API's addresses and reply
 * shapes.
 */
public class LauncherDataManager extends JsonCallback {
    /**
     * The constructor sets these once: userName from DeviceInfoUtil.getSimOperator and
     * userAvatarUrl from ScreenInfo.getCachedVersionName, each replaced by a StringDecoder default
     * when the lookup returns null.
     */
    private String userName  = null;
    private String userAvatarUrl = null;
    private String userId = StringDecoder.decode("");
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; release
     * sets it back to null so that the next getInstance call constructs a fresh manager.
     */
    private static volatile LauncherDataManager instance = null;
    /**
     * Keys for the type of a request; parseResponse compares them against the request key to
     * choose a parser, and parseIsSpecial uses them to classify keys, some by equals and some by
     * contains.
     */
    public static final String TYPE_GROUP = StringDecoder.decode("");
    public static final String TYPE_TAG = StringDecoder.decode("");
    public static final String TYPE_CATEGORY = StringDecoder.decode("");
    public static final String TYPE_USER = StringDecoder.decode("");
    public static final String TYPE_APP_PREFIX = StringDecoder.decode("");
    public static final String TYPE_SETTINGS = StringDecoder.decode("");
    public static final String TYPE_INFO = StringDecoder.decode("");
    public static final String TYPE_SPECIAL = StringDecoder.decode("");
    public static final String TYPE_FLAGS = StringDecoder.decode("");
    public static final String TYPE_PAGE = StringDecoder.decode("");
    public static final String DETAIL_URL_PREFIX = StringDecoder.decode("");
    private static final String LIST_SUFFIX = StringDecoder.decode("");
    public static final String URL_ALL_APPS = StringDecoder.decode("");
    public static final String TYPE_SEARCH = StringDecoder.decode("");
    public static final String TYPE_CONFIG = StringDecoder.decode("");
    public static final String TYPE_HOME = StringDecoder.decode("");
    public static final String TYPE_WIDGET = StringDecoder.decode("");
    public static final String TYPE_DEFAULT = StringDecoder.decode("");

    /**
     * Addresses built by prefixing ApiConfig.baseUrl. buildUrl returns URL_ROOT for search keys.
     * The buildUrl* methods add paging and version parts to URL_USER, URL_SEARCH and
     * URL_RECOMMEND. isBlocked matches incoming addresses against URL_USER and URL_CATEGORY.
     */
    public static final String URL_ROOT = ApiConfig.baseUrl + StringDecoder.decode("");
    public static final String URL_LIST = ApiConfig.baseUrl + StringDecoder.decode("") + "";
    public static final String URL_SEARCH = ApiConfig.baseUrl + StringDecoder.decode("") + "";
    public static final String URL_RECOMMEND = ApiConfig.baseUrl + StringDecoder.decode("") + "";
    public static final String URL_USER = ApiConfig.baseUrl + StringDecoder.decode("") + "";
    public static final String URL_CATEGORY = ApiConfig.baseUrl + StringDecoder.decode("") + "";

    /**
     * BASE_PATH is what getPathSuffix hands to the superclass, and ICON_FILE_NAME names the file
     * that saveIcon writes and loadIcon reads inside the files directory.
     */
    private static final String CACHE_DIR_NAME = StringDecoder.decode("");
    private static final String BASE_PATH = StringDecoder.decode("");
    private static final String DEFAULT_DIR = StringDecoder.decode("");
    public static final String ICON_FILE_NAME = StringDecoder.decode("");
    public static final String TEMP_SUFFIX = StringDecoder.decode("");

    /**
     * KEY_LABEL feeds the numeric timestamp in parseRecord and the downloadUrl in parseSummary.
     * KEY_PACKAGE keys the package in requestFeatured parameters and the NameValue key in
     * parseKeyValue.
     */
    private static final String KEY_LABEL = StringDecoder.decode("");
    private static final String KEY_PACKAGE = StringDecoder.decode("");
    public static final String ENDPOINT_LIST = StringDecoder.decode("");
    public static final String ENDPOINT_EXTRA = StringDecoder.decode("");
    /**
     * Static, so a path set through any instance stays after release and is seen by the next
     * instance.
     */
    private static String currentPath = null;
    /**
     * checkMetaFlag rejects any package listed here before it asks PackageManager anything.
     */
    private static final List<String> excludedPackages = Lists.newArrayList();

    /**
     * Returns the static apps list itself rather than a copy, so a caller that changes it changes
     * what loadApps and getApps return later.
     */
    public List<TaskRecord> getApps() {
        return apps;
    }

    /**
     * The getInstance calls make sure the singleton exists before the static list is read. The
     * result is true only when the last parseInstalledApps run recorded at least one package name,
     * and that run may have recorded names even for records it later dropped.
     */
    public boolean hasCachedApps() {
        getInstance();
        if (appPackageNames != null) {
            getInstance();
            if (appPackageNames.size() > 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Both lists are static, so they outlive release() and are shared by every instance;
     * parseInstalledApps clears and refills appPackageNames, and loadApps clears and refills apps.
     */
    public static List<String> appPackageNames = Lists.newArrayList();
    public static List<TaskRecord> apps = Lists.newArrayList();
    /**
     * Replaced as a whole by fetchAppsAsync on its worker post and read by containsPackage; it
     * starts empty, so lookups before the first fetch return false.
     */
    private List<TaskRecord>  appList = Lists.newArrayList();
    private boolean initialized = false;

    static {
        // Runs once when the class is initialised, before any instance exists, so the
        // stored-version check below starts as soon as any static member of the class is touched.
        LauncherDataManager.initCache();
    }

    /**
     * Needs LauncherCore's context to be ready: it calls the inherited init with it, then
     * configures AppConfig8 with the same context, a channel and a settings provider before
     * filling the user fields.
     */
    private LauncherDataManager() {
        LauncherDataManager.this.init(LauncherCore.getInstance().getContext());
        AppConfig8.getInstance().setContext(LauncherCore.getInstance().getContext());
        AppConfig8.getInstance().setChannel(StringDecoder.decode(""));
        // The provider looks up ConfigHolder.getInstance() on each call rather than holding one
        // instance, so AppConfig8 gets whatever holder exists at the time it asks.
        AppConfig8.getInstance().setSettingsProvider(new AppConfig8.SettingsProvider() {
            @Override
            public ConfigHolder getSettings() {
                return ConfigHolder.getInstance();
            }
        });

        // The null checks here keep both fields non-null after construction whatever the two
        // lookups return.
        userName = DeviceInfoUtil.getSimOperator(LauncherCore.getInstance().getContext());
        userName = userName != null ? userName : StringDecoder.decode("");

        userAvatarUrl = ScreenInfo.getCachedVersionName(LauncherCore.getInstance().getContext());
        userAvatarUrl = userAvatarUrl != null ? userAvatarUrl : StringDecoder.decode("");
        // Chooses between two StringDecoder values depending on whether ThemeServiceManager
        // reports that a theme can be used.
        userId = ThemeServiceManager.getInstance().canUseTheme() ? StringDecoder.decode("") : StringDecoder.decode("");

        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Lazily creates the shared manager and logs its identity hash on every call.
     */
    public static LauncherDataManager getInstance() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The first unsynchronised null test keeps later calls lock-free, and the second test
        // inside the lock stops two threads that both saw null from each constructing a manager.
        if (LauncherDataManager.instance == null) {
            synchronized (LauncherDataManager.class) {
                if (LauncherDataManager.instance == null) {
                    LauncherDataManager.instance = new LauncherDataManager();
                }
            }
        }
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + LauncherDataManager.instance.hashCode());
        final LauncherDataManager current = LauncherDataManager.instance;
        // The loop adds entries for i = 0, 2, 4, 6 and 8, so the list holds five items and the
        // method returns the current instance.
        List<String> strings = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                strings.add(StringDecoder.decode("") + i);
            }
        }
        return strings.isEmpty() ? null : current;
    }

    /**
     * Logs the package name and then hands the version check to TaskExecutor3, so class
     * initialisation does not wait on preferences or file deletion.
     */
    private static void initCache() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Drop the stored file once the installed version is newer than the saved one
        TaskExecutor3.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A missing stored value reads as 0, so on the first run any positive version code
                // counts as newer. For example, stored 0 and installed 12 deletes the file and
                // saves 12, and on the next start 12 < 12 is false, so nothing is deleted.
                final int storedVersion = PrefsStore7.instance.getInt(StringDecoder.decode(""), 0);
                final int versionCode = DeviceInfo5.getVersionCode(LauncherCore.getInstance().getContext());
                DebugLogger.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + storedVersion + StringDecoder.decode("") + versionCode
                        + StringDecoder.decode("") + "true");
                if (storedVersion < versionCode) {
                    // The path is files dir plus three StringDecoder segments joined by
                    // File.separator, the same construction loadApps reads and deleteCacheFile
                    // removes, so deleting it here makes the next loadApps without in-memory apps
                    // return null.
                    final String s = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator
                            + StringDecoder.decode("") + File.separator + StringDecoder.decode("");
                    final File file = new File(s);
                    if (file.exists()) {
                        file.delete();
                    }
                    // Saved after the delete attempt and only in the newer-version branch, so an
                    // equal or older stored value leaves both the file and the preference
                    // untouched.
                    PrefsStore7.instance.saveInt(StringDecoder.decode(""), versionCode);
                }
            }
        });
        try {
            List<String> strings = new ArrayList<>(1);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the static field, so the last caller wins across instances and threads.
     */
    public void setCurrentPath(final String s) {
        LauncherDataManager.currentPath = s;
    }

    /**
     * URL-encodes the query into the parameters and requests the URL_ALL_APPS key with the last
     * flag false; a null query throws NullPointerException from URLEncoder.encode, which the
     * JSONException catch does not handle.
     */
    public void requestList(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final String s) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        final JSONObject obj = new JSONObject();
        try {
            // The single-argument URLEncoder.encode uses the platform default charset.
            obj.put(StringDecoder.decode(""), URLEncoder.encode(s));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.requestInternal(LauncherDataManager.URL_ALL_APPS, resultCallback2, loadMode, obj, false);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Uses the seven-argument requestInternal with the TYPE_SEARCH key, so buildUrl returns
     * URL_ROOT without paging and parseResponse can route the reply to parseAppGroup when no
     * earlier key test matches.
     */
    public void requestSearchResults(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final String s) {
        final JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), URLEncoder.encode(s));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.requestInternal(LauncherDataManager.TYPE_SEARCH, null, resultCallback2, loadMode, obj, false, false);
        BaseApplication.getAppContext();
    }

    /**
     * Requests the TYPE_CONFIG key with no parameters; when no earlier test in parseResponse
     * matches, that key goes to parseUser.
     */
    public void requestList(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode) {
        this.requestInternal(LauncherDataManager.TYPE_CONFIG, resultCallback2, loadMode, null, false);
    }

    /**
     * Appending the id to a StringDecoder prefix gives each section its own request key, so
     * replies for different ids are kept apart.
     */
    public void requestSection(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final long n) {
        this.requestInternal(StringDecoder.decode("") + n, resultCallback2, loadMode, null);
    }

    /**
     * Same endpoint as requestDefault, but the caller's flag b is passed on through the
     * five-argument requestInternal instead of the four-argument form.
     */
    public void requestCached(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final boolean b) {
        this.requestInternal(LauncherDataManager.ENDPOINT_LIST, resultCallback2, loadMode, null, b);
    }

    public void requestDefault(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode) {
        this.requestInternal(LauncherDataManager.ENDPOINT_LIST, resultCallback2, loadMode, null);
    }

    /**
     * Sends n and n2 as string parameters, but only n becomes part of the key, so two ranges with
     * the same n and different n2 share a key.
     */
    public void requestRange(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final long n, final long n2) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        final JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), "" + n);
            obj.put(StringDecoder.decode(""), "" + n2);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The key takes n only, so pages that differ in n2 alone are not told apart by the key.
        this.requestInternal(StringDecoder.decode("") + n, resultCallback2, loadMode, obj);
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {}
    }

    /**
     * Requests a package's detail: the key is DETAIL_URL_PREFIX followed by the package string,
     * which is also sent as a parameter.
     */
    public void requestPackage(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final String s) {
        final String seed = StringDecoder.decode("");
        final int length = seed.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
            final JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(""), s);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            // parseResponse sees the whole prefixed key, so any key test that uses contains also
            // applies to the package string appended here.
            this.requestInternal(LauncherDataManager.DETAIL_URL_PREFIX + s, resultCallback2, loadMode, obj, false);
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Builds a key from a StringDecoder prefix plus the package and sends the package under
     * KEY_PACKAGE.
     */
    public void requestFeatured(final ResultCallback2<Response> resultCallback2, final LoadMode loadMode, final String s) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            final JSONObject obj = new JSONObject();
            obj.put(KEY_PACKAGE, s);
            this.requestInternal(StringDecoder.decode("") + s, resultCallback2, loadMode, obj);
        }
        catch (Exception ex) {
            // Any exception while building the parameters or calling requestInternal reaches the
            // caller as error code 0 with a null reply, instead of propagating.
            resultCallback2.onError(null, 0, null);
        }
        try {
            List<String> strings = new ArrayList<>(8);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lets the superclass release its resources first, then drops the singleton; the static apps
     * and appPackageNames lists are not cleared.
     */
    @Override
    public void release() {
        super.release();
        // After this, getInstance builds a new manager, and its constructor runs init and the
        // AppConfig8 setup again.
        LauncherDataManager.instance = null;
    }

    /**
     * Only the search key gets URL_ROOT; every other key goes to buildUrlWithPage, which depends
     * on the page number alone.
     */
    @Override
    public String buildUrl(final String s, final LoadMode loadMode, final int n, final JSONObject o) {
        if (LauncherDataManager.TYPE_SEARCH.equals(s)) {
            return LauncherDataManager.URL_ROOT;
        }
        return this.buildUrlWithPage(s, loadMode, n, o);
    }

    /**
     * Ignores the key, load mode and parameters: for page 3 it returns URL_USER, a separator
     * string, 3, another separator string, then the cached version code. Two different keys on the
     * same page therefore get the same address.
     */
    public String buildUrlWithPage(final String s, final LoadMode loadMode, final int n, final JSONObject o) {
        return LauncherDataManager.URL_USER + StringDecoder.decode("") + n + StringDecoder.decode("")
                + ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext());
    }

    /**
     * Used by requestWithParamsAndId for any id other than -1; the id goes where buildUrlWithPage
     * puts the page number.
     */
    public String buildUrlForId(final long n) {
        return LauncherDataManager.URL_SEARCH + StringDecoder.decode("") + n + StringDecoder.decode("")
                + ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext());
    }

    /**
     * Used by requestWithParamsAndId when the id is the -1 sentinel; the address carries only the
     * version code.
     */
    public String buildBaseUrl() {
        return LauncherDataManager.URL_RECOMMEND + StringDecoder.decode("")
                + ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext());
    }

    /**
     * The superclass gets BASE_PATH as the path suffix for its storage.
     */
    @Override
    public String getPathSuffix() {
        return LauncherDataManager.BASE_PATH;
    }

    /**
     * Adds File.separator only when the normalized first part does not already end with one, so an
     * input with or without a trailing separator gets a single separator before s2.
     */
    @Override
    protected String joinPath(final String s, final String s2) {
        String s3 = PathUtils.normalize(s);
        if (!s3.endsWith(File.separator)) {
            s3 += File.separator;
        }
        return s3 + s2;
    }

    /**
     * Chooses the parser from the request key alone; the second string argument is not consulted.
     */
    @Override
    protected Response parseResponse(final String s, final String s2, final JSONObject jsonObject) throws JSONException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int n;
        // n becomes 1 only when the whole key parses as an int, so a purely numeric key skips the
        // inner chain and reaches parseSections unless one of the first three tests matched. Every
        // non-numeric key prints a stack trace here.
        try {
            Integer.parseInt(s);
            n = 1;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            n = 0;
        }
        // Order matters: the first matching test wins. TYPE_GROUP, any key containing
        // TYPE_APP_PREFIX and TYPE_USER are checked before the numeric test. Non-numeric keys
        // other than TAG, CATEGORY and INFO then try PAGE, CONFIG, FLAGS, WIDGET and SEARCH,
        // falling back to parseCategory, and all remaining keys go to parseSections. A null key
        // throws NullPointerException at the first contains call.
        final Response response = LauncherDataManager.TYPE_GROUP.equals(s) ? parseKeyValues(jsonObject)
                : s.contains(LauncherDataManager.TYPE_APP_PREFIX) ? parseGroupCompat(jsonObject)
                : LauncherDataManager.TYPE_USER.equals(s) ? parseDetail(jsonObject)
                : n == 0 && !LauncherDataManager.TYPE_TAG.equals(s) && !LauncherDataManager.TYPE_CATEGORY.equals(s) && !LauncherDataManager.TYPE_INFO.equals(s)
                ? s.contains(LauncherDataManager.TYPE_PAGE) ? parseOptionalGroup(jsonObject)
                : s.equals(LauncherDataManager.TYPE_CONFIG) ? parseUser(jsonObject)
                : s != null && s.contains(LauncherDataManager.TYPE_FLAGS) ? parseFlags(jsonObject)
                : s.contains(LauncherDataManager.TYPE_WIDGET) ? parseSummary(jsonObject)
                : LauncherDataManager.TYPE_SEARCH.equals(s) ? parseAppGroup(jsonObject) : this.parseCategory(jsonObject)
                : parseSections(jsonObject);
        AppLog2.warn(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return response;
    }

    /**
     * Reports the failure through EventReporter4, choosing one of two StringDecoder values
     * depending on whether NetworkUtils2 reports a network; the error details themselves are not
     * logged.
     */
    @Override
    public void onNetworkError(final ImageError imageError) {
        final String s = StringDecoder.decode(NetworkUtils2.isNetworkAvailable(LauncherCore.getInstance().getContext()) ? "" : "");
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), s);
    }

    /**
     * Creates a fresh StatsReporter, records the id and name with reportEvent, and returns its
     * built string; requestAppGroup sends its request to that string.
     */
    private static String buildStatsKey(final long n, final String s) {
        final StatsReporter statsReporter = new StatsReporter(StringDecoder.decode(""));
        statsReporter.reportEvent(n, s);
        return statsReporter.build();
    }

    /**
     * Sends the request only when AppSettings2.isRecentlyStored is true; otherwise nothing is
     * queued and the callback is not called at all, which also leaves findAppInfo's caller without
     * an answer.
     */
    public void requestAppGroup(final long n, final String s, final ResultCallback2<AppGroup> resultCallback2, final String s2) {
        AppLog2.debug(StringDecoder.decode(""), LauncherDataManager.LIST_SUFFIX);
        if (AppSettings2.getInstance().isRecentlyStored()) {
            final ChatJsonRequest jsonCategoryRequest = JsonRequestFactory.createJsonRequest(buildStatsKey(n, s), null, resultCallback2, new JsonRequestFactory.JsonMapper() {
                @Override
                public Object map(final JSONObject jsonObject) {
                    return parseGroupSafely(jsonObject);
                }

                // A reply that parseCategory cannot read is mapped to a null AppGroup rather than
                // an error, so findAppInfo's listener sees it as a null group and reports code 0.
                public AppGroup parseGroupSafely(final JSONObject jsonObject) {
                    try {
                        return LauncherDataManager.this.parseCategory(jsonObject);
                    }
                    catch (JSONException ex) {
                        return null;
                    }
                }
            });
            // Each call builds a new uncached request with a BackoffRetryPolicy of 30000, 1 and
            // 1.0f before it is queued through addRequest.
            jsonCategoryRequest.setShouldCache(false);
            jsonCategoryRequest.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0f));
            this.addRequest(jsonCategoryRequest);
        }
        int sdk_INT = Build.VERSION.SDK_INT;
    }

    /**
     * Looks for the record whose timestamp equals s, first in the cached replies and then by
     * fetching its group. A cache hit answers on the calling thread with a null JSON object;
     * otherwise the fetched group is searched again.
     */
    public void findAppInfo(final ResultCallback2<TaskRecord> resultCallback2, final long s, final String str, final String s2) {
        lookup: {
            try {
                List<String> strings = new ArrayList<>(7);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break lookup;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break lookup;
            }
            TaskRecord record = null;

            // Scans in the map's iteration order, looks only at values that are AppGroup
            // instances, and stops at the first group that holds a matching record.
            for (Map.Entry<String, Response> entry : getCacheMap().entrySet()) {
                if (!(entry.getValue() instanceof AppGroup)) {
                    continue;
                }
                record = findInGroup((AppGroup) entry.getValue(), s);
                if (record != null) {
                    break;
                }
            }

            if (record != null) {
                resultCallback2.onSuccess(null, record);
            } else {
                // Error codes the caller can get: 2 when the group arrived but held no matching
                // record, 0 when the group was null, and on request failure whatever code
                // requestAppGroup passed on.
                requestAppGroup(s, str, new ResultCallback2<AppGroup>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject, final AppGroup appGroup) {
                        if (appGroup != null) {
                            final TaskRecord inGroup = LauncherDataManager.this.findInGroup(appGroup, s);
                            if (inGroup != null) {
                                resultCallback2.onSuccess(jsonObject, inGroup);
                                return;
                            }
                            resultCallback2.onError(jsonObject, 2, null);
                        }
                        else {
                            resultCallback2.onError(jsonObject, 0, null);
                        }
                    }

                    @Override
                    public void onError(final JSONObject jsonObject, final int n, final AppGroup appGroup) {
                        resultCallback2.onError(jsonObject, n, null);
                    }
                }, s2);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * -1 is the sentinel that makes requestWithParamsAndId use buildBaseUrl instead of an id
     * address.
     */
    public void requestWithParams(final Map<String, String> map, final ResultCallback2<Response> resultCallback2) {
        this.requestWithParamsAndId(-1L, map, resultCallback2);
    }

    /**
     * Posts the map as parameters and parses the reply with parseSection. Nothing is sent, and the
     * callback is not called, when there is no app context or isRecentlyStored is false.
     */
    public void requestWithParamsAndId(final long n, final Map<String, String> map, final ResultCallback2<Response> resultCallback2) {
        if (BaseApplication.getAppContext() != null) {

           AppSettings2 appSettings2  = AppSettings2.getInstance();
            if (appSettings2.isRecentlyStored()) {

                // n == -1 selects buildBaseUrl; any other value, including 0, is treated as an id.
                final String s = (n == -1L) ? this.buildBaseUrl() : this.buildUrlForId(n);
                final ChatJsonRequest jsonObjectRequest = new ChatJsonRequest(s, map, null, new Callbacks2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        try {
                            final AppGroup group = LauncherDataManager.this.parseSection(jsonObject);
                            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + s + StringDecoder.decode("") + jsonObject.toString());
                            if (group == null) {
                                if (resultCallback2 != null) {
                                    // A negative code from optResultCode, such as -1 when the
                                    // status object is missing, becomes 2, so callers here only
                                    // see non-negative failure codes.
                                    int optResultCode = LauncherDataManager.this.optResultCode(StringDecoder.decode(""), jsonObject);
                                    if (optResultCode < 0) {
                                        optResultCode = 2;
                                    }
                                    // The callback is null-checked at each use, so a null callback
                                    // still gets the failure reported to ErrorReporter with the
                                    // code, message, address and encoded parameters.
                                    resultCallback2.onError(null, optResultCode, null);
                                    ErrorReporter.reportError(optResultCode, ErrorReporter.formatError(optResultCode, ""), s, ErrorReporter.encodeParams(map));
                                }
                                return;
                            }
                            if (resultCallback2 != null) {
                                resultCallback2.onSuccess(null, group);
                            }
                        }
                        catch (JSONException ex) {
                            // A JSONException from parseSection, for example a status object
                            // without its code key because getInt throws on a missing key, is
                            // reported to the caller and to ErrorReporter as code 2.
                            Logger7.debugWithCause(StringDecoder.decode(""),
                                    StringDecoder.decode(""), ex);
                            if (resultCallback2 != null) {
                                resultCallback2.onError(null, 2, null);
                            }
                            ErrorReporter.reportError(2, ErrorReporter.formatError(2, ex.getMessage()), s, ErrorReporter.encodeParams(map));
                        }
                    }
                }, new Callbacks2.ErrorListener() {
                    @Override
                    public void onErrorResponse(final ImageError imageError) {
                        // Transport failures are reported as code 0, with an empty message when
                        // the error object is null.
                        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + s + StringDecoder.decode("") + imageError.toString());
                        if (resultCallback2 != null) {
                            resultCallback2.onError(null, 0, null);
                        }
                        ErrorReporter.reportError(0, ErrorReporter.formatError(0, (imageError == null) ? "" : imageError.getMessage()), s, ErrorReporter.encodeParams(map));
                        Logger7.debugWithCause(StringDecoder.decode(""),
                                StringDecoder.decode(""), imageError);
                    }
                });
                jsonObjectRequest.setShouldCache(false);
                jsonObjectRequest.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0f));
                this.addRequest(jsonObjectRequest);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Linear scan that returns the first record whose timestamp equals n, or null when the group,
     * its item list or a match is missing. The context test passes when there is no context or the
     * context has a package name.
     */
    private TaskRecord findInGroup(final AppGroup appGroup, final long n) {
        final Context appContext = BaseApplication.getAppContext();
        TaskRecord found = null;
        if ((appContext == null || appContext.getPackageName() != null) && appGroup != null && appGroup.getItems() != null) {
            final Iterator<TaskRecord> iterator = appGroup.getItems().iterator();
            while (iterator.hasNext()) {
                final TaskRecord record = iterator.next();
                // Timestamps come from optInt in the parse methods, so this compares int-sized
                // values widened to long.
                if (record.getTimestamp() == n) {
                    found = record;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Reads a counted list of ValueHolder items. The status is read with default 1, so a reply
     * without a status field counts as a failure and yields null, as does a missing app context.
     */
    private Response parseUser(final JSONObject o) throws JSONException {
        final Context appContext = BaseApplication.getAppContext();
        Response response;
        if (appContext != null) {
            response = new Response<>();
            // Only status 0 is accepted; the count comes from a separate field, so it can differ
            // from the number of items actually parsed.
            if (o.optInt(StringDecoder.decode(""), 1) == 0) {
                response.setCount(o.optInt(StringDecoder.decode("")));
                final List<ValueHolder> list = Lists.newArrayList();
                final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); ++i) {
                        list.add(LauncherDataManager.parseValue(optJSONArray.getJSONObject(i)));
                    }
                }
                response.setItems(list);
            } else {
                response = null;
            }
        } else {
            response = null;
        }
        try {
            List<String> strings = new ArrayList<>(6);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }
            return response;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other parsers, this one reads its flag with default 0 and accepts only 1, so a
     * missing flag yields null.
     */
    private Response parseSummary(final JSONObject o) throws JSONException {
        final Context appContext = BaseApplication.getAppContext();
        Response response = null;
        if (appContext != null) {
            final Response summary = new Response<>();
            // When the flag is 1 but the nested object is missing, the result is a Response with
            // an empty list rather than null.
            if (o.optInt(StringDecoder.decode(""), 0) == 1) {
                final JSONObject optJSONObject = o.optJSONObject(StringDecoder.decode(""));
                final List<UpdateManager.UpdateInfo> list = Lists.newArrayList();
                // At most one UpdateInfo is created per reply; each field is read with optString,
                // so missing keys become empty strings.
                if (optJSONObject != null) {
                    final UpdateManager.UpdateInfo updateInfo = new UpdateManager.UpdateInfo();
                    updateInfo.versionName = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.downloadUrl = optJSONObject.optString(KEY_LABEL);
                    updateInfo.packageName = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.changelog = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.versionCode = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.title = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.releaseDate = optJSONObject.optString(StringDecoder.decode(""));
                    updateInfo.tag = optJSONObject.optString(StringDecoder.decode(""));
                    list.add(updateInfo);
                }
                summary.setItems(list);
                response = summary;
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return response;
    }

    /**
     * Copies a single string field; other keys in the item are ignored.
     */
    private static ValueHolder parseValue(final JSONObject jsonObject) throws JSONException {
        final ValueHolder holder = new ValueHolder();
        holder.setValue(jsonObject.optString(StringDecoder.decode("")));

        return holder;
    }

    /**
     * Builds an AppGroupCompat from a status-0 reply, stamping it with the current time as its
     * timestamp; below SDK 16, or for any other status, it returns null.
     */
    private AppGroupCompat parseGroupCompat(final JSONObject o) throws JSONException {
        AppGroupCompat group;
        // Below API level 16 the reply is not parsed at all and the result is null.
        if (Build.VERSION.SDK_INT >= 16) {
            group = new AppGroupCompat();
            if (o.optInt(StringDecoder.decode(""), 1) == 0) {
                final String optString = o.optString(StringDecoder.decode(""));
                final int optInt = o.optInt(StringDecoder.decode(""));
                final boolean b = optInt == 1;
                o.optInt(StringDecoder.decode(""));
                group.setName(optString);
                group.setTimestamp(System.currentTimeMillis());
                group.setEnabled(b);
                group.setIconUrl(o.optString(StringDecoder.decode("")));
                group.setTitle(o.optString(StringDecoder.decode("")));
                final List<TaskRecord> list = Lists.newArrayList();
                final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        final TaskRecord parseRecord = parseRecord(optJSONArray.getJSONObject(i));
                        // isAllowed returns true for every id, so every parsed record is kept.
                        if (this.isAllowed(parseRecord.getTaskId())) {
                            list.add(parseRecord);
                        }
                    }
                }
                group.setItems(list);
            } else {
                group = null;
            }
        } else {
            group = null;
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return null;
        }
        return group;
    }

    /**
     * Builds a detail group that keeps only the timestamp, path, key and error code of each item,
     * without going through parseRecord; a non-zero or missing status gives null.
     */
    private AppGroup parseDetail(final JSONObject o) throws JSONException {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        AppGroup group = new AppGroup();
        // The status read defaults to 1, so a reply without one is treated as a failure.
        if (o.optInt(StringDecoder.decode(""), 1) != 0) {
            group = null;
        } else {
            final List<TaskRecord> list = Lists.newArrayList();
            final String optString = o.optString(StringDecoder.decode(""));
            final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
            final boolean b = o.optInt(StringDecoder.decode("")) == 1;
            group.setEnabled(b);
            group.setTitle(optString);
            group.setUpdatedAt(System.currentTimeMillis());
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final JSONObject jsonObject = optJSONArray.getJSONObject(i);
                    // The timestamp comes from optInt widened to long, which is what findInGroup
                    // later compares against an id.
                    final TaskRecord record = new TaskRecord();
                    record.setTimestamp((long) jsonObject.optInt(StringDecoder.decode("")));
                    record.setPath(jsonObject.optString(StringDecoder.decode("")));
                    record.setKey(jsonObject.optString(StringDecoder.decode("")));
                    record.setErrorCode(jsonObject.optInt(StringDecoder.decode("")));
                    list.add(record);
                }
            }
            group.setItems(list);
        }
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return group;
    }

    /**
     * Checks the status code inside a nested object; when that object is missing, optJSONObject
     * returns null and getInt throws NullPointerException, which requestWithParamsAndId does not
     * catch.
     */
    private AppGroup parseSection(final JSONObject jsonObject) throws JSONException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        AppGroup group;
        // getInt throws JSONException when the code key is missing, unlike optInt, so a malformed
        // status becomes code 2 in requestWithParamsAndId.
        if (jsonObject == null || jsonObject.optJSONObject(StringDecoder.decode(""))
                .getInt(StringDecoder.decode("")) != 0) {
            group = null;
        } else {
            group = new AppGroup();
            group.setUpdatedAt(System.currentTimeMillis());

            List<TaskRecord> taskRecordList = Lists.newArrayList();
            final JSONArray items = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (items != null) {
                for (int k = 0; k < items.length(); ++k) {
                    taskRecordList.add(parseRecord(items.getJSONObject(k)));
                }
            }
            group.setItems(taskRecordList);
        }

        final HashSet<String> set = new HashSet<>(2);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return group;
    }

    /**
     * Reads a paged group: the status lives in one nested object, while the items and pagination
     * live in another data object.
     */
    private AppGroup parseSections(final JSONObject jsonObject) throws JSONException {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        AppGroup group;
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // As in parseSection, a missing status object throws NullPointerException here, and a
            // status of 0 with no data object throws on the next optJSONArray call.
            if (jsonObject != null && jsonObject.optJSONObject(StringDecoder.decode(""))
                    .getInt(StringDecoder.decode("")) == 0) {
                group = new AppGroup();
                List<TaskRecord> items = Lists.newArrayList();
                final JSONObject activeData = jsonObject.optJSONObject(StringDecoder.decode(""));
                final JSONArray array = activeData.optJSONArray(StringDecoder.decode(""));
                if (array != null) {
                    for (int j = 0; j < array.length(); ++j) {
                        items.add(parseAppItem(array.getJSONObject(j)));
                    }
                }
                group.setItems(items);

                // When the pagination object is absent, page, total, limit and hasMore keep
                // whatever values a new AppGroup starts with.
                final JSONObject pagination = activeData.optJSONObject(StringDecoder.decode(""));
                if (pagination != null) {
                    int currentPage = pagination.optInt(StringDecoder.decode(""));
                    int totalCount = pagination.optInt(StringDecoder.decode(""));
                    int pageSize = pagination.optInt(StringDecoder.decode(""));

                    group.setPage(currentPage);
                    group.setTotal(totalCount);
                    group.setLimit(pageSize);
                    // hasMorePages compares the page against the ceiling of total over page size.
                    // For example, page 2, total 25 and size 10 give 3 pages, so more pages
                    // remain.
                    group.setHasMore(hasMorePages(currentPage, totalCount, pageSize));
                }
            } else {
                group = null;
            }
        } else {
            group = null;
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return group;
    }

    /**
     * Unlike parseSection, this checks the status object for null before reading its code, so a
     * missing status gives null instead of an exception. The items sit at the top level and are
     * built with parseAppItem.
     */
    private AppGroup parseAppGroup(final JSONObject jsonObject) throws JSONException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        AppGroup group;
        JSONObject status;
        // optInt defaults to 0 here, so a status object without a code counts as success.
        if (jsonObject != null && (status = jsonObject.optJSONObject(StringDecoder.decode(""))) != null
                && status.optInt(StringDecoder.decode("")) == 0) {
            group = new AppGroup();
            List<TaskRecord> taskRecordList = Lists.newArrayList();

            JSONArray items = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (items != null) {
                for (int k = 0; k < items.length(); ++k) {
                    taskRecordList.add(parseAppItem(items.getJSONObject(k)));
                }
            }
            group.setItems(taskRecordList);
        } else {
            group = null;
        }

        final String seed = StringDecoder.decode("");
        final int length = seed.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode(""))
                .toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
        return group;
    }

    /**
     * Parses the stored app list JSON into records. With b true, each record must also have three
     * files under the AssetUnpacker extract directory, in the record key's folder and named by its
     * first tag, author and summary.
     */
    private List<TaskRecord> parseInstalledApps(final String s, final boolean b) {
        final Context appContext = BaseApplication.getAppContext();
        List<TaskRecord> list = null;
        // A missing file while checking (b) drops the whole result
        scan: {
            if (appContext != null) {
                final List<TaskRecord> result = Lists.newArrayList();
                try {
                    // appPackageNames is cleared first and gets a name before the file checks run.
                    // With three records and the second missing its icon file while b is true, the
                    // result is null but appPackageNames holds two names.
                    LauncherDataManager.appPackageNames.clear();
                    final JSONArray optJSONArray = new JSONObject(s).optJSONObject(StringDecoder.decode("")).optJSONArray(StringDecoder.decode(""));
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); ++i) {
                            final TaskRecord parseRecord = parseRecord(optJSONArray.getJSONObject(i));
                            LauncherDataManager.appPackageNames.add(parseRecord.getThumbnail());
                            // getTags().get(0) runs even when b is false, so a record with no tags
                            // throws IndexOutOfBoundsException, which the catch below absorbs.
                            final String iconPath = AssetUnpacker.getExtractDir() + parseRecord.getKey() + File.separator
                                    + (String) parseRecord.getTags().get(0);
                            if (!new File(iconPath).exists() && b) {
                                break scan;
                            }
                            final String summaryPath = AssetUnpacker.getExtractDir() + parseRecord.getKey() + File.separator + parseRecord.getAuthor();
                            if (!new File(summaryPath).exists() && b) {
                                break scan;
                            }
                            final String tagPath = AssetUnpacker.getExtractDir() + parseRecord.getKey() + File.separator + parseRecord.getSummary();
                            if (!new File(tagPath).exists() && b) {
                                break scan;
                            }
                            result.add(parseRecord);
                        }
                    }
                }
                catch (Exception ex) {
                    // Any exception, whether from JSON or an empty tag list, stops the loop, and
                    // the records gathered so far are still returned as the result.
                    ex.printStackTrace();
                }
                list = result;
            }
        }
        final Context appContext2 = BaseApplication.getAppContext();
        if (appContext2 != null) {
            AppLog2.infoDefault(appContext2.getPackageName());
        }

        return list;
    }

    /**
     * Builds paging parameters: the next page after the response's page, or 1 when the response is
     * null, a fixed size of 10, and the index i only when it is not negative.
     */
    @Override
    protected JSONObject buildPayload(final Response response, final int i) {
        JSONObject obj;
        build: {
            skip: {
                try {
                    List<String> strings = new ArrayList<>(5);
                    strings.add(StringDecoder.decode(""));
                    strings.add(StringDecoder.decode(""));
                    strings.add(StringDecoder.decode(""));
                    int size = strings.size();
                    if (size == 0) {
                        break skip;
                    }
                    for (int i2 = 0; i2 < size; i2++) {
                        AppLog2.infoDefault("" + strings.get(i2));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break skip;
                }
                // For a response on page 2 and i = -1, the object gets page 3 and size 10 with no
                // index key; for a null response and i = 0, it gets the index 0, page 1 and size
                // 10.
                int page = 1;
                if (response != null) {
                    page = 1 + response.getPage();
                }
                obj = new JSONObject();
                try {
                    if (i >= 0) {
                        obj.putOpt(StringDecoder.decode(""), i);
                    }
                    obj.putOpt(StringDecoder.decode(""), page);
                    obj.putOpt(StringDecoder.decode(""), 10);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + page + StringDecoder.decode("") + "10");
                break build;
            }
            obj = null;
        }
        List<String> strings = new ArrayList<>(5);
        for (int i2 = 0; i2 < 5; i2++) {
            if (i2 % 2 == 0) {
                strings.add(StringDecoder.decode("") + i2);
            }
        }
        if (strings.isEmpty()) {
            return null;
        }
        return obj;
    }

    /**
     * Returns the in-memory apps list when it has entries, otherwise reloads it from the stored
     * file through parseInstalledApps with file checks on.
     */
    public List<TaskRecord> loadApps() {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        List<TaskRecord> cached;
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            if (LauncherDataManager.apps == null) {
                LauncherDataManager.apps = Lists.newArrayList();
            }
            final List<TaskRecord> current = LauncherDataManager.apps;
            // The same list object is returned as the one getApps hands out, so later changes to
            // it show up for both callers.
            if (current != null && current.size() > 0) {
                DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                cached = LauncherDataManager.apps;
            } else {
                DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                final String s = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator
                        + StringDecoder.decode("") + File.separator + StringDecoder.decode("");
                final File file = new File(s);
                // When the file is missing, null is returned and apps stays empty; deleteCacheFile
                // or the version check in initCache leads here.
                if (file.exists()) {
                    LauncherDataManager.apps.clear();
                    final String textFile = FileHelper.readTextFile(file);
                    // getInstance is called here, so loading apps also builds the singleton. When
                    // the file checks drop the result, apps stays cleared and null is returned.
                    cached = getInstance().parseInstalledApps(textFile, true);
                    if (cached != null) {
                        LauncherDataManager.apps.addAll(cached);
                    }
                } else {
                    cached = null;
                }
            }
        } else {
            cached = null;
        }
        List<String> strings = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                strings.add(StringDecoder.decode("") + i);
            }
        }
        if (strings.isEmpty()) {
            return null;
        }
        return cached;
    }

    /**
     * Removes the file that loadApps reads, but leaves the in-memory apps list alone, so loadApps
     * keeps returning the old records until that list is emptied.
     */
    public void deleteCacheFile() {
        final String s = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("")
                + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("");
        new File(s).delete();
    }

    /**
     * Empties a directory under the files dir through FileHelper.clearDirectory when it exists;
     * the static app lists in memory are not touched.
     */
    public void clearCache() {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            final String s = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator
                    + StringDecoder.decode("") + File.separator;
            final File file = new File(s);
            if (file.exists()) {
                FileHelper.clearDirectory(file);
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns true when page n is below the page count, which is total n2 divided by page size n3
     * and rounded up; any zero or negative argument gives false.
     */
    private boolean hasMorePages(final int n, final int n2, final int n3) {
        if (n3 > 0 && n2 > 0 && n > 0) {
            // Ceiling division done by hand: total 25 and size 10 give 2 with remainder 5, so 3
            // pages, true for page 2 and false for page 3; total 20 gives exactly 2 pages.
            final int n4 = n2 % n3;
            final int n5 = n2 / n3;
            if ((n4 != 0 ? n5 + 1 : n5) > n) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an AppSection, which applyGroupFields accepts as an AppGroup, from a status-0 reply;
     * a missing or non-zero status gives null.
     */
    private AppSection parseFlags(final JSONObject o) throws JSONException {
        AppSection section = new AppSection();
        if (o.optInt(StringDecoder.decode(""), 1) != 0) {
            section = null;
        } else {
            this.applyGroupFields(section, o);
            final List<TaskRecord> items = Lists.newArrayList();
            final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final TaskRecord parseRecord = parseRecord(optJSONArray.getJSONObject(i));
                    if (this.isAllowed(parseRecord.getTaskId())) {
                        items.add(parseRecord);
                    }
                }
            }
            section.setItems(items);
        }

        try {
            List<String> strings = new ArrayList<>(5);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }
            return section;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the code from the nested status object and returns -1 when that object is absent; the
     * s argument is not used, and a null reply throws NullPointerException.
     */
    @Override
    protected int optResultCode(final String s, final JSONObject jsonObject) {
        final JSONObject optJSONObject = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (optJSONObject != null) {
            return optJSONObject.optInt(StringDecoder.decode(""));
        }
        return -1;
    }

    /**
     * Default parser for list replies: status 0 at the top level, header fields through
     * applyGroupFields, and items through parseRecord. It is also used by parseOptionalGroup and
     * by requestAppGroup's mapper.
     */
    private AppGroup parseCategory(final JSONObject jsonObject) throws JSONException {
        List<String> strings = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                strings.add(StringDecoder.decode("") + i);
            }
        }
        final boolean empty = strings.isEmpty();

        AppGroup group = null;
        if (!empty) {
            final AppGroup candidate = new AppGroup();
            // The status read defaults to 1, so a reply without a status field yields null rather
            // than an empty group.
            if (jsonObject.optInt(StringDecoder.decode(""), 1) == 0) {
                applyGroupFields(candidate, jsonObject);
                List<TaskRecord> taskRecordList = Lists.newArrayList();
                JSONArray items = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (items != null) {
                    for (int k = 0; k < items.length(); ++k) {
                        TaskRecord userApp = parseRecord(items.getJSONObject(k));
                        if (isAllowed(userApp.getTaskId())) {
                            taskRecordList.add(userApp);
                        }
                    }
                }
                candidate.setItems(taskRecordList);
                group = candidate;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return group;
    }

    /**
     * Parses like parseCategory and then attaches an ExpiryPolicy whose isExpired returns false,
     * so groups from page keys are not treated as expired by that policy.
     */
    private AppGroup parseOptionalGroup(final JSONObject jsonObject) throws JSONException {
        AppGroup parseCategory;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
            parseCategory = null;
        }
        else {
            parseCategory = this.parseCategory(jsonObject);
            jsonObject.optInt(StringDecoder.decode(""), 10);
            if (parseCategory != null) {
                // Only a successfully parsed group gets the policy, which avoids a
                // NullPointerException when parseCategory returned null.
                parseCategory.setExpiryPolicy(new ExpiryPolicy() {
                    @Override
                    public boolean isExpired(final Response response) {
                        return false;
                    }
                });
            }
        }

        final String seed = StringDecoder.decode("");
        final int length = seed.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
        return parseCategory;
    }

    /**
     * Copies header fields from the reply into a group and stamps it with the current time; the
     * field copies are used by parseCategory and parseFlags.
     */
    private void applyGroupFields(final AppGroup appGroup, final JSONObject jsonObject) {
        // String.valueOf(System.currentTimeMillis()) is never empty, so the condition holds and
        // the fields are always copied.
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            final String s = jsonObject.optString(StringDecoder.decode(""));
            final boolean hasMore = jsonObject.optInt(StringDecoder.decode("")) == 1;
            final boolean enabled = jsonObject.optInt(StringDecoder.decode("")) == 1;
            appGroup.setTitle(s);
            appGroup.setUpdatedAt(System.currentTimeMillis());
            appGroup.setHasMore(hasMore);
            appGroup.setEnabled(enabled);
            appGroup.setSubtitle(jsonObject.optString(StringDecoder.decode("")));
            appGroup.setSummary(jsonObject.optString(StringDecoder.decode("")));
            appGroup.setCount(jsonObject.optInt(StringDecoder.decode("")));
            appGroup.setLimit(jsonObject.optInt(StringDecoder.decode("")));
            // hasMore and enabled are true only for the int 1; level falls back to -1 when absent,
            // while count and limit fall back to 0.
            appGroup.setLevel(jsonObject.optInt(StringDecoder.decode(""), -1));
            appGroup.setUrl(jsonObject.optString(StringDecoder.decode("")));
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {}
    }

    /**
     * Maps one JSON item to a TaskRecord: strings through optString, missing keys becoming empty,
     * and tags kept in array order, or an empty list when there is no tag array.
     */
    private static TaskRecord parseRecord(final JSONObject o) throws JSONException {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        final TaskRecord record = new TaskRecord();
        record.setKey(o.optString(StringDecoder.decode("")));
        record.setTaskId(o.optString(StringDecoder.decode("")));
        record.setAuthor(o.optString(StringDecoder.decode("")));
        record.setSummary(o.optString(StringDecoder.decode("")));
        record.setIconUrl(o.optString(StringDecoder.decode("")));
        record.setThumbnail(o.optString(StringDecoder.decode("")));
        // The timestamp read through KEY_LABEL is what findInGroup and findAppInfo use as the
        // record's id.
        record.setTimestamp((long) o.optInt(KEY_LABEL));
        record.setRetries(o.optInt(StringDecoder.decode("")));
        record.setDescription(o.optString(StringDecoder.decode("")));
        record.setExtra(o.optString(StringDecoder.decode("")));
        record.setCancelled(o.optBoolean(StringDecoder.decode("")));
        final List<String> list = Lists.newArrayList();
        // JSONArray.getString throws JSONException when an element is null, which stops the whole
        // parse for the caller.
        final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); ++i) {
                list.add(optJSONArray.getString(i));
            }
        }
        record.setTags(list);

        final HashSet<String> set = new HashSet<>(8);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return record;
    }

    /**
     * Mirrors parseRecord but reads the timestamp through its own StringDecoder key instead of
     * KEY_LABEL, and returns null when there is no app context.
     */
    private static TaskRecord parseAppItem(final JSONObject jsonObject) throws JSONException {
        final String seed = StringDecoder.decode("");
        final int length = seed.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }

        TaskRecord record;
            record = new TaskRecord();
            record.setKey(jsonObject.optString(StringDecoder.decode("")));
            record.setTaskId(jsonObject.optString(StringDecoder.decode("")));
            record.setAuthor(jsonObject.optString(StringDecoder.decode("")));
            record.setSummary(jsonObject.optString(StringDecoder.decode("")));
            record.setIconUrl(jsonObject.optString(StringDecoder.decode("")));
            record.setThumbnail(jsonObject.optString(StringDecoder.decode("")));
            // Because this timestamp key differs from the one parseRecord uses, records from
            // parseSections and parseAppGroup carry their id under a different field.
            record.setTimestamp((long) jsonObject.optInt(StringDecoder.decode("")));
            record.setRetries(jsonObject.optInt(StringDecoder.decode("")));
            record.setDescription(jsonObject.optString(StringDecoder.decode("")));
            record.setExtra(jsonObject.optString(StringDecoder.decode("")));
            record.setCancelled(jsonObject.optBoolean(StringDecoder.decode("")));
            List<String> taskTags = Lists.newArrayList();
            JSONArray tags = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (tags != null) {
                for (int k = 0; k < tags.length(); ++k) {
                    taskTags.add(tags.getString(k));
                }
            }
            record.setTags(taskTags);

        // With no app context, parseSections and parseAppGroup add this null straight into their
        // item lists.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
            return null;
        }
        return record;
    }

    /**
     * Loads the launchable apps off the calling thread and hands back a snapshot copy, so later
     * changes to appList do not alter the list the caller received.
     */
    public void fetchAppsAsync(final ResultCallback2<List<TaskRecord>> resultCallback2) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                // appList is swapped here, on the post with 2, so containsPackage sees the new
                // apps only after this runnable has run.
                LauncherDataManager.this.appList = LaunchAppManager.getInstance().getApps();
                final List<TaskRecord> list = Lists.newArrayList();
                // The copy is made before the second post, so the callback gets the state as of
                // this load.
                list.addAll(LauncherDataManager.this.appList);

                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        resultCallback2.onSuccess(null, list);
                    }
                });
            }
        });

        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Gets the flagged apps from LaunchAppManager with a post using 2 and delivers that list as
     * returned, without copying it, through a post using 0.
     */
    public void fetchFlaggedAsync(final ResultCallback2<List<TaskRecord>> resultCallback2) {
        int counter = 0;
        for (int k = 0; k <= 7; k++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                final List<TaskRecord> list = LaunchAppManager.getInstance().loadFlaggedApps();
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        resultCallback2.onSuccess(null, list);
                    }
                });
            }
        });
    }

    /**
     * Collects a CacheEntry3 for each directory that WallpaperFiles lists; plain files and entries
     * that fail to load are skipped. It returns null with no app context and an empty list when
     * the listing is null.
     */
    public static List<CacheEntry3> listCacheEntries() {
        List<CacheEntry3> installedAppsList;

        if (BaseApplication.getAppContext() == null) {
            installedAppsList = null;
        } else {
            installedAppsList = new ArrayList<>();
            File[] cacheRoot = WallpaperFiles.listCacheFiles(LauncherCore.getInstance().getContext());
            if (cacheRoot != null) {
                for (File file : cacheRoot) {
                    // Each directory's absolute path is passed to loadWallpaperInfo with true, and
                    // only non-null results are kept.
                    if (file != null && file.isDirectory()) {
                        final CacheEntry3 entry = WallpaperFiles.loadWallpaperInfo(file.getAbsolutePath(), true);
                        if (entry != null) {
                            installedAppsList.add(entry);
                        }
                    }
                }
            }
        }

        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return installedAppsList;
    }

    /**
     * Loads theme attributes from another installed package; it returns null unless isPackageValid
     * accepts the package, its context can be created and the loaded record has a non-empty key.
     */
    public static ImageTaskRecord loadPackageInfo(final String packageName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        final boolean isValid = isPackageValid(packageName);
        ImageTaskRecord record = null;
        load: {
            if (isValid) {
                Context context;
                try {
                    // NameNotFoundException, meaning the package is not installed, leaves the
                    // result null instead of propagating.
                    context = LauncherCore.getInstance().getContext().createPackageContext(packageName, 3);
                } catch (PackageManager.NameNotFoundException e) {
                    break load;
                }
                HashMap<String, Object> metadataMap = MetaDataReader.readMetaData(context);
                if (context != null) {
                    final ImageTaskRecord loaded = ThemeXmlLoader.loadThemeAttrs(context, metadataMap);
                    // Records with an empty key are discarded, so callers can rely on a non-null
                    // result having a key.
                    if (loaded != null && !TextUtils.isEmpty(loaded.getKey())) {
                        record = loaded;
                    }
                }
            }
        }

        AppLog2.warn(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return record;
    }

    /**
     * Returns true when some record in appList has a task id equal to s; an empty or not yet
     * loaded list gives false.
     */
    public boolean containsPackage(final String s) {
        boolean found = false;
        search: {
            try {
                List<String> strings = new ArrayList<>(7);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break search;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break search;
            }
            final List<TaskRecord> list = appList;
            if (list != null && list.size() != 0) {
                final Iterator<TaskRecord> iterator = appList.iterator();
                // Each pass first checks hasNext, leaving with false when the list is exhausted,
                // then compares s with the next task id; a null s throws NullPointerException once
                // the list is non-empty.
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                } while (!s.equals(iterator.next().getTaskId()));
                found = true;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return found;
    }

    /**
     * Passes b = true, so checkMetaFlag skips its first metadata flag test.
     */
    public static boolean isPackageValid(final String s) {
        return checkMetaFlag(s, true);
    }

    /**
     * True only when pkg is not excluded, the package is installed with metadata, the first flag
     * is false or absent unless b is true, the second flag is true, and the string value passes
     * MetaDataValidator.isValidTheme.
     */
    public static boolean checkMetaFlag(final String pkg, final boolean b) {
        boolean result;
        check: {
            if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                    || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                    && !LauncherDataManager.excludedPackages.contains(pkg)) {
                ApplicationInfo applicationInfo;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which makes
                    // applicationInfo.metaData available for the tests below.
                    applicationInfo = LauncherCore.getInstance().getContext().getPackageManager().getApplicationInfo(pkg, 128);
                } catch (PackageManager.NameNotFoundException ex) {
                    result = false;
                    break check;
                }
                // With b true the first getBoolean test is skipped; with b false, a package whose
                // first flag is true is rejected even when the other conditions hold.
                if (applicationInfo != null && applicationInfo.metaData != null
                        && (b || !applicationInfo.metaData.getBoolean(StringDecoder.decode(""), false))
                        && applicationInfo.metaData.getBoolean(StringDecoder.decode(""), false)
                        && MetaDataValidator.isValidTheme(applicationInfo.metaData.getString(StringDecoder.decode("")))) {
                    result = true;
                    break check;
                }
            }
            result = false;
        }
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));
        return result;
    }

    /**
     * Reads one boolean from the package's manifest metadata, defaulting to false; a missing
     * package, missing metadata or missing app context also give false.
     */
    public static boolean getMetaBoolean(final String s) {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        boolean result;
        check: {
            if (!set.isEmpty()) {
                set.add(StringDecoder.decode(""));
                ApplicationInfo appInfo;
                try {
                    appInfo = LauncherCore.getInstance().getContext().getPackageManager().getApplicationInfo(s, 128);
                } catch (PackageManager.NameNotFoundException ex) {
                    result = false;
                    break check;
                }
                if (appInfo != null && appInfo.metaData != null) {
                    // A false value here cannot be told apart from a missing key, because
                    // getBoolean defaults to false.
                    result = appInfo.metaData.getBoolean(StringDecoder.decode(""), false);
                    break check;
                }
            }
            result = false;
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }

        return result;
    }

    /**
     * True when the package's metadata string passes MetaDataValidator.isValidValue; a missing
     * package or missing metadata gives false.
     */
    public static boolean isCompatible(final String s) {
        boolean result;
        check: {
            try {
                List<String> strings = new ArrayList<>(4);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    result = false;
                    break check;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
                break check;
            }
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = LauncherCore.getInstance().getContext().getPackageManager().getApplicationInfo(s, 128);
            }
            catch (PackageManager.NameNotFoundException ex) {
                result = false;
                break check;
            }
            result = applicationInfo != null && applicationInfo.metaData != null
                    && MetaDataValidator.isValidValue(applicationInfo.metaData.getString(StringDecoder.decode("")));
        }

        // Below API level 16 the answer is false whatever the metadata says.
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return result;
    }

    /**
     * Returns a metadata string only on API level 16 or higher, when the package has a boolean
     * flag set and a value that passes isValidValue; otherwise it returns null.
     */
    public static String getMetaString(final String s) {
        String result = null;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                final ApplicationInfo applicationInfo = LauncherCore.getInstance().getContext().getPackageManager().getApplicationInfo(s, 128);
                if (applicationInfo != null && applicationInfo.metaData != null
                        && applicationInfo.metaData.getBoolean(StringDecoder.decode(""), false)
                        && MetaDataValidator.isValidValue(applicationInfo.metaData.getString(StringDecoder.decode("")))) {
                    // The returned string is read with its own key, separate from the one checked
                    // by isValidValue.
                    result = applicationInfo.metaData.getString(StringDecoder.decode(""));
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                result = null;
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }

        return result;
    }

    /**
     * Decodes drawable resource n from another package's resources with a post using 2 and reports
     * the outcome with a post using 0; with no app context it only logs, and no callback is made.
     */
    public void loadResourceIcon(final int n, final String packageName, final ResultCallback2<NamedBitmap> resultCallback2, final int sampleSize) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    BitmapFactory.Options options = null;
                    Context context;
                    try {
                        context = LauncherCore.getInstance().getContext().createPackageContext(packageName, 3);
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                        context = null;
                    }

                    // Resource id 0 or a package context that could not be created both end in
                    // onError with -1.
                    if (context != null && n != 0) {
                        try {
                            // A sample size of 0 passes null options, so the full image is
                            // decoded; a size of 4 gives about a quarter of the width and height.
                            if (sampleSize != 0) {
                                options = new BitmapFactory.Options();
                                options.inSampleSize = sampleSize;
                                options.inJustDecodeBounds = false;
                            }

                            // BitmapFactory.decodeResource returns null when it cannot decode, and
                            // that null is still delivered through onSuccess; only a thrown
                            // Throwable turns into onError.
                            final Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), n, options);
                            final NamedBitmap object = new NamedBitmap();
                            object.name = packageName;
                            object.bitmap = decodeResource;
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback2.onSuccess(null, object);
                                }
                            });
                        } catch (Throwable t) {
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback2.onError(null, -1, null);
                                }
                            });
                        }
                        return;
                    }
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            resultCallback2.onError(null, -1, null);
                        }
                    });
                }
            });
        }
        try {
            List<String> strings = new ArrayList<>(9);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the file at index n of the list, sampled by i, and caches it; a null or empty list,
     * or an index at or past its size, fails immediately on the calling thread.
     */
    public void loadIconFromList(final String s, final List<String> list, final ResultCallback2<NamedBitmap> resultCallback2, final int i, final int n) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The check does not cover a negative n, which then throws from list.get below.
        if (list == null || list.size() == 0 || list.size() <= n) {
            resultCallback2.onError(null, -1, null);
        }
        else {
            // The cache key joins the file entry, LIST_SUFFIX and the sample size, so the same
            // file decoded with i = 2 and i = 4 is cached twice.
            final String str = (String) list.get(n) + LauncherDataManager.LIST_SUFFIX + i;
            final Bitmap cacheBitmap = this.getCachedBitmap(str);
            // A cache hit calls onSuccess synchronously on the calling thread, while a miss
            // answers later through a post using 0.
            if (cacheBitmap != null) {
                final NamedBitmap object = new NamedBitmap();
                object.name = s;
                object.bitmap = cacheBitmap;
                resultCallback2.onSuccess(null, object);
            }

            else {
                ThreadManager.post(2, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BitmapFactory.Options options = null;
                            if (i != 0) {
                                options = new BitmapFactory.Options();
                                options.inSampleSize = i;
                                options.inJustDecodeBounds = false;
                            }
                            // Uri.parse(...).getPath() takes the path part, which lets list
                            // entries be file URIs as well as plain paths.
                            final Bitmap decodeFile = BitmapFactory.decodeFile(Uri.parse((String) list.get(n)).getPath(), options);
                            final NamedBitmap bm = new NamedBitmap();
                            bm.name = s;
                            bm.bitmap = decodeFile;
                            LauncherDataManager.this.cacheBitmap(str, bm.bitmap);
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback2.onSuccess(null, bm);
                                }
                            });
                        }
                        catch (Throwable t) {

                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback2.onError(null, -1, null);
                                }
                            });
                        }
                    }
                });
            }
        }

        AppLog2.warn(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Uses the entry's file list, so n selects which of its files is decoded.
     */
    public void loadIconFromEntry(final String s, final CacheEntry3 cacheEntry3, final ResultCallback2<NamedBitmap> resultCallback2, final int n, final int n2) {
        this.loadIconFromList(s, cacheEntry3.getFiles(), resultCallback2, n, n2);
    }

    /**
     * Forwards to the inherited loadIconSimple with Priority.LOW and both sizes.
     */
    public void loadIconView(final String s, final View view, final ResultCallback2<Pair<String, Bitmap>> resultCallback2, final int n, final int n2) {
        this.loadIconSimple(s, resultCallback2, NetworkRequest2.Priority.LOW, n, n2);
    }

    public void loadIconAsync(final String s, final ResultCallback2<Pair<String, Bitmap>> resultCallback2) {
        this.loadIconSimple(s, resultCallback2);
    }

    /**
     * Sends the number n as a single form parameter through addRequest; the response body is
     * ignored and no error listener is supplied.
     */
    public void reportEvent(final long n) {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        final StringRequest stringRequest = new StringRequest(1, "", new Callbacks2.ResponseListener<String>() {
            @Override
            public void onResponse(final String s) {
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() throws RequestException {
                final Map<String, String> hashMap = new HashMap<>();
                // getParams runs when the request is sent, and the anonymous subclass captures n
                // for that.
                hashMap.put(StringDecoder.decode(""), "" + n);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0f));
        this.addRequest(stringRequest);
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {}
    }

    /**
     * Collects typed key-value entries from a status-0 reply, up to the count in a total field; a
     * missing array, a total of 0 or no usable entries give null.
     */
    private AdRequestKeys parseKeyValues(final JSONObject o) throws JSONException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AdRequestKeys keys = new AdRequestKeys();
        final int status = o.optInt(StringDecoder.decode(""), 1);
        parse: {
            if (status == 0) {
                final JSONArray optJSONArray = o.optJSONArray(StringDecoder.decode(""));
                final long total = o.optLong(StringDecoder.decode(""));
                // optLong returns 0 when the total field is missing, which makes the whole result
                // null even if the array has items.
                if (optJSONArray != null && total != 0L) {
                    int i = 0;
                    while (true) {
                        if (i < optJSONArray.length()) {
                            final JSONObject item = optJSONArray.getJSONObject(i);
                            if (item == null) {
                                break;
                            }
                            final AdRequestKeys.KeyValuePair pair = parseKeyValue(item);
                            if (pair == null) {
                                i++;
                                continue;
                            }
                            keys.getItems().add(pair);
                            // Stops as soon as the count reaches total: with total 2 and four
                            // items of which the second has an unknown type, entries come from
                            // items 0 and 2, and item 3 is not read.
                            if (keys.getItems().size() < total) {
                                i++;
                                continue;
                            }
                        }
                        // Reaching the end of the array with at least one entry keeps the result;
                        // with none, it falls through to null.
                        if (keys.getItems().size() == 0) {
                            break;
                        }
                        break parse;
                    }
                }
            }
            keys = null;
        }
        List<String> strings = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                strings.add(StringDecoder.decode("") + i);
            }
        }
        if (strings.isEmpty()) {
            return null;
        }
        return keys;
    }

    /**
     * Builds one entry from an item and picks its payload by the value field: a TaskRecord, a
     * NotificationInfo3 with the DEFAULT scope, a plain string or a NameValue. An unmatched value
     * returns null, and parseKeyValues skips it.
     */
    private AdRequestKeys.KeyValuePair parseKeyValue(final JSONObject jsonObject) throws JSONException {
        int counter = 0;
        for (int k = 0; k <= 8; k++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        AdRequestKeys.KeyValuePair pair = null;
        if (jsonObject != null) {
            final AdRequestKeys.KeyValuePair candidate = new AdRequestKeys.KeyValuePair();
            candidate.key = jsonObject.optString(StringDecoder.decode(""));
            candidate.value = jsonObject.optString(StringDecoder.decode(""));
            candidate.label = jsonObject.optString(StringDecoder.decode(""));
            // The four tests run in order and the first equal value wins, so their StringDecoder
            // values decide which payload type an item gets.
            if (StringDecoder.decode("").equals(candidate.value)) {
                candidate.payload = parseRecord(jsonObject);
                pair = candidate;
            }
            else if (StringDecoder.decode("").equals(candidate.value)) {
                candidate.payload = NotificationInfo3.fromJson(jsonObject, NotifyScope.DEFAULT);
                pair = candidate;
            }
            else if (StringDecoder.decode("").equals(candidate.value)) {
                candidate.payload = jsonObject.optString(StringDecoder.decode(""));
                pair = candidate;
            }
            else if (StringDecoder.decode("").equals(candidate.value)) {
                final NameValue base = new NameValue();
                base.key = jsonObject.optString(KEY_PACKAGE);
                base.value = jsonObject.optString(StringDecoder.decode(""));
                candidate.payload = base;
                pair = candidate;
            }
        }

        AppLog2.warn(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return pair;
    }

    /**
     * True when the key contains TYPE_FLAGS, TYPE_APP_PREFIX or TYPE_SPECIAL, or equals TYPE_HOME,
     * TYPE_GROUP, TYPE_CATEGORY, TYPE_TAG or TYPE_SETTINGS; a null or empty key gives false.
     */
    public static boolean parseIsSpecial(final String s) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        final boolean isEmpty = TextUtils.isEmpty(s);
        boolean handleResult = true;
        // Each clause is true when its test does not match, so handleResult drops to false only
        // when none of the key types matches.
        if ((isEmpty || !s.contains(LauncherDataManager.TYPE_FLAGS))
                && (TextUtils.isEmpty(s) || !s.equals(LauncherDataManager.TYPE_HOME))
                && !LauncherDataManager.TYPE_GROUP.equals(s) && !LauncherDataManager.TYPE_CATEGORY.equals(s)
                && !LauncherDataManager.TYPE_TAG.equals(s) && !LauncherDataManager.TYPE_SETTINGS.equals(s)
                && (TextUtils.isEmpty(s) || !s.contains(LauncherDataManager.TYPE_APP_PREFIX))
                && (TextUtils.isEmpty(s) || !s.contains(LauncherDataManager.TYPE_SPECIAL))) {
            handleResult = false;
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }

        return handleResult;
    }

    /**
     * True when the address contains the normalized URL_USER or URL_CATEGORY; a null or empty
     * address, or a missing app context, gives false.
     */
    public static boolean isBlocked(final String s) {
        int counter = 0;
        for (int k = 0; k <= 9; k++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        final boolean isEmpty = TextUtils.isEmpty(s);
        boolean blocked = true;
        // Matching uses contains, so an address with extra path or query text after either base
        // still counts.
        if ((isEmpty || !s.contains(PathUtils.normalize(LauncherDataManager.URL_USER)))
                && (TextUtils.isEmpty(s) || !s.contains(PathUtils.normalize(LauncherDataManager.URL_CATEGORY)))) {
            blocked = false;
        }

        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return blocked;
    }

    /**
     * Decodes ICON_FILE_NAME from the given context's files directory with the caller's options,
     * or returns null when the file is missing or decoding throws anything, including
     * OutOfMemoryError.
     */
    public Bitmap loadIcon(final Context context, final BitmapFactory.Options options) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        File file;
        if (ToastHelper.debugMode) {
            file = new File(context.getFilesDir().getAbsolutePath(), LauncherDataManager.ICON_FILE_NAME);
        }else {
            file = new File(context.getFilesDir().getAbsolutePath(), LauncherDataManager.ICON_FILE_NAME);
        }

        Bitmap decodeFile = null;
        // The isFile check keeps a directory with that name from being passed to the decoder.
        if (file.exists() && file.isFile()) {
            try {
                decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (Throwable t) {
                decodeFile = null;
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return decodeFile;
    }

    /**
     * Writes the bitmap as PNG to the file that loadIcon reads, replacing any earlier icon; every
     * failure, including a null bitmap, is swallowed, so callers cannot tell whether the write
     * happened.
     */
    public static void saveIcon(final Context context, final Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            String filename;

            if (ToastHelper.debugMode) {
                filename = LauncherDataManager.ICON_FILE_NAME;
            } else {
                filename = LauncherDataManager.ICON_FILE_NAME;
            }

            fos = new FileOutputStream(new File(context.getFilesDir().getAbsolutePath(), filename));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable t) {
            // write failures are ignored
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                // close failures are ignored
            }
        }

        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Reads a cached Response from DiskCache2 with a post using 2 and hands it back through a post
     * using 0; the callback gets null when nothing is cached, the value is not a Response, or it
     * has expired.
     */
    public static void fetchUser(final ResultCallback2<Response> resultCallback2) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    final Object value = DiskCache2.getInstance().get(StringDecoder.decode(""));
                    Response cached;
                    // The instanceof check treats a value of any other type under this key as
                    // absent instead of failing on a cast.
                    if (value instanceof Response) {
                        cached = (Response) value;
                    }
                    else {
                        cached = null;
                    }
                    Response user = null;
                    // An expired entry is removed from the disk cache at this point, so the next
                    // call also gets null.
                    if (cached != null && cached.isExpired()) {
                        DiskCache2.getInstance().remove(StringDecoder.decode(""));
                    }
                    else {
                        user = cached;
                    }
                    final Response currentUser = user;
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            resultCallback2.onSuccess(null, currentUser);
                        }
                    });
                }
            });
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Stores the response in DiskCache2 with a post using 2, so the write finishes after this
     * method returns; the condition holds because the timestamp string is never empty.
     */
    public void cacheResponse(final Response response) {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    DiskCache2.getInstance().put(StringDecoder.decode(""), response);
                }
            });
        }
        BaseApplication.getAppContext();
    }

    /**
     * Serves a cached reply for key s, from the in-memory cache first and then from DiskCache2;
     * nothing here starts a network request.
     */
    public void dispatchRequest(final String s, final ResultCallback2<Response> resultCallback2, final JSONObject jsonObject, final boolean b) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        final Response value = this.cache.get(s);
        if (value != null) {
            // A fresh entry is delivered; an expired one is delivered only when b is true. An
            // expired entry without b gets no callback and does not fall through to the disk
            // lookup.
            if (resultCallback2 != null && (!value.isExpired() || (value.isExpired() && b))) {
                resultCallback2.onSuccess(jsonObject, value);
            }
        }
        else {
            // Disk hits reach the callback on the thread of the post with 2, not through a post
            // with 0, unlike the memory hit above, which answers on the calling thread.
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    final Object stored = DiskCache2.getInstance().get(s);
                    Response cached;
                    if (stored instanceof Response) {
                        cached = (Response) stored;
                    }
                    else {
                        cached = null;
                    }
                    if (cached != null && (!cached.isExpired() || (cached.isExpired() && b))) {
                        if (resultCallback2 != null) {
                            resultCallback2.onSuccess(jsonObject, cached);
                        }
                        // Only entries that passed the freshness rule are copied into the memory
                        // cache, so the next call for s is answered from memory.
                        LauncherDataManager.this.cache.put(s, cached);
                    }
                }
            });
        }
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Returns true for every id, so the isAllowed filters in parseGroupCompat, parseFlags and
     * parseCategory keep every record.
     */
    private boolean isAllowed(final String s) {
        return true;
    }

    /**
     * Always returns null.
     */
    @Override
    public Response fetchResult() {
        return null;
    }

    /**
     * Payload that parseKeyValue builds for one value type: the key comes from KEY_PACKAGE and the
     * value from a second field.
     */
    public static class NameValue implements Serializable
    {
        public String key;
        public String value;
    }

    /**
     * Result of the icon loaders: name is the package name in loadResourceIcon and the caller's
     * string in loadIconFromList, and bitmap may be null when decoding produced nothing.
     */
    public static class NamedBitmap
    {
        public String name;
        public Bitmap bitmap;
    }
}
