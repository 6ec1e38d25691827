/*
 * Captures the displayable parts of a posted notification: title, body text, large icon, content
 * intent and a summary. The constructor copies identifiers from the StatusBarNotification, then
 * calls extractContent and loadSummary. extractContent reads text from the content view's actions
 * by reflection, falling back to extras and ticker text. loadSummary takes the text of the first
 * job that AppContext2.resolve returns. Instances order newest first by postTime, which records
 * when the object was built.
 */
package app.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public class NotificationInfo2 implements Comparable {

    /**
     * View texts that match this regular expression are skipped during extraction.
     */
    private static final String ignoredPattern = StringLookup.decode("");
    public long postTime;
    public CharSequence title;
    public CharSequence text;
    public Bitmap largeIcon;
    public String packageName;
    public Notification notification;
    public String tag;
    public int notificationId;
    /**
     * Set when the content view holds the action type that aborts text extraction.
     */
    public boolean skipped = false;
    public PendingIntent contentIntent;
    private StatusBarNotification statusBarNotification;
    public String summary;

    @Override
    public int compareTo(Object o) {
        NotificationInfo2 another = (NotificationInfo2) o;
        return this.compareTimeTo(another);
    }

    public NotificationInfo2(StatusBarNotification n) {
        this.statusBarNotification = n;
        packageName = n.getPackageName();
        this.notification = n.getNotification();
        this.notificationId = n.getId();
        this.tag = n.getTag();
        if (notification != null) {
            this.contentIntent = notification.contentIntent;
        }

        extractContent();
        loadSummary();
    }


    private void extractContent() {
        // View text wins over extras: the first extracted string becomes the title and the second
        // the body.
        List<String> texts = extractTextFromViews(notification.contentView);

        Bundle extras = notification.extras;
        if (texts.size() > 0) {
            title = texts.get(0);
        } else if (extras != null) {
            Object value = extras.get(StringLookup.decode(""));
            if (value != null) {
                title = value.toString();
            }
        }

        if (texts.size() > 1) {
            text = texts.get(1);
        } else {
            text = notification.tickerText;
        }

        // A body identical to the title is dropped so the same line is not shown twice.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            if (title.equals(text)) {
                text = null;
            }
        }

        // A title or body equal, ignoring case, to a fixed decoded string is cleared.
        if (!TextUtils.isEmpty(title) &&
                title.toString().equalsIgnoreCase(StringLookup.decode(""))) {
            title = null;
        }

        if (!TextUtils.isEmpty(text) &&
                text.toString().equalsIgnoreCase(StringLookup.decode(""))) {
            text = null;
        }

        if (!TextUtils.isEmpty(title)) {
            title = title.toString().trim();
        }

        if (!TextUtils.isEmpty(text)) {
            text = text.toString().trim();
        }

        // When PackageInfoHelper.isOwnPackage accepts the package, the icon of the app targeted by
        // the content intent becomes the large icon.
        if (PackageInfoHelper.isOwnPackage(packageName)) {
            if (contentIntent != null) {
                String targetPackage = PackageInfoHelper.getPendingPackage(contentIntent);
                if (!TextUtils.isEmpty(targetPackage)) {
                    Drawable targetIcon = PackageInfoHelper.getAppIcon(AppContext.getContext(),
                            targetPackage);
                    largeIcon = BitmapUtils.drawableToBitmap(targetIcon);
                }
            }
        } else {
            if (extras != null) {
                // Extras may hold the large icon as a Bitmap or, from Android M on, as an Icon
                // converted through a Drawable; notification.largeIcon is the last fallback.
                Parcelable largeIconObj = extras.getParcelable(StringLookup.decode(""));
                if (largeIconObj instanceof Bitmap) {
                    largeIcon = (Bitmap) largeIconObj;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && largeIconObj instanceof Icon) {
                    Drawable drawable = ((Icon) largeIconObj).loadDrawable(AppContext.getContext());
                    largeIcon = BitmapUtils.drawableToBitmap(drawable);
                }
            }

            if (largeIcon == null) {
                largeIcon = notification.largeIcon;
            }
        }

        // postTime is the construction time, not the notification's own post time.
        postTime = System.currentTimeMillis();
    }

    private void loadSummary() {
        // Only the first resolved job supplies the summary; a null or empty list leaves summary
        // null.
        List<BaseJob> results = AppContext2.resolve(statusBarNotification, false);
        if (results != null && results.size() > 0) {
            this.summary = results.get(0).getText();
        }
    }

    /**
     * Sorts newer before older: it returns -1 when this is newer and 1 when older or equal in
     * time. A null other, or one without a notification, also yields -1, which places this first.
     */
    public int compareTimeTo(NotificationInfo2 another) {
        if (another == null) {
            return -1;
        }

        if (another.notification == null) {
            return -1;
        }

        if (this.postTime <= another.postTime) {
            return 1;
        } else {
            return -1;
        }
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    private List<String> extractTextFromViews(RemoteViews contentView) {
        List<String> texts = new ArrayList<>();

        if (contentView == null) {
            return texts;
        }

        try {
            List<?> actions = (List<?>) ReflectionUtil.getFieldValue(contentView,
                    StringLookup.decode(""));
            if (actions == null) {
                return texts;
            }

            //for each action
            for (Object action : actions) {
                String notificationType = StringUtils5.toStringSafe(ReflectionUtil.getFieldValue
                        (action, StringLookup.decode("")));
                if (StringLookup.decode("").equals(notificationType)) {
                    skipped = true;
                    texts.clear();
                    break;
                }

                if (StringLookup.decode("").equals(notificationType)) {
                    Integer resId = null;
                    try {
                        resId = (Integer) ReflectionUtil.getFieldValue(action,
                                StringLookup.decode(""));
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }

                    if (resId == null) {
                        continue;
                    }

                    // Checked before adding, so the list never holds more than two entries.
                    if (texts.size() >= 2) {
                        break;
                    }

                    String text = StringUtils5.toStringSafe(ReflectionUtil.getFieldValue(action,
                            StringLookup
                                    .decode("")));
                    if (TextUtils.isEmpty(text) || text.matches(ignoredPattern)) {
                        continue;
                    }

                    texts.add(text);
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return texts;
    }

}
