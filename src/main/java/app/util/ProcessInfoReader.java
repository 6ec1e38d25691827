/*
 * Splits the task's command into a prefix and a command before it runs. If the marker occurs after
 * position zero, the text before it becomes the prefix and the rest becomes the command.
 * Otherwise, state is cleared, the command head and marker are prepended, and the prefix is read
 * from the cache, with a decoded fallback.
 */
package app.util;

import java.util.List;

public final class ProcessInfoReader extends BaseTask3 {
    public static final String LOOKUP_KEY =StringDecoder.decode("");

    public ProcessInfoReader() {
        super(1056);
    }

    @Override
    protected final void prepareCommands(final List<BaseJob> list) {

        final String mOriginalCommands = getCommand();
        StringDecoder.decode("");
        final int idx = mOriginalCommands.indexOf(StringDecoder.decode(""));
        // A match at index 0 counts as not found, so the else branch handles it.
        if (idx != -1 && idx != 0) {
            setPrefix(mOriginalCommands.substring(0, idx));
            setCommand(mOriginalCommands.substring(idx + StringDecoder.decode("").length()));
            setReady(true);
        } else {
            clearState();
            setCommand(getCommandHead() + StringDecoder.decode("") + mOriginalCommands);
            String temPrefix = null;

            try { temPrefix= CacheReader.read(LOOKUP_KEY); } catch (RuntimeException  e) { e.printStackTrace();}
            setPrefix((temPrefix == null ? StringDecoder.decode("") : temPrefix));
            setReady(true);
        }

    }

}
