/*
 * Manages a private file vault on external storage and a trash copy of its files kept in the app's
 * internal files directory. The vault path comes from a stored setting, with a fallback default;
 * creating the vault also writes a warning file and a no-media marker into it. Helpers list,
 * count, rename (with numbered or UUID-based names) and delete vault files, and register or remove
 * MediaStore image entries. syncFile copies files between vault and trash by name, moveFile
 * retries it once after resetting the vault, and cleanTrash runs that over every stored record.
 * scheduleTrashCleanup runs cleanTrash after a delay on a single shared Timer.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.king.privacypicture.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class provides utilities to access private files
 */
public class VaultFiles {


    public static final String vaultMarkerName = StringLookup.decode("") ;
    public static final String trashDirName = StringLookup.decode("");
    private static final String vaultFilePrefix = StringLookup.decode("");

    protected static final String noMediaFileName = StringLookup.decode("");
    private static final String lockFileName = StringLookup.decode("");
    private static final String logTag = VaultFiles.class.getSimpleName();
    private static final String dcimVaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
            File.separator + StringLookup.decode("") + File.separator;
    private static final String externalVaultDir = Environment.getExternalStorageDirectory() + File.separator + StringLookup.decode("") + File.separator;
    private static final String defaultVaultDir = Environment.getExternalStorageDirectory() + File.separator + StringLookup.decode("") + File.separator;
    public static final String vaultDir = Environment.getExternalStorageDirectory() + File.separator + StringLookup.decode("") + File.separator;
    public static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
            File.separator + StringLookup.decode("") + File.separator;
    /**
     * Re-entry guard for createWarningFile. ensureVaultDir and createWarningFile can call each
     * other, and this flag stops a second warning-file attempt while the first is still running.
     */
    protected static boolean importInProgress = false;
    /**
     * Re-entry guard for createLockFile. It is set before the lock file is created and cleared
     * only on the path where the file did not exist yet.
     */
    private static boolean scanInProgress = false;

    /**
     * Holds the single pending cleanup timer. scheduleTrashCleanup cancels it and replaces it on
     * each accepted call, so only the most recent schedule can fire.
     */
    protected static Timer cleanupTimer;
    /**
     * Serves both as the monitor for scheduling and cleanup and as a flag that is true while a
     * scheduled cleanTrash runs.
     */
    protected static AtomicBoolean throttleFlag = new AtomicBoolean(false);
    /**
     * Delay in milliseconds used by scheduleTrashCleanup when it is given a negative delay, so -1
     * becomes a 10000 ms (10 s) wait.
     */
    protected static int defaultDelayMs = 10000;
    protected static long lastScanTime = 0;


    public static boolean vaultDirExists() {
        // Checks the resolved path, which is the custom setting when it exists and the default
        // otherwise. A missing custom directory therefore makes this report on the default
        // directory.
        final File file = new File(resolveVaultDir());
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDefaultVaultDir() {

        return defaultVaultDir;
    }

    /**
     * Prefers the directory stored in the tracker settings. It falls back to the default when the
     * stored value is empty, when that directory does not exist on disk, or when loading the
     * tracker class fails with a VerifyError. Only the default path is known to end with a
     * separator.
     */
    public static String resolveVaultDir() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String customPath = null;
        File customPathDir = null;

        try {
            customPath = AnalyticsTracker2.getInstance().getVaultDir();
            customPathDir = new File(customPath);
            if (TextUtils.isEmpty(customPath) || !customPathDir.exists()) {
                customPath = getDefaultVaultDir();
            }
        } catch( VerifyError ve) {
            AppLog2.log(logTag, StringLookup.decode("") + ve.toString());
            customPath = getDefaultVaultDir();
        }

        final Set modulo4 = new HashSet();
        modulo4.add(StringLookup.decode(""));
        modulo4.add(StringLookup.decode(""));
        modulo4.add(StringLookup.decode(""));

        if (modulo4.isEmpty()) {
            return null;
        }

        modulo4.add(StringLookup.decode(""));
        return customPath;
    }

    public static void resetVaultDir() {
        // File.delete removes a directory only when it is empty. A vault that still holds files
        // stays in place, and ensureVaultDir then finds it present and does nothing.
        new File(resolveVaultDir()).delete();
        VaultFiles.ensureVaultDir();
    }


