/*
 * Binds a phone-usage card that shows total screen time, unlock count and opened-app count, plus
 * an optional error icon. The constructor styles the card, wires a DataListPresenter and a
 * ThemeController with this holder as their callback, and sets click targets that report an
 * analytics index and open PhoneTimeActivity. refresh() and start() ask both trackers to reload,
 * and the callbacks onResult and onDataLoaded write the numbers into the views. start() also
 * records whether a card of view type 17 is visible in the activity's rv_extra_page list, and
 * attaches a scroll listener that logs when that card comes into view; stop() detaches the
 * listener. The error icon appears when isUsageAccessGranted() is false, flag A is unset and
 * wasUsedToday() is true. Tapping it opens a dialog whose button sets flag A and hides the icon.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Implements both callback interfaces so the trackers created in the constructor can report back,
 * and handles clicks on itself and on its child views.
 */
public class UsageCardHolder extends BaseActionHolder implements IdListCallback, WeatherDataCallback, View.OnClickListener {
    private static final String logTag = StringLookup.decode("");
    /**
     * Supplies the unlock count (getSecondValue) and the opened-app count (getThirdValue); it is
     * reset whenever the card refreshes or starts.
     */
    private TripleSource appTracker;
    /**
     * Last known visibility of the type-17 extra card, as seen by start() or at the end of a
     * scroll; it is compared against the new state to detect the moment the card appears.
     */
    private boolean extraPageVisible;
    private ImageView errorIcon;
    /**
     * Looked up in the hosting activity rather than in itemView, so the list must exist in that
     * activity's layout.
     */
    private RecyclerView extraPageList;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Refreshed together with appTracker in refresh() and start().
     */
    private Refreshable4 tracker;

    public UsageCardHolder(View itemView) {
        super(itemView);
        LinearLayout backgroundRoot = (LinearLayout) itemView.findViewById(R.id.content_background);
        GradientDrawable border = new GradientDrawable();
        // The background gets 2dp rounded corners and the color 0x14FFFFFF, which is white at
        // alpha 0x14 (20 of 255, about 8% opaque).
        border.setCornerRadius(DensityUtils.dpToPx(itemView.getContext(), 2.0F));
        border.setColor(0x14FFFFFF);
        backgroundRoot.setBackground(border);
        ((TextView) itemView.findViewById(R.id.unlock_times)).setText(
                String.format(StringLookup.decode(""), 
                        itemView.getResources().getString(R.string.phone_usage_times))
        );
        ((TextView) itemView.findViewById(R.id.opened_apps)).setText(
                String.format(StringLookup.decode(""), 
                        itemView.getResources().getString(R.string.phone_usage_apps))
        );
        tracker = new DataListPresenter(this);
        appTracker = new ThemeController(this);
        itemView.setOnClickListener(this);
        errorIcon = itemView.findViewById(R.id.phone_usage_error);
        // The error icon starts hidden and unclickable; only start() can show it and enable it.
        errorIcon.setOnClickListener(null);
        errorIcon.setVisibility(View.GONE);
        itemView.findViewById(R.id.total_time).setOnClickListener(this);
        itemView.findViewById(R.id.total_time_desc).setOnClickListener(this);
        itemView.findViewById(R.id.phone_unlock).setOnClickListener(this);
        itemView.findViewById(R.id.phone_app_opened).setOnClickListener(this);
        itemView.findViewById(R.id.phone_usage_more).setOnClickListener(this);
        // Casts the item context to Activity, so the holder must be inflated with an activity
        // context.
        extraPageList = ((Activity) itemView.getContext()).findViewById(R.id.rv_extra_page);
        scrollListener = new RecyclerView.OnScrollListener() {
            // Captured when the listener is created inside the constructor, where extraPageVisible
            // still holds its default false.
            private boolean extraPageVisibleBefore = extraPageVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step, so the value from the last step before the
                // scroll settles is the one checked at idle.
                extraPageVisibleBefore = hasExtraItemVisible();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling settles to idle and the list has both a layout manager
                // and an adapter.
                if (recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // The event is logged only on a change from hidden to visible. For example, stored
                // false and now visible logs once and stores true; a later idle with the card
                // still visible logs nothing.
                if (extraPageVisibleBefore) {
                    if (!extraPageVisible) {
                        Logger7.track(StringLookup.decode(""), 
                                StringLookup.decode(""));
                        EventReporter4.getInstance().logEvent(false, 
                                StringLookup.decode(""), 
                                StringLookup.decode(""), 
                                StringLookup.decode(""));
                    }
                    extraPageVisible = true;
                } else {
                    extraPageVisible = false;
                }
            }
        };
    }

