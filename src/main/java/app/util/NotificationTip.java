/*
 * Builds the RemoteViews for custom notification tips and binds their click intents, text and
 * images. NotificationTip.build first picks a layout resource from the SDK level, the display mode
 * and the channel id. It records which of the three layouts it chose as a small code: 1 for big, 2
 * for small-new and 3 for small. It then hands that code to the subclass's bindViews. FunctionTip
 * supplies the default layouts and bindings. SetDefaultTip, WeatherTip and NewsTip change the
 * layouts, the text or the images. WeatherTip depends on build asking for the big layout before
 * binding, because getBigLayoutRes sets the hasForecast flag that bindViews reads.
 */
package app.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NotificationTip {
    private final String tag;
    private final LayoutProvider fallbackStyle;
    private final String channelId;
    private final int notificationId;
    /**
     * The same TextSpec instance is read by every bind step, and WeatherTip.bindViews overwrites
     * its text on each build.
     */
    private final TextSpec content;
    /**
     * Fixed at construction, so a tip's fallback status never changes later; the cancel-button
     * visibility rules read it.
     */
    private final boolean hasFallback;

    private NotificationTip(String tag, LayoutProvider fallbackStyle, String channelId, int notificationId, TextSpec content) {
        this.tag = tag;
        this.fallbackStyle = fallbackStyle;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.content = content;
        this.hasFallback = this.fallbackStyle != null;
    }

    protected final String getTag() {
        return this.tag;
    }

    protected final LayoutProvider getFallbackStyle() {
        return this.fallbackStyle;
    }

    protected final String getChannelId() {
        return this.channelId;
    }

    protected final int getNotificationId() {
        return this.notificationId;
    }

    protected final TextSpec getContent() {
        return this.content;
    }

    protected final boolean hasFallback() {
        return this.hasFallback;
    }

    /**
     * Returns a RemoteViews that is already bound, so callers only attach it to a notification.
     * The two request codes pass straight through to bindViews, where they become the cancel and
     * main PendingIntents.
     */
    public final RemoteViews build(Context context, int displayMode, int cancelActionRequestCode, int mainActionRequestCode, PendingIntentFactory pendingIntentFactory) {
        Context app = BaseApplication.getApp();
        if (app != null) {
            AppLog2.infoDefault(app.getPackageName());
        }
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        Preconditions3.checkNotNull(pendingIntentFactory, StringDecoder.decode(""));
        // Layout kind code handed to bindViews: 1 means the big layout, 2 the small-new layout and
        // 3 the small layout. Subclasses receive it under the name displayMode.
        int int_for_layout = 1;
        RemoteViews result = null;
        // On API 31 and up, the caller's displayMode chooses the layout. For example, a
        // displayMode of 2 gives the big layout with kind 1, and any other value gives small-new
        // with kind 2.
        if (Build.VERSION.SDK_INT >= 31) {
            if (displayMode == 2) {
                result = new RemoteViews(context.getPackageName(), getBigLayoutRes());
            } else {
                result = new RemoteViews(context.getPackageName(), getSmallNewLayoutRes());
                int_for_layout = 2;
            }
        } else if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 to 30, only a match between channelId and one decoded channel name gets
            // the big layout. Every other channel, and every API below 28, gets the small layout
            // with kind 3.
            if (Preconditions3.isEqual(this.channelId, StringDecoder.decode(""))) {
                result = new RemoteViews(context.getPackageName(), getBigLayoutRes());
            } else {
                result = new RemoteViews(context.getPackageName(), getSmallLayoutRes());
                int_for_layout = 3;
            }
        } else {
            result = new RemoteViews(context.getPackageName(), getSmallLayoutRes());
            int_for_layout = 3;
        }
        // Runs only after the layout getter has been called, so any state that getter sets is
        // visible while binding.
        bindViews(int_for_layout, result, context, cancelActionRequestCode, mainActionRequestCode, pendingIntentFactory);
        HashSet set = new HashSet();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            result = null;
        } else {
            set.add(StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * The constructor that subclasses reach; the marker argument is ignored and everything
     * forwards to the private constructor.
     */
    public NotificationTip(String tag, LayoutProvider fallbackStyle, String channelId, int notificationId, TextSpec content, DefaultConstructorMarker marker) {
        this(tag, fallbackStyle, channelId, notificationId, content);
    }

    protected abstract int getBigLayoutRes();

    protected abstract int getSmallLayoutRes();

    protected abstract int getSmallNewLayoutRes();

    /**
     * Parameters in order are the layout kind from build, the views to fill, the context, the
     * cancel request code, the main request code and the PendingIntent factory.
     */
    protected abstract void bindViews(int i, RemoteViews remoteViews, Context context, int i2, int i3, PendingIntentFactory pendingIntentFactory);

    /**
     * Hook for work after the notification is posted; the base version only checks its arguments.
     * The three RemoteViews may be null.
     */
    public void onUpdate(Context context, Notification notification, int displayMode, RemoteViews smView, RemoteViews squareView, RemoteViews rectView) {
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        Preconditions3.checkNotNull(notification, StringDecoder.decode(""));
    }

    /**
     * Hook asking a tip to reload its data; the base version does nothing.
     */
    public void onRefresh() {
    }

    /**
     * Tip with no fallback style and a fixed tag; it keeps FunctionTip's binding and changes only
     * its layouts.
     */
    public static final class SetDefaultTip extends FunctionTip {
        public SetDefaultTip(String channelId, int notificationId, TextSpec content) {
            super(StringDecoder.decode(""), null, channelId, notificationId, content);
            Preconditions3.checkNotNull(channelId, StringDecoder.decode(""));
            Preconditions3.checkNotNull(content, StringDecoder.decode(""));
        }

        @Override
        protected int getSmallLayoutRes() {
            // The small layout on API 28 to 30 and below reuses the big layout resource. Only API
            // 31 and up get a separate small-new layout.
            return R.layout.notification_function_set_default_big;
        }

        @Override 
        protected int getSmallNewLayoutRes() {
            return R.layout.notification_function_set_default_headsup;
        }

        @Override 
        protected int getBigLayoutRes() {
            return R.layout.notification_function_set_default_big;
        }
    }

    /**
     * Function tip that, while the current time is in the repository's range, can show today's
     * weather plus up to four forecast days in a dedicated big layout.
     */
    public static final class WeatherTip extends FunctionTip {
        private static final String LOG_TAG = StringDecoder.decode("");
        private static final String CELSIUS_UNIT = StringDecoder.decode("");
        private static final String FAHRENHEIT_UNIT = StringDecoder.decode("");
        private static final String CELSIUS_RANGE_FORMAT = StringDecoder.decode("");
        private static final String FAHRENHEIT_RANGE_FORMAT = StringDecoder.decode("");
        public static final WeatherTip.PrivateCtorHolder DEFAULT = new WeatherTip.PrivateCtorHolder(null);
        /**
         * Set by getBigLayoutRes and read by bindViews. Its value is only refreshed when the big
         * layout is requested, and only kind 1 (the big layout) reads it.
         */
        private boolean hasForecast;
        /**
         * Used to parse each forecast item's date string into a Date.
         */
        private final ForecastDateParser dayFormat = new ForecastDateParser();
        /**
         * Used to render the parsed Date in each forecast day's date field.
         */
        private final ForecastDateFormatter dateFormat = new ForecastDateFormatter();
        private int dayMode = 1;
        private boolean useFahrenheit;

        public WeatherTip(LayoutProvider fallbackStyle, String channelId, int notificationId, TextSpec content) {
            super(StringDecoder.decode(""), fallbackStyle, channelId, notificationId, content);
            Preconditions3.checkNotNull(channelId, StringDecoder.decode(""));
            Preconditions3.checkNotNull(content, StringDecoder.decode(""));
            // For example, a range of 08:00 to 20:00 with a current time of 12:00 gives dayMode 2.
            // A current time of 21:00 gives 1. The bounds count as inside the range.
            long timeOffset = TimeUtils3.getCurrentMillisOfDay();
            TimeWindow weatherRange = WeatherRepository.INSTANCE.getRange();
            long start = weatherRange.getStartMillis();
            long end = weatherRange.getEndMillis();
            // mode 2 while the current time lies within the repository's range
            this.dayMode = (timeOffset > end || start > timeOffset) ? 1 : 2;
            // Read once here, so a later change to the unit setting only shows in tips built
            // afterwards.
            this.useFahrenheit = AppSettings2.getInstance().isFlagF2();
        }

        @Override
        protected int getBigLayoutRes() {
            // The forecast layout needs dayMode 2, a current reading and a non-empty forecast
            // list. If any of these fails, the method falls back to the style's layout or the
            // plain weather layout.
            boolean z = false;
            if (this.dayMode == 2 && WeatherRepository.getCurrent() != null && (!WeatherRepository.getForecast().isEmpty())) {
                z = true;
            }
            this.hasForecast = z;
            if (z) {
                return R.layout.notification_weather_tip_bg_forecast;
            }
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getBigLayoutRes();
            }
            return R.layout.notification_weather_tip_bg;
        }

        @Override
        protected int getSmallLayoutRes() {
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getSmallLayoutRes();
            }
            return R.layout.notification_weather_tip_small;
        }

        @Override
        protected int getSmallNewLayoutRes() {
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getSmallNewLayoutRes();
            }
            return R.layout.notification_weather_tip_small_new;
        }

        @Override 
        protected void bindViews(int displayMode, RemoteViews remoteViews, Context context, int actionId, int mainId, PendingIntentFactory pendingIntentFactory) {
            Preconditions3.checkNotNull(remoteViews, StringDecoder.decode(""));
            Preconditions3.checkNotNull(context, StringDecoder.decode(""));
            Preconditions3.checkNotNull(pendingIntentFactory, StringDecoder.decode(""));
            Logger7.info(LOG_TAG, StringDecoder.decode("") + displayMode + StringDecoder.decode("") + this.hasForecast);
            TextSpec content = (TextSpec) getContent();
            // Picks the forecast wording in dayMode 2 and the plain wording otherwise. The text is
            // written into the shared TextSpec, so the FunctionTip binding below also shows it.
            String stringValue = this.dayMode == 2 ? context.getString(R.string.notification_weather_content_forecast_colorful) : context.getString(R.string.notification_weather_content_colorful);
            Preconditions3.checkParameterNotNull(stringValue, StringDecoder.decode(""));
            content.setText(stringValue);
            // The custom forecast binding runs only for the big layout when the forecast layout
            // was actually chosen. Every other case gets the generic FunctionTip binding.
            if (displayMode == 1 && this.hasForecast) {
                remoteViews.setOnClickPendingIntent(R.id.rl_nc_parent, pendingIntentFactory.createPendingIntentWithExtras(context, getTag(), getChannelId(), getNotificationId(), mainId, ((TextSpec) getContent()).getText(), ((TextSpec) getContent()).getExtras()));
                remoteViews.setOnClickPendingIntent(R.id.btn_nc_cancel, pendingIntentFactory.createPendingIntent(context, getTag(), getChannelId(), getNotificationId(), actionId));
                remoteViews.setOnClickPendingIntent(R.id.iv_nc_cancel, pendingIntentFactory.createPendingIntent(context, getTag(), getChannelId(), getNotificationId(), actionId));
                // 0 is View.VISIBLE and 8 is View.GONE. The cancel icon shows when there is no
                // fallback style or when the helper reports being within its interval.
                remoteViews.setViewVisibility(R.id.iv_nc_cancel, (!hasFallback() || NotificationHelper5.INSTANCE.isWithinInterval()) ? 0 : 8);
                remoteViews.setTextViewText(R.id.btn_nc_confirm, ((TextSpec) getContent()).getCount());
                WeatherData2 current = WeatherRepository.getCurrent();
                if (current == null) {
                    // Repository data is read again here, so it may have changed since
                    // getBigLayoutRes. In that case binding stops with only the intents and count
                    // set.
                    return;
                }
                List<WeatherData2> currentForecast = WeatherRepository.getForecast();
                if (!(!currentForecast.isEmpty())) {
                    // An empty list is turned into null so that one null check below covers both
                    // cases.
                    currentForecast = null;
                }
                if (currentForecast == null) {
                    return;
                }
                bindForecast(context, remoteViews, current, currentForecast);
                return;
            }
            // Reached for the small layouts or a big layout without a forecast. The generic
            // binding then uses the text set above.
            super.bindViews(displayMode, remoteViews, context, actionId, mainId, pendingIntentFactory);
        }

        /**
         * Fills the current-weather views and then one group of four views per forecast day. Any
         * exception, including a ParseException from a bad date string, goes out unchecked through
         * sneakyThrow, and the views set before the failure stay set.
         */
        private final void bindForecast(Context context, RemoteViews remoteViews, WeatherData2 current, List<? extends WeatherData2> forecast) {
            try {
                remoteViews.setImageViewResource(R.id.weather_icon, current.getIconRes(true, true));
                remoteViews.setTextViewText(R.id.temperatureNowTv, String.valueOf(this.useFahrenheit ? current.getTempFahrenheit() : current.getTempCelsius()));
                String desc = current.getDescription();
                if (desc != null) {
                    remoteViews.setTextViewText(R.id.weatherNowTv, desc);
                }
                remoteViews.setTextViewText(R.id.temperatureNowUnitTv, this.useFahrenheit ? FAHRENHEIT_UNIT : CELSIUS_UNIT);
                remoteViews.setTextViewText(R.id.lowAndHighTemperature, formatTemperature(current, this.useFahrenheit));
                // Four view ids per forecast day, in the order weekday, date, icon and temperature
                // range. Day n (counting from 0) uses entries 4n to 4n+3.
                Integer[] ids = {Integer.valueOf(R.id.futureWeakTv1), Integer.valueOf(R.id.futureDateTv1), Integer.valueOf(R.id.futureWeatherIv1), Integer.valueOf(R.id.futureLowAndHighTemperatureTv1), Integer.valueOf(R.id.futureWeakTv2), Integer.valueOf(R.id.futureDateTv2), Integer.valueOf(R.id.futureWeatherIv2), Integer.valueOf(R.id.futureLowAndHighTemperatureTv2), Integer.valueOf(R.id.futureWeakTv3), Integer.valueOf(R.id.futureDateTv3), Integer.valueOf(R.id.futureWeatherIv3), Integer.valueOf(R.id.futureLowAndHighTemperatureTv3), Integer.valueOf(R.id.futureWeakTv4), Integer.valueOf(R.id.futureDateTv4), Integer.valueOf(R.id.futureWeatherIv4), Integer.valueOf(R.id.futureLowAndHighTemperatureTv4)};
                // Day names come from a resource array and are indexed by Calendar's day of week
                // minus one in weekdayName.
                String[] daysName = context.getResources().getStringArray(R.array.day_of_week);
                int index = 0;
                for(WeatherData2 item : forecast) {
                    int index2 = index + 1;
                    // The index only goes negative after an int overflow; this check guards that
                    // case.
                    if (index < 0) {
                        DefaultInserts.throwIndexOverflow();
                    }
                    WeatherData2 data = item;
                    if (index >= 4) {
                        // At most four forecast items are shown, because the ids array holds
                        // exactly four groups. Extra items are ignored.
                        break;
                    }
                    // ThreadLocal.get supplies this thread's formatter, created on first use by
                    // initialValue, so no SimpleDateFormat is shared across threads.
                    SimpleDateFormat dayFormat2 = (SimpleDateFormat) this.dayFormat.get();
                    Preconditions3.requireNonNull(dayFormat2);
                    Date date = dayFormat2.parse(data.getDate());
                    if (date == null) {
                        // If the parse returns null, the day falls back to the current date.
                        date = new Date();
                    } else {
                        Preconditions3.checkParameterNotNull(date, StringDecoder.decode(""));
                    }
                    Preconditions3.checkParameterNotNull(daysName, StringDecoder.decode(""));
                    // For example, the third item has index 2 and writes ids[8] to ids[11], which
                    // are futureWeakTv3, futureDateTv3, futureWeatherIv3 and
                    // futureLowAndHighTemperatureTv3.
                    remoteViews.setTextViewText(ids[index * 4].intValue(), weekdayName(date, daysName));
                    int dateRes = ids[(index * 4) + 1].intValue();
                    SimpleDateFormat dateFormat2 = (SimpleDateFormat) this.dateFormat.get();
                    Preconditions3.requireNonNull(dateFormat2);
                    remoteViews.setTextViewText(dateRes, dateFormat2.format(date));
                    remoteViews.setImageViewResource(ids[(index * 4) + 2].intValue(), data.getIconRes(true, true));
                    remoteViews.setTextViewText(ids[(index * 4) + 3].intValue(), formatTemperature(data, this.useFahrenheit));
                    index = index2;
                }
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Fills the unit-specific range pattern with two arguments, high first and then low, in
         * whichever unit is selected.
         */
        private final String formatTemperature(WeatherData2 data, boolean useFahrenheit) {
            String pattern = useFahrenheit ? FAHRENHEIT_RANGE_FORMAT : CELSIUS_RANGE_FORMAT;
            int high = useFahrenheit ? data.getHighFahrenheit() : data.getHighCelsius();
            int low = useFahrenheit ? data.getLowFahrenheit() : data.getLowCelsius();
            String formatted = String.format(pattern, Arrays.copyOf(new Object[]{Integer.valueOf(high), Integer.valueOf(low)}, 2));
            Preconditions3.checkParameterNotNull(formatted, StringDecoder.decode(""));
            return formatted;
        }

        /**
         * Resolves the day name from the date's day of week.
         */
        private final String weekdayName(Date date, String[] daysName) {
            Calendar calendar = Calendar.getInstance();
            try {
                // never taken; keeps the ParseException handler legal
                if (false) {
                    throw (ParseException) null;
                }
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar.setTime(new Date());
            }
            // Field 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. A
            // Wednesday therefore reads daysName[3], so the array must hold at least seven names
            // starting with Sunday.
            return daysName[calendar.get(7) - 1];
        }

        @Override
        public void onRefresh() {
            // Passes the current dayMode so that the repository refreshes the data matching this
            // tip's range state.
            WeatherRepository.refresh(this.dayMode);
        }

        // rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class PrivateCtorHolder {
            private PrivateCtorHolder() {
            }

            public PrivateCtorHolder(DefaultConstructorMarker unused) {
                this();
            }
        }
    }

    /**
     * Tip showing news text. On some layouts the text is trimmed to fit with a suffix, and an
     * image is loaded later in onUpdate.
     */
    public static final class NewsTip extends FunctionTip {
        private final Random random;

        public NewsTip(String channelId, int notificationId, TextSpec content) {
            super(StringDecoder.decode(""), null, channelId, notificationId, content);
            this.random = new Random();
            Preconditions3.checkNotNull(channelId, StringDecoder.decode(""));
            Preconditions3.checkNotNull(content, StringDecoder.decode(""));
        }

        @Override 
        protected int getSmallNewLayoutRes() {
            // nextInt(100) returns 0 to 99, and half of those are even. Each call therefore picks
            // one of two small-new layouts with equal odds, so repeated builds can differ.
            return this.random.nextInt(100) % 2 == 0 ? R.layout.notification_news_tip_small_new : R.layout.notification_news_tip_small_new_2;
        }

        @Override 
        protected void bindViews(int displayMode, RemoteViews remoteViews, Context context, int actionId, int mainId, PendingIntentFactory pendingIntentFactory) {
            Preconditions3.checkNotNull(remoteViews, StringDecoder.decode(""));
            Preconditions3.checkNotNull(context, StringDecoder.decode(""));
            Preconditions3.checkNotNull(pendingIntentFactory, StringDecoder.decode(""));
            // On API 31 and up the app icon and name views are hidden (8 is GONE); below 31 they
            // are shown.
            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setViewVisibility(R.id.iv_nc_app_icon, 8);
                remoteViews.setViewVisibility(R.id.tv_app_name, 8);
            } else {
                remoteViews.setViewVisibility(R.id.iv_nc_app_icon, 0);
                remoteViews.setViewVisibility(R.id.tv_app_name, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rl_nc_parent, pendingIntentFactory.createPendingIntentWithExtras(context, getTag(), getChannelId(), getNotificationId(), mainId, ((TextSpec) getContent()).getText(), ((TextSpec) getContent()).getExtras()));
            remoteViews.setOnClickPendingIntent(R.id.btn_nc_cancel, pendingIntentFactory.createPendingIntent(context, getTag(), getChannelId(), getNotificationId(), actionId));
            // buildContent receives the layout kind, and only kind 2 (small-new) gets the
            // measured, trimmed and suffixed text.
            remoteViews.setTextViewText(R.id.tv_nc_content, buildContent(context, displayMode, remoteViews));
            remoteViews.setTextViewText(R.id.btn_nc_confirm, ((TextSpec) getContent()).getCount());
            // The confirm button is hidden on the small-new layout and shown on the others.
            remoteViews.setViewVisibility(R.id.btn_nc_confirm, displayMode == 2 ? 8 : 0);
            // The cancel button, with its text, shows only while the helper reports being within
            // its interval.
            if (!NotificationHelper5.INSTANCE.isWithinInterval()) {
                remoteViews.setViewVisibility(R.id.btn_nc_cancel, 8);
            } else {
                remoteViews.setViewVisibility(R.id.btn_nc_cancel, 0);
                remoteViews.setTextViewText(R.id.btn_nc_cancel, ((TextSpec) getContent()).getCancelText());
            }
        }

        /**
         * For kinds 1 and 3, returns the plain text, with a decoded prefix added for kind 1. For
         * kind 2, it lays out the text plus a suffix and trims it to the view's line limit. It
         * then returns the trimmed text wrapped in the HTML suffix resource.
         */
        private final CharSequence buildContent(Context context, int displayMode, RemoteViews remoteViews) {
            String stringPrefix = "";
            int intLength = displayMode;
            if (intLength != 2) {
                if (intLength == 1) {
                    stringPrefix = StringDecoder.decode("");
                }
                return stringPrefix + ((TextSpec) getContent()).getText();
            }
            try {
                Context applicationContext = context;
                String string = applicationContext.getString(R.string.notification_content_news_suffix_non_html, stringPrefix);
                String html = ((TextSpec) getContent()).getText() + string;
                // Measures against 80% of the real screen width, with a height limit of 64dp.
                float f = ScreenMetrics.getRealWidth(context) * 0.8f;
                int dpToPx = ScreenMetrics.dpToPx(64);
                // Inflates the same layout locally, only to read the content TextView's size and
                // line limits; RemoteViews cannot be measured directly.
                View inflate = LayoutInflater.from(context).inflate(remoteViews.getLayoutId(), null);
                View findViewById = inflate.findViewById(R.id.tv_nc_content);
                if (findViewById == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                TextView textView = (TextView) findViewById;
                textView.setText(html);
                // 1073741824 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED. The width is therefore
                // fixed and the height is left free.
                inflate.measure(View.MeasureSpec.makeMeasureSpec((int) f, 1073741824), View.MeasureSpec.makeMeasureSpec(dpToPx, 0));
                TextPaint paint = new TextPaint();
                paint.setAntiAlias(true);
                paint.setTextSize(textView.getTextSize());
                paint.setColor(-16777216);
                // Lays out text plus suffix at the measured width to count how many lines the full
                // string needs.
                StaticLayout staticLayout = new StaticLayout(html, paint, textView.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                int intValue = textView.getMaxLines();
                if (staticLayout.getLineCount() > textView.getLineCount()) {
                    String substring = html.substring(0, staticLayout.getLineEnd(intValue - 1) - string.length());
                    Preconditions3.checkParameterNotNull(substring, StringDecoder.decode(""));
                    stringPrefix = substring;
                } else {
                    stringPrefix = ((TextSpec) getContent()).getText();
                }
                Spanned content = Html.fromHtml(context.getString(R.string.notification_content_news_suffix, stringPrefix));
                Preconditions3.checkParameterNotNull(content, StringDecoder.decode(""));
                return content;
            } catch (Exception e) {
                e.printStackTrace();
                return ((TextSpec) getContent()).getText();
            }
        }

        @Override 
        public void onUpdate(Context context, Notification notification, int displayMode, RemoteViews smView, RemoteViews squareView, RemoteViews rectView) {
            Preconditions3.checkNotNull(context, StringDecoder.decode(""));
            Preconditions3.checkNotNull(notification, StringDecoder.decode(""));
            RemoteViews[] views = new RemoteViews[]{smView, squareView, rectView};
            // Only a string stored in the extras under the decoded key triggers image loading;
            // without it, nothing is loaded.
            String imageUrl = (String) ((TextSpec) getContent()).getExtras().get(StringDecoder.decode(""));
            if (imageUrl == null) {
                return;
            }
            // Each non-null view gets its own Glide request for the same URL, targeting that
            // view's content image.
            for (int index = 0; index < 3; index++) {
                RemoteViews target = views[index];
                if (target != null) {
                    // NotificationTarget sets the bitmap into the view and re-notifies with the
                    // given notification. The last argument is the id it notifies under, taken
                    // here from displayMode.
                    NotificationTarget imageTarget = new NotificationTarget(context, R.id.iv_nc_content, target, notification, displayMode);
                    // The image is decoded at 300x300 in RGB_565, which keeps the bitmap small for
                    // the notification views.
                    RequestOptions options = new RequestOptions().override(300, 300).format(DecodeFormat.PREFER_RGB_565);
                    Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl)
                            .apply(options).into((Target) imageTarget);
                }
            }
        }

        @Override 
        protected int getBigLayoutRes() {
            return R.layout.notification_news_tip_bg;
        }

        @Override 
        protected int getSmallLayoutRes() {
            return R.layout.notification_news_tip_small;
        }
    }

    /**
     * Default tip. It uses the fallback style's layouts when one is given, and otherwise its own.
     * It binds the main and cancel intents, the icon, the text, the count and the cancel label.
     */
    public static class FunctionTip extends NotificationTip {
        public FunctionTip(String tag, LayoutProvider fallbackStyle, String channelId, int notificationId, TextSpec content) {
            super(tag, fallbackStyle, channelId, notificationId, content, null);
            Preconditions3.checkNotNull(tag, StringDecoder.decode(""));
            Preconditions3.checkNotNull(channelId, StringDecoder.decode(""));
            Preconditions3.checkNotNull(content, StringDecoder.decode(""));
        }

        @Override 
        protected int getBigLayoutRes() {
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getBigLayoutRes();
            }
            return R.layout.notification_function_tip_bg;
        }

        @Override 
        protected int getSmallLayoutRes() {
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getSmallLayoutRes();
            }
            return R.layout.notification_function_tip_small;
        }

        @Override 
        protected int getSmallNewLayoutRes() {
            LayoutProvider fallbackStyle = getFallbackStyle();
            if (fallbackStyle != null) {
                return fallbackStyle.getSmallNewLayoutRes();
            }
            return R.layout.notification_function_tip_small_new;
        }

        @Override 
        protected void bindViews(int displayMode, RemoteViews remoteViews, Context context, int actionId, int mainId, PendingIntentFactory pendingIntentFactory) {
            Preconditions3.checkNotNull(remoteViews, StringDecoder.decode(""));
            Preconditions3.checkNotNull(context, StringDecoder.decode(""));
            Preconditions3.checkNotNull(pendingIntentFactory, StringDecoder.decode(""));
            // A tap on the main view carries the text and extras. Both the cancel button and the
            // cancel icon get the same plain PendingIntent built from actionId.
            remoteViews.setOnClickPendingIntent(R.id.rl_nc_parent, pendingIntentFactory.createPendingIntentWithExtras(context, getTag(), getChannelId(), getNotificationId(), mainId, ((TextSpec) getContent()).getText(), ((TextSpec) getContent()).getExtras()));
            remoteViews.setOnClickPendingIntent(R.id.btn_nc_cancel, pendingIntentFactory.createPendingIntent(context, getTag(), getChannelId(), getNotificationId(), actionId));
            remoteViews.setOnClickPendingIntent(R.id.iv_nc_cancel, pendingIntentFactory.createPendingIntent(context, getTag(), getChannelId(), getNotificationId(), actionId));
            // The icon resource depends on both the TextSpec's icon and the layout kind.
            remoteViews.setImageViewResource(R.id.iv_nc_content, IconResolver.resolve(((TextSpec) getContent()).getIcon(), displayMode));
            remoteViews.setTextViewText(R.id.tv_nc_content, ((TextSpec) getContent()).getText());
            remoteViews.setTextViewText(R.id.btn_nc_confirm, ((TextSpec) getContent()).getCount());
            remoteViews.setTextViewText(R.id.btn_nc_cancel, ((TextSpec) getContent()).getCancelText());
            // Visibility rules apply only to the big layout (kind 1); the small layouts keep the
            // visibility their XML defines.
            if (displayMode == 1) {
                if (!hasFallback() || NotificationHelper5.INSTANCE.isWithinInterval()) {
                    remoteViews.setViewVisibility(R.id.btn_nc_cancel, 0);
                } else {
                    remoteViews.setViewVisibility(R.id.btn_nc_cancel, 8);
                }
                // On API 31 and up the app icon and name are hidden (8 is GONE) and the method
                // returns. Below 31 they are made visible.
                if (Build.VERSION.SDK_INT >= 31) {
                    remoteViews.setViewVisibility(R.id.iv_nc_app_icon, 8);
                    remoteViews.setViewVisibility(R.id.tv_app_name, 8);
                    return;
                }
                remoteViews.setViewVisibility(R.id.iv_nc_app_icon, 0);
                remoteViews.setViewVisibility(R.id.tv_app_name, 0);
            }
        }
    }
}
