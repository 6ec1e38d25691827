/*
 * Turns a LeakCanary heap analysis into a text report and stores it next to the heap dump file.
 * saveReport reads the version code from the PackageManager and calls buildReport, which appends
 * device, memory and leak-trace sections in that order. It then names the file through
 * buildFileName and extractProcessSuffix and writes it with writeFile. The ReportInfo it returns
 * carries the file path and the folder fields that uploadReport joins into the remote FTP
 * directory, so saveReport must run first and its result must be passed on.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapDump;
import com.sys.launcher.app.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class LeakReporter {

    private static final String LOG_TAG = StringDecoder.decode("");

    private static final String KEY_PREFIX = StringDecoder.decode("");

    private static final String CATEGORY_NAME = StringDecoder.decode("");

    private static LeakReporter instance;

    private LeakReporter() {

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static LeakReporter getInstance() {
        if (null == instance) {
            instance = new LeakReporter();
        }
        return instance;
    }

    /**
     * Appends the retained size, the leaking class, the reference name when there is one and the
     * full leak trace, then logs three fixed entries.
     */
    private static void appendLeakDetails(Context context, StringBuilder builder, HeapDump heapDump,
            AnalysisResult result) {
        HashSet<String> leakReferenceSet = new HashSet<String>(9);
        leakReferenceSet.add(StringDecoder.decode(""));
        leakReferenceSet.add(StringDecoder.decode(""));
        // The set was filled on the lines above, so this section is appended whenever the method
        // runs.
        if (!leakReferenceSet.isEmpty()) {
            leakReferenceSet.add(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            // formatShortFileSize turns the byte count into a short, locale-aware size string.
            builder.append(Formatter.formatShortFileSize(context, result.retainedHeapSize));
            builder.append(StringDecoder.decode(""));
            builder.append(result.className);
            // A null or empty reference name leaves out its text and both surrounding separators.
            if (!TextUtils.isEmpty(heapDump.referenceName)) {
                builder.append(StringDecoder.decode(""));
                builder.append(heapDump.referenceName);
                builder.append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode(""));
            builder.append(result.leakTrace.toString());
        }
        // Any exception while logging is printed and swallowed, so the builder keeps everything
        // appended above.
        try {
            ArrayList<String> entries = new ArrayList<String>(6);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the app version code and name, the manufacturer, brand, model and product, and the
     * OS release and SDK level, ending with a blank line.
     */
    private static void appendDeviceInfo(StringBuilder builder, String versionCode, String versionName)
            throws IOException {
        // the device section is only written once the log entries went out
        boolean logged = false;
        try {
            ArrayList<String> entries = new ArrayList<String>(7);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(versionCode);
            builder.append(StringDecoder.decode(""));
            builder.append(versionName);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.MANUFACTURER);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.BRAND);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.MODEL);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.PRODUCT);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.VERSION.RELEASE);
            builder.append(StringDecoder.decode(""));
            builder.append(Build.VERSION.SDK_INT);
            builder.append("\n\n");
        }
        // This error log is written whether or not the device section was appended.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Appends the runtime heap figures, the Debug PSS and dirty-page figures and the system-wide
     * ActivityManager memory state, ending with a blank line.
     */
    private static void appendMemoryInfo(Context context, StringBuilder builder) throws IOException {
        // the memory section is only written once the log entries went out
        boolean logged = false;
        try {
            ArrayList<String> entries = new ArrayList<String>(9);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            Runtime rt = Runtime.getRuntime();
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            // Each value is divided by 0x100000 (1048576) as a float, so a maxMemory of 268435456
            // bytes prints as 256.0.
            builder.append(rt.maxMemory() / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(rt.freeMemory() / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(rt.totalMemory() / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.dalvikPss / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.nativePss / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.otherPss / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.dalvikPrivateDirty / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.nativePrivateDirty / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.otherPrivateDirty / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.dalvikSharedDirty / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.nativeSharedDirty / (float) 0x100000);
            builder.append(StringDecoder.decode(""));
            builder.append(memoryInfo.otherSharedDirty / (float) 0x100000);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            // The returned service is cast straight to ActivityManager and used at once, so the
            // decoded name must resolve to that service.
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            am.getMemoryInfo(outInfo);
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(outInfo.availMem / (float) 0x100000);
            // totalMem exists only from API 16 (Jelly Bean), so older devices get only the
            // available-memory figure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.append(StringDecoder.decode(""));
                // Used memory is total minus available: 2147483648 total and 536870912 available
                // give 1536.0.
                builder.append((outInfo.totalMem - outInfo.availMem) / (float) 0x100000);
                builder.append(StringDecoder.decode(""));
                builder.append(outInfo.totalMem / (float) 0x100000);
            }
            builder.append(StringDecoder.decode(""));
            builder.append(outInfo.lowMemory);
            builder.append(StringDecoder.decode(""));
            builder.append(outInfo.threshold / (float) 0x100000);
            builder.append("\n\n");
        }
        int counter = 0;
        for (int pass = 0; pass <= 2; pass++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Reads a single block of at most 256 bytes from a file and returns it trimmed, or an empty
     * string when the file is missing, unreadable or empty.
     */
    public static String readProcessName() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        File file = new File(StringDecoder.decode(""));
        String process = "";
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[256];
            // One read call is made, so any content past the first 256 bytes, or past what this
            // read returns, is ignored.
            int len = is.read(buffer);
            if (len > 0) {
                // trim also removes trailing NUL and other control characters, since it strips
                // every character up to U+0020.
                process = new String(buffer, 0, len).trim();
            }
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, StringDecoder.decode(""));
        } catch (IOException e) {
            Log.e(LOG_TAG, StringDecoder.decode(""));
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        // The context is used only to log the package name and does not change the return value.
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return process;
    }

    /**
     * Returns an empty string when the analysis found no leak, otherwise the three sections in a
     * fixed order.
     */
    public String buildReport(Context context, HeapDump heapDump,
            AnalysisResult result, String versionCode, String versionName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String content;
        if (!result.leakFound) {
            content = "";
        } else {
            StringBuilder builder = new StringBuilder();
            try {
                // If a section throws an IOException, the text appended before it is still
                // returned.
                appendDeviceInfo(builder, versionCode, versionName);
                appendMemoryInfo(context, builder);
                appendLeakDetails(context, builder, heapDump, result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content = builder.toString();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return content;
    }

    /**
     * Derives the part of the current process name that follows the package name plus a separator.
     */
    private String extractProcessSuffix(String packageName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String fullName = readProcessName();
        String shortName;
        // A missing process name or package name gives null.
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(packageName)) {
            shortName = null;
        } else if (fullName.equals(packageName)) {
            shortName = StringDecoder.decode("");
        } else {
            String target = packageName + StringDecoder.decode("");
            int index = fullName.indexOf(target);
            if (index != -1) {
                // With target length 12 found at index 0 in a 19-character name, substring(12)
                // returns the last 7 characters.
                shortName = fullName.substring(index + target.length());
            } else {
                shortName = null;
            }
        }
        Context context = BaseApplication.getAppContext();
        // Without an application context, null is returned even when a suffix was found.
        if (null == context) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return shortName;
    }

    /**
     * Builds the file name as versionCode_timeSuffix, then _processSuffix when one exists, then
     * _className and a decoded ending.
     */
    private String buildFileName(String packageName, String versionCode,
            String fileSuffix, AnalysisResult result) {
        // Below API 16 no name is built and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        StringBuilder builder = new StringBuilder(64);
        // For versionCode "42" and suffix "t", with process suffix "remote" and class "a.B", this
        // yields "42_t_remote_a.B" followed by the decoded ending.
        builder.append(versionCode).append('_').append(fileSuffix);
        String secondSuffix = extractProcessSuffix(packageName);
        if (!TextUtils.isEmpty(secondSuffix)) {
            builder.append('_').append(secondSuffix);
        }
        builder.append('_').append(result.className)
                .append(StringDecoder.decode(""));

        Context context = BaseApplication.getAppContext();
        if (null != context) {
            // A context whose package name is null makes the method return null; a missing context
            // does not.
            if (null == context.getPackageName()) {
                return null;
            }
        }
        return builder.toString();
    }

    /**
     * @param context     App context
     * @param heapDump    heapDump info
     * @param result      analyze result
     * @param versionName version name written into the report
     * @return the saved report info, or null if no report was written
     */
    public ReportInfo saveReport(Context context, HeapDump heapDump,
            AnalysisResult result, String versionName) {
        // Stays null when no leak was found, because buildReport then returns empty text and no
        // file is written.
        ReportInfo reportInfo = null;
        // String.valueOf of the current time is never empty, so this block runs on every call.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            String fileName;
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot find its own PackageInfo is treated as fatal and rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
            String versionCode = "" + pi.versionCode;

            String content = buildReport(context, heapDump, result, versionCode, versionName);
            if (!TextUtils.isEmpty(content)) {
                File reportFile = null;
                Date date = new Date();
                // Both formats use the same Date, so the file-name time and the reported time
                // describe the same instant.
                String countTime = new SimpleDateFormat(StringDecoder.decode(""), Locale.SIMPLIFIED_CHINESE)
                        .format(date);
                String reportTime = new SimpleDateFormat(StringDecoder.decode(""), Locale.SIMPLIFIED_CHINESE)
                        .format(date);
                fileName = buildFileName(packageName, versionCode, countTime, result);
                // The report is placed in the same directory as the heap dump file.
                reportFile = new File(heapDump.heapDumpFile.getParentFile(), fileName);

                writeFile(reportFile, content);

                // The returned fields are what uploadReport reads to build the remote folder and
                // find the local file.
                reportInfo = new ReportInfo();
                reportInfo.version = versionCode;
                reportInfo.time = reportTime;
                reportInfo.category = CATEGORY_NAME;
                reportInfo.className = result.className;
                reportInfo.filePath = reportFile.toString();
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return reportInfo;
    }

    /**
     * Connects with the host and account from UploadConfig, uploads the saved report file into a
     * folder and disconnects.
     */
    public void uploadReport(ReportInfo reportInfo) {
        Context context = BaseApplication.getAppContext();
        if (null == context) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            FtpUploader uploader = null;
            try {
                UploadConfig uploadConfig = new UploadConfig();
                uploader = new FtpUploader(uploadConfig.getUsername(),
                                           uploadConfig.getPassword(),
                                           uploadConfig.getHost());
                uploader.connect();
                String dir = uploadConfig.getBaseDir();
                // Only when time, category and version are all non-empty does the path become
                // baseDir/version/time/category/className; otherwise the file goes straight into
                // the base directory.
                if (!TextUtils.isEmpty(reportInfo.time)
                        && !TextUtils.isEmpty(reportInfo.category)
                        && !TextUtils.isEmpty(reportInfo.version)) {
                    dir = dir + File.separator +
                            reportInfo.version + File.separator +
                            reportInfo.time + File.separator +
                            reportInfo.category + File.separator +
                            reportInfo.className;
                }

                uploader.upload(new File(reportInfo.filePath), dir);
                uploader.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Writes the whole content to the file and returns false only if creating, opening or writing
     * it throws an IOException.
     */
    private boolean writeFile(File reportFile, String content) {
        BufferedWriter writer = null;
        boolean result = true;
        try {
            if (!reportFile.exists()) {
                reportFile.createNewFile();
            }
            // FileWriter without an append flag replaces any earlier content of an existing file.
            FileWriter fileWriter = new FileWriter(reportFile);
            writer = new BufferedWriter(fileWriter);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            // The writer is closed in every case and a failure while closing is ignored, so it
            // does not change the result.
            if (null != writer) {
                try {
                    writer.close();
                } catch (Exception e2) {

                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Inner class, so each instance belongs to a LeakReporter; saveReport fills it and
     * uploadReport reads its path and folder fields.
     */
    public class ReportInfo {
        public String filePath;
        public String className;
        public String time;
        public String category;
        public String version;
    }

}