    public static void ensureVaultDir() {
        final Context context = BaseApplication.getAppContext();
        // The body runs whenever there is no context or the context reports a package name. The
        // marker files are written only when the directory was missing, so an existing vault is
        // left untouched.
        if (context == null || context.getPackageName() != null) {
            final File file = new File(resolveVaultDir());
            if (!file.exists()) {
                AppLog2.log(StringLookup.decode(""),
                                StringLookup.decode(""));
                // mkdirs creates any missing parents as well. The directory must exist before
                // createWarningFile writes into it; otherwise that method would call back into
                // this one.
                file.mkdirs();

                AppLog2.logDefault();
                createWarningFile(BaseApplication.getInstance());

            }
        }
        final Context checksumAppCtx =  BaseApplication.getAppContext();
        if (checksumAppCtx != null){
            AppLog2.infoDefault(checksumAppCtx.getPackageName());

        }



    }


    /**
     * Ensures the DCIM vault directory exists.
     */
    public static void ensureDcimDir() {
        // Unlike ensureVaultDir, this only creates the fixed DCIM path and writes no warning or
        // no-media file into it.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        AppLog2.log(logTag, StringLookup.decode("") + dcimDir);
        File file = new File(dcimDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        final Set moduluCrcChk2 = new HashSet();
        moduluCrcChk2.add(StringLookup.decode(""));
        moduluCrcChk2.add(StringLookup.decode(""));
        moduluCrcChk2.add(StringLookup.decode(""));
        if (moduluCrcChk2.isEmpty()) {
            return;
        }
        moduluCrcChk2.add(StringLookup.decode(""));

    }


    public static boolean createWarningFile(Context context) {
        boolean created;
        // A call made while another is inside the guarded block returns false without touching the
        // disk. This is what ends the mutual recursion with ensureVaultDir.
        if (importInProgress) {
            created = false;
        } else {
            // Starts as true and is cleared only when the warning file already exists or an
            // IOException occurs. A false result from createNewFile therefore still counts as
            // created.
            created = true;
            importInProgress = true;

            // The warning file name is built from a fixed prefix, the localized string resource
            // and a fixed suffix. Its name can therefore change with the device language, and then
            // a new file is written on the next vault creation.
            final String baseName = StringLookup.decode("") +
                    context.getResources().getString(R.string.intl_vault_warning_filename);
            final File file = new File(resolveVaultDir(), baseName + StringLookup.decode(""));
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    VaultFiles.ensureVaultDir();
                }
                try {
                    file.createNewFile();
                    AppLog2.log(StringLookup.decode(""),
                            StringLookup.decode("") + file.toString());
                    // The no-media marker is created only together with a new warning file. A
                    // vault that already has the warning file never gets a missing marker added by
                    // this method.
                    final File nomediaFile = new File(resolveVaultDir(), VaultFiles.noMediaFileName);
                    if (!nomediaFile.exists()) {
                        nomediaFile.createNewFile();
                        AppLog2.log(StringLookup.decode(""),
                                StringLookup.decode("") + file.toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    created = false;
                }
            } else {
                created = false;
            }
            // The guard is cleared on every path through the block, including after an
            // IOException, so the next call can try again.
            importInProgress = false;
        }

        // Without an application context the result is false, even if both files were just created
        // on disk.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }



        return created;
    }

    public static boolean hasLockFile() {
        // Only the file's existence is checked; its contents are never read.
        return new File(resolveVaultDir(), lockFileName).exists();
    }

    public static void createLockFile() {

        final Context context = BaseApplication.getAppContext();

        // Creating the lock file needs an application context. Existing lock files are left as
        // they are.
        if (context != null && !scanInProgress) {
            scanInProgress = true;
            final File file = new File(resolveVaultDir(), lockFileName);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    VaultFiles.ensureVaultDir();
                }
                try {
                    file.createNewFile();
                    AppLog2.log(StringLookup.decode(""),
                            StringLookup.decode("") + file.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog2.log(StringLookup.decode(""),
                            StringLookup.decode("") + file.toString());
                }
                scanInProgress = false;
            }
        }
        AppLog2.error(StringLookup.decode(""),
                        StringLookup.decode(""));
    }

