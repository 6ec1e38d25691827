package app.util;

import android.content.Intent;

/** What a posted notification shows and opens: texts, the button text, its priority and the intent of a tap. */
public class NotificationInfo {
    public Intent intent;
    public int priority;
    public String title;
    public String subtitle;
    public String content;
    public String actionText;
    public boolean autoCancel;
}
