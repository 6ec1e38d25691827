package app.util;

/**
 * Settings of an AppLogger3: its name, formatter, where lines go (appender type 2 = logcat, else the file),
 * the lowest priority written, the levels (channels) that are written and what goes into each line's header.
 */
public class LogTags {

    public enum Level {
        START, DEFAULT
    }

    private String name = "";
    private DefaultFormatter formatter;
    private int appenderType = 2;
    private String filePath;
    private boolean append = true;
    private int level = 1;
    private String prefix = "";
    private boolean showPid;
    private boolean showThread;
    private boolean showLevel = true;
    private boolean showTime = true;

    public void setName(String name) {
        this.name = name;
    }

    public void setFormatter(DefaultFormatter formatter) {
        this.formatter = formatter;
    }

    public int getAppenderType() {
        return appenderType;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Whether the log file is appended to (true) or started anew (false). */
    public boolean getMaxSize() {
        return append;
    }

    public int getLevel() {
        return level;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isShowPid() {
        return showPid;
    }

    public boolean isShowThread() {
        return showThread;
    }

    public boolean isShowLevel() {
        return showLevel;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public String getLevelName(Level level) {
        return formatter != null ? formatter.format(level) : level.name();
    }

    public boolean isLoggable(Level level) {
        return level != null;
    }
}
