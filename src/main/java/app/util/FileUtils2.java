/*
 * Singleton file helpers. One deletes an existing file of 1024 bytes or less and reports whether a
 * larger one remains. One returns the part of a path after its first separator. One builds a path
 * under the app's external files directory, creating that directory first, through a private
 * wrapper that resolves it via the application context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import kotlin.text.StringsKt;

public final class FileUtils2 {
    public static final FileUtils2 INSTANCE = new FileUtils2();

    private FileUtils2() {
    }

    /**
     * Returns true only for a non-empty path to an existing file of more than 1024 bytes; for
     * example, 1025 bytes is kept and gives true, while 1024 bytes is deleted and gives false.
     */
    public final boolean checkAndDeleteSmallFile(String file) {
        AppLog2.error(StringLookup.decode(""),  StringLookup.decode(""));
        boolean valid = false;
        if (!TextUtils.isEmpty(file)) {
            File pageFile = new File(file);
            if (pageFile.exists()) {
                // files of 1024 bytes or less are deleted
                if (pageFile.length() <= 1024L) {
                    pageFile.delete();
                } else {
                    valid = true;
                }
            }
        }

        HashSet<String> names = new HashSet<String>(2);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));

        if (names.isEmpty()){
            return false;

        }

        names.add(StringLookup.decode("")
        );
        return valid;
    }

    /**
     * Returns everything after the first separator, or null when there is none; with "/" as the
     * separator, "a/b/c.png" gives "b/c.png", and "a/" gives an empty string.
     */
    public final String getFileName(String url) {
        Preconditions3.checkParameterNotNull(url, StringLookup.decode(""));
        CharSequence sequence = url;
        String separator = File.separator;
        Preconditions3.checkValueNotNull(separator, StringLookup.decode(""));
        if (!StringsKt.contains(sequence, (CharSequence) separator, false)) {
            return null;
        } else {
            String separator1 = File.separator;
            Preconditions3.checkValueNotNull(separator1, StringLookup.decode(""));
            int startIndex = StringsKt.indexOf(sequence, separator1, 0, false) + 1;
            int endIndex = url.length();
            String urls = url.substring(startIndex, endIndex);
            Preconditions3.checkValueNotNull(urls, StringLookup.decode(""));
            return urls;
        }
    }

    /**
     * Returns dir/fileName, or null when the external directory is unavailable; a null or empty
     * fileName is replaced by the current time in milliseconds, so two calls in the same
     * millisecond get the same name.
     */
    public final String getExternalFilePath(Context context, String fileName) {
        AppLog2.info(StringLookup.decode(""),  StringLookup.decode("")+System.currentTimeMillis());
        Preconditions3.checkParameterNotNull(context, StringLookup.decode(""));
        String realPath = null;
        File dirFile = getExternalFilesDir(context, StringLookup.decode(""));
        if (dirFile != null) {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            String fileNames = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
            realPath = dirFile.getAbsolutePath() + File.separator + fileNames;
        }


        // Logging the looked-up strings sits inside the try, so an exception there returns null
        // instead of the path.
        try {
            ArrayList names = new ArrayList(7);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + names.get(i));
            }
            return realPath;

        }catch (Exception e) {
            e.printStackTrace();
            return  null;

        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and the caller checks
     * for that.
     */
    private final File getExternalFilesDir(Context context, String type) {
        Context applicationContext = context.getApplicationContext();
        Preconditions3.checkValueNotNull(applicationContext, StringLookup.decode(""));
        return applicationContext.getExternalFilesDir(type);
    }


}
