/*
 * Job created with id 1032 whose execute clears its start and end times and marks itself finished
 * when its key, lower-cased, equals a decoded constant; sameTypeTasks is ignored.
 */
package app.util;

import java.util.List;

public final class FeatureResetTask extends BaseJob{

    public static final String featureKey = StringDecoder.decode("");

    public FeatureResetTask() {
        super(1032);
    }

    @Override
    protected final void execute(List<BaseJob> sameTypeTasks) {
        String strKey = getKey();
        if (strKey != null
                && strKey.toLowerCase().equals(StringDecoder.decode(""))) {
            setStartTime(null);
            setEndTime(null);
            setFinished(true);
        }
    }

}
