package app.util;

/** Names a log level in a line's header, as AppLogger3 writes it. */
public class DefaultFormatter {

    public String format(LogTags.Level level) {
        return "[" + level.name() + "]";
    }
}
