/*
 * Batches log entries from a LogQueue and writes them to a list of appenders shared by all
 * instances. start registers a file appender and a logcat appender in the static list and starts a
 * WriterThread. That thread polls the queue and, every five entries, hands the batch to
 * flushBuffer, which opens, writes and closes each appender per entry while holding the list's
 * lock. File output goes to two numbered files in a directory from PathProvider, each rotated once
 * it reaches 512 KiB. stop closes and removes every appender and interrupts the writer, so start
 * must run again before anything further is written.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class SceneReporter {


    private static SimpleDateFormat dateFormat = null;

    static {
        // The pattern is first tried with the Chinese locale. Any Exception or Error falls back to
        // a pattern with the device default locale.
        try {
            dateFormat = new SimpleDateFormat(
                    StringDecoder.decode(""),
                    Locale.CHINESE);
        } catch (Exception e) {
            e.printStackTrace();
            dateFormat = new SimpleDateFormat(
                    StringDecoder.decode(""),
                    Locale.getDefault());
        } catch (Error e) {
            dateFormat = new SimpleDateFormat(
                    StringDecoder.decode(""),
                    Locale.getDefault());
        }
    }

    /**
     * Created lazily by start and dropped by stop. There is one per SceneReporter, while the
     * appender list is static and shared.
     */
    private WriterThread writerThread = null;
    private LogQueue queue; // 日志生产者写日志队列。

    /**
     * Together with buffer and bufferCount, this is used only by WriterThread; bufferCount is the
     * next free slot in buffer.
     */
    private final int batchSize = 5;
    private final LogEntry[] buffer = new LogEntry[batchSize];
    private int bufferCount = 0;

    public SceneReporter(LogQueue messageQueue) {
        queue = messageQueue;
    }


    /**
     * Static, so every SceneReporter sends to the same appenders. All access to it synchronizes on
     * this list.
     */
    private static ArrayList<LogAppender> appenders = new ArrayList<LogAppender>();

    /**
     * Base for a log sink: level is the minimum priority written. flushBuffer calls open, then
     * log, then close for each entry.
     */
    public static abstract class LogAppender {
        private int level;

        public LogAppender() {
        }

        public void setLevel(int lvl) {
            level = lvl;
        }

        public int getLevel() {
            return level;
        }

        public abstract boolean open();

        public abstract void log(int lvl, String module, String line);

        public abstract void close();

        /**
         * Formats one line as time, a level label chosen from lvl (3000, 2000 or anything else),
         * message, then module, ending in a carriage return. Failures while encoding or writing
         * are swallowed, so none reaches the caller.
         */
        protected static void writeLine(int lvl, String module,
                                        String line, OutputStream output) {
            try {
                StringBuilder sb = new StringBuilder();
                // formatTime(0) means the current time, because only positive times are used as
                // given. It may return null, which StringBuilder appends as the text "null".
                sb.append(formatTime(0));
                sb.append(StringDecoder.decode(""));
                if (lvl == 3000) {
                    sb.append(StringDecoder.decode(""));
                } else if (lvl == 2000) {
                    sb.append(StringDecoder.decode(""));
                } else {
                    sb.append(StringDecoder.decode(""));
                }
                sb.append(StringDecoder.decode(""));
                sb.append(line);
                sb.append(StringDecoder.decode(""));
                sb.append(module);
                sb.append(StringDecoder.decode(""));
                sb.append("\r");
                output.write(sb.toString().getBytes(Charset.forName(StringDecoder.decode(""))));
                output.flush();
            } catch (Exception e) {
                //忽略异常
            } catch (Error e) {
                //忽略异常
            }
        }

        /**
         * Singleton that forwards entries to Android logcat. Its level of 2000 drops any entry
         * below 2000.
         */
        public static class LogcatAppender extends LogAppender {
            public static final LogcatAppender INSTANCE = new LogcatAppender();

            private LogcatAppender() {
                setLevel(2000);
            }

            @Override
            public boolean open() {
                return true;
            }

            @Override
            public void log(int lvl, String module, String line) {
                if (lvl >= getLevel()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(line);
                    builder.append(StringDecoder.decode(""));
                    builder.append(module);
                    builder.append(StringDecoder.decode(""));
                    // Levels map to priorities by threshold: 3000 and above to Log.e, 2000 to 2999
                    // to Log.i, and 1000 to 1999 to Log.d. With the default level of 2000, the
                    // debug branch is reached only after setLevel lowers it, and values below 1000
                    // are never printed.
                    if (lvl >= 3000) {
                        Log.e(StringDecoder.decode(""), builder.toString());
                    } else if (lvl >= 2000) {
                        Log.i(StringDecoder.decode(""), builder.toString());
                    } else if (lvl >= 1000) {
                        Log.d(StringDecoder.decode(""), builder.toString());
                    }
                }
            }

            @Override
            public void close() {
            }
        }

        /**
         * Appends to rotating files under getPath(); open acquires the stream and close releases
         * it. The private constructor limits subclasses to classes nested in SceneReporter.
         */
        public static abstract class FileAppender extends LogAppender {

            protected OutputStream stream = null;
            protected String path = null;
            protected final String baseName;

            /**
             * The base name is the config prefix, or a fallback when the prefix is null or empty,
             * followed by a fixed suffix. chooseFile appends 1 or 2 to it.
             */
            private FileAppender(LogConfig logConfig) {
                setLevel(2000);
                String prefix = logConfig.getPrefix();
                if (null == prefix || prefix.length() == 0) {
                    prefix = StringDecoder.decode("");
                }
                prefix += StringDecoder.decode("");
                baseName = prefix;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            //如果要修改文件个数，记得也要修改此处的代码
            private File chooseFile() {
                // Returns null, which makes open fail, when there is no path or the directory
                // cannot be created.
                String path = getPath();
                if (path == null) {
                    return null;
                }
                File dir = new File(getPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!dir.exists()) {
                    return null;
                }
                File availiableFile = null;
                int index = 1;
                // Picks the first of the two numbered files that is missing or under 512 * 1024 =
                // 524288 bytes. The break leaves index at that number, so index reaches 3 only
                // when both files are full.
                for (; index <= 2; ++index) {
                    File file = new File(getPath(), baseName + index);
                    //如果文件不存在，或者文件小于512K，则选择该文件。
                    if (!file.exists() || (file.exists() && file.length() < 512 * 1024)) {
                        availiableFile = file;
                        break;
                    }
                }
                //如果没有可用的文件。则需要把所有文件依次向前移动。
                if (index > 2) {
                    // Rotation example: with file 1 at 600 KB and file 2 at 530 KB, file 1 is
                    // deleted, file 2 is renamed to file 1, and a new file 2 is returned. At most
                    // two files remain.
                    for (int i = 1; i <= 2; ++i) {
                        File file = new File(getPath(), baseName + i);
                        if (i == 1) {
                            file.delete();
                        } else {
                            file.renameTo(new File(getPath(), baseName + (i - 1)));
                        }
                    }
                    availiableFile = new File(getPath(), baseName + 2);
                }
                return availiableFile;
            }

            @Override
            public boolean open() {
                try {
                    File file = chooseFile();
                    if (file == null) {
                        return false;
                    }
                    // An already open stream is kept, even though chooseFile has run. Because
                    // flushBuffer closes after every entry, each entry normally gets a fresh file
                    // choice and size check.
                    if (stream == null) { // 没有输出流就打开。
                        // Append mode keeps earlier lines when the file is reopened for the next
                        // entry.
                        stream = new FileOutputStream(file, true);
                    }
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return false;

            }

            @Override
            public void close() {
                if (stream != null) {
                    try {
                        stream.close();
                        // The field is cleared only after a successful close. If close throws, the
                        // old stream stays referenced and the next open reuses it.
                        stream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void log(int lvl, String module, String line) {
                try {
                    // Without an open stream the entry is skipped silently, so open must be called
                    // first.
                    if (stream != null) {
                        if (lvl >= getLevel()) {
                            writeLine(lvl, module, line, stream);
                            stream.flush();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Singleton whose directory is recomputed from PathProvider on every getPath call, so any
         * value given to setPath is replaced before it is used.
         */
        public static class CacheDirAppender extends FileAppender {

            private static CacheDirAppender instance = null;
            private final static String FILE_SUFFIX = StringDecoder.decode("");

            /**
             * The LogConfig passed on the first call builds the instance; configs passed on later
             * calls are ignored.
             */
            public synchronized static CacheDirAppender getInstance(
                    LogConfig logConfig) {
                if (null == instance) {
                    instance = new CacheDirAppender(logConfig);
                }
                return instance;
            }

            private CacheDirAppender(LogConfig logConfig) {
                super(logConfig);
            }

            @Override
            public String getPath() {
                String packageName = new File(PathProvider.getPath()).getAbsolutePath();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = StringDecoder.decode("");
                }
                path = packageName + FILE_SUFFIX;
                return path;
            }

        }

        /**
         * Singleton like CacheDirAppender, but it computes its directory once and caches it in
         * path. A setPath made before the first getPath call is therefore kept.
         */
        public static class FilesDirAppender extends FileAppender {
            private static FilesDirAppender instance = null;


            private final static String FILE_SUFFIX = StringDecoder.decode("");
            private Context context = null;

            private FilesDirAppender(LogConfig logConfig) {
                super(logConfig);
                context = logConfig.getContext();
            }

            public synchronized static FilesDirAppender getInstance(
                    LogConfig logConfig) {
                if (null == instance) {
                    instance = new FilesDirAppender(logConfig);
                }
                return instance;
            }

            @Override
            public String getPath() {
                if (null == path) {
                    String packageName = new File(PathProvider.getPath()).getAbsolutePath();
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = StringDecoder.decode("");
                    }
                    path = packageName + FILE_SUFFIX;
                }
                return path;
            }

        }
    }


    /**
     * Uses the given time when it is positive and the current time otherwise. Returns null when an
     * application context exists but reports no package name.
     */
    private static String formatTime(long time) {
        Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        Date date = null;
        if (time > 0) {
            date = new Date(time);
        } else {
            date = new Date();
        }
        String timeString = dateFormat.format(date);
        ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            if (null == ctx.getPackageName()) {
                return null;
            }
        }
        return timeString;
    }

    /**
     * ArrayList accepts duplicates, so registering the same appender twice makes it receive every
     * entry twice.
     */
    private static boolean addAppender(LogAppender appender) {
        synchronized (appenders) {
            return appenders.add(appender);
        }
    }

    /**
     * An inner class, so it shares the reporter's queue, buffer and bufferCount. It is the only
     * code that fills the buffer.
     */
    public class WriterThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                //可能线程阻断，有可能中断。
                while (true) {
                    // A null result just repeats the loop. Entries wait in buffer until five have
                    // been collected, and stop does not write a partial batch.
                    LogEntry msg = queue.poll();
                    if (null != msg) {
                        buffer[bufferCount++] = msg;
                        if (bufferCount == batchSize) {
                            //该操作可能会被阻断，所以需要设置bufferCount = 0，从buffer的开头开始存储。
                            flushBuffer(buffer, batchSize);
                            bufferCount = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void flushBuffer(LogEntry[] buffer, int size) {

        HashSet<String> disableList = new HashSet<>();
        disableList.add(StringDecoder.decode(""));
        disableList.add(StringDecoder.decode(""));
        disableList.add(StringDecoder.decode(""));
        if (!disableList.isEmpty()) {
            disableList.add(StringDecoder.decode(""));
            synchronized (appenders) {
                // Each entry goes to each appender in list order. The list lock is held for the
                // whole batch, so start and stop wait until it finishes.
                for (int i = 0; i < size; i++) {
                    int logLevel = buffer[i].type; // 日志的优先级。
                    String tag = buffer[i].name; // 日志的模块／标签。
                    String message = buffer[i].value; // 日志的正文。
                    for (LogAppender appender : appenders) {
                        // Example: an entry of level 1000, with both default appenders at 2000, is
                        // written nowhere, yet each appender is still closed. open runs only after
                        // the level check passes.
                        if (logLevel >= appender.getLevel() && appender.open()) {
                            appender.log(logLevel, tag, message);
                        }
                        // Closing after every entry makes file appenders reopen and rerun
                        // chooseFile per entry, so rotation can take effect in the middle of a
                        // batch.
                        appender.close();
                    }
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    public void start(LogConfig logConfig) {
        // 标签全部记录后才添加接收器。
        boolean tagsLogged = false;
        // tagsLogged becomes true only if every tag was logged without an exception. Appenders and
        // the writer are set up only then.
        try {
            ArrayList<String> tagList = new ArrayList<String>(6);
            tagList.add(StringDecoder.decode(""));
            tagList.add(StringDecoder.decode(""));
            tagList.add(StringDecoder.decode(""));
            int size = tagList.size();
            if (size != 0) {
                for (int n = 0; n < size; n++) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    builder.append(tagList.get(n));
                    AppLog2.infoDefault(builder.toString());
                }
                tagsLogged = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tagsLogged) {
            // 添加文件日志接收器。
            synchronized (appenders) {
                addAppender(LogAppender.FilesDirAppender.getInstance(logConfig));   // 写入本地日志文件。
                addAppender(LogAppender.LogcatAppender.INSTANCE);                   // 写入logcat，方便开发时调试。

                // The same thread object is reused across start calls until stop clears it.
                if (null == writerThread) {
                    writerThread = new WriterThread();
                }
                try {
                    // A thread that has already finished is not alive, yet starting it again
                    // throws IllegalThreadStateException, which is caught here.
                    if (!writerThread.isAlive()) {
                        writerThread.start();
                    }
                } catch (IllegalThreadStateException e) {
                    //该线程已经启动
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    public void stop() {

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());


        // Closes every appender before emptying the list. Because the list is static, this affects
        // all SceneReporter instances.
        synchronized (appenders) {
            for (LogAppender appender : appenders) {
                appender.close();
            }
            appenders.clear();
            if (writerThread != null) {
                writerThread.interrupt();
                // Clearing the field lets a later start create a fresh WriterThread instead of
                // restarting this one.
                writerThread = null;
            }
        }

        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

}
