package app.util;

/**
 * The user's attribution record kept by AdManager2. The attribution service is not rebuilt, so no
 * record ever arrives and getLatestReward() stays null (AdReportManager then skips its new-user report).
 */
public final class UserRecord {
    private RewardListener latestReward;

    public RewardListener getLatestReward() {
        return latestReward;
    }
}
