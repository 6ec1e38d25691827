package app.util;

import java.util.List;

public final class ThreatCheckTask extends BaseTask {
    public ThreatCheckTask() {
        super(1029);
    }

    public static final String targetName = StringDecoder.decode("");

    @Override
    protected final void checkThreats(List<Task2> tasks) {
        String name = getTargetName();
        if (name != null && StringDecoder.decode("").equals(name.toLowerCase())) {
            reportThreat();
        }
    }
}
