/*
 * Keeps a size-bounded file cache as one shared instance. It uses external storage when that is
 * mounted and internal storage otherwise. writeFile checks free space and the running byte total
 * in totalSize against the cap, and when either is exceeded it calls ensureSpace, which deletes
 * the oldest files in the target's directory. trim separately rebuilds totalSize by walking the
 * default cache directory with collectOldFiles, then deleteOldFiles removes week-old files once
 * the total passes the trim threshold. getFile refreshes a file's modification time, so recently
 * read files sort later in the oldest-first eviction.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sys.launcher.app.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

    public class CacheManager2 {

        private static final String tag = StringDecoder.decode("");
        /**
         * 1024 * 1024 bytes; every size is divided by this with integer truncation, so anything
         * under 1 MB counts as 0 MB.
         */
        private static int BYTES_PER_MB = 1048576;

        /**
         * Free space must be strictly greater than these values, so with exactly 1 MB free on
         * external storage hasEnoughSpace returns false.
         */
        private static int MIN_FREE_EXTERNAL_MB = 1;
        private static int MIN_FREE_INTERNAL_MB = 3;

        /**
         * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
         */
        private static int MAX_AGE_MS = 7 /* days */ * 24 /* hr/day */* 60 /* min/hr */ * 60 /* sec/min */ * 1000 /* ms/sec */;

        /**
         * Running byte total shared by all callers: writeFile adds to it, ensureSpace and
         * deleteOldFiles subtract from it, and trim resets it and recounts it from disk.
         */
        public volatile static SizeCounter totalSize = new SizeCounter();

        private static CacheManager2 instance = null;

        private int maxSizeMb = 128;
        private int trimThresholdMb = 15;

        /**
         * Limits are chosen once, from the mount state at construction, and are not re-evaluated
         * if storage is later mounted or removed.
         */
        private CacheManager2() {

            if (isExternalStorageMounted()) {
                maxSizeMb = 128;
                trimThresholdMb = 15;
            } else {
                maxSizeMb = 4;
                trimThresholdMb = 2;
            }

        }

        /**
         * Synchronized so that concurrent first calls cannot create two instances with separately
         * chosen limits.
         */
        public static synchronized CacheManager2 getInstance() {
            if (null == instance) {
                instance = new CacheManager2();
            }
            return instance;
        }

        /**
         * A null state counts as not mounted; only an exact match with the decoded constant
         * returns true.
         */
        public boolean isExternalStorageMounted() {

            String externalStorageState = Environment.getExternalStorageState();
            if (externalStorageState != null
                    && externalStorageState.equals(StringDecoder.decode("")))
                return true;
            return false;
        }

        /**
         * Block count and size are multiplied as doubles so the product cannot overflow; e.g.
         * 25,600 blocks of 4,096 bytes give 104,857,600 bytes, which is 100 MB.
         */
        private int availableExternalMb() {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            double blocks = statFs.getAvailableBlocks();
            double blockSize = statFs.getBlockSize();

            return (int) ((blocks * blockSize) / BYTES_PER_MB);
        }

        public static long availableInternalMb() {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();

            return blocks * blockSize / BYTES_PER_MB;
        }

        /**
         * Checks only the volume the cache lives on, using the matching minimum from above.
         */
        public boolean hasEnoughSpace() {
            if (isExternalStorageMounted()) {
                return availableExternalMb() > MIN_FREE_EXTERNAL_MB;
            } else {
                return availableInternalMb() > MIN_FREE_INTERNAL_MB;
            }
        }

        public void writeFile(String localPath, byte[] byteData) {

            if (BaseApplication.getAppContext() == null) {
                AppLog2.warnDefault(StringDecoder.decode(""));
            } else {
                OutputStream outputStream = null;

                boolean success = false;
                // set when no room could be made; the existing file is then left alone
                boolean noSpace = false;

                try {
                    // Example: with maxSizeMb 128, a total of 127.5 MB gives 127 + 1 = 128, which
                    // is not above the cap, so the file is written directly; at 128 MB it gives
                    // 129, so ensureSpace must succeed first.
                    if ((!hasEnoughSpace() || ((Long) (totalSize.bytes / BYTES_PER_MB) + 1 > maxSizeMb))
                            && !ensureSpace(localPath)) {
                        noSpace = true;
                    } else {
                        outputStream = new BufferedOutputStream(new FileOutputStream(localPath), 1024);
                        outputStream.write(byteData);
                        outputStream.flush();
                        // The total grows only after the bytes are written and flushed, so a
                        // failed write never adds to it.
                        totalSize.bytes += byteData.length;
                        success = true;
                    }

                } catch (IOException ioe) {
                    ;
                } catch (IllegalArgumentException illegalE) {
                    ;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // After an IOException or IllegalArgumentException the partly written file is
                // deleted. When no room could be made, nothing was opened, so whatever is already
                // at that path is kept.
                if (success != true && !noSpace) {
                    new File(localPath).delete();
                }
            }

            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        /**
         * Derives the cache directory by cutting filePath at the last match of the decoded
         * separator. For a null or empty path, a path with no match, or a directory that cannot be
         * listed, it only reports whether free space is sufficient.
         */
        private boolean ensureSpace(String filePath) {

            AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")+ System.currentTimeMillis());

            boolean success;
            if (filePath == null || filePath.length() <= 0) {
                success = hasEnoughSpace();
            } else {
                int ix = filePath.lastIndexOf(StringDecoder.decode(""));
                if (-1 == ix) {
                    success = hasEnoughSpace();
                } else {
                    String dirPath = filePath.substring(0, ix);
                    if (!dirPath.endsWith(File.separator))
                        dirPath += File.separator;

                    File fileDir = new File(dirPath);
                    File cachedFiles[] = fileDir.listFiles();
                    if (cachedFiles == null) {
                        success = hasEnoughSpace();
                    } else {
                        if ((!hasEnoughSpace() || ((Long) (totalSize.bytes / BYTES_PER_MB) + 1 > maxSizeMb))
                                && cachedFiles.length > 0) {

                            // Forty percent of the files plus one, truncated: 10 files give 4 + 1
                            // = 5, and 1 file gives 1.4, which becomes 1. For any non-empty list
                            // this never exceeds its length.
                            int deleteCount = (int) ((double) cachedFiles.length * 0.4 + 1);

                            System.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                            // oldest files first
                            Arrays.sort(cachedFiles, new ModifiedTimeComparator());
                            for (int ik = 0; ik < deleteCount; ik++) {
                                // Paths held in PersistentStringSet are skipped but still use up
                                // one of the deleteCount slots, so fewer files than deleteCount
                                // may be removed.
                                if (!PersistentStringSet.getInstance().contains(cachedFiles[ik].getAbsolutePath())) {
                                    // The length is read before deleting because a deleted file
                                    // reports a length of 0.
                                    long length = cachedFiles[ik].length();
                                    cachedFiles[ik].delete();
                                    totalSize.bytes -= length;
                                }
                            }

                        }
                        // The result reflects free disk space only, not whether totalSize is now
                        // below maxSizeMb.
                        success = hasEnoughSpace();
                    }
                }
            }

            try{
                List<String> packages=new ArrayList<String>(1);
                packages.add(StringDecoder.decode(""));
                packages.add(StringDecoder.decode(""));
                packages.add(StringDecoder.decode(""));

                int progressCount = packages.size();


                if(progressCount==0)
                    return false;
                for (int i = 0; i < progressCount; i++) {
                    AppLog2.infoDefault(""+packages.get(i));
                }
            }catch(Exception e){
                e.printStackTrace();
                return false;
            }

            return success;
        }

        /**
         * Sorts ascending by modification time, so the least recently written or touched files
         * come first; equal times compare as 0.
         */
        static class ModifiedTimeComparator implements Comparator<File> {
            public int compare(File f1, File f2) {
                return compareByModified(f1, f2);
            }

            public int compareByModified(File f1, File f2) {
                if (f1.lastModified() > f2.lastModified()) {
                    return 1;
                } else if (f1.lastModified() == f2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }

        /**
         * Recurses into subdirectories with the same accumulators. Every regular file's size is
         * added to byteCount whatever its age, but only files older than maxAgeMs are listed. The
         * cancel signal is checked before each entry and is passed down, so a cancel stops the
         * whole walk.
         */
        public static void collectOldFiles(String path, int maxAgeMs, SizeCounter byteCount,
                                           List<String> oldFilePaths, CancelSignal shouldCancel) {

            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

            if (path != null && (path == null || path.length() > 0)) {

                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }

                File basePath = new File(path);

                if (basePath.exists() && basePath.isDirectory()) {

                    File[] childFiles = basePath.listFiles();

                    if (childFiles != null && childFiles.length != 0) {

                        for (int i = 0; i < childFiles.length
                                && (shouldCancel == null || !shouldCancel.isCancelled()); i++) {
                            if (childFiles[i] != null && childFiles[i].isFile()) {
                                // Example: a file last modified 8 days ago is 691,200,000 ms old,
                                // which is more than 604,800,000, so it is collected; a file
                                // exactly 7 days old is not.
                                if (System.currentTimeMillis() - childFiles[i].lastModified() > maxAgeMs) {
                                    oldFilePaths.add(childFiles[i].getAbsolutePath());
                                }
                                byteCount.bytes += childFiles[i].length();
                            } else if (childFiles[i] != null && childFiles[i].isDirectory()) {
                                collectOldFiles(childFiles[i].getAbsolutePath(), maxAgeMs, byteCount,
                                        oldFilePaths, shouldCancel);
                            }
                        }
                    }
                }
            }

            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        /**
         * Synchronized so that two trims do not reset and recount the shared total at the same
         * time. Exceptions from the walk or the deletion are swallowed.
         */
        public synchronized void trim(CancelSignal shouldCancel) {

            for (int i = 0; i <= 2 - 2; i++) {

                if (0 / 2 == 0)

                    continue;
            }

            try{
            String baseDir = CacheFileResolver.getDefaultDir();
            List<String> filePaths = new ArrayList<String>();
            // The total must be zeroed before the recount; otherwise every file would be counted
            // again on top of the old total.
            totalSize.bytes = 0;
            CacheManager2.collectOldFiles(baseDir, MAX_AGE_MS, totalSize, filePaths, shouldCancel);
            deleteOldFiles(filePaths, totalSize, shouldCancel);
        }catch(Exception e)
        {

        }

            Context context = BaseApplication.getAppContext();
            if(context!= null)
                AppLog2.infoDefault(context.getPackageName());
        }

        private void deleteOldFiles(List<String> filePaths, SizeCounter byteCounter,
                                    CancelSignal shouldCancel) {

            // deletion is skipped when listing fails or is empty
            boolean listed = true;
            try{
                List<String> packages=new ArrayList<String>(5);
                packages.add(StringDecoder.decode(""));
                packages.add(StringDecoder.decode(""));
                packages.add(StringDecoder.decode(""));

                int progressCount = packages.size();


                if(progressCount==0)
                    listed = false;
                for (int i = 0; i < progressCount; i++) {
                    AppLog2.infoDefault(""+packages.get(i));
                }
            }catch(Exception e){
                e.printStackTrace();
                listed = false;
            }


            // Deletion runs only when the total strictly exceeds the threshold. With the external
            // threshold of 15, a total of 16 MB triggers it, while 15.9 MB truncates to 15 and
            // does not.
            if (listed && (byteCounter.bytes / BYTES_PER_MB) > trimThresholdMb) {

                // Every collected old file that is not protected is removed, not just enough to
                // fall below the threshold; a cancel stops the loop partway.
                for (int i = 0; i < filePaths.size()
                        && (shouldCancel == null || !shouldCancel.isCancelled()); i++) {
                    if (!PersistentStringSet.getInstance().contains(filePaths.get(i))) {
                        File file = new File(filePaths.get(i));
                        // The size is subtracted before deletion, while the file still reports its
                        // real length.
                        byteCounter.bytes -= file.length();
                        file.delete();
                    }
                }
            }

            String vl = StringDecoder.decode("");
            int length = vl.length();
            StringBuilder sb = new StringBuilder(vl+StringDecoder.decode(""));
            for (int m = length -1 ; m >=0; m--) {
                sb.append(vl.charAt(m));
            }
            sb.toString().isEmpty();
        }

        /**
         * Does not create the file. It returns the File whether or not it exists and only updates
         * the timestamp of an existing file.
         */
        public File getFile(String path, String filename) {

            for (int i = 0; i <= 2 - 2; i++) {

                if (0 / 2 == 0)

                    continue;
            }

            File dataFile = new File(path, filename);
            if (dataFile.exists()) {
                long now = new Date().getTime();
                if (now >= 0) {
                    // Touching the modification time moves this file to the back of the
                    // oldest-first eviction order in ensureSpace and resets its age for
                    // collectOldFiles.
                    dataFile.setLastModified(now);
                }
            }

            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

            return dataFile;
        }

}
