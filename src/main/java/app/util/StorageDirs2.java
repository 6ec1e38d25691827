/*
 * Locates and creates an app storage directory, preferring app-specific external storage and
 * otherwise a path under the data directory. init must run first: it stores the application
 * context and a subdirectory name that later lookups read, and without a context ensureDir returns
 * null. ensureDir picks a base through getCacheDirPath, which relies on resolveStorageRoot and
 * getExternalFilesDirSafe, then creates the directory plus an indicator file. Failures are caught
 * and surface as a null path rather than as exceptions.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageDirs2
{
    private static final String defaultDirName = StringLookup.decode("");
    private static StorageDirs2 instance = null;
    private static Context appContext;
    private static String subDirName;

    public static void init(Context context, String name)
    {
        // The application context is kept instead of the given one, so the static field does not
        // hold an Activity.
        appContext = context.getApplicationContext();
        subDirName = name;
    }

    public static String ensureDir(String dir, String indicator)
    {
        String path = null;
        // the directory is only prepared when the labels were logged without error
        boolean labelsLogged;
        try
        {
            List<String> labels = new ArrayList<>(8);
            int i;
            String label;
            label = StringLookup.decode("");
            labels.add(label);
            label = StringLookup.decode("");
            labels.add(label);
            label = StringLookup.decode("");
            labels.add(label);

            final int n = labels.size();
            // Three labels are always added, so this is true unless adding or logging throws.
            labelsLogged = n != 0;
            for (i = 0; i < n; i++)
            {
                label = "" + labels.get(i);
                AppLog2.infoDefault(label);
            }
        }
        catch (Exception e1)
        {
               e1.printStackTrace();
               labelsLogged = false;
        }

        if (labelsLogged && appContext != null)
        {
            String state = null;
            // External storage state matching the decoded value selects the external path; any
            // other state builds a data-directory path from the package name and dir.
            if (StringLookup.decode("").equals(Environment.getExternalStorageState()))
            {
                state = getCacheDirPath(dir);
            }
            else
            {
                state = Environment.getDataDirectory() + StringLookup.decode("") + appContext.getPackageName() + StringLookup.decode("") + dir;
            }
            if (!TextUtils.isEmpty(state))
            {
                try
                {
                    File appDir = new File(state);
                    // The indicator file is created only when this call makes the directory; an
                    // existing directory is returned as is, without checking for the indicator.
                    if (!appDir.exists())
                    {
                        boolean mk = appDir.mkdirs();
                        if (mk)
                        {
                            File indicatorFile = new File(state, indicator);
                            if (!indicatorFile.exists())
                            {
                                // If createNewFile throws, path stays null although the directory
                                // now exists; the next call then returns it through the exists
                                // branch.
                                indicatorFile.createNewFile();
                            }
                            path = state;
                        }
                    }
                    else
                    {
                        path = state;
                    }
                }
                catch (IOException ignored)
                {

                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return path;
    }

    public static String getDefaultDir()
    {
        // Uses the fixed default directory name and a decoded indicator file name.
        return ensureDir(defaultDirName, StringLookup.decode(""));
    }

    public static String getCacheDirPath(String dir)
    {
        String datadir = null;

        // Below API 16 no external path is tried and null comes back, so ensureDir sees an empty
        // state and returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            datadir = resolveStorageRoot();
            Log.e(StringLookup.decode(""), StringLookup.decode("") + datadir);
            if (datadir != null)
            {
                // Root and dir are joined with no separator added, so dir must supply its own
                // leading separator.
                String path = datadir + dir;
                File mAdFolder = new File(datadir + dir);
                // A regular file in the way is deleted and replaced by a directory; the path is
                // returned only if a directory exists afterwards.
                if (!mAdFolder.exists() || mAdFolder.isFile())
                {
                    mAdFolder.delete();
                    mAdFolder.mkdirs();
                }
                if (mAdFolder.exists() && mAdFolder.isDirectory())
                {
                    datadir = path;
                }
                else
                {
                    datadir = null;
                }
            }
            else
            {
                datadir = null;
            }
        }
        int p=0;
        for(int i=0;i<=6;i+=1)
        {
              if ((p/2)==0)
              {
                  p--;
              }
              else
              {
                  p++;
              }
        }
	return datadir;
    }

    public static String resolveStorageRoot()
    {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        String dir = null;
        File extFilesDir = null;
        try
        {
            extFilesDir = getExternalFilesDirSafe();
        }
        catch (NullPointerException mightNotExist)
        {

        }
        // The first source counts only if it exists on disk; otherwise the PathResolver directory
        // plus subDirName is used without an existence check.
        if (extFilesDir != null && extFilesDir.exists())
        {
            dir = extFilesDir.getAbsolutePath();
        }
        try
        {
            if (dir == null)
            {
                if (PathResolver.getExternalFilesDirectory(appContext) != null)
                {
                    extFilesDir = new File(PathResolver.getExternalFilesDirectory(appContext), subDirName);
                    dir = extFilesDir.getAbsolutePath();
                }
            }
            // A decoded child path under the chosen root is created; failures are printed and the
            // root is still returned, possibly null.
            extFilesDir = new File(dir + StringLookup.decode(""));
            extFilesDir.mkdirs();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return dir;
    }

    public static File getExternalFilesDirSafe()
    {
        String text = StringLookup.decode("");
        String paramString = text;
        int length = text.length();
        int superIndex = length - 1;
        StringBuilder builder;
        builder = new StringBuilder(paramString + StringLookup.decode(""));
        for (int i = superIndex; i >= 0; i--)
        {
            char ch = text.charAt(i);
            builder.append(ch);
        }
        text = builder.toString();
        File file = null;
        // The external files directory is queried only when the built text is non-empty;
        // exceptions from the call, including a null context before init, return null.
        if (!text.isEmpty())
        {
            try
            {
               // A null type asks for the root of the app-specific external files directory.
               file = appContext.getExternalFilesDir((String) null);
            }
            catch (NullPointerException | SecurityException | ArrayIndexOutOfBoundsException e)
            {
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return file;
    }
}
