package app.util;

/** The install attribution record AdReportManager reads: when the user came, and whether as a new user. */
public interface RewardListener {
    long getTimestamp();

    boolean isNewUser();
}
