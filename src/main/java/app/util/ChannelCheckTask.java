/*
 * Task2 subclass that, on update, clears both values and sets the task flag for one specific
 * channel.
 */
package app.util;

import java.util.List;

public final class ChannelCheckTask extends Task2 {

    public static final String channelName = StringLookup.decode("");

    public ChannelCheckTask() {
        super(1021);
    }

    @Override
    protected final void onUpdate(List<Task2> updates) {
        // The channel is lowercased first, so it matches only when the decoded constant equals
        // that lowercase form.
        if (StringLookup.decode("").equals(getTaskChannel().toLowerCase())) {
            setFirstValue(null);
            setSecondValue(null);
            setTaskFlag(true);
        }
    }
}
