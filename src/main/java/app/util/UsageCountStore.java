package app.util;

/**
 * Today's phone-use counts, as the usage loaders last worked them out: how many times the launcher was opened
 * and how many apps were used.
 */
public class UsageCountStore {

    private static final UsageCountStore instance = new UsageCountStore();

    private int launchCount;
    private int count;

    public static UsageCountStore getInstance() {
        return instance;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUsageCount() {
        return count;
    }
}