    /**
     * Checks every position from first to last visible, inclusive. For example, first 3 and last 6
     * give visibleItemCount 3, so i runs from 0 to 3 and checks positions 3, 4, 5 and 6. It
     * requires a LinearLayoutManager and a CardAdapter2, and returns false when either position is
     * NO_POSITION, for example on an empty list.
     */
    private boolean hasExtraItemVisible() {
        AppLog2.verbose(StringLookup.decode(""), 
                StringLookup.decode(""));
        LinearLayoutManager layoutManager = (LinearLayoutManager) extraPageList.getLayoutManager();
        CardAdapter2 adapter = (CardAdapter2) extraPageList.getAdapter();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        boolean hasExtraItemVisible = false;
        if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
            int visibleItemCount = lastVisiblePosition - firstVisiblePosition;
            for (int i = 0; i <= visibleItemCount; ++i) {
                if (17 == adapter.getItemViewType(firstVisiblePosition + i)) {
                    hasExtraItemVisible = true;
                    break;
                }
            }
        }
        // The package name is logged as a side effect and does not change the result.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return hasExtraItemVisible;
    }

    /**
     * The set always holds entries, so the result comes from the three checks: access not granted,
     * flag A unset, and used today.
     */
    private boolean shouldShowErrorIcon() {
        boolean shouldShow = true;
        {
            HashSet<String> packagesToBlock = new HashSet<>(1);
            packagesToBlock.add(StringLookup.decode(""));
            packagesToBlock.add(StringLookup.decode(""));
            if (!packagesToBlock.isEmpty()) {
                packagesToBlock.add(StringLookup.decode(""));
                shouldShow = !isUsageAccessGranted() && !AppSettings2.getInstance().isFlagA() && wasUsedToday();
            } else {
                shouldShow = false;
            }
        }
        // A null application context forces false, whatever the checks gave.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return shouldShow;
    }

    /**
     * Uses AppSettings2.isFirstLaunch2() as its answer.
     */
    private boolean isUsageAccessGranted() {
        AppSettings2 settings = AppSettings2.getInstance();
        return settings.isFirstLaunch2();
    }

    /**
     * Formats the current time and the stored expiry time with the same looked-up pattern and
     * compares the two strings, so the result is true when both fall in the same formatted period;
     * it is false when the app context is null.
     */
    private boolean wasUsedToday() {
        boolean usedToday = false;
        {
            Context context = BaseApplication.getAppContext();
            if (context != null) {
                {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""), Locale.US);
                    String today = dateFormat.format(new Date());
                    // The stored value is read as epoch milliseconds, because it is passed to the
                    // Date(long) constructor.
                    long expiryTime = AppSettings2.getInstance().getExpiryTime();
                    String lastDate = dateFormat.format(new Date(expiryTime));
                    usedToday = today.equals(lastDate);
                }
            }
        }
        {
            // The set always holds entries, so the method returns usedToday.
            HashSet<String> packagesToCheck = new HashSet<>();
            packagesToCheck.add(StringLookup.decode(""));
            packagesToCheck.add(StringLookup.decode(""));
            packagesToCheck.add(StringLookup.decode(""));
            if (!packagesToCheck.isEmpty()) {
                packagesToCheck.add(StringLookup.decode(""));
                return usedToday;
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Labeled so that the error-icon case can jump past startActivity with break launch.
        launch:
        {
            AppLog2.verbose(StringLookup.decode(""), 
                    StringLookup.decode(""));
            // Each target reports its own index: total_time and total_time_desc share 1, unlock 2,
            // opened apps 3, error 4, more 5. Any other view, such as itemView itself, reports 6.
            switch (v.getId()) {
                case R.id.total_time:
                case R.id.total_time_desc:
                    reportClick(1);
                    break;
                case R.id.phone_unlock:
                    reportClick(2);
                    break;
                case R.id.phone_app_opened:
                    reportClick(3);
                    break;
                case R.id.phone_usage_error:
                    reportClick(4);
                    showErrorDialog();
                    // the error icon only shows the dialog, no activity is started
                    break launch;
                case R.id.phone_usage_more:
                    reportClick(5);
                    break;
                default:
                    reportClick(6);
                    break;
            }
            // Reached on every path except the error icon, and opens PhoneTimeActivity through the
            // clicked view's context.
            v.getContext().startActivity(new Intent(v.getContext(), PhoneTimeActivity.class));
        }
        // Only logs a warning; it does not change what the click did.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Logs the index and sends it as the string value of the analytics event.
     */
    private void reportClick(int index) {
        Logger7.track(logTag, StringLookup.decode("") + index);
        EventReporter4.getInstance().logEvent(false, 
                StringLookup.decode(""), 
                StringLookup.decode(""), String.valueOf(index));
    }

    /**
     * Inflates and builds with itemView's context, which is the activity, because a dialog needs a
     * window token. The application context is only tested for null.
     */
    private void showErrorDialog() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            {
                View view = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.dialog_phone_usage_error, null);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xFFFFFFFF);
                background.setCornerRadius(DensityUtils.dpToPx(itemView.getContext(), 2.0F));
                view.setBackground(background);
                AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                builder.setView(view);
                AlertDialog dialog = builder.create();
                {
                    Button button = view.findViewById(R.id.got_it);
                    GradientDrawable buttonBackground = new GradientDrawable();
                    buttonBackground.setColor(0xFF4480F7);
                    buttonBackground.setCornerRadius(DensityUtils.dpToPx(itemView.getContext(), 2.0F));
                    button.setBackground(buttonBackground);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Persisting flag A makes shouldShowErrorIcon return false from now
                            // on, and hiding the icon here updates the card without waiting for
                            // the next start or stop.
                            AppSettings2.getInstance().setFlagA(true);
                            errorIcon.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
                    // The dialog is shown before its window attributes are set, so the 300dp width
                    // overrides the size the dialog lays out when shown.
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        params.width = DensityUtils.dpToPx(view.getContext(), 300.0F);
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(params);
                    }
                }
            }
        }
        // Logs the current timestamp even when the dialog was not built.
        AppLog2.info(StringLookup.decode(""), 
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void refresh() {
        tracker.refresh();
        appTracker.reset();
    }

    /**
     * The item list always has three entries, so the logging loop runs. An exception there jumps
     * past all setup, including tracker refresh and listener registration.
     */
    public void start() {
        load:
        {
            try {
                {
                    ArrayList<String> itemList = new ArrayList<>(7);
                    itemList.add(StringLookup.decode(""));
                    itemList.add(StringLookup.decode(""));
                    itemList.add(StringLookup.decode(""));
                    int loopSize = itemList.size();
                    if (loopSize == 0) {
                        break load;
                    } else {
                        for (int i = 0; i < loopSize; i++) {
                            String item = itemList.get(i);
                            AppLog2.infoDefault(new StringBuffer().append("").append(item).toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break load;
            }
            // Reloads both trackers, then records the initial visibility of the extra card and
            // logs an event if it is already on screen.
            tracker.refresh();
            appTracker.reset();
            extraPageVisible = hasExtraItemVisible();
            if (extraPageVisible) {
                Logger7.track(logTag, StringLookup.decode(""));
                EventReporter4.getInstance().logEvent(false, 
                        StringLookup.decode(""), 
                        StringLookup.decode(""), 
                        StringLookup.decode(""));
            }
            // Paired with removeOnScrollListener in stop(); start and stop are meant to be called
            // in alternation.
            extraPageList.addOnScrollListener(scrollListener);
            // Only this path enables the icon; stop() hides it again only when the conditions no
            // longer hold.
            if (shouldShowErrorIcon()) {
                errorIcon.setOnClickListener(this);
                errorIcon.setVisibility(View.VISIBLE);
            }
        }
        // Only reads the package name; nothing depends on it.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
            }
        }
    }

    public void stop() {
        // Detaches the same listener instance that start() added.
        extraPageList.removeOnScrollListener(scrollListener);
        if (!shouldShowErrorIcon()) {
            errorIcon.setOnClickListener(null);
            errorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the list it is given and reads the count from appTracker instead.
     */
    @Override
    public void onDataLoaded(ArrayList<SearchEntry> result) {
        updateOpenedApps();
    }

    /**
     * The backup list always receives entries for i = 0, 2 and 4, so the update block always runs.
     */
    @Override
    public void onResult(ArrayList<Long> selection) {
        ArrayList<String> backup = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                backup.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!backup.isEmpty()) {
            {
                ((TextView) itemView.findViewById(R.id.unlock_count)).setText(String.valueOf(appTracker.getSecondValue()));
            }
            {
                // Sums the selection as milliseconds. For example, 1,800,000 and 2,400,000 give
                // 4,200,000 ms, which is 70 minutes, shown as 1 hour and 10 minutes.
                int totalUsageMs = 0;
                for (long item : selection) {
                    totalUsageMs += item;
                }
                int totalMinutes = totalUsageMs / 60000;
                int totalHours = totalMinutes / 60;
                int remainingMinutes = totalMinutes % 60;
                // Zero hours and zero minutes are shown as one minute, so any usage under a
                // minute, or none at all, reads as 1.
                if (totalHours == 0 && remainingMinutes == 0) {
                    remainingMinutes = 1;
                }
                TextView usageTimeView = itemView.findViewById(R.id.total_time);
                // Builds hours, unit marker, minutes, unit marker, using looked-up strings for the
                // markers.
                String timeString = new StringBuffer()
                        .append(totalHours)
                        .append(StringLookup.decode(""))
                        .append(remainingMinutes)
                        .append(StringLookup.decode(""))
                        .toString();
                SpannableString spannableTime = new SpannableString(timeString);
                // The whole text gets 30dp and the looked-up typeface first; the later spans
                // override size and typeface on smaller ranges around the markers.
                spannableTime.setSpan(
                        new AbsoluteSizeSpan(DensityUtils.dpToPx(itemView.getContext(), 30.0F)),
                        0, timeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableTime.setSpan(
                        new TypefaceSpan(StringLookup.decode("")),
                        0, timeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // The range runs from one character before the marker's first index to two after
                // it. The marker must appear in timeString, otherwise indexOf returns -1 and the
                // start would be negative.
                spannableTime.setSpan(
                        new AbsoluteSizeSpan(DensityUtils.dpToPx(itemView.getContext(), 13.0F)),
                        timeString.indexOf(StringLookup.decode("")) - 1,
                        timeString.indexOf(StringLookup.decode("")) + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableTime.setSpan(
                        new TypefaceSpan(StringLookup.decode("")),
                        timeString.indexOf(StringLookup.decode("")) - 1,
                        timeString.indexOf(StringLookup.decode("")) + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // Same as above, except the range ends one character after the marker's first
                // index; it has the same need for the marker to be present.
                spannableTime.setSpan(
                        new AbsoluteSizeSpan(DensityUtils.dpToPx(itemView.getContext(), 13.0F)),
                        timeString.indexOf(StringLookup.decode("")) - 1,
                        timeString.indexOf(StringLookup.decode("")) + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableTime.setSpan(
                        new TypefaceSpan(StringLookup.decode("")),
                        timeString.indexOf(StringLookup.decode("")) - 1,
                        timeString.indexOf(StringLookup.decode("")) + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                usageTimeView.setText(spannableTime);
            }
        }
        // Logged on every call, after the views are updated.
        AppLog2.error(StringLookup.decode(""), 
                StringLookup.decode(""));
    }

    /**
     * Public so it can be called from outside the onDataLoaded callback; it reads the opened-app
     * count from appTracker.
     */
    public void updateOpenedApps() {
        ((TextView) itemView.findViewById(R.id.opened_apps_count)).setText(String.valueOf(appTracker.getThirdValue()));
    }
}
