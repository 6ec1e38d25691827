/*
 * Builds and reads timestamp-named files under the app's internal files directory, split into
 * shared, pending and alternate subdirectories, plus two single files read under a file lock.
 * buildFilePath names a file from a timestamp and suffix and picks its subdirectory from the
 * caller and success flag. listPendingFiles lists the pending or alternate directory, and for one
 * name passes the list to filterOldFiles, which folds in shared files by timestamp. readStateFile
 * and readAltState resolve their file through stateFilePath or lockFilePath and delegate to
 * readLockedFile. Every path starts at filesDirPath, computed once at class load.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LockedFileStore {

    /**
     * Subdirectory that buildFilePath uses when isSuccessful is true and that filterOldFiles scans
     * for newer files.
     */
    public final static String sharedDirName = StringDecoder.decode("");
    /**
     * Subdirectory that buildFilePath uses when isSuccessful is false and that listPendingFiles
     * lists for its first name.
     */
    private final static String pendingDirName = StringDecoder.decode("");
    /**
     * Subdirectory used by both buildFilePath and listPendingFiles for their second caller or
     * name.
     */
    private final static String altDirName = StringDecoder.decode("");

    private static final String stateFileName = StringDecoder.decode("");

    /**
     * Resolved by lockFilePath and read by readAltState, not by readStateFile.
     */
    private static final String lockFileName = StringDecoder.decode("");

    /**
     * Appended right after the timestamp, so a timestamp of 1700 gives a file name of 1700
     * followed by this suffix.
     */
    private static final String fileSuffix = StringDecoder.decode("");

    /**
     * Dereferences LauncherApplication.getInstance() during class initialization, so that instance
     * must exist before this class is first touched.
     */
    private static final String filesDirPath = LauncherApplication.getInstance().getFilesDir().getAbsolutePath();

    /* Lists the files of the pending or the alternate directory; the pending list is then merged with newer shared files. */
    public static ArrayList<String> listPendingFiles(String name) {

        // Without an app context only a warning is logged, searchArray stays null and the method
        // returns null.
        Context context = BaseApplication.getAppContext();

        ArrayList<String> searchArray = null;
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            String internalPath = filesDirPath + File.separator;

            // Stays null when name matches neither decoded name, so nothing is listed and null is
            // returned.
            String dirPath = null;
            if (name == StringDecoder.decode("")) {
                dirPath = internalPath + pendingDirName;
            } else if (name == StringDecoder.decode("")) {
                dirPath = internalPath + altDirName;
            }

            if (dirPath != null) {
                // Created before the directory check, so a recognised name with a missing or empty
                // directory yields an empty list, not null.
                searchArray = new ArrayList<String>();

                File dstFile = new File(dirPath);
                if (dstFile.exists() && dstFile.isDirectory()) {
                    String[] files = dstFile.list();
                    // File.list() returns null on an I/O error; entries are stored as full paths,
                    // dirPath plus separator plus file name.
                    if ((files != null) && (files.length > 0)) {
                        for (String file : files) {
                            searchArray.add(dirPath + File.separator + file);
                        }
                    }
                }

                // Only the pending listing is merged with shared files; the returned list is the
                // same object, changed in place.
                if (name == StringDecoder.decode("")) {
                    searchArray = filterOldFiles(searchArray);
                }
            }
        }

        // The decoded strings are only logged; searchArray is returned as built, and null comes
        // back only if the logging throws.
        try {
            ArrayList<String> dataOrder = new ArrayList<String>(8);

            dataOrder.add(StringDecoder.decode(""));
            dataOrder.add(StringDecoder.decode(""));
            dataOrder.add(StringDecoder.decode(""));

            int dataOrderLen = dataOrder.size();
            if (dataOrderLen == 0) {
                return null;
            }

            for (int idx = 0; idx < dataOrderLen; idx++) {
                AppLog2.infoDefault("" + dataOrder.get(idx));
            }

            return searchArray;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
       Adds the files of the shared directory: a file newer than the first
       entry replaces it, and every file is added while the list is empty.
   */

    public static ArrayList<String> filterOldFiles(ArrayList<String> originalFileList) {

        // The context is used only to log the package name; the merge below works without it.
        Context context = BaseApplication.getAppContext();

        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        String internalPath = filesDirPath + File.separator;
        String sharedPath = internalPath + sharedDirName;
        File path = new File(sharedPath);

        boolean exists = path.exists();
        if (exists && path.isDirectory()) {
            // listFiles gives no guaranteed order, so which shared files survive the merge depends
            // on the order the directory returns.
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // A shared file newer than the current first entry removes that entry and is
                    // appended at the end; e.g. [a(100), b(50)] with shared s(200) becomes [b, s],
                    // and the next shared file is compared with b.
                    if (originalFileList.size() > 0 && FileTimes.timestamp(file) > FileTimes.timestamp(new File(originalFileList.get(0)))) {
                        originalFileList.remove(0);
                        originalFileList.add(file.getAbsolutePath());
                    } else if (originalFileList.size() <= 0 || FileTimes.timestamp(file) > FileTimes.timestamp(new File(originalFileList.get(0)))) {
                        originalFileList.add(file.getAbsolutePath());
                    }
                }
            }
        }


        try {
            ArrayList<String> dataOrder = new ArrayList<String>(3);

            dataOrder.add(StringDecoder.decode(""));
            dataOrder.add(StringDecoder.decode(""));
            dataOrder.add(StringDecoder.decode(""));

            int len = dataOrder.size();
            if (len == 0) {
                return null;
            }

            for (int k = 0; k < len; k++) {
                AppLog2.infoDefault("" + dataOrder.get(k));
            }

            return originalFileList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* Reads the contents of the state file */
    public static String readStateFile() {
        // Logs an error-level pair on every call, before any file access.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        String stateContents = null;
        String lStateFilePath = stateFilePath();
        File stateFile = new File(lStateFilePath);

        // A read failure is swallowed, leaving stateContents null.
        if (stateFile.isFile() && stateFile.exists()) {
            try {
                stateContents = readLockedFile(stateFile);
            } catch (java.io.IOException e) {
            }
        }

        // On API levels below Jelly Bean the file is still opened and locked, but its contents are
        // discarded and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        } else {
            return stateContents;
        }
    }

    /**
     * Reads the file at lockFilePath through readLockedFile; returns null when that file is
     * missing, the read fails, or no app context exists.
     */
    public static String readAltState() {
        Set<String> dataSets = new HashSet<String>();

        dataSets.add(StringDecoder.decode(""));
        dataSets.add(StringDecoder.decode(""));
        dataSets.add(StringDecoder.decode(""));

        String altFileContents = null;
        if (!dataSets.isEmpty()) {

            dataSets.add(StringDecoder.decode(""));

            String lAltFilePath = lockFilePath();
            File altStateFile = new File(lAltFilePath);

            if (altStateFile.isFile() && altStateFile.exists()) {
                try {
                    altFileContents = readLockedFile(altStateFile);
                } catch (java.io.IOException e) {
                }
            }
        }

        // The context check comes after the read, so the file is still locked and read even when
        // the result is then dropped.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }

        return altFileContents;
    }

    /* Reads a UTF string from the start of the file while holding a lock on it. */
    public static String readLockedFile(File inputFile) throws java.io.IOException {

        String fileContents = null;
        Context context = BaseApplication.getAppContext();

        // Without a context no file is opened and the method returns null.
        if (context != null) {
            RandomAccessFile accessFile = null;
            FileLock lock = null;
            FileChannel channel = null;

            try {
                // FileChannel.lock() needs a channel opened for writing; otherwise it throws
                // NonWritableChannelException, which the catch below swallows, giving null.
                accessFile = new RandomAccessFile(inputFile, StringDecoder.decode(""));
                channel = accessFile.getChannel();
                // Blocks until an exclusive lock is granted, which serialises this read with other
                // processes locking the same file.
                lock = channel.lock();
                accessFile.seek(0);
                // readUTF expects a two-byte length followed by modified UTF-8, as written by
                // writeUTF; a short file throws EOFException and yields null.
                fileContents = accessFile.readUTF();
            } catch (Exception e) {
                // nop
            } finally {
                // Unwinds in reverse order of acquisition: lock, then channel, then the file.
                if (lock != null) {
                    lock.release();
                }
                if (channel != null) {
                    channel.close();
                }
                if (accessFile != null) {
                    accessFile.close();
                }
            }
        }

        // The context is fetched again, so a context lost during the read turns a successful read
        // into null.
        context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return fileContents;
    }

    /**
     * Returns filesDir/dir/<timestamp><suffix>, with shared or pending chosen by isSuccessful for
     * the first caller and the alternate directory for the second; an unrecognised caller gives
     * null.
     */
    public static String buildFilePath(String caller, long fileTimestamp, boolean isSuccessful) {

        String internalPath = filesDirPath + File.separator;

        String dirPath = null;
        // e.g. fileTimestamp 1700 and isSuccessful true give filesDir, separator, sharedDirName,
        // separator, then 1700 followed by the suffix.
        String storeName = fileTimestamp + fileSuffix;

        if (caller == StringDecoder.decode("")) {
            dirPath = internalPath;
            dirPath += isSuccessful ? sharedDirName : pendingDirName;
            dirPath += File.separator + storeName;
        } else if (caller == StringDecoder.decode("")) {
            dirPath = internalPath;
            dirPath += altDirName;
            dirPath += File.separator + storeName;
        }

        Set<String> paths = new HashSet<String>();

        paths.add(StringDecoder.decode(""));
        paths.add(StringDecoder.decode(""));
        paths.add(StringDecoder.decode(""));
        if (paths.isEmpty()) {
            return null;
        }

        paths.add(StringDecoder.decode(""));
        return dirPath;
    }

    /**
     * Path read by readStateFile.
     */
    public static String stateFilePath() {
        return filesDirPath + File.separator + stateFileName;
    }

    /**
     * Path read by readAltState.
     */
    public static String lockFilePath() {
        return filesDirPath + File.separator + lockFileName;
    }
}
