/*
 * Splits a task value into host and port when its type matches a name from StringDecoder, and
 * otherwise treats the whole value as a host. The result is written through inherited setters, and
 * the valid flag is false only when the separator begins the value.
 */
package app.util;

import java.util.List;

public final class HostPortParser extends BaseTask3 {

    public static final String DEFAULT_TYPE = StringDecoder.decode("");

    public HostPortParser() {
        // The fixed 1048 is handed to BaseTask3 unchanged.
        super(1048 );
    }

    @Override
    protected final void applyEntries(List<BaseJob> entries) {
        if (getType().equalsIgnoreCase(StringDecoder.decode("")))
        {
            int index = getValue().indexOf(StringDecoder.decode(""));
            if (index != -1) {
                // A separator at position 0 leaves no host text, so host and port are cleared and
                // the value is marked invalid.
                if (index == 0)
                {
                    setHost(null);
                    setPort(null);
                    setValid(false);
                } else {
                    setHost(getValue().substring(0, index));
                    // Port text starts two characters past the separator's start, so "host" plus a
                    // two-character separator plus "8080" gives port "8080".
                    setPort(getValue().substring(index + 2));
                    setValid(true);
                }
            } else {
                setHostOnly();
                setValid(true);
            }
        } else {
            setHostOnly();
            setValid(true);
        }
    }
}
