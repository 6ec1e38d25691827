/*
 * Static helpers that move data between memory, the app's assets and the file system: they save
 * and load serialized objects, copy and delete files and directory trees, read and write text, and
 * unpack assets to disk. Directory copies recurse through copyDirectory and hand each regular file
 * to copyFile. Deletion works by mutual recursion: deletePath empties a directory with
 * clearChildren and then removes it, and clearChildren calls deletePath on each subdirectory.
 * Asset unpacking recurses through copyAssetDirectory, which uses isAssetDirectory to choose
 * between descending and calling extractAsset. The static fields are filled once when the class
 * loads, and several methods do nothing unless BaseApplication.getAppContext() is non-null.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.util.EncodingUtils;

public class FileHelper
{
    /**
     * SimpleDateFormat is not thread-safe, so if this shared static instance is used from several
     * threads, callers must synchronize.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));
    /**
     * Tag passed to Logger7.track when writeObject or readObject fail.
     */
    private static final String logTag = StringLookup.decode("");
    /**
     * Filled once in the static initializer below. ArrayMap keeps its keys sorted by hash and
     * finds them by binary search, and a later put with an equal key replaces the earlier value.
     */
    private static final ArrayMap<String, String> lookupTable = new ArrayMap<>();

    static {
        // Runs once when the class is initialized, so the decoding cost is paid on the first use
        // of any FileHelper member.
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
        lookupTable.put("",
            StringLookup.decode(""));
        lookupTable.put(StringLookup.decode(""),
            StringLookup.decode(""));
    }

    /**
     * Returns the deserialized object, or null when there is no app context, the file is null or
     * missing, or reading fails. IOException subclasses such as a corrupt stream header leave the
     * file in place. Other exceptions, for example ClassNotFoundException when the stored class
     * can't be loaded, delete the file, so the next call finds no file and returns null straight
     * away.
     */
    public static Object readSerializedFile(File o)
    {
        Context context = BaseApplication.getAppContext();
        Object obj = null;
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if ((o != null) && (o.exists())) {
            FileInputStream fin = null;
            ObjectInputStream oin = null;
            FileLock lock = null;
            try {
                fin = new FileInputStream(o);
                // shared lock over the whole file while reading
                lock = fin.getChannel().lock(0L, Long.MAX_VALUE, true);
                // The constructor reads the stream header, so a zero-length file fails here with
                // EOFException before any object is read.
                oin = new ObjectInputStream(fin);
                // Reads exactly one top-level object, matching the single writeUnshared call in
                // writeSerializable.
                obj = oin.readUnshared();
            } catch (FileNotFoundException e) {
                // ignored
            } catch (EOFException e) {
                // An empty or truncated file ends up here: the trace is printed, null is returned
                // and the file is kept.
                e.printStackTrace();
            } catch (IOException e) {
                // ignored
            } catch (Exception e) {
                // unreadable content: drop the file
                o.delete();
            } catch (OutOfMemoryError noMemoryError) {
                // ignored
            } finally {
                // The lock is released before the streams are closed. Closing oin also closes fin,
                // and the later fin.close() then has no further effect.
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                    }
                }
                if (oin != null) {
                    try {
                        oin.close();
                    } catch (IOException e) {
                    }
                }
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // never true: the time string is not empty
        if ((TextUtils.isEmpty(StringLookup.decode(""))) &&
            (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            return null;
        }
        return obj;
    }

    /**
     * Returns true only after the object has been written and both streams flushed. It returns
     * false on API levels below 16, for a null object or file, or on any Exception or
     * OutOfMemoryError.
     */
    public static boolean writeSerializable(Serializable serializable, File file)
    {
        boolean written = false;

        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch clause below.
        if ((Build.VERSION.SDK_INT >= 16) && (serializable != null) && (file != null)) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException ignored) {
                }
            }
            ObjectOutputStream objectStream = null;
            FileOutputStream fileStream = null;
            FileLock fileLock = null;
            try {
                // Opening the stream creates the file if it is missing and truncates existing
                // content, and the ObjectOutputStream constructor then writes its stream header.
                fileStream = new FileOutputStream(file);
                objectStream = new ObjectOutputStream(fileStream);
                // The no-argument lock() takes an exclusive lock over the whole file. It waits for
                // shared locks held by readers in other processes.
                fileLock = fileStream.getChannel().lock();
                // writeUnshared writes the object as a fresh instance that later back-references
                // in the stream can't point to.
                objectStream.writeUnshared(serializable);
                // Flushes the object buffer first and then the file stream, so the bytes reach the
                // file before written becomes true.
                objectStream.flush();
                fileStream.flush();
                written = true;
            } catch (Exception e) {
                written = false;
            } catch (OutOfMemoryError noMem) {
                written = false;
            } finally {
                if (objectStream != null) {
                    try {
                        // reset clears the stream's table of objects already written. It runs only
                        // when objectStream was created.
                        objectStream.reset();
                    } catch (IOException ignored) {
                    }
                }
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException ignored) {
                    }
                }
                if (objectStream != null) {
                    try {
                        objectStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        String marker = StringLookup.decode("");
        int length = marker.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(marker)
            .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(marker.charAt(i));
        }
        return written;
    }

    /**
     * Copies the tree under sourcePath into newPath, creating target directories as needed. It
     * does nothing when sourcePath is empty, missing or not a directory, or when newPath is empty.
     * Exceptions are swallowed, so a failure partway leaves a partial copy and nothing tells the
     * caller.
     */
    public static void copyDirectory(String sourcePath, String newPath)
    {
        try {
            ArrayList<String> traceInfos = new ArrayList<>(4);
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            int size = traceInfos.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(traceInfos.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (!TextUtils.isEmpty(sourcePath)) {
                File file = new File(sourcePath);
                if (file.exists()) {
                    // listFiles returns null when sourcePath is a regular file or can't be read,
                    // and in that case nothing is copied.
                    File[] currentFiles = file.listFiles();
                    if ((currentFiles != null) && (!TextUtils.isEmpty(newPath))) {
                        File newDir = new File(newPath);
                        // The result of mkdirs is ignored. If the directory can't be made, the
                        // copyFile calls below fail one by one and return false.
                        newDir.mkdirs();

                        for (File currentFile : currentFiles) {
                            // The child's target path is the new directory's path, then a
                            // separator string, then the child's own name.
                            String newDir2 = newDir.getPath() + StringLookup.decode("") + currentFile.getName();

                            if (currentFile.isDirectory()) {
                                // Subdirectories recurse. Files go to copyFile, and its boolean
                                // result is discarded here.
                                copyDirectory(currentFile.getPath(), newDir2);
                            } else {
                                copyFile(currentFile.getPath(), newDir2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Copies oldPath to newPath byte for byte and replaces any existing file. It returns true only
     * when the source exists and the copy, flush and close all succeed. A missing source returns
     * false without creating anything.
     */
    public static boolean copyFile(String oldPath, String newPath)
    {
        boolean copied = false;
        HashSet<String> markers = new HashSet<>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            FileInputStream inStream = null;
            FileOutputStream fs = null;
            try {
                File oldfile = new File(oldPath);
                if (oldfile.exists()) {
                    inStream = new FileInputStream(oldfile);
                    File newFile = new File(newPath);
                    // mkdirs creates the parent directories and also a directory at newPath
                    // itself. The else branch then deletes that empty directory and creates a
                    // regular file in its place. A non-empty directory already at newPath can't be
                    // deleted, so opening the output fails and the method returns false.
                    newFile.mkdirs();
                    if (!newFile.exists()) {
                        newFile.createNewFile();
                    } else {
                        newFile.delete();
                        newFile.createNewFile();
                    }

                    fs = new FileOutputStream(newFile);
                    // Copies in 4 KB chunks until read returns -1. For example, a 10,000-byte file
                    // is written as 4096, 4096 and 1808 bytes.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, read);
                    }
                    // These streams are closed again in finally, and the second close has no
                    // further effect.
                    inStream.close();

                    fs.flush();
                    fs.close();
                    // Set only after flush and close succeed, so a close failure still returns
                    // false.
                    copied = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return copied;
    }

    /**
     * Deletes everything under srcDir and keeps srcDir itself. It returns true when srcDir doesn't
     * exist and false when srcDir is a regular file. For a directory, flag is overwritten on each
     * child, so the result is that of the last child: with children a and b, if a fails and b
     * succeeds, the method returns true. An empty directory returns true. A null srcDir throws
     * NullPointerException.
     */
    public static boolean clearDirectory(File srcDir)
    {
        boolean flag = false;
        // always true: the time string is not empty
        if ((!TextUtils.isEmpty(StringLookup.decode(""))) ||
            (!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            if (srcDir.exists()) {
                if (srcDir.isDirectory()) {
                    File[] files = srcDir.listFiles();
                    flag = true;
                    if (files != null) {
                        for (File aFile : files) {
                            if (aFile.isDirectory()) {
                                // The subdirectory is emptied first because File.delete only
                                // removes empty directories.
                                clearDirectory(aFile);
                            }
                            flag = aFile.delete();
                        }
                    }
                }
            } else {
                flag = true;
            }
        }
        AppLog2.info(StringLookup.decode(""),
            new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return flag;
    }

    /**
     * Returns dir with exactly one separator appended when it doesn't already end in one. For
     * example, "/data/x" becomes "/data/x/" and "/data/x/" is returned unchanged. Null or empty
     * input returns File.separator alone.
     */
    public static String ensureTrailingSeparator(String dir)
    {
        AppLog2.debug(StringLookup.decode(""),
            StringLookup.decode(""));
        if ((dir == null) || (dir.length() == 0)) {
            dir = File.separator;
        } else {
            char sep = File.separatorChar;
            if (dir.charAt(dir.length() - 1) != sep) {
                dir += sep;
            }
        }
        // never true: the time string is not empty
        if ((TextUtils.isEmpty(StringLookup.decode(""))) &&
            (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            return null;
        }

        return dir;
    }

    /**
     * Returns true when the file or directory existed and deletion was attempted. The result of
     * file.delete() is not checked, so true doesn't prove the file is gone. Null or missing input
     * returns false. Directories are handled by deletePath.
     */
    public static boolean deleteFile(File file)
    {
        boolean proceed = false;
        try {
            ArrayList<String> traceInfos = new ArrayList<>(5);
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            int size = traceInfos.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(traceInfos.get(i) + "");
                }
                // A null argument leaves proceed false, so the checks below never touch the null
                // reference.
                proceed = file != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean flag = false;
        if (proceed) {
            // isFile already implies exists, so for the file branch the second test doesn't change
            // the outcome.
            if (file.isFile() && file.exists()) {
                file.delete();
                flag = true;
            } else if (file.isDirectory() && file.exists()) {
                deletePath(file.getPath());
                flag = true;
            }
        }

        HashSet<String> markers = new HashSet<>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (markers.isEmpty()) {
            return false;
        }
        markers.add(StringLookup.decode(""));
        return flag;
    }

    /**
     * Removes everything under path and then path itself. On API levels below 16 nothing is
     * deleted. For a regular file, clearChildren does nothing and File.delete removes the file. If
     * any child can't be removed, the final delete fails without notice.
     */
    public static void deletePath(String path)
    {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                clearChildren(path);

                File nextFile = new File(path);
                nextFile.delete();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        AppLog2.info(StringLookup.decode(""),
            new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Deletes all files and subdirectories under dirPath and keeps dirPath itself. It returns true
     * only when at least one subdirectory was handled: a directory holding three files returns
     * false, and one holding a subdirectory returns true. Each subdirectory is emptied here, and
     * deletePath then runs clearChildren on it a second time, now finding it empty, before
     * deleting it.
     */
    public static boolean clearChildren(String dirPath)
    {
        int count = 0;
        // loop without effect on the result
        int counter = 0;
        for (int j = 0; j <= 10; j++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        if ((dirPath != null) && (dirPath.length() > 0)) {
            File f = new File(dirPath);
            if ((f.exists()) && (f.isDirectory())) {
                String[] allFiles = f.list();

                if (allFiles != null) {
                    for (int i = 0; i < allFiles.length; i++) {
                        File file;
                        // Avoids a doubled separator, since "/a/" plus "b" and "/a" plus "/" plus
                        // "b" both give "/a/b". The recursive calls below always insert a
                        // separator, but java.io.File collapses the duplicate on Unix-style paths.
                        if (dirPath.endsWith(File.separator)) {
                            file = new File(dirPath + allFiles[i]);
                        } else {
                            file = new File(dirPath + File.separator + allFiles[i]);
                        }

                        // A deleted file no longer exists, so the following isDirectory test is
                        // false for it.
                        if (file.isFile()) {
                            file.delete();
                        }
                        if (file.isDirectory()) {
                            clearChildren(dirPath + File.separatorChar + allFiles[i]);
                            deletePath(dirPath + File.separatorChar + allFiles[i]);
                            count++;
                        }
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""),
            StringLookup.decode(""));
        return count != 0;
    }

    /**
     * Reads the whole file in one go and decodes it with the named charset. It returns null when
     * the file is null, missing, not a regular file or empty, or when an IOException occurs. An
     * empty file gives null, not an empty string.
     */
    public static String readTextFile(File file)
    {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        String res = null;
        if ((file != null) && (file.exists()) && (file.isFile())) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                // For a FileInputStream, available() returns the bytes left in the file, so a
                // 1,200-byte file gets a 1,200-byte buffer.
                int length = fin.available();

                if (length > 0) {
                    byte[] buffer = new byte[length];
                    fin.read(buffer);
                    res = EncodingUtils.getString(buffer, StringLookup.decode(""));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            ArrayList<String> traceInfos = new ArrayList<>(3);
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            traceInfos.add(StringLookup.decode(""));
            int size = traceInfos.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(traceInfos.get(i) + "");
            }
            return res;
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes obj into file o with writeObject, creating the file or truncating it, and takes
     * no lock. Serialization failures such as NotSerializableException are IOExceptions, so they
     * are logged through Logger7 and not thrown. A null o throws NullPointerException from the
     * FileOutputStream constructor, and that is not caught.
     */
    public static void writeObject(Object obj, File o)
    {
        FileOutputStream fout = null;
        ObjectOutputStream oout = null;
        try {
            fout = new FileOutputStream(o);
            oout = new ObjectOutputStream(fout);
            oout.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();

            Logger7.track(logTag, StringLookup.decode("") + e.toString());
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
                if (oout != null) {
                    oout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This check comes after the write and doesn't affect it. It only logs a warning when no
        // app context is available.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Deserializes one object with readObject and returns null when there is no app context, the
     * file is missing or any Exception occurs. Unlike readSerializedFile, it takes no lock and
     * never deletes an unreadable file. A null file throws NullPointerException at the exists()
     * check.
     */
    public static Object readObject(File file)
    {
        Object obj = null;
        if ((BaseApplication.getAppContext() != null) && (file.exists())) {
            FileInputStream fin = null;
            ObjectInputStream oin = null;
            try {
                fin = new FileInputStream(file);
                oin = new ObjectInputStream(fin);
                obj = oin.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                Logger7.track(logTag, StringLookup.decode("") + e.toString());
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                    if (oin != null) {
                        oin.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // never true: the time string is not empty
        if ((TextUtils.isEmpty(StringLookup.decode(""))) &&
            (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            return null;
        }
        return obj;
    }

    /**
     * Copies the asset assetPath/fileName to outPath only when outPath doesn't exist yet. An
     * existing outPath returns true without copying anything, and a null context returns false. A
     * null outPath throws NullPointerException from the File constructor, which sits outside the
     * try block.
     */
    public static boolean copyAssetFile(Context context, String assetPath, String fileName, String outPath)
    {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean copied = true;
        if (context != null) {
            File file = new File(outPath);
            if (!file.exists()) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    File fileParent = file.getParentFile();
                    // When outPath has no parent component, getParentFile returns null. The
                    // resulting NullPointerException is caught below and the method returns false.
                    fileParent.mkdirs();
                    // Asset names are joined with File.separator, so "fonts" and "a.ttf" open
                    // "fonts/a.ttf".
                    inputStream = context.getAssets().open(assetPath + File.separator + fileName);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int numLen;
                    while ((numLen = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, numLen);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    copied = false;
                } catch (Throwable t) {
                    copied = false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The partial output is deleted only after both streams are closed, so a
                    // failed copy leaves no truncated file at outPath.
                    if (!copied) {
                        file.delete();
                    }
                }
            }
        } else {
            copied = false;
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return copied;
    }

    /**
     * Mirrors the asset tree under assetPath into targetPath, overwriting files already there.
     * Context must be non-null. IOExceptions from listing, opening or writing propagate to the
     * caller, and they can stop the copy partway. An asset directory with no entries lists as
     * empty, so it is passed to extractAsset as if it were a file.
     */
    public static void copyAssetDirectory(Context context, String assetPath, String targetPath)
        throws IOException
    {
        AppLog2.info(StringLookup.decode(""),
            new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        String[] files = context.getAssets().list(assetPath);
        for (String file : files) {
            String assetSubPath = assetPath + StringLookup.decode("") + file;
            String targetSubPath = targetPath + StringLookup.decode("") + file;

            if (isAssetDirectory(context, assetSubPath)) {
                // The target directory has to exist before recursing, because extractAsset opens
                // its output file without creating parent directories.
                new File(targetSubPath).mkdirs();
                copyAssetDirectory(context, assetSubPath, targetSubPath);
            } else {
                extractAsset(context, assetSubPath, targetSubPath);
            }
        }
        // loop without effect
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Treats an asset path as a directory when AssetManager.list returns at least one name. Plain
     * files list as empty.
     */
    private static boolean isAssetDirectory(Context context, String path)
        throws IOException
    {
        String[] files = context.getAssets().list(path);
        if ((files != null) && (files.length > 0))
            return true;
        return false;
    }

    /**
     * Copies one asset to targetPath in 2 KB chunks, overwriting any existing file. It does
     * nothing when BaseApplication has no app context, even though the assets come from the
     * context passed in. Exceptions are not caught: they propagate after the finally block closes
     * both streams.
     */
    private static void extractAsset(Context context, String assetPath, String targetPath)
        throws IOException
    {
        if (BaseApplication.getAppContext() != null) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                File outFile = new File(targetPath);
                inputStream = context.getAssets().open(assetPath);
                outputStream = new FileOutputStream(outFile);

                byte[] buffer = new byte[2048];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        HashSet<String> markers = new HashSet<>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (markers.isEmpty()) {
            return;
        }
        markers.add(StringLookup.decode(""));
    }

    /** Writes <b>content</b> to the file <b>fileName</b> (appends where <b>append</b>); false if it can't be written. */
    public static boolean writeTextFile(String content, String fileName, boolean append) {
        FileOutputStream out = null;
        try {
            // In append mode the file is created if missing and new bytes go to its end, while
            // otherwise it is truncated. A missing parent directory causes FileNotFoundException,
            // which returns false.
            out = new FileOutputStream(fileName, append);
            // getBytes uses the platform default charset, which is UTF-8 on Android. A null
            // content throws NullPointerException, which this method doesn't catch.
            out.write(content.getBytes());
            // The return value is fixed before finally runs, so a failing close is only printed
            // and the method still returns true.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
