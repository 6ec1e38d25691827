/*
 * Unpacks bundled assets into a folder under the app's private files directory and checks whether
 * an earlier unpack is complete. extractAssets does its work on BackgroundThread: it asks
 * isExtracted, which needs a marker file plus three files per record from LauncherDataManager,
 * each named from the record's key, first tag, author and summary. If that check fails,
 * extractAssets empties the record list, copies the assets again and reports the outcome through
 * ResultCallback. copyAsset runs a similar copy synchronously, limited to one named asset
 * directory plus the top-level files that match a suffix, while handleState and triggerSync
 * forward to EffectConfig.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import com.welrovan.cleanboost.util.BackgroundThread;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssetUnpacker {

    /**
     * Receives the outcome of extractAssets; it is called from inside the task posted to
     * BackgroundThread, so implementations should not assume they run on the main thread.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Tag used by the AppLog2.log calls in isExtracted.
     */
    private static final String logTag = StringLookup.decode("");

    /**
     * Only the ASSETS type with the FORCE flag has an effect, setting EffectConfig's target to
     * ALL; every other pair only logs. The states list always gets entries for i = 0, 2, 4 and 6,
     * so its isEmpty guard passes. A null syncType skips the switch, but a null syncFlag with
     * ASSETS throws NullPointerException from the inner switch.
     */
    public static void handleState(AppSettings2.SyncType syncType, AppSettings2.SyncFlag syncFlag) {
        List<String> states = new ArrayList<String>(7) {
            {
                for (int i = 0; i < 7; i++) {
                    if (i % 2 == 0) {
                        this.add(StringLookup.decode("") + i);
                    }
                }
            }
        };
        if (!states.isEmpty() && syncType != null) {
            switch (syncType) {
                case ASSETS: {
                    switch (syncFlag) {
                        case FORCE: {
                            EffectConfig.getInstance().setTarget(EffectConfig.Target.ALL);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Delegates straight to EffectConfig.refresh; it touches no state of this class.
     */
    public static void triggerSync() {
        EffectConfig.refresh();
    }

    /**
     * The trailing separator lets callers append a record key or asset name directly;
     * extractAssets and copyAsset build the same path inline.
     */
    public static String getExtractDir() {
        return LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringLookup.decode("") + File.separator + StringLookup.decode("") + File.separator;
    }

    /**
     * Returns true only when the marker file exists and every record's three files exist under
     * extractDir/key/; the first missing file ends the check with false. It must not run on the
     * main thread, so it throws there instead of doing file I/O.
     */
    private static boolean isExtracted() throws Exception {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        AppLog2.log(logTag, StringLookup.decode(""));
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new Exception(StringLookup.decode(""));
        }

        boolean result = false;

        List<TaskRecord> apps = LauncherDataManager.getInstance().getApps();
        if (apps != null || apps.size() > 0) {
            String extractDir = getExtractDir();
            // The marker sits in the extract directory under one more segment; when it is absent,
            // the per-record checks are skipped and false is returned.
            String checkFileName = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringLookup.decode("") + File.separator + StringLookup.decode("") + File.separator + StringLookup.decode("");
            if (new File(checkFileName).exists()) {
                for (int i = 0; i < apps.size(); i ++) {
                    TaskRecord appInfo = apps.get(i);
                    // For key "k1" and first tag "t", this checks extractDir + "k1/t". An empty
                    // tag list throws IndexOutOfBoundsException, which extractAssets catches and
                    // treats as not extracted.
                    String file = extractDir + appInfo.getKey() + File.separator + appInfo.getTags().get(0);
                    if (!new File(file).exists()) {
                        AppLog2.log(logTag,StringLookup.decode("") + file);
                        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                        return  result;
                    }

                    file = extractDir + appInfo.getKey() + File.separator + appInfo.getAuthor();
                    if (!new File(file).exists()) {
                        AppLog2.log(logTag,StringLookup.decode("") + file);
                        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                        return  result;
                    }

                    file = extractDir + appInfo.getKey() + File.separator + appInfo.getSummary();
                    if (!new File(file).exists()) {
                        AppLog2.log(logTag,StringLookup.decode("") + file);
                        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                        return  result;
                    }
                }
                AppLog2.log(logTag,StringLookup.decode(""));
                result = true;
            } else {
                AppLog2.log(logTag,StringLookup.decode(""));
            }
        }
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        return  result;
    }

    /**
     * Without an app context it only logs a warning, and the callback is never invoked.
     */
    public static void extractAssets(final ResultCallback callback) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    List<TaskRecord> apps = LauncherDataManager.getInstance().getApps();
                    boolean isExtractAll = false;
                    // With a null or empty record list the check is skipped, isExtractAll stays
                    // false and a full copy follows.
                    if (apps != null && apps.size() >0) {
                        try {
                            isExtractAll = isExtracted();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isExtractAll) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else {
                        AppLog2.log(StringLookup.decode(""),StringLookup.decode(""));
                        if (apps != null) {
                            // The list returned by getApps is emptied in place before the copy
                            // begins.
                            apps.clear();
                        }
                        String extractDir = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringLookup.decode("") + File.separator + StringLookup.decode("") + File.separator;
                        File dir = new File(extractDir);
                        dir.mkdirs();
                        try {
                            AssetManager am = LauncherCore.getInstance().getContext().getAssets();
                            String[] files = am.list(StringLookup.decode(""));
                            boolean zip;
                            boolean success = true;
                            StringBuilder configFile = new StringBuilder();
                            // Names ending in the suffix are copied as single files straight into
                            // extractDir. Any other entry is treated as a folder, and three files
                            // are copied from it: two inside subfolders and one beside the folder
                            // name, each kept at the same relative path under extractDir.
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].endsWith(StringLookup.decode(""))) {
                                    zip = FileHelper.copyAssetFile(LauncherCore.getInstance().getContext(), StringLookup.decode(""), files[i], extractDir + files[i]);
                                    // Because the loop breaks right after any false result, the
                                    // first failed copy stops the whole run and the callback
                                    // receives false.
                                    success &= zip;
                                    if (!success) {
                                        AppLog2.log(StringLookup.decode(""), StringLookup.decode("") + files[i] + StringLookup.decode(""));
                                        break;
                                    }
                                } else {
                                    // The StringBuilder is reused, so it is cleared before each
                                    // relative path is built.
                                    configFile.delete(0, configFile.length());
                                    configFile.append(files[i]).append(File.separator).append(StringLookup.decode("")).append(File.separator).append(files[i]).append(StringLookup.decode(""));
                                    zip = FileHelper.copyAssetFile(LauncherCore.getInstance().getContext(), StringLookup.decode(""), configFile.toString(), extractDir + configFile);
                                    success &= zip;
                                    if (!success) {
                                        AppLog2.log(StringLookup.decode(""), StringLookup.decode("") + files[i] + StringLookup.decode(""));
                                        break;
                                    }
                                    configFile.delete(0, configFile.length());
                                    configFile.append(files[i])
                                            .append(File.separator)
                                            .append(StringLookup.decode(""))
                                            .append(File.separator)
                                            .append(files[i])
                                            .append(StringLookup.decode(""));
                                    zip = FileHelper.copyAssetFile(LauncherCore.getInstance().getContext(), StringLookup.decode(""), configFile.toString(), extractDir + configFile);
                                    success &= zip;
                                    if (!success) {
                                        AppLog2.log(StringLookup.decode(""), StringLookup.decode("") + files[i] + StringLookup.decode(""));
                                        break;
                                    }
                                    configFile.delete(0, configFile.length());
                                    configFile.append(files[i])
                                            .append(File.separator)
                                            .append(files[i])
                                            .append(StringLookup.decode(""));
                                    zip = FileHelper.copyAssetFile(LauncherCore.getInstance().getContext(), StringLookup.decode(""), configFile.toString(), extractDir + configFile);
                                    success &= zip;
                                    if (!success) {
                                        AppLog2.log(StringLookup.decode(""), StringLookup.decode("") + files[i] + StringLookup.decode(""));
                                        break;
                                    }
                                }
                            }
                            AppLog2.log(StringLookup.decode(""), StringLookup.decode(""));

                            // An asset listing with no entries leaves success true.
                            if (callback != null) {
                                callback.onResult(success);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    }
                }
            });
        }
        List<String> states = new ArrayList<String>(5) {
            {
                for (int i = 0; i < 5; i++) {
                    if (i % 2 == 0) {
                        this.add(StringLookup.decode("") + i);
                    }
                }
            }
        };
        states.isEmpty();
    }
    /**
     * Runs synchronously on the caller's thread; a null or empty filename returns false without
     * copying anything. success is overwritten by each copy step, so the returned value reflects
     * the last step that ran.
     */
    public static boolean copyAsset(String filename) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        boolean result = false;

        if (!TextUtils.isEmpty(filename)) {
            String extractDir = LauncherCore.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringLookup.decode("") + File.separator + StringLookup.decode("") + File.separator;
            File dir = new File(extractDir);
            dir.mkdirs();
            try {
                AssetManager am = LauncherCore.getInstance().getContext().getAssets();
                // If listing fails, the outer catch leaves result false.
                String[] files = am.list(StringLookup.decode(""));
                boolean success = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].endsWith(StringLookup.decode(""))) {
                        success = FileHelper.copyAssetFile(LauncherCore.getInstance().getContext(), StringLookup.decode(""), files[i], extractDir + files[i]);
                    } else if(filename.equals(files[i])){
                        try {
                            // Creates the target folder before copying the whole asset directory.
                            // A failure here only clears success; the loop keeps going over the
                            // remaining entries.
                            dir = new File(extractDir + filename);
                            dir.mkdirs();
                            FileHelper.copyAssetDirectory(LauncherCore.getInstance().getContext(), StringLookup.decode("") + File.separator + filename, extractDir + filename);
                        } catch (Exception e) {
                            success = false;
                        }

                    }
                }
                result = success;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

}
