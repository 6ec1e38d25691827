/*
 * Provides a fixed default notification text and reads the localized one from string resources.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.utils.R;

public class NotificationText {

    public static final String defaultText = StringDecoder.decode("");

    public static String getNotificationText(Context context) {
        return context.getString(R.string.notification_text);
    }
}