    /**
     * Lists the files in the vault directory, or null if it cannot be read.
     */
    public static List<File> listVaultFiles() {
        // Lists only the top level of the vault, so subdirectories appear as entries rather than
        // being walked. A name without the extension separator is compared as its own extension,
        // because getExtension then returns the whole name.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        List<File> imagePaths = null;

        String vaultCandidate = resolveVaultDir();
        if (!TextUtils.isEmpty(vaultCandidate)) {
            final File vaultDirFile = new File(vaultCandidate);
            // listFiles returns null for an unreadable directory. In that case imagePaths stays
            // null, which callers such as countVaultFiles must handle apart from an empty list.
            if (vaultDirFile.exists() && vaultDirFile.isDirectory() && vaultDirFile.listFiles() != null) {
                File[] files = vaultDirFile.listFiles();
                if (files != null) {
                    AppLog2.log(logTag, StringLookup.decode("") + vaultCandidate);
                    imagePaths = new ArrayList<>();
                    for (File candidate : files) {
                        // skip the excluded extension and the marker files
                        if (!getExtension(candidate).equalsIgnoreCase(StringLookup.decode("")) &&
                                !candidate.getName().equalsIgnoreCase(noMediaFileName) &&
                                !candidate.getName().equalsIgnoreCase(lockFileName)) {
                            imagePaths.add(candidate);
                        }
                    }
                } else {
                    AppLog2.log(logTag, StringLookup.decode("") + vaultCandidate);
                }
            } else {
                AppLog2.log(logTag, StringLookup.decode("") + vaultCandidate);
            }
        }

        final Set crcCheck = new HashSet(7);
        crcCheck.add(StringLookup.decode(""));
        crcCheck.add(StringLookup.decode(""));
        if (crcCheck.isEmpty()) {
            return null;
        }


        crcCheck.add(StringLookup.decode(""));
        return imagePaths;
    }


    public static int countVaultFiles() {
        int count = 0;
        // A null list (missing or unreadable vault) and an empty vault both give 0, so the caller
        // cannot tell them apart.
        List<File> vaultFiles = listVaultFiles();
        if (vaultFiles != null) {
            count = vaultFiles.size();
        }
        return count;
    }


    public static boolean deleteFile(File file) {
        boolean deleteResult = false;
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // A null or missing file skips deletion and leaves the result false. On a failed
            // delete only the file name is logged, not the full path.
            if (file != null && file.exists()) {
                final String canonicalPath = file.getName();
                AppLog2.log(canonicalPath);
                deleteResult = file.delete();
                AppLog2.log(StringLookup.decode(""),
                                StringLookup.decode("") + canonicalPath);
                if (!deleteResult) {
                    AppLog2.logWarning(canonicalPath);
                }
            } else {
                AppLog2.log(StringLookup.decode(""),
                                StringLookup.decode(""));

            }
        }

        final Context context = BaseApplication.getAppContext();
        // Without an application context this reports false, even when the file was in fact
        // deleted above.
        if (context == null) {
            return false;
        }

