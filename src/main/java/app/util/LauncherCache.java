/*
 * Keeps launcher data as files in one private app directory and reads it back. It stores a bitmap
 * as PNG, a JSON config parsed into a LockSettings, and Java-serialized LockSettings lists. Each
 * per-list cache is split into two files, and its expiry time is kept in SettingsStore2. A
 * recent-items list and a text file of package names are each trimmed to about fifty entries.
 * Callers reach the single instance through getInstance(). The bitmap write and the text append
 * run on a ThreadManager task, so they return before the file changes; the other methods do their
 * file I/O on the caller's thread.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every path is resolved against cacheDir, so all files share one directory. Failures are logged
 * and turned into null results or skipped writes rather than thrown to callers.
 */
public class LauncherCache {

    /**
     * Callers of loadConfig pass this through to parseConfig, which accepts it but does not call
     * it in the shown parsing.
     */
    public interface ParseCallback {

    }

    public static final String LOG_TAG;

    public static final String SPARE_NAME;
    /**
     * Name of the JSON file that loadConfig reads and hands to parseConfig.
     */
    public static final String JSON_CACHE_FILE;
    /**
     * Name of the PNG file that loadBitmap decodes.
     */
    public static final String BITMAP_FILE;
    public static final String UNUSED_FILE;
    /**
     * TRUE_LIST_SUFFIX and FALSE_LIST_SUFFIX are appended to StringKeys.keys[listId] to name a
     * list's two files. The TRUE file is deleted once read, while the FALSE file is rewritten by
     * refreshItems.
     */
    public static final String TRUE_LIST_SUFFIX;
    public static final String FALSE_LIST_SUFFIX;
    /**
     * TRUE_LIST_BASE and RECENT_FILE are the pair that loadAllItems merges; addRecentItem rewrites
     * only RECENT_FILE.
     */
    public static final String TRUE_LIST_BASE;
    public static final String RECENT_FILE;

    /**
     * Target file for the package-name lines appended by saveLines.
     */
    public static final String TEXT_FILE;

    public static final String EXTRA_KEY;

    static {
        // These names are resolved once when the class is initialised, so every instance and
        // thread sees the same file names.
        LOG_TAG = StringLookup.decode("");
        SPARE_NAME = StringLookup.decode("");

        JSON_CACHE_FILE = StringLookup.decode("");
        BITMAP_FILE = StringLookup.decode("");
        UNUSED_FILE = StringLookup.decode("");
        TRUE_LIST_SUFFIX = StringLookup.decode("");
        FALSE_LIST_SUFFIX = StringLookup.decode("");

        TRUE_LIST_BASE = StringLookup.decode("");
        RECENT_FILE = StringLookup.decode("");
        TEXT_FILE = StringLookup.decode("");

        EXTRA_KEY = StringLookup.decode("");
    }

    /**
     * Base directory for every read and write in this class; it is set once in the constructor.
     */
    private File cacheDir = null;

