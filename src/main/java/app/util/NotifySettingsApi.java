package app.util;

/** The notification cleaner's settings, read and written through the host's PrefsStore3. */
public interface NotifySettingsApi {
    boolean isDisturbDigestEnabled();

    void setDisturbDigestEnabled(boolean enable);

    void setCleanEnabled(int cleanEnabled);

    boolean isCleanEnabled();

    boolean isAvoidBotherFirstEnter();

    void setAvoidBotherFirstEnter(boolean state);

    long getWhitelistLastReportTime();

    void setWhitelistLastReportTime(long time);

    void setAntiDisturbFirstOpenTime(long firstOpenTime);

    long getAntiDisturbFirstOpenTime();

    boolean isOperateEnabled();

    void setOperateEnabled(boolean enable);

    void setCleanWelcomeShown(boolean show);

    boolean isCleanWelcomeShown();
}
