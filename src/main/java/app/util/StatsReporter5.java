/*
 * Implements StatsReporter by checking the context, video name and channel with Preconditions3,
 * then starting AboutPrivacyActivity with those three values.
 */
package app.util;

import android.content.Context;

public final class StatsReporter5 implements StatsReporter {

    @Override
    public void report(Context context, String videoName, String channel) {
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        Preconditions3.checkNotNull(videoName, StringLookup.decode(""));
        Preconditions3.checkNotNull(channel, StringLookup.decode(""));

        AboutPrivacyActivity.start(context, videoName, channel);
    }
}