        return deleteResult;
    }

    public static File getVaultFile(String originalFileName) {
        if (TextUtils.isEmpty(originalFileName)) {
            return null;
        }
        // The name is appended straight onto the resolved directory string. The path is only
        // correct when that string ends with a separator, as the default directory does.
        return new File(resolveVaultDir() + originalFileName);
    }

    /**
     * Returns the DCIM file for a MediaStore image id.
     */
    public static File getVaultFileById(long id) {
        // The DCIM directory is created first, so the returned file's parent exists even though
        // the file itself may not.
        ensureDcimDir();
        final String vaultFileName = buildPathForId(id);
        final File file = new File(vaultFileName);
        return file;
    }

    public static String buildPathForId(long id) {
        // The path is the DCIM vault directory, the decimal id and a fixed suffix. For id 42, the
        // name starts with "42".
        return dcimDir + id + StringLookup.decode("");
    }

    /**
     * Returns the file itself if it does not exist, otherwise the first free numbered name next to it
     * (null if none is free or the app context is unusable).
     */
    public static File findAvailableFile(File file) {
        // An existing file is replaced by parent + base name + fixed string + counter + fixed
        // string + extension. The counter runs from 1 to 999, and the first name not on disk is
        // returned. If all 999 are taken the result is null; a file that does not exist yet is
        // returned unchanged.
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            if (file.exists()) {
                String parent = file.getParent();
                String baseName = VaultFiles.getBaseName(file);
                String ext = VaultFiles.getExtension(file);

                for (int i = 1; i < 1000; i++) {
                    File candidate = new File(parent + File.separator + baseName + StringLookup.decode("") + i + StringLookup.decode("") + ext);
                    if (!candidate.exists()) {
                        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
                        return candidate;
                    }
                }
                file = null;
            }
        } else {
            file = null;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return file;
    }

    public static boolean isUuidNamedFile(File file) {
        boolean isUuidNamed = false;
        boolean listChecked = false;

        try {
            ArrayList zipChecksum = new ArrayList<String>(4);
            zipChecksum.add(StringLookup.decode(""));
            zipChecksum.add(StringLookup.decode(""));
            zipChecksum.add(StringLookup.decode(""));
            int checkSum = zipChecksum.size();
            if (checkSum != 0) {
                listChecked = true;
                for (int i = 0; i < checkSum; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(zipChecksum.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listChecked = false;
        }

        if (listChecked) {
            // UUID's have 5 blocks with 4 dashes e.g. 4e5727ad-617f-446c-82dd-86fb71ea18c5
            final String baseName = file.getName();
            // A name matches when it starts with the vault prefix and has at least 36 more
            // characters. Those 36 characters, the length of a canonical UUID string, must parse
            // as a UUID; anything after them, such as an extension, is ignored.
            if (baseName.startsWith(vaultFilePrefix) && baseName.length() >= vaultFilePrefix.length() + 36) {
                String fileId = null;
                fileId = baseName.substring(vaultFilePrefix.length()); // remove prefix
                fileId = fileId.substring(0, 36); // limit to UUID

                try {
                    // fromString throws IllegalArgumentException for text that is not a valid
                    // UUID. That exception leaves isUuidNamed false instead of failing the call.
                    java.util.UUID.fromString(fileId);
                    isUuidNamed = true;
                } catch (IllegalArgumentException e) {
                }
            }
        }

        final Context contextAfterUuid = BaseApplication.getAppContext();
        // A missing application context overrides the name check and reports false.
        if (contextAfterUuid == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }

        return isUuidNamed;
    }

    public static File toUuidFile(File file) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        File result = file;
        // Files already named as prefix + UUID are returned unchanged, so calling this twice on
        // the same file gives a stable result.
        if (!isUuidNamedFile(file)) {
            // convert to uuid-named file
            String baseName = getBaseName(file);
            String extension = "";
            // Only the last four characters of the base name are kept. For example, "holiday"
            // becomes "iday", while a base name of four characters or fewer is kept whole.
            if (baseName.length() > 4) {
                // take last four characters as "extension"
                baseName = baseName.substring(baseName.length() - 4);
            }
            extension = baseName;
            extension = extension + StringLookup.decode("");


            // The new name is the vault prefix, a random UUID, a fixed string, the kept characters
            // and a fixed suffix. The result lies in the same parent directory, and no file is
            // created or renamed here.
            result = new File(file.getParent(), vaultFilePrefix + UUID.randomUUID().toString() + StringLookup.decode("") + extension);
        }

        context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }

        return result;
    }

    public static boolean deleteFileWithId(File file, long id) {
        boolean deleted = false;

        int testChecksum = 0;
        for(int i = 0; i <= 6; i++){
            if(testChecksum / 2 == 0){
                testChecksum--;
            }
            else {
                testChecksum++;
            }
        }


        // An id of -1 means no MediaStore entry. The file is deleted and the media scanner is told
        // about the change, but only if the deletion succeeded.
        if (id == -1) {
            if (deleteFile(file)) {
                notifyMediaScanner(file);
                deleted = true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || deleteFile(file)) {
            deleteMediaStoreEntry(id);
            deleted = true;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));


        return deleted;

    }

    public static void notifyMediaScanner(File test) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // Uses the application context from the instance, not getAppContext, so this call does not
        // go through the null-context checks used elsewhere.
        final Context context = BaseApplication.getInstance().getApplicationContext();

        try {
            // the insert can throw a SecurityException
            ContentValues values = new ContentValues(2);
            // Three values go in despite the initial capacity of 2, which is only a sizing hint
            // for ContentValues.
            values.put(StringLookup.decode(""), StringLookup.decode(""));
            values.put(StringLookup.decode(""), test.getAbsolutePath());
            values.put(StringLookup.decode(""), test.lastModified());

            // Any failure of the insert, including a SecurityException, is swallowed so that the
            // broadcast below is still sent.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }

        Intent nMedia = new Intent(StringLookup.decode(""));
        // The broadcast carries the file's URI from FileUris2, so receivers get the changed file
        // as the intent data.
        Uri uri = FileUris2.getUri(context, test);

        nMedia.setData(uri);
        context.sendBroadcast(nMedia);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    }

    public static String getBaseName(File f) {
        String name = f.getName();
        // Splits on the last occurrence of the separator string. When it is missing or is the
        // first character (index 0), the whole name is returned unchanged.
        int separator = name.lastIndexOf(StringLookup.decode(""));
        if (separator > 0) {
            name = name.substring(0, separator);
        }
        return name;
    }

    public static String getExtension(File f) {
        String ext = f.getName();
        // Mirrors getBaseName. When no separator is found after the first character, the whole
        // name is returned as the "extension" rather than an empty string.
        int separator = ext.lastIndexOf(StringLookup.decode(""));
        if (separator > 0) {
            ext = ext.substring(separator + 1);
        }
        return ext;
    }

    /**
     * 15728640 bytes is 15 × 1024 × 1024. A null or missing file is never within the limit.
     */
    public static boolean isWithinSizeLimit(File file) {
        // at most 15 MB
        return file != null && file.exists() && file.length() <= 15728640L;
    }

    private static void deleteMediaStoreEntry(long id) {
        final Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            AppLog2.log(logTag,
                    StringLookup.decode("") + String.valueOf(id));
            // The content URI is the external images URI with the id appended. For id 42 it
            // addresses that single image row.
            final ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
            // Form the proper content URI for this image, with its ID.
            final Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id);

            // A failed delete, such as a missing permission, is logged with the id and does not
            // reach the caller. deleteFileWithId therefore reports success either way.
            try {
                // Note: can throw security exc
                contentResolver.delete(uri, null, null);
            } catch (Exception e) {
                AppLog2.log(logTag, StringLookup.decode("") + String.valueOf(id) + StringLookup.decode("") + e.toString());
            }
        }
        int cChecksumDos = 0;
        for (int i = 0; i <= 8; i++) {
            if (cChecksumDos / 2 == 0) {
                cChecksumDos--;
            } else {
                cChecksumDos++;
            }
        }
    }

    /**
     * Copies src to dst. An error while closing a stream replaces an earlier one.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The copy runs only on Jelly Bean and later; on older API levels the method returns
        // without copying and without throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IOException fault = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(src);
                // If opening dst fails, in is already open. The finally block still closes it
                // because it checks each stream for null on its own.
                out = new FileOutputStream(dst);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, so the loop stops there. Each pass writes
                // exactly the len bytes that were read.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException in2) {
                        fault = in2;
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException out2) {
                        fault = out2;
                    }
                }
                // rethrow as needed
                if (fault != null) {
                    // A throw from finally replaces any exception still pending from the copy
                    // loop. When both streams fail to close, the output stream's error is the one
                    // thrown.
                    throw fault;
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    ////////////////////////////////
    // Trash Binned Files
    ////////////////////////////////

    private static File getTrashDir() {
        final ContextWrapper cachedDir = new ContextWrapper(BaseApplication.getInstance());
        // The trash lives in the app's internal files directory, so it is separate from the
        // external vault path.
        return new File(cachedDir.getFilesDir(), trashDirName);
    }

    public static int countTrashFiles() {
        int fileCount = 0;
        final ContextWrapper cachedDir = new ContextWrapper(BaseApplication.getInstance());
        File trashDir = new File(cachedDir.getFilesDir(), trashDirName);
        try {
            if (trashDir.exists()) {

                // A missing directory or an unreadable listing gives 0. Subdirectories are counted
                // as entries too.
                if (trashDir.listFiles() != null) {
                    File[] trashFiles = trashDir.listFiles();
                    fileCount = trashFiles.length;
                }
            }
        } catch (NullPointerException nullPtr) {
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        return fileCount;
    }

    /**
     * True only if the candidate's parent equals both the vault and the trash directory.
     * Creates both directories if missing.
     */
    private static boolean isInVaultOrTrash(File candidate) {
        // Both directories are created as a side effect before the comparison, so calling this is
        // not read-only.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));


        final File sandboxRoot = new File(VaultFiles.resolveVaultDir());
        final File trashRoot = getTrashDir();
        File candidateParent = candidate.getParentFile();

        if (!sandboxRoot.exists()) ensureVaultDir();
        if (!trashRoot.exists()) trashRoot.mkdirs();

        // Only the immediate parent directory is compared, using File.equals on paths, so files
        // deeper in a subfolder never match.
        final boolean result = sandboxRoot.equals(candidateParent) && trashRoot.equals(candidateParent);

        final Context checksumContext = BaseApplication.getAppContext();
        // Without an application context the check reports false, so callers go ahead with the
        // sync or delete.
        if (checksumContext == null) {
            return false;
        }
        return result;
    }

    /**
     * Syncs the file between vault and trash. On a FileNotFoundException with storage available,
     * resets the vault directory and retries once.
     */
    public static boolean moveFile(File originalFile, boolean shouldCopy) {
        // Only a FileNotFoundException is retried, and only while external storage is available
        // and the vault directory exists. Other IOExceptions just return false, and an
        // IllegalArgumentException from syncFile propagates to the caller.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        boolean trashResolved = false;
        try {
            trashResolved = syncFile(originalFile, shouldCopy);
        } catch (IOException e) {
            if (e instanceof FileNotFoundException && ExternalStorageCheck.isAvailable()) {
                AppLog2.log(logTag, StringLookup.decode("") + originalFile.toString() + StringLookup.decode("") + e.getMessage());

                File candidateDir = new File(VaultFiles.resolveVaultDir());
                if (candidateDir.exists())
                {
                    // The reset happens before the single retry. A failure on the retry is logged,
                    // and false is returned.
                    VaultFiles.resetVaultDir();
                    try {
                        trashResolved = syncFile(originalFile, shouldCopy);
                    } catch (IOException retried) {
                        AppLog2.log(logTag, StringLookup.decode("")
                                        + originalFile.toString() + StringLookup.decode("") + retried.toString());
                    }
                }
            }

        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return trashResolved;
    }


    /**
     * Syncs a vault file with its copy in the trash directory.
     */
    public static boolean syncFile(File file, boolean shouldSync) throws IOException {
        // The directory part of the argument is ignored; only its name is used to build the vault
        // and trash paths below.
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // return result
        boolean syncResult = true;

        if (isInVaultOrTrash(file)) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        String sandboxFileName = file.getName();

        File sandboxDir = new File(VaultFiles.resolveVaultDir());
        File trashDir = VaultFiles.getTrashDir();
        File sandboxFile = new File(sandboxDir, sandboxFileName);
        File trashFile = new File(trashDir, sandboxFileName);

        try {
            // Case one: the file is in the vault, has no trash copy, and no sync was asked for. It
            // is copied to the trash, unless the trash already holds 50 entries, in which case the
            // result is false.
            if (sandboxFile.exists() && !trashFile.exists() && !shouldSync) {
                // add to trash, keep original in vault; at most 50 trash files
                if (countTrashFiles() < 50) {
                    copyFile(sandboxFile, trashFile);
                    AppLog2.log(logTag,
                            String.format(StringLookup.decode(""), sandboxFile, trashFile));
                } else {
                    AppLog2.log(logTag, StringLookup.decode(""));
                    syncResult = false;
                }
            } else if (!sandboxFile.exists() && trashFile.exists()) {
                // restored file
                copyFile(trashFile, sandboxFile);
                int storedCount = AnalyticsTracker2.getInstance().getFileCount();
                storedCount = storedCount + 1;
                AnalyticsTracker2.getInstance().setFileCount(storedCount);
                AppLog2.log(logTag,
                        String.format(StringLookup.decode(""),
                                trashFile, sandboxFile, storedCount));
            } else {
                // Case three covers every other state. File.length is 0 for a missing file, so a
                // vault file without a trash copy under shouldSync counts as a size mismatch. The
                // delete call on the missing trash copy then has no effect.
                if (sandboxFile.exists() || trashFile.exists()) {
                    // Only sizes are compared, not contents. For example, a 2048-byte vault file
                    // with a 1024-byte trash copy is either copied over the trash copy (shouldSync
                    // false) or has its trash copy removed (shouldSync true).
                    if (sandboxFile.length() != trashFile.length()) {
                        if (shouldSync) {
                            trashFile.delete();
                            AppLog2.log(logTag,
                                    String.format(StringLookup.decode(""),
                                            trashFile));
                        } else {
                            copyFile(sandboxFile, trashFile);
                            AppLog2.log(logTag,
                                    String.format(StringLookup.decode(""),
                                            sandboxFile, trashFile));
                        }

                    }

                }
                else {
                    // Neither copy exists, so nothing was done and the result is false.
                    syncResult = false;
                    // neither file exists
                    AppLog2.log(logTag, StringLookup.decode("") + file.toString());
                }
            }
        } catch (IOException ioe) {
            AppLog2.log(logTag, StringLookup.decode("") + ioe.getMessage());
            // The IOException is rethrown after logging, so that moveFile can decide whether to
            // retry.
            throw ioe;
        }

        final Set lengthCheck = new HashSet(7);
        lengthCheck.add(StringLookup.decode(""));
        lengthCheck.add(StringLookup.decode(""));
        if (lengthCheck.isEmpty()) {
            return false;
        }
        lengthCheck.add(StringLookup.decode(""));

        return syncResult;
    }


    /**
     * Delete Vault and Trash file, maintains syncFile style
     */
    public static boolean deleteVaultEntry(File file) {
        // Both copies are located by file name alone. The result is true when at least one
        // deletion succeeded, and false when neither copy exists.
        boolean deleteResult = false;

        String checkString = StringLookup.decode("");
        int checkLength = checkString.length();
        StringBuilder reverseBuilder = new StringBuilder(new StringBuffer().append(checkString).append(StringLookup.decode("")).toString());
        for(int i = checkLength - 1; i >= 0; --i) {
            reverseBuilder.append(checkString.charAt(i));
        }
            // Rejects the same files as syncFile, by throwing IllegalArgumentException before
            // anything is deleted.
            if (isInVaultOrTrash(file)) {
                throw new IllegalArgumentException(StringLookup.decode(""));
            }

            String sandboxFileName = file.getName();

            final File sandboxDir = new File(VaultFiles.resolveVaultDir());
            final File trashDir = VaultFiles.getTrashDir();
            final File sandboxFile = new File(sandboxDir, sandboxFileName);
            final File trashFile = new File(trashDir, sandboxFileName);

            AppLog2.log(logTag, StringLookup.decode("") + file);
            if (sandboxFile.exists()) {
                deleteResult |= deleteFile(sandboxFile);
            }

            if (trashFile.exists()) {
                // deleteFile is used instead of File.delete, so a missing application context
                // makes this step count as failed.
                boolean trashDeleted = deleteFile(trashFile);
                deleteResult |= trashDeleted;
            }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));


        return deleteResult;
    }


    /**
     * Synchronizes the vault and trash directories with the stored records.
     *
     * @param removeStaleCached also delete trash files without a record or whose record has a mime type
     * @return true once the scan has run
     */
    static boolean cleanTrash(boolean removeStaleCached) {
        boolean shouldCleanUp = false;

        ArrayList<String> checkList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                checkList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (!checkList.isEmpty()) {
            AppLog2.log(logTag, StringLookup.decode(""));
            // Every stored record is loaded once and used in both passes below.
            List<VaultRecordStore.VaultRecord> dbRecords = new VaultRecordStore().listAll();

            File vaultDirFile = new File(VaultFiles.resolveVaultDir());

            // 1. map record names: 2 if the record has a mime type, 1 otherwise
            Map<String, Integer> trackedFiles = new HashMap<>();
            // With duplicate record names, the last record read decides the stored value, because
            // put replaces earlier entries.
            for (VaultRecordStore.VaultRecord record : dbRecords) {
                if (!TextUtils.isEmpty(record.mimeType)) {
                    trackedFiles.put(record.name, 2);
                } else {
                    trackedFiles.put(record.name, 1);
                }
            }

            // 2. delete trash files without a record or whose record has a mime type
            if (removeStaleCached) {
                File trashDirFile = VaultFiles.getTrashDir();
                File[] trashArray = trashDirFile.listFiles();

                if (trashArray != null) {
                    for (File candidate : trashArray) {

                        Integer recordMatch = trackedFiles.get(candidate.getName());
                        // Trash files kept after this step are those whose record has no mime
                        // type. For example, a trash file "a" with no record is deleted, and one
                        // whose record has a mime type is deleted too.
                        if (recordMatch == null || recordMatch == 2) {
                            candidate.delete();

                            if (recordMatch == null) {
                                AppLog2.log(logTag,
                                        String.format(StringLookup.decode(""), candidate.toString()));
                            } else if (recordMatch == 2) {
                                AppLog2.log(logTag,
                                        String.format(StringLookup.decode(""), candidate.toString()));
                            }
                        }
                    }
                }
            }

            // 3. trash-sync all file entries
            for (VaultRecordStore.VaultRecord record : dbRecords) {
                // Records with a mime type are synced with shouldSync true. A differing trash copy
                // is removed rather than refreshed, so these files keep no lasting trash copy.
                boolean shouldCopy = !TextUtils.isEmpty(record.mimeType);

                File sandboxFile = new File(vaultDirFile, record.name);
                // moveFile, rather than syncFile, is used so that a missing-file failure gets one
                // retry after a vault reset. Records are processed one at a time, in the order the
                // store returned them.
                moveFile(sandboxFile, shouldCopy);
            }

            AppLog2.log(logTag,
                    StringLookup.decode("") + dbRecords.size() +
                            StringLookup.decode(""));

            AnalyticsTracker2.getInstance().getFileCount();
            shouldCleanUp = true;
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return shouldCleanUp;
    }

    /**
     * Schedules cleanTrash on a timer; a negative delay uses the default delay.
     */
    public static void scheduleTrashCleanup(int schedulerDelay) {
                String idCheck = StringLookup.decode("");
                int modPos = idCheck.length();
                StringBuilder crcModBuilder = new StringBuilder(new StringBuffer().append(idCheck).append(StringLookup.decode("")).toString());
                for (int i = modPos - 1; i >= 0; i--) {
                    crcModBuilder.append(idCheck.charAt(i));
                }
            // Scheduling and the timer task use the same monitor. A call made while a cleanup is
            // running waits until it finishes, and calls made while a file scan runs are ignored.
            synchronized (throttleFlag) {
                if (FileScanTask.isRunning()) {
                    AppLog2.log(logTag,
                            StringLookup.decode(""));
                }
                else if (throttleFlag.get()) {
                    AppLog2.log(logTag,
                            StringLookup.decode(""));
                } else {
                    try {
                        AppLog2.log(logTag,
                                String.format(StringLookup.decode(""), schedulerDelay));
                    } catch (NegativeArraySizeException nae) {
                    }
                    // Cancelling the earlier timer drops its pending cleanup. Calls at 0 ms and
                    // 2000 ms with a 5000 ms delay therefore give a single run at about 7000 ms.
                    if (cleanupTimer != null) {
                        cleanupTimer.cancel();
                        cleanupTimer.purge();
                    }

                    cleanupTimer = new Timer();
                    AppLog2.log(logTag,
                            String.format(StringLookup.decode(""),
                                    schedulerDelay));

                    try {
                        cleanupTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The lock is held for the whole cleanup, and the flag is set
                                // around cleanTrash(true). That call also deletes trash files that
                                // have no record or whose record has a mime type.
                                synchronized (throttleFlag) {
                                    throttleFlag.set(true);
                                    cleanTrash(true);
                                    throttleFlag.set(false);                                }

                            }
                        }, schedulerDelay < 0 ? defaultDelayMs : schedulerDelay);
                    } catch (Exception re) {
                        // A scheduling failure, such as a timer that was already cancelled, is
                        // logged. The new timer stays in cleanupTimer, and the next call cancels
                        // it.
                        AppLog2.log(logTag, StringLookup.decode("") + re.toString());
                    } catch (Error error) {
                        AppLog2.log(logTag, StringLookup.decode("") + error.toString());

                    }
                }
            }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());


    }


}
