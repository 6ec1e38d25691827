/*
 * Models an update record that is stored as JSON in a file managed by LockedFileStore, and decides
 * whether a cached record should still be offered. fromJson and toJson convert the record.
 * loadCache reads the first pending file, parses it, and then deletes it, rewrites it or returns
 * it according to expiry, retry count, version code and the time since the running package was
 * last updated. isNewerVersion and getLastUpdateTime query PackageManager for that package.
 * loadCache also reads a flag and a time from shared preferences under AppConstants keys.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

    public String appId;
    public String version;
    public String name;
    public String packageName;
    public String downloadUrl;
    public String filePath;
    public String state;
    public String signature;
    public String title;
    /**
     * The number of CHECK_INTERVAL_MS periods that loadCache waits after its reference time before
     * retrying. optInt makes it 0 when the key is absent.
     */
    public int intervalMultiplier;
    /**
     * The target version code as text. isNewerVersion and loadCache parse it as an int.
     */
    public String versionCodeText;
    public String checksum;
    /**
     * loadCache deletes the file once this reaches 5, and raises it by one each time it rewrites
     * the record for a retry.
     */
    public int retryCount = 0;      // 重试次数
    public String type;             // 类型

    /**
     * Compares type with a decoded constant. After fromJson, type is an empty string rather than
     * null when the key is absent, because optString is used.
     */
    public boolean isTypeDefault() {
        return StringDecoder.decode("").equals(type);
    }

    /**
     * Expiry in epoch seconds, held as text. fromJson reads it only for records whose appId
     * matches a decoded constant, while toJson always writes it.
     */
    public String expiresAt;
    /**
     * Not serialized. loadCache sets it when the reference time it used equals the package's last
     * update time.
     */
    public boolean installed;

    /**
     * One day: 24 × 60 × 60 × 1000 = 86 400 000 ms. The field is public and not final, so any
     * class can change the interval loadCache uses.
     */
    public static long CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    /**
     * Returns null for empty input, for an empty object, or when any of the eight getString keys
     * is missing, because the resulting JSONException is caught. The six opt keys fall back to an
     * empty string or 0.
     */
    public static UpdateInfo fromJson(String jsonString) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject json = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            json = new JSONObject(jsonString);
            if (json.length() == 0) {
                return null;
            }

            UpdateInfo info = new UpdateInfo();

            info.appId = json.getString(StringDecoder.decode(""));
            info.version = json.getString(StringDecoder.decode(""));
            info.name = json.getString(StringDecoder.decode(""));
            info.packageName = json.getString(StringDecoder.decode(""));
            info.downloadUrl = json.getString(StringDecoder.decode(""));
            info.filePath = json.getString(StringDecoder.decode(""));
            info.state = json.getString(StringDecoder.decode(""));
            info.signature = json.getString(StringDecoder.decode(""));
            info.title = json.optString(StringDecoder.decode(""));
            info.intervalMultiplier = json.optInt(StringDecoder.decode(""));
            info.versionCodeText = json.optString(StringDecoder.decode(""));
            info.checksum = json.optString(StringDecoder.decode(""));
            info.retryCount = json.optInt(StringDecoder.decode(""));
            info.type = json.optString(StringDecoder.decode(""));

            // expiresAt is required only for records with this appId. For them, a missing key also
            // makes the whole parse return null.
            if (StringDecoder.decode("").equals(info.appId)) {
                info.expiresAt = json.getString(StringDecoder.decode(""));
            }

            return info;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit path, including the early null returns, and logs the package name
            // when an app context exists.
            Context context = BaseApplication.getAppContext();
            if (context != null) {
                AppLog2.infoDefault(context.getPackageName());
            }
        }
    }

    /**
     * Writes every field except type and installed. JSONObject.put drops a key whose value is
     * null. If put throws, the empty string initialised above is returned.
     */
    public static String toJson(UpdateInfo updateInfo) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject json = new JSONObject();
        String jsonString = "";

        try {
            json.put(StringDecoder.decode(""), updateInfo.appId);
            json.put(StringDecoder.decode(""), updateInfo.version);
            json.put(StringDecoder.decode(""), updateInfo.name);
            json.put(StringDecoder.decode(""), updateInfo.packageName);
            json.put(StringDecoder.decode(""), updateInfo.downloadUrl);
            json.put(StringDecoder.decode(""), updateInfo.filePath);
            json.put(StringDecoder.decode(""), updateInfo.state);
            json.put(StringDecoder.decode(""), updateInfo.signature);
            json.put(StringDecoder.decode(""), updateInfo.expiresAt);
            json.put(StringDecoder.decode(""), updateInfo.title);
            json.put(StringDecoder.decode(""), updateInfo.intervalMultiplier);
            json.put(StringDecoder.decode(""), updateInfo.versionCodeText);
            json.put(StringDecoder.decode(""), updateInfo.checksum);
            json.put(StringDecoder.decode(""), updateInfo.retryCount);

            jsonString = json.toString();
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return jsonString;
        } catch (JSONException e) {
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return jsonString;
    }

    /**
     * Looks only at the first path that LockedFileStore lists under a decoded key, and is true
     * when that path contains a decoded marker. It returns false when the list is null or empty,
     * or when an app context exists whose package name is null.
     */
    public static boolean isUpdateReady() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        ArrayList<String> files = LockedFileStore.listPendingFiles(StringDecoder.decode(""));
        boolean isReady = false;
        if (files != null && files.size() > 0) {
            String filePath = files.get(0);
            isReady = !TextUtils.isEmpty(filePath) &&
                    filePath.contains(StringDecoder.decode(""));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return false;
        }

        return isReady;
    }

    /**
     * Only the first listed file is considered. Any exception while reading, parsing or comparing
     * version codes gives null. A record whose appId differs from the decoded constant has its
     * file deleted, but it is still returned unless it has expired.
     */
    public static UpdateInfo loadCache() {
        Set<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));

        UpdateInfo cachedUpdate = null;

        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));

            ArrayList<String> files = LockedFileStore.listPendingFiles(
                    StringDecoder.decode(""));

            if (files != null && files.size() > 0) {
                String filePath = files.get(0);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    try {
                        String content = LockedFileStore.readLockedFile(file);
                        UpdateInfo localUpdate = UpdateInfo.fromJson(content);

                        if (!StringDecoder.decode("").equals(localUpdate.appId)) {
                            BitmapLoader3.deleteFile(file);
                        }

                        if (localUpdate != null && localUpdate.isExpired()) {
                            cachedUpdate = null;
                        } else if (StringDecoder.decode("").equals(localUpdate.appId)) {
                            // A record already retried five times is discarded together with its
                            // file.
                            if (localUpdate.retryCount >= 5) {
                                BitmapLoader3.deleteFile(file);
                                cachedUpdate = null;
                            } else {
                                String versionCode = localUpdate.versionCodeText;

                                // The file is deleted unless versionCodeText parses to a number
                                // above the installed versionCode. It is also deleted when
                                // versionCodeText equals a decoded constant.
                                if (!isNewerVersion(versionCode) || StringDecoder.decode("").equals(versionCode)) {
                                    BitmapLoader3.deleteFile(file);
                                    cachedUpdate = null;
                                } else {
                                    String currentVersionCode;
                                    // The cached version code is fetched only when type matches,
                                    // because the assignment sits inside the short-circuit
                                    // condition. For example, a target of 120 against a cached 118
                                    // returns the record, while 118 against 118 deletes the file.
                                    // Integer.valueOf throws on non-numeric text, and the outer
                                    // catch turns that into null.
                                    if (TextUtils.equals(StringDecoder.decode(""), localUpdate.type)
                                            && !TextUtils.isEmpty(currentVersionCode =
                                                    PackageUtils.getCachedVersionCode(LauncherApplication.getContext()))
                                            && !TextUtils.isEmpty(versionCode)) {
                                        if (Integer.valueOf(versionCode) > Integer.valueOf(currentVersionCode)) {
                                            cachedUpdate = localUpdate;
                                        } else {
                                            BitmapLoader3.deleteFile(file);
                                            cachedUpdate = null;
                                        }
                                    } else {
                                        long currentTime = System.currentTimeMillis();
                                        long lastHeartbeatTime = getLastUpdateTime();

                                        // Within one CHECK_INTERVAL_MS of the package's last
                                        // update time nothing is offered, and the file is kept for
                                        // a later call.
                                        if (currentTime - lastHeartbeatTime < CHECK_INTERVAL_MS) {
                                            cachedUpdate = null;
                                        } else {
                                            // MODE_MULTI_PROCESS makes the preferences reload from
                                            // disk, so values written by another process are seen.
                                            Context context = LauncherCore.getInstance().getContext();
                                            SharedPreferences prefs =
                                                    context.getSharedPreferences(AppConstants.PATH_PRIMARY,
                                                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

                                            boolean is24Hours = prefs.getBoolean(AppConstants.URL_PRIMARY, false);
                                            long last24HoursTime = prefs.getLong(AppConstants.PATH_SECONDARY, 0);

                                            boolean shouldSkipNormalPeriod = false;
                                            // With no stored time, the package's last update time
                                            // becomes the reference and the interval rule is
                                            // turned off, so only the daily flag can trigger a
                                            // retry.
                                            if (last24HoursTime <= 0) {
                                                last24HoursTime = getLastUpdateTime();
                                                shouldSkipNormalPeriod = true;
                                            }

                                            // Retry once a day when the flag is set, otherwise after the
                                            // record's interval since the stored time
                                            if ((is24Hours &&
                                                    currentTime - last24HoursTime > CHECK_INTERVAL_MS) ||
                                                    (!shouldSkipNormalPeriod &&
                                                            (currentTime - last24HoursTime > localUpdate.intervalMultiplier * CHECK_INTERVAL_MS))) {
                                                // Reached when the flag is set and more than 86 400
                                                // 000 ms have passed, or when a stored time exists
                                                // and more than intervalMultiplier intervals have
                                                // passed. For example, a multiplier of 3 needs more
                                                // than 259 200 000 ms. The count is raised before
                                                // toJson, so the new timestamped file keeps it.
                                                String newFilePath = LockedFileStore.buildFilePath(
                                                        StringDecoder.decode(""), System.currentTimeMillis(), true);

                                                localUpdate.retryCount++;
                                                BitmapLoader3.deleteFile(file);
                                                BitmapLoader3.writeFile(UpdateInfo.toJson(localUpdate), newFilePath);

                                                // True whenever the reference time equals the
                                                // package's last update time, which includes the
                                                // fallback above.
                                                if (last24HoursTime == getLastUpdateTime()) {
                                                    localUpdate.installed = true;
                                                }

                                                // The flag is cleared after one use, so later calls
                                                // follow the interval rule until it is set again.
                                                if (is24Hours) {
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    editor.putBoolean(AppConstants.URL_PRIMARY, false);
                                                    editor.apply();
                                                }
                                                cachedUpdate = localUpdate;
                                            } else {
                                                cachedUpdate = null;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            cachedUpdate = localUpdate;
                        }
                    } catch (Exception e) {
                        cachedUpdate = null;
                    }
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }

        return cachedUpdate;
    }

    /**
     * Compares the parsed text with the installed versionCode of the running package; for example,
     * "205" against 204 is newer. Null or non-numeric text, a failed lookup, an API level below
     * 16, or a null app context all give false.
     */
    public static boolean isNewerVersion(String versionText) {
        boolean isNewer = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String packageName = LauncherApplication.getInstance().getPackageName();
            Context context = LauncherCore.getInstance().getContext();
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (packageInfo != null && Integer.parseInt(versionText) > packageInfo.versionCode) {
                    isNewer = true;
                }
            } catch (Exception e) {
                isNewer = false;
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return isNewer;
    }

    /**
     * Returns PackageInfo.lastUpdateTime, in epoch milliseconds, for the running package, or 0
     * when the lookup throws.
     */
    public static long getLastUpdateTime() {
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        long lastUpdateTime = 0;

        String packageName = LauncherApplication.getInstance().getPackageName();
        Context context = LauncherCore.getInstance().getContext();
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                return 0;
            }
        }

        return lastUpdateTime;
    }

    /**
     * An empty or null expiresAt means the record never expires.
     */
    private boolean isExpired() {
        boolean isExpired = false;
        boolean checkExpiry;
        try {
            List<String> fields = new ArrayList<>(2);
            fields.add(StringDecoder.decode(""));
            fields.add(StringDecoder.decode(""));
            fields.add(StringDecoder.decode(""));

            int fieldCount = fields.size();
            checkExpiry = fieldCount != 0;

            if (fieldCount != 0) {
                for (int i = 0; i < fieldCount; i++) {
                    String fieldName = fields.get(i);
                    AppLog2.infoDefault("" + fieldName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkExpiry = false;
        }

        // expiresAt is in seconds; an unparseable value counts as expired
        if (checkExpiry && !TextUtils.isEmpty(expiresAt)) {
            try {
                // Current time is truncated to whole seconds. For example, expiresAt 1 000 at 999
                // 500 ms (999 s) gives (1 000 − 999) × 1 000 = 1 000, so not expired, while at
                // exactly 1 000 s the result is 0 and counts as expired.
                long expiresAtLong = Long.parseLong(expiresAt);
                long currentTime = System.currentTimeMillis() / 1000;
                long timeToExpiry = (expiresAtLong - currentTime) * 1000;
                if (timeToExpiry <= 0) {
                    isExpired = true;
                }
            } catch (Exception e) {
                isExpired = true;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return isExpired;
    }


    /**
     * Requires name, packageName, downloadUrl and filePath to be non-empty. When state matches the
     * constant used by isStateEmpty, LauncherHelper must also report the app as installed.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(packageName) &&
                !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(filePath) &&
                isSignatureValid();
    }

    public boolean isStateDefault() {
        return StringDecoder.decode("").equals(state);
    }

    public boolean isStateEmpty() {
        return StringDecoder.decode("").equals(state);
    }

    /**
     * Never reads the signature field. The result depends only on state and on
     * LauncherHelper.isAppInstalled.
     */
    private boolean isSignatureValid() {
        if (isStateEmpty()) {
            return LauncherHelper.isAppInstalled(LauncherCore.getInstance().getCallback());
        }
        return true;
    }
}
