package app.util;

import java.util.List;

public final class CalendarSyncTask  extends BaseTask3 {
    public static final String prefKey = StringDecoder.decode("");

    public CalendarSyncTask() {
        super(1053);
    }

    @Override
    protected final void processItems(List<BaseJob> secondaryIconList) {
        if (getCommand().equalsIgnoreCase(StringDecoder.decode(""))) {
            if (getResult().contains(StringDecoder.decode(""))) {
                clearResult();
                setDone(true);
                return;
            }
            if (getResult().contains(StringDecoder.decode(""))) {
                clearResult();
                setDone(true);
                return;
            }
            setPrimary(null);
            setSecondary(null);
            setDone(true);
            return;
        }
        String[] split = getResult().split("\n");
        this.setSecondary(split[split.length - 1]);
        setDone(true);
    }

    @Override
    protected final int getType() {
        return 0;
    }
}
