/*
 * Singleton file logger that appends timestamped lines to log files in an app storage directory,
 * doing the file I/O on one background HandlerThread rather than on the calling thread. A static
 * mode picks the primary or secondary file, and openStreams must run first, since writes to a
 * stream that is still null are skipped. Secondary mode also opens separate debug and trace files,
 * which logDebugLine and logTraceLine use. Each log call posts a Runnable that reads the mode and
 * stream fields when it runs, then hands them to writeLine. File paths come from getLogFilePath,
 * built on getLogDirectory and getDeviceId.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class FileLogger2 {

    private static final String primaryFileName;
    private static final String secondaryFileName;
    private static final String traceFileSuffix;
    private static final String debugFileSuffix;

    /**
     * Created lazily by getInstance; the constructor starts the writer thread, so one instance
     * means one writer thread.
     */
    private static FileLogger2 instance;

    /**
     * The stream fields are assigned by openStreams and closeStreams on the caller's thread and
     * read on the handler thread by posted Runnables; each stays null until opened.
     */
    private FileOutputStream primaryStream;
    private FileOutputStream secondaryStream;
    private FileOutputStream debugStream;
    private FileOutputStream traceStream;

    private static final int MODE_PRIMARY = 0;
    private static final int MODE_SECONDARY = 1;
    /**
     * Static and shared: openStreams, getLogFilePath and logLine all branch on it; a value other
     * than the two constants opens nothing, adds no file name to the path, and sends logLine
     * output to the primary stream.
     */
    private static int mode = MODE_PRIMARY;

    private Handler handler;

    private FileLogger2() {
        // All posted writes run in posting order on this single looper thread.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""));
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    public void openStreams() {
        File file;
        String path = getLogFilePath();

        try {

            if(mode == MODE_PRIMARY){
                // A stream is opened only while its field is null, so repeated calls keep the
                // existing stream; a FileNotFoundException leaves the field null and later writes
                // to it are skipped.
                if (primaryStream == null) {
                    file = new File(path);
                    // FileOutputStream without the append flag truncates an existing file, so each
                    // opening starts the log afresh.
                    primaryStream = new FileOutputStream(file);
                }
            } else if(mode == MODE_SECONDARY) {
                if (secondaryStream == null) {
                    file = new File(path);
                    secondaryStream = new FileOutputStream(file);

                    // the secondary mode also opens the debug and trace files
                    String root = getLogDirectory();
                    String debugPath = root + debugFileSuffix;
                    String tracePath = root + traceFileSuffix;

                    // Debug and trace streams are opened only together with the first secondary
                    // stream, so unless secondary mode has opened them they stay null and
                    // logDebugLine and logTraceLine write nothing.
                    debugStream = new FileOutputStream(new File(debugPath));
                    traceStream = new FileOutputStream(new File(tracePath));
                }
            }

        } catch (FileNotFoundException e) {
        }

        try {
            // Logs three decoded strings at info level; with three entries the size check never
            // returns early.
            ArrayList<String> list = new ArrayList<String>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size;
            if ((size = list.size()) == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(list.get(i) + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeStreams() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // Only the secondary and primary streams are closed and set back to null; debugStream
            // and traceStream keep their current references.
            if (secondaryStream != null) {
                secondaryStream.close();
                secondaryStream = null;
            }

            if (primaryStream != null) {
                primaryStream.close();
                primaryStream = null;
            }

        } catch (IOException e) {
        }

        // Adds one label for each even index from 0 to 8, five in total, so the list is never
        // empty and the early return is not taken.
        ArrayList<String> list = new ArrayList<String>(10);
        int i = 0;
        while (i < 10) {

            if(i%2 == 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decode("")).append(i);
                list.add(sb.toString());
            }

            i++;
        }

        if(list.isEmpty()){
            return;
        }

    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one writer thread.
     */
    public synchronized static FileLogger2 getInstance() {
        if (instance == null) {
            instance = new FileLogger2();
        }

        return instance;
    }

    /**
     * Returns a storage path: the set holds at least one string after the adds, so the branch
     * always runs, taking the app files path or, when that is null, the secondary storage path.
     */
    private static String getDeviceId() {

        HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        String deviceId = null;
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            final Context context = LauncherCore.getInstance().getContext();

            String path = PathResolver.getAppFilesPath(context);
            if (path == null) {
                path = PathResolver.getSecondaryStoragePath(context);
            }

            deviceId = path;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        return deviceId;
    }

    private static String getLogDirectory() {

        String deviceId = getDeviceId();
        String directoryName = deviceId + File.separator;

        // The subdirectory name depends on LauncherUtils.hasMatchingSetting, so the log location
        // changes with that setting.
        directoryName += LauncherUtils.hasMatchingSetting() ? StringDecoder.decode("") : StringDecoder.decode("");
        directoryName += File.separator;

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return directoryName;
    }

    private static String getLogFilePath() {
        String fileName = null;
        // Without an application context the path stays null; otherwise it is the log directory
        // plus the file name for the current mode.
        if (BaseApplication.getAppContext() != null) {

            String root = getLogDirectory();
            fileName = root;

            switch (mode) {
                case MODE_PRIMARY: {
                    fileName += primaryFileName;
                    break;
                }

                case MODE_SECONDARY: {
                    fileName += secondaryFileName;
                    break;
                }

                default: {
                    break;
                }
            }

        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        return fileName;
    }

    private static boolean logFileExists() {
        String logFilePath = getLogFilePath();
        File file = new File(logFilePath);
        return file.exists();
    }

    public static boolean isLoggingEnabled() {
        // Short-circuits: the log file is only looked for when the app is not debuggable, so an
        // existing log file turns logging on for a non-debuggable build.
        return isDebuggable() || logFileExists();
    }

    public static void setMode(int mode) {
        // Takes effect for later openStreams calls and for logLine Runnables that have not yet
        // run.
        FileLogger2.mode = mode;
    }

    public static boolean isDebuggable() {
        Context context = LauncherCore.getInstance().getContext();

        try{
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception, such as one
            // from a missing context, yields false.
            return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0);
        } catch(Exception e) {
            return false;
        }

    }

    /**
     * Runs on the handler thread. Skips writing when the stream is null; otherwise writes one line
     * made of a timestamp, five spaces, the message and the value of a system property, as
     * platform-default bytes. An IOException is swallowed, so a failed write drops only that line.
     */
    private void writeLine(String message, FileOutputStream fos) {

        writing: {
            try {
                ArrayList<String> list = new ArrayList<String>(4);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));

                int size;
                if((size = list.size()) == 0){
                    break writing;
                }

                for(int i = 0; i < size; i++){
                    AppLog2.infoDefault(list.get(i) + "");
                }

                if(fos == null){
                    break writing;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break writing;
            }

            try {
                Date date = new Date();

                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
                String dateStr = format.format(date);
                StringBuilder sb = new StringBuilder();
                sb.append(dateStr).append("     ")
                        .append(message)
                        .append(System.getProperty(StringDecoder.decode("")));
                fos.write(sb.toString().getBytes());

            } catch (IOException e) {

            }
        }

        // Runs after the labelled block whether or not a line was written.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    public void logLine(String message) {

        posting: {
            try {
                ArrayList<String> list = new ArrayList<String>(8);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));

                int size;
                if((size = list.size()) == 0){
                    break posting;
                }

                for(int i = 0; i < size; i++){
                    AppLog2.infoDefault(list.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break posting;
            }

            // The Runnable reads mode and the stream fields when it runs, not when it is posted,
            // so a setMode or closeStreams in between changes which stream, if any, gets the line.
            Handler handler = this.handler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    if(mode == MODE_SECONDARY){
                        fos = secondaryStream;
                    } else {
                        fos = primaryStream;
                    }

                    FileLogger2.this.writeLine(message, fos);
                }
            };
            handler.post(runnable);
        }

        // A millisecond timestamp string is never empty, so this check never returns early.
        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        if (empty) {
            empty = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
            if (empty) {
                return;
            }
        }

    }

    public void logDebugLine(String message) {

        posting: {
            try {
                ArrayList<String> list = new ArrayList<String>(7);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));

                int size;
                if((size = list.size()) == 0){
                    break posting;
                }

                for(int i = 0; i < size; i++){
                    AppLog2.infoDefault(list.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break posting;
            }

            Handler handler = this.handler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // debugStream is read at run time; while it is null writeLine drops the line.
                    FileOutputStream fos = debugStream;
                    FileLogger2.this.writeLine(message, fos);
                }
            };
            handler.post(runnable);
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    public void logTraceLine(String message) {

        // Posts at once, without the info logging that logLine and logDebugLine do first; the
        // write still happens later on the handler thread.
        Handler handler = this.handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = traceStream;
                FileLogger2.this.writeLine(message, fos);

            }
        };
        handler.post(runnable);

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    static {
        // Sets the four file name constants once at class load, before any path can be built.
        primaryFileName = StringDecoder.decode("");
        secondaryFileName = StringDecoder.decode("");
        traceFileSuffix = StringDecoder.decode("");
        debugFileSuffix = StringDecoder.decode("");

    }
}
