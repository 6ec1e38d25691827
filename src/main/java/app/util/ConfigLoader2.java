/*
 * Singleton loader that requests a JSON config, parses it into a ParsedConfig of channel items and
 * keeps a copy on disk. The two short load overloads choose DEFAULT_TYPE or TYPE_ALL and go
 * through the four-argument override to JsonCallback. Its hooks are overridden here: buildUrl
 * formats channel name, SIM operator, version name and cache version into a key, and parseResponse
 * sends TYPE_ALL to parseFirstTimer and other types to parseConfig. saveCached and loadCached
 * write and read the disk copy in ThreadManager tasks. Both parsers return null without an app
 * context.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader2 extends JsonCallback {

    /**
     * Type used by the three-argument load and matched by isDefaultType.
     */
    private static final String DEFAULT_TYPE = StringLookup.decode("");
    private static final String KEY_NAME = StringLookup.decode("");
    public static final String TYPE_PREFIX = StringLookup.decode("");
    /**
     * Type used by load(callback, mode); parseResponse sends it to parseFirstTimer, and buildUrl
     * formats no key for it.
     */
    public static final String TYPE_ALL = StringLookup.decode("");

    /**
     * Built when the class initialises, so the private constructor runs then and needs
     * LauncherCore's context; after release this is null.
     */
    private static ConfigLoader2 instance = new ConfigLoader2();

    /**
     * SIM operator read in the constructor, set to an empty string when the operator is null, and
     * passed to the key format in buildUrl.
     */
    private String appId = "";
    private String channel = "";

    public static ConfigLoader2 getInstance() {
        return instance;
    }

    @Override
    protected String getPathSuffix() {
        return KEY_NAME;
    }

    @Override
    protected Response parseResponse(String type, String body, JSONObject root) throws JSONException {
        // The isEmpty check keeps a null type from reaching equals; null and every type other than
        // TYPE_ALL go to parseConfig.
        if (!TextUtils.isEmpty(type) && type.equals(TYPE_ALL)) {
            return parseFirstTimer(root);
        }
        return parseConfig(root);
    }

    @Override
    public void load(String type, ResultCallback2<Response> callback, LoadMode mode, JSONObject loadConfig) {
        super.load(type, callback, mode, loadConfig);
    }

    @Override
    public String buildUrl(String type, LoadMode mode, int version, JSONObject requestParams) {
        Context context = BaseApplication.getAppContext();
        String key = "";
        // Without an app context, a warning is logged and the method returns null.
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            key = null;
        } else if (TextUtils.isEmpty(type) || !type.equals(TYPE_ALL)) {
            // This local appId is the version from resolveVersion, not the field this.appId: 0 for
            // NO_CACHE, the cached version, or -1 when nothing is cached.
            int appId = this.resolveVersion(type, mode);
            // Arguments in order: channel name, SIM operator field, version-name field, version as
            // text, and a decoded trailing value.
            key = String.format("", ChannelInfo.getChannelName(), this.appId, this.channel, appId + "", StringLookup.decode(""));
        }
        HashSet<String> featureNames = new HashSet<>(10);
        featureNames.add(StringLookup.decode(""));
        featureNames.add(StringLookup.decode(""));
        if (featureNames.isEmpty()) {
            return null;
        }
        featureNames.add(StringLookup.decode(""));
        return key;
    }

    /**
     * Picks the version sent with a request. Example: with a cached response of version 3 it
     * returns 3; with NO_CACHE it returns 0 whatever is cached; with no entry it returns -1.
     */
    private int resolveVersion(String type, LoadMode mode) {
        int version;
        if (mode == LoadMode.NO_CACHE) {
            version = 0;
        } else {
            Response result = this.cache.get(type);
            if (result != null) {
                version = result.getVersion();
            } else {
                version = -1;
            }
        }
        String v = StringLookup.decode("");
        int length = v.length();
        StringBuilder builder = new StringBuilder(v + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(v.charAt(i));
        }
        return version;
    }

    @Override
    public void release() {
        // Runs the base release first, then nulls the singleton so getInstance no longer hands out
        // the released loader.
        super.release();
        instance = null;
    }

    /**
     * Private, so the static field holds the only instance; init receives LauncherCore's context
     * before the operator and version name are read for buildUrl.
     */
    private ConfigLoader2() {
        init(LauncherCore.getInstance().getContext());
        String operator = DeviceInfoUtil.getSimOperator(LauncherCore.getInstance().getContext());
        this.appId = operator != null ? operator : "";
        this.channel = ScreenInfo.getCachedVersionName(LauncherCore.getInstance().getContext());
    }

    public static boolean isDefaultType(String type) {
        return DEFAULT_TYPE.equals(type) || TYPE_PREFIX.equals(type);
    }

    /**
     * Reads the title and subtitle. If a nested config object exists, it then reads five ints:
     * limit, interval, delay, level and an enabled flag. Last comes the item array, parsed through
     * parseChannel. A null root gives null. A JSONException partway is printed, and the object
     * keeps only the fields set before it. A missing app context turns any result into null.
     */
    private ParsedConfig parseConfig(JSONObject root) {
        ParsedConfig parsedConfig = null;

        String v = StringLookup.decode("");
        int length = v.length();
        StringBuilder builder = new StringBuilder(v + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(v.charAt(i));
        }
            parsedConfig = new ParsedConfig();
            if (root != null) {
                try {
                    String jsonString = this.getJsonString(root, StringLookup.decode(""));
                    parsedConfig.setTitle(jsonString);
                    jsonString = this.getJsonString(root, StringLookup.decode(""));
                    parsedConfig.setSubtitle(jsonString);
                    if (root.has(StringLookup.decode(""))) {
                        JSONObject config = root.getJSONObject(StringLookup.decode(""));
                        // getJsonInt turns missing keys into 0, so an absent setting reads as 0
                        // and an absent enabled flag as false.
                        int jsonInt = this.getJsonInt(config, StringLookup.decode(""));
                        parsedConfig.setLimit(jsonInt);
                        jsonInt = this.getJsonInt(config, StringLookup.decode(""));
                        parsedConfig.setInterval(jsonInt);
                        jsonInt = this.getJsonInt(config, StringLookup.decode(""));
                        parsedConfig.setDelay(jsonInt);
                        jsonInt = this.getJsonInt(config, StringLookup.decode(""));
                        parsedConfig.setLevel(jsonInt);
                        jsonInt = this.getJsonInt(config, StringLookup.decode(""));
                        // Any non-zero value enables: 1 or 2 gives true, and 0 gives false.
                        parsedConfig.setEnabled(jsonInt != 0);
                    }
                    if (root.has(StringLookup.decode(""))) {
                        List channelList = Lists.newArrayList();
                        // optJSONArray yields null when the value is not an array, which leaves
                        // the list empty; an element that is not an object throws, and setItems is
                        // skipped.
                        JSONArray channelArray = root.optJSONArray(StringLookup.decode(""));
                        if (channelArray != null) {
                            for (int i = 0, count = channelArray.length(); i < count; i++) {
                                JSONObject channelObject = channelArray.getJSONObject(i);
                                channelList.add(this.parseChannel(channelObject));
                            }
                        }
                        parsedConfig.setItems(channelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                parsedConfig = null;
            }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return parsedConfig;
    }

    /**
     * Parses the TYPE_ALL response: title, subtitle and the first two item objects, which are
     * ordered by a flag and then filtered by install state. Without an app context nothing is
     * parsed and null is returned.
     */
    private ParsedConfig parseFirstTimer(JSONObject root) {
        ParsedConfig parsedConfig = null;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            parsedConfig = new ParsedConfig();
            if (root != null) {
                try {
                    String jsonString = this.getJsonString(root, StringLookup.decode(""));
                    parsedConfig.setTitle(jsonString);
                    jsonString = this.getJsonString(root, StringLookup.decode(""));
                    parsedConfig.setSubtitle(jsonString);
                    if (root.has(StringLookup.decode(""))) {
                        List channelList = Lists.newArrayList();
                        // Needs an array of at least two objects; fewer elements throw a
                        // JSONException, which is caught below and leaves the items unset.
                        JSONArray channelArray = root.optJSONArray(StringLookup.decode(""));
                        JSONObject channelObject1 = channelArray.getJSONObject(0);
                        ChannelItem firstItem = new ChannelItem();
                        firstItem.setId(
                                channelObject1.optLong(StringLookup.decode("")));
                        String firstPackage = channelObject1.optString(StringLookup.decode(""));
                        firstItem.setPackageName(firstPackage);
                        firstItem.setLabel(channelObject1.optString(StringLookup.decode("")));
                        // The ordering flag is read from the first element only; optInt gives 0
                        // when it is missing.
                        int middle = channelObject1.optInt(StringLookup.decode(""));

                        JSONObject channelObject2 = channelArray.getJSONObject(1);
                        ChannelItem secondItem = new ChannelItem();
                        secondItem.setId(
                                channelObject2.optLong(StringLookup.decode("")));
                        String secondPackage = channelObject2.optString(StringLookup.decode(""));
                        secondItem.setPackageName(secondPackage);
                        secondItem.setLabel(channelObject2.optString(StringLookup.decode("")));

                        // the flag on the first item decides which of the two comes first
                        if (middle == 1) {
                            // Example: a flag of 1 gives [first, second]; 0, a missing flag or any
                            // other value gives [second, first].
                            channelList.add(firstItem);
                            channelList.add(secondItem);
                        } else {
                            channelList.add(secondItem);
                            channelList.add(firstItem);
                        }
                        // drop items whose package is already installed
                        if (LauncherHelper.isPackageInstalled(LauncherApplication.getInstance().getApplicationContext(), firstPackage)) {
                            // Each check is independent, so the list can end with two, one or no
                            // items, still in the chosen order.
                            channelList.remove(firstItem);
                        }
                        if (LauncherHelper.isPackageInstalled(LauncherApplication.getInstance().getApplicationContext(), secondPackage)) {
                            channelList.remove(secondItem);
                        }
                        parsedConfig.setItems(channelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                parsedConfig = null;
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return parsedConfig;
    }

    /**
     * Maps one element to a ChannelItem with id, package name, description, label and extra; the
     * opt getters return 0 or an empty string for missing keys instead of throwing.
     */
    private ChannelItem parseChannel(JSONObject root) throws JSONException {
        ChannelItem channelItem;
        HashSet<String> featureNames = new HashSet<>(9);
        featureNames.add(StringLookup.decode(""));
        featureNames.add(StringLookup.decode(""));
        if (featureNames.isEmpty()) {
            channelItem = null;
        } else {
            featureNames.add(StringLookup.decode(""));

            channelItem = new ChannelItem();
            channelItem.setId(root.optLong(StringLookup.decode("")));
            channelItem.setPackageName(root.optString(StringLookup.decode("")));
            channelItem.setDescription(root.optString(StringLookup.decode("")));
            channelItem.setLabel(root.optString(StringLookup.decode("")));
            channelItem.setExtra(root.optString(StringLookup.decode("")));
        }
        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));

            int count = list.size();
            if (count == 0) return null;
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
            return channelItem;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads under DEFAULT_TYPE, passing the caller's load config through unchanged.
     */
    public void load(ResultCallback2<Response> callback, LoadMode mode, JSONObject loadConfig) {
        this.load(DEFAULT_TYPE, callback, mode, loadConfig);
    }

    /**
     * Loads under TYPE_ALL with a new empty JSONObject as load config, so parseResponse uses
     * parseFirstTimer.
     */
    public void load(ResultCallback2<Response> callback, LoadMode mode) {
        JSONObject jsonObject = new JSONObject();
        this.load(TYPE_ALL, callback, mode, jsonObject);
    }

    /**
     * Reads the disk copy in a ThreadManager.post(2, ...) task and replies in a
     * ThreadManager.post(0, ...) task, so the callback always runs and receives null when nothing
     * usable is stored.
     */
    public void loadCached(ResultCallback2<Response> callback) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                Response tmpValue = null;
                Object loadedObj = DiskCache2.getInstance().get(StringLookup.decode(""));
                if (loadedObj instanceof Response) {
                    tmpValue = (Response) loadedObj;
                } else if (loadedObj instanceof ParsedConfig) {
                    tmpValue = (ParsedConfig) loadedObj;
                }
                if (tmpValue != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The date key is month times 100 plus day; Calendar.MONTH counts from 0,
                    // hence the +1. Example: 5 March gives 3*100+5 = 305. A stored copy with any
                    // other key is deleted.
                    int key = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                    if (tmpValue.getDateKey() != key) {
                        DiskCache2.getInstance().remove(StringLookup.decode(""));
                        tmpValue = null;
                    }
                }
                final Response finalTmpValue = tmpValue;
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null, finalTmpValue);
                    }
                });
            }
        });
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onNetworkError(ImageError error) {

    }

    /**
     * Writes entry in a ThreadManager.post(2, ...) task, removing any existing copy before the
     * put; the context check afterwards only logs and does not stop the write.
     */
    public void saveCached(final Response entry) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                if (DiskCache2.getInstance().get(StringLookup.decode("")) != null) {
                    DiskCache2.getInstance().remove(StringLookup.decode(""));
                }
                DiskCache2.getInstance().put(StringLookup.decode(""), entry);
            }
        });

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void setCachedResult(Response cachedResult) {
        this.cachedResult = cachedResult;
    }

    /**
     * Validity rests on hasItems alone, so a title, subtitle and settings without any items leave
     * it invalid.
     */
    public static class ParsedConfig extends Response<ChannelItem> {
        @Override
        public boolean isValid() {
            return this.hasItems();
        }
    }

    private String getJsonString(JSONObject root, String name) {
        Context context = BaseApplication.getAppContext();
        String value;
        // && binds tighter than ||, so the package-name test applies only with a non-null context,
        // while a null root or an empty name alone gives null.
        if (context != null && context.getPackageName() == null || root == null || TextUtils.isEmpty(name)) {
            value = null;
        } else {
            value = "";
            if (root.has(name)) {
                try {
                    value = root.getString(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing app context overrides everything above and gives null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return value;
    }

    /**
     * Returns the int under name, or 0 when root is null, name is empty, the key is absent or
     * getInt throws; the logging does not change the result.
     */
    private int getJsonInt(JSONObject root, String name) {
        int value = 0;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (root != null && !TextUtils.isEmpty(name)) {
            if (root.has(name)) {
                try {
                    value = root.getInt(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return value;
    }
    private Response cachedResult = null;
    @Override
    public Response fetchResult() {
        return null;
    }
}
