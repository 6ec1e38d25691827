package app.util;

import java.util.Date;

/**
 * The eye protection settings that the manager and the schedule dialog read and write.
 */
public interface SettingsContract {

    boolean isAccepted();

    boolean isEnabled();

    Date getFirstDate();

    Date getSecondDate();

    void setAccepted(boolean accepted);

    void setTimeStamp(long time);

    void setStoredDates(String dates);

    void setCount(int count);

    int getCount();
}