    public LauncherCache() {
        // getDir creates the directory when it is missing, so later File constructions only need a
        // name. LauncherApplication must already be initialised when the singleton is first
        // created.
        cacheDir = LauncherApplication.getInstance().getDir(StringLookup.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * The holder class is initialised on the first call, so the instance is built lazily and
     * exactly once, even with concurrent first callers.
     */
    public static LauncherCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The caller gets control back immediately and the file appears later. The bitmap must stay
     * valid, not recycled, until the queued task has compressed it.
     */
    public void saveBitmap(final String url, final Bitmap bitmap) {
        int a = 0;
        for (int i = 0; i <= 18/2; i++) {
            if (a / 2 == 0)
                a--;
            else
                a++;
        }
        // The compress-and-write work is queued through ThreadManager so the caller's thread does
        // no disk I/O. Errors inside the task are only logged.
        ThreadManager.post(8, new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                ByteArrayOutputStream output = null;
                try {
                    File bitmapFile = new File(cacheDir.getAbsolutePath(), StringLookup.decode(""));
                    output = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect. The whole image is
                    // encoded into memory before the file is opened.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    fos = new FileOutputStream(bitmapFile);
                    output.writeTo(fos);
                } catch (Exception e) {
                    Log.e(StringLookup.decode(""), StringLookup.decode("") + e.toString());
                } finally {
                    try {
                        fos.close();
                        output.close();
                    } catch (Exception e) {
                    }
                }
            }
        });

        if (TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Reads synchronously and returns null when the file is missing or cannot be decoded, since
     * decodeStream yields null for unreadable data.
     */
    public Bitmap loadBitmap() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        FileInputStream fis = null;
        Bitmap bitmap;
        try {
            File bitmapFile = new File(cacheDir.getAbsolutePath(), BITMAP_FILE);
            fis = new FileInputStream(bitmapFile);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            bitmap = null;
            Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        // This check runs after decoding, so a decoded bitmap is still thrown away whenever no app
        // context is available.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return bitmap;
    }

    /**
     * Returns null when there is no app context, when the file is missing, or when parseConfig
     * fails. Otherwise it returns the single settings entry parsed from the file's JSON text.
     */
    public LockSettings loadConfig(ParseCallback callback) {
        LockSettings site = null;
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                File bitmapFile = new File(cacheDir.getAbsolutePath(), JSON_CACHE_FILE);
                fis = new FileInputStream(bitmapFile);
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[0x400];
                int len = 0;
                do {
                    len = fis.read(buf);
                    baos.write(buf);
                } while (len > 0);
                // The bytes are turned into text with the platform default charset before JSON
                // parsing.
                site = parseConfig(baos.toString(), callback);
            } catch (Exception e) {
                Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
            } finally {
                try {
                    fis.close();
                    baos.close();
                } catch (Exception e) {
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return site;
    }

    /**
     * Overwrites the list's FALSE file with the given items. The existence check must come before
     * the write: only a list with no FALSE file yet gets a new expiry of now plus 86400000 ms (24
     * h), so later refreshes do not push the expiry back.
     */
    public void refreshItems(List<LockSettings> items, int listId) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        String fileName = StringKeys.keys[listId] + FALSE_LIST_SUFFIX;
        File file = new File(cacheDir.getAbsolutePath(), fileName);
        if (!file.exists()) {
            long expiresAt = System.currentTimeMillis() + 86400000L;
            SettingsStore2.getInstance().setExpiry(listId, expiresAt);
        }
        writeListFile(items, fileName);
        BaseApplication.getAppContext();
    }

    /**
     * Returns null once the list has expired. Otherwise it returns the TRUE file's items followed
     * by the FALSE file's items, which may be an empty list. Reading deletes the TRUE file, so a
     * second call returns only the FALSE items.
     */
    public ArrayList<LockSettings> loadItems(int listId) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        ArrayList<LockSettings> trueItems = null;
        ArrayList<LockSettings> falseItems = null;
        ArrayList<LockSettings> items = null;
        if (!isExpired(listId)) {
            // A missing file or failed read yields null here and is skipped below, not treated as
            // an error.
            trueItems = readItemFile(StringKeys.keys[listId] + TRUE_LIST_SUFFIX, true);
            falseItems = readItemFile(StringKeys.keys[listId] + FALSE_LIST_SUFFIX, false);
            items = new ArrayList<LockSettings>();
            if (null != trueItems && trueItems.size() > 0) {
                items.addAll(trueItems);
            }
            if (null != falseItems && falseItems.size() > 0) {
                items.addAll(falseItems);
            }
        } else {
            items = null;
        }
        HashSet<String> set = new HashSet<String>(0xa);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));

