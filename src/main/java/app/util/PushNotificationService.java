/*
 * Asks a server for one push message when the service runs while the screen is on, decides from
 * stored state whether to show it, then loads an icon and a large picture and posts a system
 * notification. onHandleIntent forwards four extras to PushUrlBuilder, and requestPushInfo queues
 * a JSON request whose reply handleResponse parses into PushInfo. The parsed push is kept in the
 * pushInfo field, which the image callbacks read later. downloadAndShowIcon chains the image loads
 * into showNotification, which then stores the device id, package tag and scan time that later
 * replies are checked against. Most outcomes are logged through EventReporter4.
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
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService extends IntentService {
    /**
     * Action of the broadcast that showNotification sets as the delete intent, so a receiver
     * learns when the user dismisses the notification.
     */
    public static final String notificationDeleteAction = StringLookup.decode("");
    /**
     * Overwritten by each handled intent. It is passed into the request URL and read by
     * reportPushStat to tag every stat event.
     */
    boolean forceShow = false;
    /**
     * Static so the nested static PushInfo can reach resources in fillDefaultText. It is set in
     * onCreate and stays null until then.
     */
    private static Context appContext;
    /**
     * Latest parsed push, written by handleResponse and read by the image callbacks. A newer reply
     * overwrites it before older callbacks run, so those callbacks then use the newer push.
     */
    private PushInfo pushInfo;

    /**
     * IntentService uses this name for its worker thread.
     */
    public PushNotificationService() {
        super(StringLookup.decode(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent, so appContext and AppConfig8 are ready when the
        // first intent arrives.
        initServices();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing long extra reads as 0 and missing booleans as false. The four values are
        // passed on by position, whatever their local names.
        String host = intent.getStringExtra(StringLookup.decode(""));
        long gameTime = intent.getLongExtra(StringLookup.decode(""), 0);
        boolean cache = intent.getBooleanExtra(StringLookup.decode(""), false);
        forceShow = intent.getBooleanExtra(StringLookup.decode(""), false);
        handlePushIntent(host, gameTime, cache, forceShow);
    }

    private void initServices() {
        appContext = getApplicationContext();
        AppConfig8.getInstance().init(appContext);
        AppConfig8.getInstance().init(StringLookup.decode(""));
    }

    /**
     * With the screen off the intent is dropped: no request is made and nothing is reported.
     */
    private void handlePushIntent(String launcherType, long appId, boolean validateTheraPush, boolean checkAll) {
        if (ScreenUtils3.isScreenOn(getApplicationContext())) {
            String url = new PushUrlBuilder(launcherType, appId, validateTheraPush, checkAll).build();
            requestPushInfo(url);
        }
    }

    /**
     * The error listener does nothing, so a failed or timed-out request ends with no log, report
     * or retry.
     */
    private void requestPushInfo(String url) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        ChatJsonRequest theraJsonRequest = new ChatJsonRequest(url, null, new Callbacks2.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        }, new Callbacks2.ErrorListener() {
            @Override
            public void onErrorResponse(ImageError error) {
            }
        });
        // Caching is turned off, so each handled intent asks the server afresh.
        theraJsonRequest.setShouldCache(false);
        theraJsonRequest.setRetryPolicy(new BackoffRetryPolicy(30000, 0, 1.0f));
        Volley2.getRequestQueue(getApplicationContext()).add(theraJsonRequest);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
            }
        }
    }

    /**
     * A non-zero status code ends silently. A missing field throws JSONException, which is printed
     * and dropped without any report.
     */
    private void handleResponse(JSONObject response) {
        Set<String> newPictureSet = new HashSet<>();
        newPictureSet.add(StringLookup.decode(""));
        newPictureSet.add(StringLookup.decode(""));
        newPictureSet.add(StringLookup.decode(""));
        if (!newPictureSet.isEmpty()) {
            newPictureSet.add(StringLookup.decode(""));
            if (response != null) {
                try {
                    int statecode = response.getInt(StringLookup.decode(""));
                    if (statecode == 0) {
                        JSONObject pushJson = response.getJSONObject(StringLookup.decode(""));
                        // parse returns null when a required field is missing or any text stays
                        // empty; that case is reported below.
                        PushInfo pushInfo = PushInfo.parse(pushJson);
                        if (pushInfo != null) {
                            // This read throws if the source field is absent, which drops even a
                            // validly parsed push.
                            String source = response.getString(StringLookup.decode(""));
                            pushInfo.setExtra(source);
                            this.pushInfo = pushInfo;
                            // A true result means the package named by the key is already
                            // installed. The push is then only logged and no notification is
                            // shown.
                            if (shouldShowPush(pushInfo.key)) {
                                reportEvent(pushInfo.link, pushInfo.key, StringLookup.decode(""));
                            } else if (!isNewerVersion(pushInfo.link) && !isTypeOne(pushInfo.link)
                                    && !isTypeTwo(pushInfo.link) || matchesStoredHash(pushInfo.key)) {
                                // && binds tighter than ||. The push is skipped when the link is
                                // not newer and is neither type key, or whenever the key equals
                                // the tag stored by the last shown push. Example: stored id 5,
                                // link "7" (newer) but key equal to the stored tag, so it is still
                                // skipped.
                                reportEvent(pushInfo.link, pushInfo.key, StringLookup.decode(""));
                            } else {
                                // Otherwise the push is new: log it and start the image chain.
                                reportEvent(pushInfo.link, pushInfo.key, StringLookup.decode(""));
                                downloadAndShowIcon();
                            }
                        } else {
                            // Parse failure is reported as not shown, with fixed labels in place
                            // of link and key.
                            reportPushStat(StringLookup.decode(""), StringLookup.decode(""), false,
                                    StringLookup.decode(""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Returns whether a package with the given name is installed. handleResponse passes the push
     * key here, and true suppresses the notification.
     */
    private boolean shouldShowPush(String appId) {
        return LauncherHelper.isPackageInstalled(getApplicationContext(), appId);
    }

    /**
     * A null tag becomes "" so equals cannot throw. The stored tag is the key written by
     * showNotification after the last posted push.
     */
    private boolean matchesStoredHash(String tag) {
        if (tag == null) {
            tag = "";
        }
        return tag.equals(ScheduleUtil.getPackageTag(getApplicationContext()));
    }

    /**
     * Compares the link and the stored device id as integers. Any parse failure, such as a
     * non-numeric or null value, yields false. Example: link "12", stored "9" gives true; link
     * "abc" gives false. The logging loop below does not change the result unless logging throws.
     */
    private boolean isNewerVersion(String link) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        boolean newer;
        try {
            int appId = Integer.valueOf(link);
            int thisAppId = Integer.valueOf(ScheduleUtil.getDeviceId(getApplicationContext()));
            newer = appId > thisAppId;
        } catch (Exception e) {
            newer = false;
        }
        try {
            List<String> cola = new ArrayList<>(6);
            String first = StringLookup.decode("");
            String second = StringLookup.decode("");
            String third = StringLookup.decode("");
            cola.add(first);
            cola.add(second);
            cola.add(third);
            int cola_size = cola.size();
            if (cola_size == 0) return false;
            for (int index = 0; index < cola_size; index++) {
                String padre = cola.get(index);
                StringBuffer composer = new StringBuffer().append("").append(padre);
                AppLog2.infoDefault(composer.toString());
            }
            return newer;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calling equals on the constant means a null argument gives false rather than throwing.
     */
    public static boolean isTypeOne(String str) {
        return typeOneKey.equals(str);
    }

    public static boolean isTypeTwo(String str) {
        return typeTwoKey.equals(str);
    }

    /**
     * Intent form: reads a string extra and treats a missing extra as not matching.
     */
    public static boolean isTypeOne(Intent intent) {
        String typeStr = intent.getStringExtra(StringLookup.decode(""));
        return typeStr != null && isTypeOne(typeStr);
    }

    public static boolean isTypeTwo(Intent intent) {
        String typeStr = intent.getStringExtra(StringLookup.decode(""));
        return typeStr != null && isTypeTwo(typeStr);
    }

    /**
     * First image step. The icon loads, and then the large picture is loaded as well when
     * ScheduleUtil reports Jelly Bean or later; otherwise the notification is shown with the icon
     * only. A null bitmap is reported as a failure. Request errors never reach the callback, so
     * they go unreported.
     */
    private void downloadAndShowIcon() {
        int cont = 0;
        for (int i = 0; i <= 9; i++) {
            if (cont/2 == 0)
                cont--;
            else
                cont++;
        }
        // Without a parsed push there is no URL and nothing is loaded.
        if (pushInfo != null) {
            BitmapCallback cbq;
            String url = pushInfo.iconUrl;
            cbq = new BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (ScheduleUtil.isAtLeastJellyBean()) {
                            downloadIconAndNotify(bitmap);
                        } else {
                            showNotification(bitmap, null);
                        }
                    } else {
                        String decodedWord = StringLookup.decode("");
                        reportPushStat(pushInfo.link, pushInfo.key, false, decodedWord);
                    }
                }
            };
            loadBitmap(url, cbq);
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Second image step. The icon is captured as final so the picture callback can pass both
     * bitmaps to showNotification.
     */
    private void downloadIconAndNotify(final Bitmap icon) {
        load: {
            try {
                List<String> cola = new ArrayList<>(1);
                String first = StringLookup.decode("");
                String second = StringLookup.decode("");
                String third = StringLookup.decode("");
                cola.add(first);
                cola.add(second);
                cola.add(third);
                int cola_size = cola.size();
                if (cola_size == 0) break load;
                for (int index = 0; index < cola_size; index++) {
                    String padre = cola.get(index);
                    StringBuffer composer = new StringBuffer().append("").append(padre);
                    AppLog2.infoDefault(composer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break load;
            }
            // The picture URL comes from pushInfo at this moment, so a newer reply in between
            // changes which picture is fetched.
            if (pushInfo != null) {
                String url = pushInfo.imageUrl;
                BitmapCallback cbq = new BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            showNotification(icon, bitmap);
                        } else {
                            String decodedWord = StringLookup.decode("");
                            reportPushStat(pushInfo.link, pushInfo.key, false, decodedWord);
                        }
                    }
                };
                loadBitmap(url, cbq);
            }
        }
        Set<String> newPictureSet = new HashSet<>();
        newPictureSet.add(StringLookup.decode(""));
        newPictureSet.add(StringLookup.decode(""));
        newPictureSet.add(StringLookup.decode(""));
        if (newPictureSet.isEmpty()) return;
        newPictureSet.add(StringLookup.decode(""));
    }

    /**
     * Queues an image request on the shared queue. The callback runs only on a successful
     * response, and an error response is ignored, so callers hear nothing about failures.
     */
    private void loadBitmap(final String url, final BitmapCallback callback) {
        int cont = 0;
        for (int i = 0; i <= 7; i++) {
            if (cont/2 == 0)
                cont--;
            else
                cont++;
        }
        ImageRequest request = new ImageRequest(url, new Callbacks2.ResponseListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A null callback is allowed; the loaded bitmap is then discarded.
                if (callback != null) {
                    callback.onLoaded(bitmap);
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {
            @Override
            public void onErrorResponse(ImageError error) {
            }
        });
        Volley2.getRequestQueue(getApplicationContext()).add(request);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Builds and posts the notification, then records state for handleResponse. The icon is
     * required, while bitmapLarge may be null and then selects the plain custom layout.
     */
    private void showNotification(Bitmap icon, Bitmap bitmapLarge) {
        show: {
            try {
                List<String> cola = new ArrayList<>(4);
                String first = StringLookup.decode("");
                String second = StringLookup.decode("");
                String third = StringLookup.decode("");
                cola.add(first);
                cola.add(second);
                cola.add(third);
                int cola_size = cola.size();
                if (cola_size == 0) break show;
                for (int index = 0; index < cola_size; index++) {
                    String padre = cola.get(index);
                    StringBuffer composer = new StringBuffer().append("").append(padre);
                    AppLog2.infoDefault(composer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break show;
            }
            // Nothing is posted or recorded without a push or an icon.
            if (pushInfo == null || icon == null) break show;
            Context context = getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent pushIntent = new Intent(StringLookup.decode(""));
            pushIntent.setPackage(context.getPackageName());
            // The notification id is taken first, and each pending intent below draws a fresh
            // value, so the counter advances by three per notification. Example: counter 60000002
            // gives notification 60000002, content request code 60000003 and delete request code
            // 60000004. Distinct request codes keep FLAG_UPDATE_CURRENT from rewriting the extras
            // of earlier notifications' pending intents.
            int notificationId = nextNotificationId();
            String packageName = StringLookup.decode("");
            // The data URI is plain concatenation of fixed pieces with appId, content, link, key
            // and title, so each push gets its own URI.
            packageName = new StringBuilder(packageName)
                    .append(StringLookup.decode(""))
                    .append(StringLookup.decode(""))
                    .append(StringLookup.decode(""))
                    .append(StringLookup.decode("")).append(pushInfo.appId)
                    .append(StringLookup.decode("")).append(pushInfo.content)
                    .append(StringLookup.decode("")).append(pushInfo.link)
                    .append(StringLookup.decode("")).append(pushInfo.key)
                    .append(StringLookup.decode("")).append(pushInfo.title)
                    .toString();
            String packageName2 = packageName;
            pushIntent.setData(Uri.parse(packageName2));
            pushIntent.putExtra(StringLookup.decode(""), pushInfo.extra);
            pushIntent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            pushIntent.putExtra(StringLookup.decode(""), pushInfo.link);
            PendingIntent stackBuilder = PendingIntent.getActivity(context, nextNotificationId(), pushIntent,
                    PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentIntent(stackBuilder);
            // Carries link and key so the dismissal broadcast can be matched to this push.
            Intent deleteIntent = new Intent(notificationDeleteAction);
            deleteIntent.putExtra(StringLookup.decode(""), pushInfo.link);
            deleteIntent.putExtra(StringLookup.decode(""), pushInfo.key);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, nextNotificationId(), deleteIntent,
                    PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setDeleteIntent(deletePendingIntent);
            // Auto-cancel removes the notification once its content intent is tapped.
            builder.setAutoCancel(true);
            builder.setTicker(pushInfo.title);
            builder.setSmallIcon(R.drawable.logo);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            Notification notification = null;
            // Without Jelly Bean or a large picture, the built notification gets a custom
            // RemoteViews with title, text and icon. Otherwise BigPictureStyle shows the picture,
            // with the icon as the large icon.
            if (!ScheduleUtil.isAtLeastJellyBean() || bitmapLarge == null) {
                notification = builder.build();
                RemoteViews customNofity = new RemoteViews(context.getPackageName(),
                        R.layout.theme_notifition_normal);
                customNofity.setTextViewText(R.id.theme_notify_title, pushInfo.title);
                customNofity.setTextViewText(R.id.theme_notify_text, pushInfo.content);
                customNofity.setImageViewBitmap(R.id.theme_notify_type_icon, icon);
                // The custom view replaces the content view after build, so it overrides whatever
                // the builder produced.
                notification.contentView = customNofity;
            } else {
                builder.setContentTitle(pushInfo.title);
                builder.setContentText(pushInfo.content);
                NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                bigStyle.bigPicture(bitmapLarge);
                bigStyle.bigLargeIcon(icon);
                bigStyle.setSummaryText(pushInfo.content);
                builder.setStyle(bigStyle);
                builder.setLargeIcon(icon);
                notification = builder.build();
            }
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(StringLookup.decode(""));
            // DEFAULT_ALL asks for the default sound, vibration and lights on top of the builder
            // settings.
            notification.defaults |= Notification.DEFAULT_ALL;
            // Notification channels exist only from Android O, so the channel is created only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = StringLookup.decode("");
                CharSequence channelNameCS = NotificationText.getNotificationText(context);
                NotificationChannel defaultNotificaitonChannel = new NotificationChannel(channelId, channelNameCS,
                        NotificationManager.IMPORTANCE_DEFAULT);
                defaultNotificaitonChannel.enableLights(true);
                defaultNotificaitonChannel.enableVibration(true);
                builder.setChannelId(StringLookup.decode(""));
                manager.createNotificationChannel(defaultNotificaitonChannel);
            }
            // The same id is never reused within one process, so each push adds a notification
            // instead of replacing the previous one.
            manager.notify(notificationId, notification);
            // These writes are what handleResponse checks next time. The link becomes the stored
            // device id only when it is not a type key, so isNewerVersion keeps comparing numbers.
            // The key becomes the stored tag, so matchesStoredHash skips a repeat.
            ScheduleUtil.setLastScanTime(getApplicationContext(), System.currentTimeMillis());
            if (!isTypeOne(pushInfo.link) && !isTypeTwo(pushInfo.link)) {
                ScheduleUtil.setDeviceId(getApplicationContext(), pushInfo.link);
            }
            ScheduleUtil.setPackageTag(getApplicationContext(), pushInfo.key);
            String behighted = StringLookup.decode("");
            // Reports the push as shown.
            reportPushStat(pushInfo.link, pushInfo.key, true, behighted);
        }
        Set<String> lista = new HashSet<String>(5);
        String first = StringLookup.decode("");
        String second = StringLookup.decode("");
        lista.add(first);
        lista.add(second);
        if (lista.isEmpty()) return;
        String third = StringLookup.decode("");
        lista.add(third);
    }

    /**
     * Logs a stat event unless the app context exists and has a null package name. A null tag is
     * replaced by a fixed label, and forceShow picks one of two fixed flag values.
     */
    private void reportPushStat(String uri, String key, boolean shown, String tag) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            String action = shown ? StringLookup.decode("") : StringLookup.decode("");
            String label = tag == null ? StringLookup.decode("") : tag;
            String forced = forceShow ? StringLookup.decode("") : StringLookup.decode("");
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), uri,
                    StringLookup.decode(""), key, StringLookup.decode(""), action, StringLookup.decode(""), label,
                    StringLookup.decode(""), forced);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Logs the decision made in handleResponse: the link as category, the key as action, and a
     * fixed label per branch.
     */
    private void reportEvent(String category, String action, String label) {
        String event = StringLookup.decode("");
        String duration = StringLookup.decode("");
        EventReporter4.getInstance().logEvent(false, event, duration, category, StringLookup.decode(""), action,
                StringLookup.decode(""), label);
    }

    /**
     * Static, so ids keep rising across handled intents while the process lives, and start again
     * from 60000002 in a new process.
     */
    private static int notificationIdCounter = 60000002;

    public static int nextNotificationId() {
        return notificationIdCounter++;
    }

    /**
     * Receives the decoded bitmap, or null, from loadBitmap.
     */
    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

    private static final String typeOneKey = StringLookup.decode(""), typeTwoKey = StringLookup
            .decode("");
    private native int bZzUx(long value);

    /**
     * One parsed push item. parse either returns an instance whose seven strings are all non-empty
     * or returns null.
     */
    public static class PushInfo {
        public String extra;

        public int type;

        public int pushId;

        public String appId, link, key, iconUrl, imageUrl, title, content;

        /**
         * Five default titles, paired by index with the five subtitles below.
         */
        private static int[] titleResIds = {
                R.string.push_theme_default_title, R.string.push_theme_default_title_1, R.string.push_theme_default_title_2, R.string.push_theme_default_title_3, R.string.push_theme_default_title_4
        };

        private static int[] subtitleResIds = {
                R.string.push_theme_default_subtitle, R.string.push_theme_default_subtitle_1, R.string.push_theme_default_subtitle_2, R.string.push_theme_default_subtitle_3, R.string.push_theme_default_subtitle_4
        };

        /**
         * Null or empty input is stored as "", so extra is never null once this is called.
         */
        public void setExtra(String extra) {
            if (TextUtils.isEmpty(extra)) {
                this.extra = "";
            } else {
                this.extra = extra;
            }
        }

        /**
         * type, pushId and the five URL and id strings are required and throw if absent. title and
         * content use optString, giving "" when absent, and are then filled with defaults. isValid
         * is the final gate.
         */
        public static PushInfo parse(JSONObject json) {
            PushInfo info = new PushInfo();
            try {
                info.type = json.getInt(StringLookup.decode(""));
                info.pushId = json.getInt(StringLookup.decode(""));
                JSONObject itemJson = json.getJSONObject(StringLookup.decode(""));
                info.appId = itemJson.getString(StringLookup.decode(""));
                info.link = itemJson.getString(StringLookup.decode(""));
                info.key = itemJson.getString(StringLookup.decode(""));
                info.imageUrl = itemJson.getString(StringLookup.decode(""));
                info.iconUrl = itemJson.getString(StringLookup.decode(""));
                info.title = itemJson.optString(StringLookup.decode(""));
                info.content = itemJson.optString(StringLookup.decode(""));
                info.fillDefaultText();
                if (info.isValid()) {
                    return info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * When either text is empty, both are replaced so title and subtitle always come from the
         * same pair. The stored index rotates through the pairs. Example: stored 3 gives title_3
         * and subtitle_3 and stores 4; stored 4 stores 0. With a null appContext the texts stay as
         * parsed and isValid rejects an empty one.
         */
        public void fillDefaultText() {
            if (PushNotificationService.appContext == null)
                return;
            if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.content)) {
                int pos = ScheduleUtil.getIntPref(PushNotificationService.appContext);
                this.title = PushNotificationService.appContext.getResources()
                        .getString(titleResIds[pos % titleResIds.length]);
                this.content = PushNotificationService.appContext.getResources()
                        .getString(subtitleResIds[pos % subtitleResIds.length]);
                pos++;
                // The stored value is reduced modulo five, so the next read stays in range as long
                // as both arrays keep the same length.
                ScheduleUtil.setIntPref(PushNotificationService.appContext, pos % titleResIds.length);
            }
        }

        /**
         * All seven strings must be non-empty. type, pushId and extra are not checked.
         */
        public boolean isValid() {
            return (!TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.link) && !TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.content) && !TextUtils.isEmpty(this.iconUrl) && !TextUtils.isEmpty(this.imageUrl));
        }
    }
}
