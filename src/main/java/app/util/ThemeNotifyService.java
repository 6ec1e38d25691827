/*
 * An IntentService that turns the extras of an incoming intent into a posted system notification,
 * fetching up to three remote images on the way. onHandleIntent loads an optional large icon.
 * dispatchNotify then may load a big background picture for type 1, and buildNotify may load a
 * type icon for type 5. Each step hands its bitmaps to postNotification, with null in place of any
 * image that failed or was not requested. postNotification builds either a big-picture or a
 * custom-layout notification. It reads the instance field notificationId, which onHandleIntent
 * sets for each intent. The static requestCode counter supplies both the default notification id
 * and the PendingIntent request codes.
 */
package app.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeNotifyService extends IntentService {

    /**
     * Action of the broadcast set as the delete intent, which is attached only when the click
     * action is 1.
     */
    public static final String ACTION_DISMISS = StringLookup.decode("");
    public static final String ACTION_CLICK = StringLookup.decode("");
    public static final String EXTRA_TYPE = StringLookup.decode("");
    public static final String EXTRA_ID = StringLookup.decode("");


    /**
     * Id later passed to NotificationManager.notify. onHandleIntent overwrites it for every
     * intent, and postNotification reads it when it builds the notification.
     */
    private int notificationId;

    /**
     * Shared counter. Its current value is the default notification id, and nextRequestCode hands
     * out successive values so each PendingIntent gets its own request code and
     * FLAG_UPDATE_CURRENT does not overwrite an earlier one.
     */
    public static int requestCode = 50000002;


    @Override
    public void onHandleIntent(Intent intent) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        final String imageUrl = intent.getStringExtra(StringLookup.decode(""));
        // The default reads requestCode without incrementing it. With the counter at 50000002 and
        // no id extra, notificationId is 50000002, the same value the next nextRequestCode() call
        // returns.
        notificationId = intent.getIntExtra(StringLookup.decode(""), requestCode);
        if (TextUtils.isEmpty(imageUrl)) {
            dispatchNotify(null, intent);
        } else {
            ImageRequest request = new ImageRequest(imageUrl, new Callbacks2.ResponseListener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    dispatchNotify(response, intent);
                }
            }, 0, 0, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {

                @Override
                public void onErrorResponse(ImageError error) {
                    dispatchNotify(null, intent);
                }
            });
            Volley2.getRequestQueue(getApplicationContext()).add(request);
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Resolves the numeric notification type, then decides whether a background picture must be
     * fetched first. Only type 1 with a non-empty background URL loads it. On success that image
     * goes straight to postNotification as the big picture, skipping buildNotify. On failure, or
     * with no URL, the chain continues through buildNotify.
     */
    private void dispatchNotify(final Bitmap largeIcon, final Intent intent) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        final String type = intent.getStringExtra(StringLookup.decode(""));
        int t = 0;
        // A missing extra makes Integer.valueOf(null) throw NumberFormatException, and a
        // non-numeric value such as "abc" throws the same. Both are caught, so t stays 0 and the
        // default layout path is used.
        try {
            t = Integer.valueOf(type);
        } catch (Exception ignored) {
        }
        // Copied into a final local so the anonymous listeners below can capture it.
        final int capturedType = t;
        if (capturedType == 1) {
            final String bgUri = intent.getStringExtra(StringLookup.decode(""));
            if (!TextUtils.isEmpty(bgUri)) {
                ImageRequest bgRequest = new ImageRequest(bgUri, new Callbacks2.ResponseListener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        postNotification(intent, largeIcon, response, null, capturedType);
                    }
                }, 0, 0, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {

                    @Override
                    public void onErrorResponse(ImageError error) {
                        buildNotify(largeIcon, intent, capturedType);
                    }
                });
                Volley2.getRequestQueue(getApplicationContext()).add(bgRequest);
            } else {
                buildNotify(largeIcon, intent, capturedType);
            }
        } else {
            buildNotify(largeIcon, intent, capturedType);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Only type 5 with a non-empty type-icon URL loads one more image, which is passed as
     * typeImage. Every other case posts at once with no big picture and no type image. The
     * bgPicture is always null from here, so these notifications use the custom RemoteViews
     * layout.
     */
    private void buildNotify(final Bitmap largeIcon, final Intent intent, final int capturedType) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        final String typeIcon = intent.getStringExtra(StringLookup.decode(""));
        if (capturedType == 5 && !TextUtils.isEmpty(typeIcon)) {
            ImageRequest displayRequest = new ImageRequest(typeIcon, new Callbacks2.ResponseListener<Bitmap>() {

                @Override
                public void onResponse(Bitmap response) {
                    postNotification(intent, largeIcon, null, response, capturedType);
                }
            }, 0, 0, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {

                @Override
                public void onErrorResponse(ImageError error) {
                    postNotification(intent, largeIcon, null, null, capturedType);
                }
            });
            Volley2.getRequestQueue(getApplicationContext()).add(displayRequest);
        } else {
            postNotification(intent, largeIcon, null, null, capturedType);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

    }

    void postNotification(final Intent intent, final Bitmap largeIcon, final Bitmap bigPicture, final Bitmap typeImage, final int type) {
        post:
        {
            // Logs each stage label. Any exception here leaves the labeled block through break
            // post, which skips the notification entirely while the closing log line still runs.
            try {
                // Initializing Stages
                List<String> stages = new ArrayList<String>(1);
                stages.add(StringLookup.decode(""));
                stages.add(StringLookup.decode(""));
                stages.add(StringLookup.decode(""));

                int size = stages.size();
                if (size == 0) {
                    break post;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault("" + stages.get(i));
                }

            } catch (
                    Exception e) {
                e.printStackTrace();
                break post;
            }


            // A missing click-action extra yields -1, and then nothing is posted.
            final int clickAction = intent.getIntExtra(StringLookup.decode(""), -1);
            if (clickAction != -1) {
                // Without a large icon, the theme bitmap is loaded off this thread through
                // ThreadManager. postNotification is then re-entered with the loaded icon, which
                // now takes the else branch. If loadThemeBitmap returns null, no notification is
                // shown.
                if (largeIcon == null) {
                    ThreadManager.post(6, new Runnable() {
                        @Override
                        public void run() {
                            Bitmap icon = loadThemeBitmap(intent);
                            if (icon != null) {
                                postNotification(intent, icon, bigPicture, typeImage, type);
                            }
                        }
                    });
                } else {
                    Context context = getApplicationContext();
                    final String title = intent.getStringExtra(StringLookup.decode(""));
                    final String text = intent.getStringExtra(StringLookup.decode(""));
                    final String id = intent.getStringExtra(StringLookup.decode(""));
                    // Reports the display event. The third argument differs depending on whether
                    // clickAction is 2.
                    EventReporter4.getInstance().logEvent(false,
                            StringLookup.decode(""),
                            StringLookup.decode(""),
                            StringLookup.decode(clickAction == 2 ? "" : ""),
                            StringLookup.decode(""),
                            String.valueOf(System.currentTimeMillis()),
                            StringLookup.decode(""),
                            id);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    LauncherHelper.applyPriority(builder, intent.getStringExtra(StringLookup.decode("")));
                    Intent openNotifyIntent = new Intent(StringLookup.decode(""));
                    openNotifyIntent.setPackage(context.getPackageName());
                    // Captured from the shared field and used both as the notify id and as a value
                    // appended to the click URI below.
                    int reqId = notificationId;
                    // Builds the click-intent data URI. The segment after the prefix is chosen by
                    // clickAction (1, 3, or any other value), followed by several extras and
                    // clickAction itself. A missing extra is appended by StringBuilder as the text
                    // "null".
                    StringBuilder uriBuilder = new StringBuilder(StringLookup.decode(""));
                    uriBuilder.append(clickAction == 1 ? StringLookup.decode("") : StringLookup.decode(clickAction == 3 ? "" : ""));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(clickAction);
                    uriBuilder.append(StringLookup.decode(""));
                    uriBuilder.append(intent.getStringExtra(StringLookup.decode("")));
                    openNotifyIntent.setData(Uri.parse(uriBuilder.toString()));

                    openNotifyIntent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
                    // Each PendingIntent takes a fresh request code, so several notifications keep
                    // separate click targets.
                    PendingIntent actionIntent = PendingIntent.getActivity(context, nextRequestCode(), openNotifyIntent,
                            PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                    builder.setContentIntent(actionIntent);

                    // The dismiss broadcast carries the notification id and click action, but it
                    // is registered as the delete intent only when clickAction is 1.
                    Intent dismissIntent = new Intent(ACTION_DISMISS);
                    dismissIntent.setPackage(getPackageName());
                    dismissIntent.putExtra(StringLookup.decode(""), id);
                    dismissIntent.putExtra(StringLookup.decode(""), clickAction);
                    if (clickAction == 1) {
                        PendingIntent dismiss = PendingIntent.getBroadcast(context, nextRequestCode(), dismissIntent,
                                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                        builder.setDeleteIntent(dismiss);
                    }

                    builder.setAutoCancel(true);
                    builder.setTicker(title);
                    builder.setSmallIcon(R.drawable.logo);
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    Notification notification;
                    // A big picture exists only on the type-1 background path. In that case
                    // BigPictureStyle shows the standard title and text. Otherwise the built
                    // notification gets a custom RemoteViews layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bigPicture != null) {
                        builder.setContentTitle(title);
                        builder.setContentText(text);
                        NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
                        bps.bigPicture(bigPicture);
                        bps.bigLargeIcon(largeIcon);
                        bps.setSummaryText(text);
                        builder.setStyle(bps);
                        builder.setLargeIcon(largeIcon);
                        // For click action 1, a deeplink or small-icon URL replaces the content
                        // intent set above with one whose URI adds reqId and one more extra. The
                        // deeplink is checked first.
                        if (clickAction == 1) {
                            final String deeplink = intent.getStringExtra(StringLookup.decode(""));
                            final String smallIconUrl = intent.getStringExtra(StringLookup.decode(""));
                            if (!TextUtils.isEmpty(deeplink)) {
                                Intent iconIntent = new Intent(StringLookup.decode(""));
                                iconIntent.setPackage(context.getPackageName());
                                int itemId = nextRequestCode();
                                // append mutates uriBuilder in place. openNotifyIntent already
                                // holds its own parsed Uri, so it keeps the shorter URI.
                                Uri uri = Uri.parse(uriBuilder.append(StringLookup.decode("") + reqId).append(StringLookup.decode("") + intent.getStringExtra(StringLookup.decode(""))).toString());
                                iconIntent.setData(uri);
                                PendingIntent actionIntent1 = PendingIntent.getActivity(context, itemId, iconIntent,
                                        PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                                builder.setContentIntent(actionIntent1);
                            } else if (!TextUtils.isEmpty(smallIconUrl)) {
                                Intent iconIntent = new Intent(StringLookup.decode(""));
                                iconIntent.setPackage(context.getPackageName());
                                int itemId = nextRequestCode();
                                Uri uri = Uri.parse(uriBuilder.append(StringLookup.decode("") + reqId).append(StringLookup.decode("") + intent.getStringExtra(StringLookup.decode(""))).toString());
                                iconIntent.setData(uri);
                                PendingIntent actionIntent1 = PendingIntent.getActivity(context, itemId, iconIntent,
                                        PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                                builder.setContentIntent(actionIntent1);
                            }
                        }
                        notification = builder.build();
                    } else {
                        // The notification is built first, and its contentView field is then
                        // assigned directly. This replaces whatever layout the builder produced.
                        notification = builder.build();
                        RemoteViews contentView;
                        // Type 5 with a loaded type image uses the image layout. Every other case
                        // picks a layout by type through createRemoteViews.
                        if (type == 5 && typeImage != null) {
                            contentView = new RemoteViews(context.getPackageName(), R.layout.theme_notifition_image);
                        } else {
                            contentView = createRemoteViews(context, type);
                        }

                        contentView.setTextViewText(R.id.theme_notify_title, title);
                        // Body text is set only on the default layout. The other layouts receive
                        // the title alone.
                        if (contentView.getLayoutId() == R.layout.theme_notifition) {
                            contentView.setTextViewText(R.id.theme_notify_text, text);
                        }
                        // The icon slot shows the type image when one was loaded for type 5, and
                        // the large icon in every other case.
                        if (type == 5 && typeImage != null) {
                            contentView.setImageViewBitmap(R.id.theme_notify_type_icon, typeImage);
                        } else {
                            contentView.setImageViewBitmap(R.id.theme_notify_type_icon, largeIcon);
                        }
                        notification.contentView = contentView;
                    }

                    NotificationManager nm = (NotificationManager) context.getSystemService(StringLookup.decode(""));
                    // From Android O on, a channel with the default importance is registered, with
                    // vibration and lights enabled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(StringLookup.decode(""), NotificationText.getNotificationText(context), NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableVibration(true);
                        channel.enableLights(true);
                        builder.setChannelId(StringLookup.decode(""));
                        if (nm != null) {
                            nm.createNotificationChannel(channel);
                        }
                    }
                    // Use all defaults
                    notification.defaults |= Notification.DEFAULT_ALL;
                    Log.e(StringLookup.decode(""), StringLookup.decode("") + reqId);
                    // Posting with an id that is already showing replaces that notification
                    // instead of adding a second one.
                    nm.notify(reqId, notification);
                }
            }
        }
        // Runs on every path, including the early exits and the case where no notification was
        // posted.
        AppLog2.info(StringLookup.decode(""),
                (new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Maps the type to a layout: 0 gives theme_notifition, 2 normal, 3 big_icon and 4 bg. Any
     * other value, such as 1 without a big picture or 5 without a type image, falls back to
     * theme_notifition through the null check. The method never returns null.
     */
    private RemoteViews createRemoteViews(Context context, int capturedType) {
        RemoteViews remoteViews = null;

        String result = StringLookup.decode("");
        String suffix = StringLookup.decode("");
        int i=result.length();
        StringBuilder resultb=new StringBuilder((new StringBuffer()).append(result).append(suffix).toString());
        for (int j=i-1;j>=0;j--)
            resultb.append(result.charAt(j));
            if (capturedType == 0) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notifition);
            } else if (capturedType == 2) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notifition_normal);
            } else if (capturedType == 3) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notifition_big_icon);
            } else if (capturedType == 4) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notifition_bg);
            }

            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notifition);
            }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return remoteViews;
    }

    /**
     * Supplies a large icon when none was downloaded, working synchronously on the ThreadManager
     * thread. The type is read as an int extra and decides the source.
     */
    private Bitmap loadThemeBitmap(Intent intent) {
        int counter = 0;
        for(int i=0;i<=2;i++)
        {
            if(counter/2==0)
                counter--;
            else
                counter++;
        }
        Bitmap retVal=null;
        IconCache ic = LauncherCore.getInstance().getIconCache();
        int type = intent.getIntExtra(StringLookup.decode(""), -1);
        Bitmap bitmap = null;

        // Types 1 and 3 share one themed bitmap key, and type 2 uses another. For any other type
        // the bitmap stays null and the method returns null below.
        if (type == 1 || type == 3) {
            bitmap = ThemeManager.getInstance().getBitmap(StringLookup.decode(""));
        } else if (type == 2) {
            bitmap = ThemeManager.getInstance().getBitmap(StringLookup.decode(""));
        }

        // Fallback when the theme has no bitmap. A bundled drawable is loaded through the
        // IconCache, drawn to a bitmap, and composed for the current theme when one is applied.
        if (bitmap == null) {
            int resId;
            if (type == 1 || type == 3) {
                resId = R.drawable.theme;
            } else if (type == 2) {
                resId = R.drawable.wallpaper;
            } else {
                AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
                return retVal;
            }
            Drawable drawable = ic.loadIcon(getApplicationContext().getResources(), resId);
            if (drawable != null) {
                bitmap = ImageUtils2.drawToBitmap(drawable, getApplicationContext());
                if (bitmap != null) {
                    try {
                        if (ThemeManager.getInstance().isThemeApplied()) {
                            // If composing throws, the exception is swallowed and the uncomposed
                            // bitmap is kept.
                            bitmap = BitmapComposer.compose(bitmap, BitmapComposer.ScaleMode.DEFAULT, getApplicationContext());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            retVal = bitmap;
        } else {
            retVal = bitmap;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return retVal;
    }

    public ThemeNotifyService() {
        // The decoded value is the name IntentService gives its worker thread.
        super(StringLookup.decode(""));
    }

    /**
     * Post-increment returns the current value and then advances the counter. With requestCode at
     * 50000002, this returns 50000002 and leaves 50000003.
     */
    public static int nextRequestCode() {
        return requestCode++;
    }
}