        return items;
    }

    /**
     * Builds the combined list from the TRUE_LIST_BASE entries first, then the RECENT_FILE
     * entries. Reading TRUE_LIST_BASE deletes that file.
     */
    public ArrayList<LockSettings> loadAllItems() {
        ArrayList<LockSettings> trueItems = null;
        ArrayList<LockSettings> falseItems = null;
        ArrayList<LockSettings> items = null;

        HashSet<String> set = new HashSet<String>(0xa);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            trueItems = readItemFile(TRUE_LIST_BASE, true);
            falseItems = readItemFile(RECENT_FILE, false);
            items = new ArrayList<LockSettings>();

            if (null != trueItems && trueItems.size() > 0) {
                items.addAll(trueItems);
            }
            if (null != falseItems && falseItems.size() > 0) {
                items.addAll(falseItems);
            }
        }

        ArrayList<LockSettings> error = null;
        try{
            ArrayList<String> strs = new ArrayList<String>(0x1);
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            int l = strs.size();
            if(l > 0){
                for(int i=0; i<l; i++){
                    AppLog2.infoDefault(""+strs.get(i));
                }
            }else{
                return error;
            }
            return items;
        }catch (Exception e){
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Rewrites RECENT_FILE as the newest entries plus the new item. Because loadAllItems also
     * reads and deletes TRUE_LIST_BASE, those entries are moved into RECENT_FILE on the next add.
     * A null item writes nothing.
     */
    public void addRecentItem(LockSettings item) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (null != item) {
            ArrayList<LockSettings> oldItems = loadAllItems();
            // keep at most the newest 50 entries, including the new one
            int MAX_NUM = 0x32;
            ArrayList<LockSettings> newItems = new ArrayList<LockSettings>(MAX_NUM);
            if (null != oldItems && oldItems.size() > 0) {
                int itemNum = oldItems.size();
                int startPos;
                // Worked example: 60 old items gives startPos = 60 - 49 = 11, keeping indices 11
                // to 59 (49 items) plus the new one, for 50. With 30 old items, all 30 are kept,
                // giving 31.
                if (itemNum + 0x1 > MAX_NUM) {
                    startPos = itemNum - (MAX_NUM - 0x1);
                } else {
                    startPos = 0;
                }
                newItems.addAll(oldItems.subList(startPos, oldItems.size()));
            }
            newItems.add(item);
            writeListFile(newItems, RECENT_FILE);
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Replaces the file with a Java-serialized form of the list. Every element must be
     * Serializable or writeObject throws; the error is then logged and the file may be left
     * truncated.
     */
    private void writeListFile(List<LockSettings> items, String fileName) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            File file = new File(cacheDir.getAbsolutePath(), fileName);
            fos = new FileOutputStream(file);
            out = new ObjectOutputStream(fos);
            out.writeObject(items);
        } catch (Exception e) {
            Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
        } finally {
            try {
                // Closing the object stream first flushes its buffered data to fos before the file
                // stream is closed.
                if (null != out) {
                    out.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Returns null when the file is absent, the read fails, or a TRUE file holds no entries. For
     * TRUE files, null entries and entries with an empty title are dropped.
     */
    private ArrayList<LockSettings> readItemFile(String fileName, boolean isTrue) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        FileInputStream fis = null;
        ObjectInputStream in = null;
        ArrayList<LockSettings> items = null;
        File file = new File(cacheDir.getAbsolutePath(), fileName);
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                in = new ObjectInputStream(fis);
                if (!isTrue) {
                    // If the stored object is not an ArrayList, the cast throws and is caught, so
                    // the method returns null.
                    items = (ArrayList<LockSettings>) in.readObject();
                } else {
                    // this list holds plain settings entries; convert them and drop the file
                    ArrayList<LockSettings> objs = (ArrayList<LockSettings>) in.readObject();
                    if (null != objs && objs.size() > 0) {
                        items = new ArrayList<LockSettings>(objs.size());
                        for (LockSettings site : objs) {
                            if (null != site && !TextUtils.isEmpty(site.title)) {
                                items.add(site);
                            }
                        }
                    }

                    // The TRUE file is deleted whenever it was read without an exception, even if
                    // it contained no usable entries. It is kept if reading threw.
                    file.delete();
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
            } finally {
                try {
                    fis.close();
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return items;
    }

    /**
     * Only non-empty names that LaunchAppManager.containsPackage accepts are kept, joined with
     * trailing newlines. For example, ["a", "", "b"] where only "a" is known gives "a\n" with num
     * 1. If nothing passes, the file is not touched.
     */
    public void saveLines(String[] lines) {
        if (null != lines && lines.length > 0) {
            String text = "";
            int num = 0x0;
            for (String packageName : lines) {
                if (null != packageName && packageName.length() > 0) {
                    boolean exist = LaunchAppManager.getInstance().containsPackage(packageName);
                    if (exist) {
                        text += (packageName + "\n");
                        num++;
                    }
                }
            }

            if (num > 0x0) {
                appendText(text, TEXT_FILE, num);
            }
        }


        HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
    }

    /**
     * Does nothing when there is no app context (it logs a warning), when text is empty, or when
     * num is not positive. Otherwise a background task rewrites fileName with the kept old lines
     * followed by text.
     */
    public void appendText(final String text, final String fileName, final int num) {
        Context context = BaseApplication.getAppContext();
        if (null == context) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (!TextUtils.isEmpty(text) && num > 0x0) {
            ThreadManager.post(8, new Runnable() {
                @Override
                public void run() {
                    String newText = "";
                    List<String> oldText = getInstance().readLines(fileName);
                    if (null != oldText && oldText.size() > 0) {
                        // keep at most 50 lines in total
                        int startPos = 0;
                        int size = oldText.size();
                        // Worked example: 45 old lines and num 10 gives 55 > 50, so startPos = 45
                        // - 40 = 5, keeping 40 old lines plus 10 new. If num exceeds 50, startPos
                        // passes size, all old lines are dropped, and the new text is written in
                        // full.
                        if (size + num > 0x32) {
                            startPos = size - (0x32 - num);
                        }
                        for (int l = startPos; l < size; l++) {
                            newText += (oldText.get(l) + "\n");
                        }
                    }

                    newText += text;
                    FileOutputStream out = null;
                    ByteArrayOutputStream baos = null;
                    try {
                        File file = new File(cacheDir.getAbsolutePath(), fileName);
                        FileWriter fWriter = null;
                        // Passing false truncates the file, so the kept old lines must already
                        // have been copied into newText.
                        fWriter = new FileWriter(file, false);
                        fWriter.write(newText);
                        fWriter.close();
                    } catch (Exception e) {
                        Log.e(StringLookup.decode(""), StringLookup.decode("") + e.toString());
                    } finally {
                        try {
                            out.close();
                            baos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        try {
            List<String> strs = new ArrayList<String>(0x8);
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            int l = strs.size();
            if(l > 0){
                for(int i=0; i<l; i++){
                    AppLog2.infoDefault(""+strs.get(i));
                }
            }else{
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the non-empty lines, or null when the file does not exist. The list is created
     * before reading starts, so an error partway through returns the lines read so far.
     */
    public List<String> readLines(String fileName) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        List<String> lines = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        File file = new File(cacheDir.getAbsolutePath(), fileName);
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                // Bytes are decoded with the platform default charset, matching the FileWriter
                // used by appendText.
                br = new BufferedReader(new InputStreamReader(fis));
                lines = new ArrayList<String>();
                String line;
                while ((line = br.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
            } finally {
                try {
                    fis.close();
                    br.close();
                } catch (Exception e) {
                }
            }
        }

        int a = 0;
        for (int i = 0; i <= 10 / 2; i++) {
            if (a / 2 == 0)
                a--;
            else
                a++;
        }

        return lines;
    }

    /**
     * List 0 never expires. For other lists, an expiry at or before now deletes that list's TRUE
     * file, leaving the FALSE file in place. Below SDK 16 (0x10) the method reports not expired
     * even if that deletion has already happened.
     */
    private boolean isExpired(int listId) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean expired = false;
        if (0 != listId) {
            final long expiredAt = SettingsStore2.getInstance().getExpiry(listId);
            if (expiredAt <= System.currentTimeMillis()) {
                deleteItemFile(listId);
                expired = true;
            }
        }
        if (Build.VERSION.SDK_INT < 0x10) {
            return false;
        } else {
            return expired;
        }
    }

    /**
     * Parses only on SDK 16 and above; below that it returns null. Missing fields fall back to the
     * opt* defaults: empty string, 0 or false. If the nested config object is absent, the
     * resulting NullPointerException is caught and null is returned.
     */
    public LockSettings parseConfig(String json, ParseCallback callback) {
        LockSettings site = null;
        if (Build.VERSION.SDK_INT >= 0x10) {
            String node = StringLookup.decode("") + json;
            // The whole input JSON is written to the verbose log.
            Log.v(LOG_TAG, node);
            try {
                JSONObject root = new JSONObject(json);
                JSONObject config = root.optJSONObject(StringLookup.decode(""));
                site = new LockSettings();
                site.title = config.optString(StringLookup.decode(""));
                site.packageName = config.optString(StringLookup.decode(""));
                site.label = config.optString(StringLookup.decode(""));
                site.level = config.optInt(StringLookup.decode(""));
                site.notifyOnChange = config.optBoolean(StringLookup.decode(""));
            } catch (Exception e) {
                Log.e(LOG_TAG, StringLookup.decode("") + e.toString());
                e.printStackTrace();
                site = null;
            }
        }

        String title = StringLookup.decode("");
        final int len = title.length();
        StringBuilder key = new StringBuilder(title
                + StringLookup.decode(""));
        for (int i = len - 0x1; i >= 0; i--) {
            key.append(title.charAt(i));
        }

        return site;
    }

    /**
     * Only the TRUE file is removed. listId must be a valid index into StringKeys.keys or the
     * array access throws.
     */
    public void deleteItemFile(int listId) {
        String fileName = StringKeys.keys[listId] + TRUE_LIST_SUFFIX;
        File file = new File(cacheDir.getAbsolutePath(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Loaded only when getInstance first touches it, which triggers the single construction.
     */
    static class InstanceHolder {
        public static LauncherCache instance = new LauncherCache();
    }

    /**
     * Returns the array elements that pass isValid, in their original order. If the array key is
     * missing, getJSONArray throws and the list comes back empty. A non-object element stops the
     * loop but keeps the entries already added.
     */
    public List<LockSettings> parseItems(String content) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        List<LockSettings> alAppInfo = new ArrayList<LockSettings>();
        try {
            JSONObject root = new JSONObject(content);
            JSONArray jsonArray = root.getJSONArray(StringLookup.decode(""));
            LockSettings appInfo = null;
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject config = jsonArray.getJSONObject(i);
                    appInfo = new LockSettings();
                    appInfo.mode = config.optInt(StringLookup.decode(""));
                    appInfo.label = config.optString(StringLookup.decode(""));
                    appInfo.title = config.optString(StringLookup.decode(""));
                    String pckName = config.optString(StringLookup.decode(""));
                    appInfo.packageName = pckName;
                    // swipeEnabled is set only when the package name's last three characters equal
                    // a fixed suffix. Names shorter than three characters are skipped so substring
                    // cannot throw.
                    if (!TextUtils.isEmpty(pckName) && pckName.length() >= 0x3) {
                        String acName = pckName.substring(pckName.length() - 0x3, pckName.length());
                        if (StringLookup.decode("").equals(acName)) {
                            appInfo.swipeEnabled = true;
                        }
                    }
                    // level, notifyOnChange and extra are assigned only when their keys are
                    // present, so absent keys keep whatever defaults LockSettings gives them.
                    if (config.has(StringLookup.decode(""))) {
                        appInfo.level = config.optInt(StringLookup.decode(""));
                    }
                    if (config.has(StringLookup.decode(""))) {
                        appInfo.notifyOnChange = config.optBoolean(StringLookup.decode(""));
                    }
                    if (config.has(StringLookup.decode(""))) {
                        appInfo.extra = config.getString(StringLookup.decode(""));
                    }
                    if (isValid(appInfo)) {
                        alAppInfo.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        try{
            ArrayList<String> strs = new ArrayList<String>(0x9);
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            int l = strs.size();
            if(l > 0){
                for(int i=0; i<l; i++){
                    AppLog2.infoDefault(""+strs.get(i));
                }
            }else{
                return null;
            }
            return alAppInfo;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires title, packageName and label all to be non-empty. A null site throws a
     * NullPointerException.
     */
    public boolean isValid(LockSettings site) {
        if (TextUtils.isEmpty(site.title) || TextUtils.isEmpty(site.packageName) || TextUtils.isEmpty(site.label)) {
            return false;
        }
        return true;
    }
}
