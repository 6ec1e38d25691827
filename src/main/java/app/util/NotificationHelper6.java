/*
 * Sets up two silenced high-importance notification channels, sends an in-app broadcast to the
 * alarm receiver, and turns a notification type string plus flags into a TextSpec holding title,
 * button texts, icons and extra values. The channel IDs and names are static constants set once at
 * class load and read by initChannels, and callers reach the methods through the single shared
 * instance. buildNotification chooses one branch per type inside a labelled block, and any type it
 * does not recognise falls through to a fixed set of default texts.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.king.launcher.R;
import com.king.launcher.receiver.AlarmCleanTagReceiver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Stateless apart from the static constants, so the one instance can be shared from any caller.
 */
public final class NotificationHelper6 {
    /**
     * Public so that code posting notifications can target the same channel that initChannels
     * registers.
     */
    public static final String channelIdMain;
    private static final String channelNameMain;
    public static final String channelIdAlarm;
    private static final String channelNameAlarm;
    /**
     * The only instance, because the constructor is private.
     */
    public static final NotificationHelper6 instance;

    public void initChannels(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        // NotificationChannel and createNotificationChannel exist only from API 26, so on older
        // releases this whole block is skipped and only the logging below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object service = context.getSystemService(StringDecoder.decode(""));
            NotificationManager manager;
            // The instanceof test also rejects a null service; in that case the channels are still
            // built but never registered.
            if (service instanceof NotificationManager) {
                manager = ((NotificationManager) service);
            } else {
                manager = null;
            }
            // High importance with sound, lights and vibration all turned off lets these
            // notifications be shown prominently while staying silent.
            NotificationChannel channel = new NotificationChannel(channelIdMain, channelNameMain, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            // An empty pattern is set along with enableVibration(false), so no vibration pattern
            // is left on the channel.
            channel.setVibrationPattern(new long[0]);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            // Built with the same silent settings as the main channel, differing only in its ID
            // and name.
            NotificationChannel alarmChannel = new NotificationChannel(channelIdAlarm, channelNameAlarm, NotificationManager.IMPORTANCE_HIGH);
            alarmChannel.setSound(null, null);
            alarmChannel.enableLights(false);
            alarmChannel.enableVibration(false);
            alarmChannel.setVibrationPattern(new long[0]);
            if (manager != null) {
                manager.createNotificationChannel(alarmChannel);
            }
        }

        // Any exception while logging the three entries is caught and printed, so this part never
        // makes initChannels throw.
        try {
            ArrayList<String> entries = new ArrayList<>(10);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAlarmBroadcast(Context context) {
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        // The explicit receiver class plus setPackage with this app's own package keeps the
        // broadcast inside the app.
        context.sendBroadcast(new Intent(context, AlarmCleanTagReceiver.class).setAction(StringDecoder.decode("")).setPackage(context.getPackageName()));
    }

    /**
     * Each branch sets title, positiveStr and icons before leaving the labelled block, so all
     * three are definitely assigned when the TextSpec is built. It returns null only when the
     * application context exists but reports a null package name.
     */
    public TextSpec buildNotification(Context context, String type, String val, boolean isColorful) {
        String guard = StringDecoder.decode("");
        int length = guard.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(guard).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(guard.charAt(i));
        }

        TextSpec spec;
            Preconditions3.checkNotNull(context, StringDecoder.decode(""));
            Preconditions3.checkNotNull(type, StringDecoder.decode(""));
            Preconditions3.checkNotNull(val, StringDecoder.decode(""));
            // Default negative-button text; only the news branch and the weather branch replace
            // it.
            String negativeStr = context.getString(R.string.notification_btn_no);
            Preconditions3.checkNotNullValue(negativeStr, StringDecoder.decode(""));
            // Filled only by the news branch, then copied into the spec's own extras map.
            final Map extras = (Map) (new HashMap());

            String title;
            String positiveStr;
            NotificationIcons icons;

            // break select skips the fallback at the end of the block, while a plain break leaves
            // the switch and runs the fallback.
            select:
            {
                // The hash only preselects a case; every case re-checks with equals, because
                // different strings can share a hash. A type whose hash matches but whose text
                // differs breaks out and gets the default texts.
                switch (type.hashCode()) {
                    case 745997214: {
                        if (!type.equals(StringDecoder.decode(""))) {
                            break;
                        }
                        // val picks among three titles (uninstall, update, otherwise install); all
                        // three share the confirm button and the security icon.
                        if ((Preconditions3.equal(val, StringDecoder.decode("")))) {
                            title = context.getString(R.string.scene_uninstall_app);
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.scene_confirm_btn);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                        } else if ((Preconditions3.equal(val, StringDecoder.decode("")))) {
                            title = context.getString(R.string.scene_update_app);
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.scene_confirm_btn);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                        } else {
                            title = context.getString(R.string.scene_install_app);
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.scene_confirm_btn);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                        }

                        // The one-argument icon form, as opposed to the three-argument form used
                        // by the clean, notify, weather and news branches.
                        icons = new NotificationIcons(R.drawable.ic_notification_security);
                        break select;
                    }
                    case -159555664: {
                        if (type.equals(StringDecoder.decode(""))) {
                            // Note the negation: a val that does not match gets the normal wifi
                            // text, and a matching val gets the new-wifi text.
                            if ((!Preconditions3.equal(val, StringDecoder.decode("")))) {
                                title = context.getString(R.string.scene_wifi_normal);
                                Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                                positiveStr = context.getString(R.string.scene_confirm_btn);
                                Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                                icons = new NotificationIcons(R.drawable.ic_notification_wifi);
                            } else {
                                title = context.getString(R.string.scene_wifi_new);
                                Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                                positiveStr = context.getString(R.string.scene_confirm_btn);
                                Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                                icons = new NotificationIcons(R.drawable.ic_notification_wifi);
                            }
                            break select;
                        }
                        break;
                    }
                    case -654059378: {
                        if (type.equals(StringDecoder.decode(""))) {
                            title = context.getString(R.string.notification_content_theme);
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.notification_btn_yes);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            icons = new NotificationIcons(R.drawable.ic_notification_theme);
                            break select;
                        }
                        break;
                    }
                    case -669640434: {
                        if (type.equals(StringDecoder.decode(""))) {
                            // isColorful changes both the wording and, below, every icon resource.
                            title = context.getString((isColorful ? R.string.notification_content_clean_colorful : R.string.notification_content_clean));
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.notification_btn_clean);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            // With isColorful the first icon is the big colourful drawable and the
                            // other two are the small one; otherwise all three are the same plain
                            // clean icon.
                            icons = new NotificationIcons((isColorful ? R.drawable.ic_colorful_ntf_big_clean : R.drawable.ic_notification_clean), (isColorful ? R.drawable.ic_colorful_ntf_small_clean : R.drawable.ic_notification_clean), (isColorful ? R.drawable.ic_colorful_ntf_small_clean : R.drawable.ic_notification_clean));
                            break select;
                        }
                        break;
                    }
                    case -159827090: {

                        if (type.equals(StringDecoder.decode(""))) {

                            String link;
                            String thumb;
                            // nextTip may return null, and each field read from it falls back to
                            // an empty string, so the news branch always yields non-null title,
                            // link and thumb.
                            final TipManager.Companion companion = TipManager.Companion;
                            final NewsItem2 tip = companion.getInstance().nextTip();
                            if (tip == null || (title = tip.getTitle()) == null) {
                                title = "";
                            }

                            positiveStr = context.getString(R.string.notification_btn_read_more);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            // The news notification replaces the default negative text with a
                            // "check later" label.
                            negativeStr = context.getString(R.string.notification_btn_check_later);
                            Preconditions3.checkNotNullValue(negativeStr, StringDecoder.decode(""));
                            icons = new NotificationIcons(R.drawable.ic_colorful_ntf_small_news, R.drawable.ic_colorful_ntf_small_news, R.drawable.ic_colorful_ntf_small_news);
                            String linkKey = StringDecoder.decode("");
                            if (tip == null || (link = tip.getLink()) == null) {
                                link = "";
                            }
                            // Stored under a decoded key so that whoever reads the spec's extras
                            // can open the tip's link.
                            extras.put(linkKey, link);
                            String thumbKey = StringDecoder.decode("");
                            if (tip == null || (thumb = tip.getThumb()) == null) {
                                thumb = "";
                            }
                            // Every case-sensitive occurrence of one decoded substring in the
                            // thumbnail value is replaced before storing; an empty thumb stays
                            // empty.
                            extras.put(thumbKey, StringsKt.replace(thumb, StringDecoder.decode(""), StringDecoder.decode(""), false));
                            break select;
                        }
                        break;
                    }
                    case 1034128676: {
                        if (type.equals(StringDecoder.decode(""))) {
                            // count is only used in the non-colourful title; the colourful title
                            // ignores it.
                            int count = NotificationRules.getInstance().nextInt(1);
                            if ((isColorful)) {
                                title = context.getString(R.string.notification_content_notify_colorful);
                                Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            } else {
                                // String.format uses the default locale, so digit formatting of
                                // count follows the device settings.
                                title = String.format(context.getString(R.string.notification_content_notify), Integer.valueOf(count));
                                Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            }

                            positiveStr = context.getString(R.string.notification_btn_check);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            icons = new NotificationIcons((isColorful ? R.drawable.ic_colorful_ntf_big_ntf_clean : R.drawable.ic_notification_notify_clean), (isColorful ? R.drawable.ic_colorful_ntf_small_ntf_clean : R.drawable.ic_notification_notify_clean), (isColorful ? R.drawable.ic_colorful_ntf_small_ntf_clean : R.drawable.ic_notification_notify_clean));
                            break select;
                        }
                        break;
                    }
                    case 1087307129: {
                        if (type.equals(StringDecoder.decode(""))) {
                            title = context.getString((isColorful ? R.string.notification_weather_content_colorful : R.string.notification_weather_content));
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.notification_btn_read_more_for_weather);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            icons = new NotificationIcons((isColorful ? R.drawable.ic_colorful_ntf_big_weather : R.drawable.ic_ntf_weather), (isColorful ? R.drawable.ic_colorful_ntf_small_weather : R.drawable.ic_ntf_weather), (isColorful ? R.drawable.ic_colorful_ntf_small_weather : R.drawable.ic_ntf_weather));
                            // Weather sets the negative text to an empty string instead of the
                            // default "no" label.
                            negativeStr = "";
                            break select;
                        }
                        break;
                    }
                    case 1373093242: {
                        if (type.equals(StringDecoder.decode(""))) {

                            title = context.getString(R.string.notification_content_set_default);
                            Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                            positiveStr = context.getString(R.string.notification_btn_set_default);
                            Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                            icons = new NotificationIcons(R.drawable.ic_notification_set_default);
                            break select;
                        }
                        break;
                    }
                    // An unknown type lands here and then runs the fallback below, e.g. a type
                    // with no matching hash gets the set-default title, the "yes" button and the
                    // set-default icon.
                    default:
                        break;
                }

                // Unknown or unmatched types fall back to the default texts.
                title = context.getString(R.string.notification_content_set_default);
                Preconditions3.checkNotNullValue(title, StringDecoder.decode(""));
                positiveStr = context.getString(R.string.notification_btn_yes);
                Preconditions3.checkNotNullValue(positiveStr, StringDecoder.decode(""));
                icons = new NotificationIcons(R.drawable.ic_notification_set_default);
            }

            // negativeStr still holds the default "no" text unless the news or weather branch
            // replaced it.
            spec = new TextSpec(title, positiveStr, negativeStr, icons);

            // Only the news branch adds entries, so for every other type nothing is copied into
            // the spec's extras.
            for (Object o : extras.entrySet()) {
                ((Map) spec.getExtras()).put(((Map.Entry) o).getKey(), ((Map.Entry) o).getValue());
            }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return null;
        }
        return spec;
    }

    // Bit 8 of the mask means isColorful was not given and defaults to false.
    public static TextSpec buildNotificationWithDefaults(NotificationHelper6 receiver, Context context, String type, String content, boolean isColorful, int mask, Object unused) {
        if ((mask & 8) != 0) {
            isColorful = false;
        }

        // e.g. mask 9 has bit 8 set (9 & 8 = 8), so a passed true becomes false; mask 1 leaves
        // isColorful as given.
        return receiver.buildNotification(context, type, content, isColorful);
    }

    /**
     * Private so that the static instance is the only object of this class.
     */
    private NotificationHelper6() {
    }

    static {
        // Runs once at class load; the constants are set before the instance is created, so they
        // are ready before any method is called.
        channelIdMain = StringDecoder.decode("");
        channelNameMain = StringDecoder.decode("");
        channelIdAlarm = StringDecoder.decode("");
        channelNameAlarm = StringDecoder.decode("");
        instance = new NotificationHelper6();
    }
}
