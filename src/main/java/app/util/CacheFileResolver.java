/*
 * Resolves and creates cache locations on the device. createCacheDir uses getOrCreateSubDir,
 * getExternalDirPath and getExternalDir when the external storage state matches a decoded value,
 * and otherwise builds a path from the data directory and the package name. buildFilePath turns a
 * URL into a cache file name made from its last path segment plus the hashToHex digest of the
 * whole URL. openOutputStream and openInputStream then open such paths: the first creates parent
 * directories and the file, and the second returns null for a missing file instead of failing.
 * Most methods check BaseApplication's context and return null or empty results when it is absent,
 * and getInstance lazily holds one shared instance.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Implementation of Cache file.
 */
public class CacheFileResolver {

    private static final String tagName = StringLookup.decode("");
    /**
     * Used by getDefaultDir as the base directory name.
     */
    private static final String audioCacheKey = StringLookup.decode("");

    private static CacheFileResolver instance = null;

    /**
     * Returns null when there is no application context, when the chosen path is empty, when
     * mkdirs fails, or when creating the marker file throws IOException. A directory that already
     * exists is returned as it is, without creating the noMedia file in it.
     */
    public static String createCacheDir(String baseDirName, String noMedia) {
        String cacheDirPath = null;
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));

        } else {
            if (StringLookup.decode("").equals(Environment
                    .getExternalStorageState())) {
                // getOrCreateSubDir only returns a path to an existing directory, so on this
                // branch the exists() check below is true and no marker file is created; a null
                // result falls through to the empty-path case.
                cacheDirPath = getOrCreateSubDir(baseDirName);
            } else {
                cacheDirPath = Environment.getDataDirectory() + StringLookup.decode("")
                        + LauncherApplication.getInstance()
                        .getApplicationContext().getPackageName()
                        + StringLookup.decode("") + baseDirName;
            }
            if (!TextUtils.isEmpty(cacheDirPath)) {
                try {
                    File cacheDir = new File(cacheDirPath);
                    if (!cacheDir.exists()) {
                        if (cacheDir.mkdirs()) {
                            File nomeida = new File(cacheDirPath, noMedia);
                            if (!nomeida.exists()) {
                                // The marker file named by noMedia is made only right after this
                                // call has created the directory.
                                nomeida.createNewFile();
                            }
                        } else {
                            //当mkdirs返回false的时候，什么也不做,不存储到缓存路径下。
                            cacheDirPath = null;
                        }
                    }
                } catch (java.io.IOException e) {
                    // A failed marker creation discards the whole path, even though the directory
                    // now exists.
                    cacheDirPath = null;
                }
            } else {
                cacheDirPath = null;
            }
        }
        try {
            ArrayList<String> issue = new ArrayList<>(4);
            issue.add(StringLookup.decode(""));
            issue.add(StringLookup.decode(""));
            issue.add(StringLookup.decode(""));
            int fullCount = issue.size();
            if (0 == fullCount) {
                return null;
            }
            for (int i = 0; i < fullCount; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(issue.get(i)).toString());
            }
        } catch (Exception e) {
            // If the logging loop throws, the method returns null whatever directory it resolved.
            e.printStackTrace();
            return null;
        }
        return cacheDirPath;
    }

    public static String getDefaultDir() {
        return createCacheDir(audioCacheKey, StringLookup.decode(""));
    }

    private CacheFileResolver() {
    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized CacheFileResolver getInstance() {
        if (null == instance) {
            instance = new CacheFileResolver();
        }

        return instance;
    }

    /**
     * Returns null for a null or empty url. Otherwise the url is cut at the first occurrence of
     * one marker, reduced to what follows the last occurrence of another, and joined with the hex
     * digest of the full url, so two URLs with the same trailing name still map to different
     * files.
     */
    public String buildFilePath(String url) {
        ArrayList<String> delimit = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                delimit.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        String fileW = null;
        if (!delimit.isEmpty() && null != url && url.length() > 0) {
            String myCacheDir = Environment.getDataDirectory()
                    + StringLookup.decode("") + LauncherApplication.getInstance().getApplicationContext().getPackageName()
                    + StringLookup.decode("");

            //获得文件名（如果存在）
            String fileNameWithParam = url;
            String encodedFileName;
            // Example: if the marker first appears at index 8, only characters 0 to 7 are kept;
            // when it is absent, the whole url is used.
            int pos = fileNameWithParam.indexOf(StringLookup.decode(""));
            if (pos < 0)
                encodedFileName = fileNameWithParam;
            else
                encodedFileName = fileNameWithParam.substring(0, pos);
            pos = encodedFileName.lastIndexOf(StringLookup.decode(""));
            String fileName;
            if (pos < 0)
                fileName = encodedFileName;
            else
                fileName = encodedFileName.substring(pos + 1);

            fileW = myCacheDir + StringLookup.decode("");
            // An empty segment leaves only the digest to name the file.
            if (fileName.length() <= 0) {
                fileW += hashToHex(url) + StringLookup.decode("");
            } else {
                fileW += fileName + StringLookup.decode("") + hashToHex(url)
                        + StringLookup.decode("");
            }
        }

        Context appCtx = BaseApplication.getAppContext();
        if (null != appCtx) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }

        return fileW;
    }

    /**
     * Returns null for a null path. An existing file that cannot be written is deleted and
     * recreated before opening, and its modification time is refreshed even when appending.
     */
    public static FileOutputStream openOutputStream(String filePath, boolean append) throws IOException {
        ArrayList<String> hailStones = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                hailStones.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        FileOutputStream outputStream = null;
        if (!hailStones.isEmpty() && null != filePath) {
            File file = new File(filePath);
            // Parent directories are created first so that createNewFile does not fail on a
            // missing folder.
            new File(file.getParent()).mkdirs();
            if (!file.canWrite()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // update timestamp
            file.setLastModified(System.currentTimeMillis());
            outputStream = new FileOutputStream(file, append);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return outputStream;
    }

    /**
     * Returns null when there is no application context, the path is empty, or the file does not
     * exist. FileNotFoundException still propagates when the file exists but cannot be opened.
     */
    public InputStream openInputStream(String fileNameWithCacheDir) throws FileNotFoundException {
        FileInputStream fin = null;
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));

        } else if (null != fileNameWithCacheDir
                && fileNameWithCacheDir.length() > 0) {
            File f = new File(fileNameWithCacheDir);
            if (f.exists()) {
                fin = new FileInputStream(f);
            }
        }
        String msgShort = StringLookup.decode("");
        String msgLong = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(msgShort) && TextUtils.isEmpty(msgLong)) {
            return null;
        }

        return fin;
    }

    public InputStream openRawResource(Resources resources, int resId) {
        // The caller owns the returned stream and must close it.
        return resources.openRawResource(resId);
    }

    /**
     * Returns the empty string for null input, or when the digest algorithm named by the decoded
     * string is unavailable.
     */
    public static String hashToHex(String s) {
        String retHex = "";
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        try {
            MessageDigest md = MessageDigest.getInstance(StringLookup.decode(""));
            if (null != s) {
                char[] carray = s.toCharArray();
                byte[] baarray = new byte[carray.length];
                for (int i = 0; i < carray.length; i++) {
                    // The cast keeps only the low 8 bits of each char; for example, U+0141 and
                    // U+0041 both yield byte 0x41.
                    baarray[i] = (byte) carray[i];
                }
                byte[] messageDigest = md.digest(baarray);
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff"
                    // rather than a negative value.
                    int v = messageDigest[i] & 0xFF;
                    // Values below 0x10 print as a single hex digit (for example, 10 becomes "a"),
                    // so the decoded prefix is put before such values.
                    if (v < 0x10) {
                        hexString.append(StringLookup.decode(""));
                    }
                    hexString.append(Integer.toHexString(v));
                }
                retHex = hexString.toString();
            }

        } catch (Exception ex) {
            // digest unavailable: keep the empty result
        }
        String gadgetKey = StringLookup.decode("");
        int gKeyLen = gadgetKey.length();
        char charGadgetkey;
        StringBuilder gadgetKeyBuilder = new StringBuilder(new StringBuffer().append(gadgetKey)
                .append(StringLookup.decode("")).toString());
        for (int i = gKeyLen - 1; i >= 0; i--) {
            charGadgetkey = gadgetKey.charAt(i);
            gadgetKeyBuilder.append(charGadgetkey);
        }
        String strGadgetkey = gadgetKeyBuilder.toString();
        return retHex;
    }

    /**
     * On API levels above 7 this asks the context for its external files directory, which can be
     * null when storage is unavailable; older levels build the path from the external storage root
     * and the package name. Any exception yields null.
     */
    public static File getExternalDir() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        File externalDir = null;
        try {
            if (Build.VERSION.SDK_INT > 7) {
                externalDir = LauncherApplication
                        .getInstance().getApplicationContext()
                        .getExternalFilesDir(null);
            } else {
                Context context = LauncherApplication.getInstance()
                        .getApplicationContext();
                String mPackage = context.getPackageName();
                File extPath = Environment.getExternalStorageDirectory();
                externalDir = new File(extPath.getAbsolutePath()
                        + StringLookup.decode("") + mPackage
                        + StringLookup.decode(""));
            }
        } catch (Exception e) {
            // ignore and return null
        }
        Context appCtx = BaseApplication.getAppContext();
        if (null != appCtx) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
        return externalDir;
    }

    /**
     * Returns the absolute path of getExternalDir, or null when it has none, and also tries to
     * create a subdirectory under it named by the decoded suffix.
     */
    public static String getExternalDirPath() {
        String mypath = null;
        File ext = null;
        try {
            ext = getExternalDir();
        } catch (Exception e) {
            // ignore and leave the path null
        }
        if (ext != null) {
            mypath = ext.getAbsolutePath();
        }
        try {
            new File(mypath + StringLookup.decode("")).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return mypath;
    }

    /**
     * subDirPath is appended with no separator added, so it must carry its own leading separator.
     * Returns null when there is no application context or external path, or when the child is not
     * a directory afterwards.
     */
    public static String getOrCreateSubDir(String subDirPath) {
        String subPath = null;
        if (null != BaseApplication.getAppContext()) {
            String mypath = getExternalDirPath();
            if (null != mypath) {
                String mychildpath = mypath + subDirPath;
                File mychild = new File(mychildpath);
                // A regular file that occupies the name is deleted so that a directory can take
                // its place.
                if (!mychild.exists() || mychild.isFile()) {
                    mychild.delete();
                    mychild.mkdirs();
                }
                if (mychild.exists() && mychild.isDirectory()) {
                    subPath = mychildpath;
                }
            }
        }
        Context appCtx = BaseApplication.getAppContext();
        if (null != appCtx) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
        return subPath;
    }
}
