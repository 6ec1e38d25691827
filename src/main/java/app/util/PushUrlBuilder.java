package app.util;

import android.net.Uri;

/**
 * The address PushNotificationService asks for its push: the app server (ApiConfig.baseUrl) with the
 * values the service was started with.
 */
public class PushUrlBuilder {
    private final String launcherType;
    private final long appId;
    private final boolean validateTheraPush;
    private final boolean checkAll;

    public PushUrlBuilder(String launcherType, long appId, boolean validateTheraPush, boolean checkAll) {
        this.launcherType = launcherType;
        this.appId = appId;
        this.validateTheraPush = validateTheraPush;
        this.checkAll = checkAll;
    }

    public String build() {
        return Uri.parse(ApiConfig.baseUrl).buildUpon()
                .appendQueryParameter("launcherType", String.valueOf(launcherType))
                .appendQueryParameter("appId", String.valueOf(appId))
                .appendQueryParameter("validateTheraPush", String.valueOf(validateTheraPush))
                .appendQueryParameter("checkAll", String.valueOf(checkAll))
                .build().toString();
    }
}
