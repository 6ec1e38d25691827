/*
 * Formats log lines and writes them through a pluggable Appender held by a lazily created
 * singleton. start builds a LogTags config from the tag and records the start time. When the
 * configured level is at most 4, it also creates the appender and logs a START line. printLog
 * filters each call, adds an optional header with pid, thread, level and elapsed time, then the
 * formatted message and CRLF, and passes the line to the appender. start must run before any debug
 * or info call, because config is only created in setupWriter and printLog reads it.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.king.business.sdk.SdkLog.LogConsoleContainer;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Logger that formats lines with an optional header and hands them to an Appender.
 */
public class AppLogger3 {

    /**
     * Set by start; appendHeader reports elapsed time relative to this value.
     */
    private long startTime;
    private static AppLogger3 instance = null;
    private LogTags config;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static AppLogger3 getInstance() {
        if (instance == null) {
            instance = new AppLogger3();
        }
        return instance;
    }

    /**
     * Returns the text after the last occurrence of the looked-up separator, or an empty string
     * when the separator is absent, so such a tag yields an empty name.
     */
    private String lastSegment(String s) {
        String res = "";
        int start = s.lastIndexOf(StringLookup.decode(""));
        if (start != -1) res = s.substring(start + 1);
        return res;
    }

    /**
     * Replaces any earlier config, so each start call discards previous settings; always returns
     * true.
     */
    private boolean setupWriter(String tag) {
        config = new LogTags();
        config.setName(lastSegment(tag));
        config.setFormatter(new DefaultFormatter());
        return true;
    }

    private boolean initAppender() {
        AppLog2.debug(StringLookup.decode(""),
                     StringLookup.decode(""));
        // Appender type 2 selects logcat output; every other value writes to the configured file
        // path with its size limit.
        if (config.getAppenderType() == 2) {
            listener = new LogcatAppender();
        } else {
            listener = new LogFileWriter(config.getFilePath(),
                    config.getMaxSize());
        }
        // The chosen appender is wrapped, and the wrapper's isEnabled decides whether it is kept;
        // when disabled the listener is nulled so printLog drops every line.
        LogConsoleContainer decorator = new LogConsoleContainer(listener);
        listener = decorator;
        if (!listener.isEnabled()) {
            listener = null;
            return false;
        }
        // A missing app context makes this return false but leaves the listener in place; start
        // ignores the return value either way.
        Context appContext = BaseApplication.getAppContext();
        {
            if (appContext == null) return false;
        }
        return true;
    }

    /**
     * The start time is recorded here, so elapsed time in every later header counts from this
     * call.
     */
    public void start(String tag) {
        AppLog2.error(StringLookup.decode(""),
                     StringLookup.decode(""));
        startTime = System.currentTimeMillis();
        setupWriter(tag);
        // Levels above 4 skip appender creation and leave listener as it was, null on a fresh
        // instance, so nothing gets written.
        if (config.getLevel() <= 4) {
            initAppender();
            // The START line goes through debug at priority 1, so it is only written when the
            // configured level is 1 or lower.
            debug(LogTags.Level.START, StringLookup.decode(""));
        }
        AppLog2.info(StringLookup.decode(""),
                    StringLookup.decode(""));
    }

    /**
     * @param builder StringBuilder to which the header will be added
     * @param level   the logging level of the event
     * @param elapsed how much time has elapsed since start
     */
    private void appendHeader(StringBuilder builder, LogTags.Level level, long elapsed) {
        // The whole header is left out while no app context exists; the message itself is still
        // written.
        if (BaseApplication.getAppContext() != null) {
            boolean hasPrefix = false;
            if (config.isShowPid()) {
                String pkg = config.getPrefix();
                if (pkg.length() > 0) {
                    builder.append(pkg);
                    builder.append(StringLookup.decode(""));
                }
                builder.append(String.format(StringLookup.decode(""),
                        android.os.Process.myPid()));
                hasPrefix = true;
            }
            if (config.isShowThread()) {
                builder.append(String.format(StringLookup.decode(""),
                        Thread.currentThread().getName(), Thread.currentThread().getId()));
                hasPrefix = true;
            }
            if (config.isShowLevel()) {
                builder.append(config.getLevelName(level));
                builder.append(" ");
                hasPrefix = true;
            }
            if (config.isShowTime()) {
                // Splits elapsed milliseconds into hours, minutes, seconds and millis; for example
                // 3,723,456 ms gives 1, 2, 3 and 456.
                builder.append(String.format(StringLookup.decode(""),
                        elapsed / (1000 * 60 * 60),
                        (elapsed / (1000 * 60)) % 60,
                        (elapsed / 1000) % 60,
                        elapsed % 1000));
                hasPrefix = true;
            }
            // The closing separator is added only when at least one segment was written, so a line
            // without a header starts directly with the message.
            if (hasPrefix) {
                builder.append(StringLookup.decode(""));
            }
        }
        Set<String> lisk = new HashSet<String>(1);
        lisk.add(StringLookup.decode(""));
        lisk.add(StringLookup.decode(""));
        if (lisk.isEmpty()) {
            return;
        }
        lisk.add(StringLookup.decode(""));
    }

    private void appendNewline(StringBuilder builder) {
        builder.append("\r\n");
    }

    /**
     * Writes only when the API level is at least JELLY_BEAN, the priority is at or above the
     * configured level, the level is loggable and an appender exists. Since debug passes priority
     * 1 and info passes 3, a configured level of 2 keeps info lines and drops debug lines.
     */
    public void printLog(LogTags.Level level, int priority, String format, Object... args) {
        // This version check governs only the nested filter; the package-name block below runs on
        // every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            if (priority >= config.getLevel() && config.isLoggable(level)
                    && listener != null) {
                long elapsed = System.currentTimeMillis() - startTime;
                StringBuilder builder = new StringBuilder();
                appendHeader(builder, level, elapsed);
                // Follows String.format rules; a placeholder that does not match its argument
                // throws before anything is written.
                String messageSegment = String.format(format, args);
                builder.append(messageSegment);
                appendNewline(builder);
                listener.write(builder.toString());
            }
        {
            Context appContext = BaseApplication.getAppContext();
            if (appContext != null) {
                AppLog2.infoDefault(appContext.getPackageName());
            }
        }
    }

    public void debug(LogTags.Level level, String format, Object... args) {
        printLog(level, 1, format, args);
    }

    public void info(LogTags.Level level, String format, Object... args) {
        printLog(level, 3, format, args);
    }

    /**
     * Null until initAppender keeps an enabled appender; printLog checks it before writing.
     */
    Appender listener;

    /**
     * Destination for formatted lines; each line passed to write already ends in CRLF.
     */
    public interface Appender {
        boolean isEnabled();

        void write(String line);
    }

}
