package app.util;

import android.app.Activity;

import java.util.List;

/** What the host (NotificationHub) hands the notification cleaner through AppConfig.setHostCallbacks. */
public interface HostCallbacks {
    WallpaperHost getResultPage();

    NotifySettingsApi getNotifySettingsApi();

    EventCallback getEventListener();

    NotificationActions getNotificationActions();

    List<String> getIgnoredPackages();

    List<String> getEmptyList();

    NotificationCleaner getCleanHandler();

    GuideCallback getGuideCallback();

    void release();

    /** The access guide: whether cleaning is on, opening the access settings, feedback. */
    interface GuideCallback {
        boolean isEnabled();

        void openAccessSettings(Activity activity);

        void launchFeedback(Activity activity);
    }
}
