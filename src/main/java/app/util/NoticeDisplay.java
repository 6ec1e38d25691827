package app.util;

/**
 * The notice listener that shows the information notices (alert types 64 and up); getCurrent is the one
 * showing now, null while none is.
 */
public abstract class NoticeDisplay implements WeatherNoticeManager.NoticeListener {

    private static NoticeDisplay current;

    public static NoticeDisplay getCurrent() {
        return current;
    }

    public abstract boolean isFinished();
}
