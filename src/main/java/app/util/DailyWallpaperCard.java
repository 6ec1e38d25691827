/*
 * Builds a launcher card that shows a greeting and a home checkbox. When asked to load a preview,
 * it fetches the image named by the daily slot's range and hands it to WallpaperSetter. Progress
 * is reported by onEvent from WallpaperObserver (source 2), by the receiver class that calls
 * dispatchWallpaperSet (source 1), or by the failure path, reached from a 6-second timeout or a
 * failed load, which forces both flags true. The card dismisses itself through its callback and
 * release only once screenUnlocked and wallpaperSet are both true. View fields stay null until
 * createView runs.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;

public class DailyWallpaperCard extends BaseCard implements WallpaperObserver.Listener, View.OnClickListener {

    /**
     * Created once by scheduleRefresh and reused; while posted, it calls handleSetFailure after 6
     * seconds unless release removes it first.
     */
    private Runnable refreshRunnable;
    private RelativeLayout container;
    /**
     * Set true by onEvent and by the failure path, and cleared by BitmapCallback before caching;
     * it is one of the two flags applyIfReady requires.
     */
    private boolean wallpaperSet;
    public static final String tag=StringDecoder.decode("");
    private Runnable retryRunnable;
    private BaseCard.CardCallback callback;
    /**
     * Set only by onEvent; once it is true, trackHomeChecked no longer logs its event.
     */
    private boolean dismissed;
    private LinearLayout contentLayout;
    private TextView dailyText;

    /**
     * Static bridge that lets the receiver class reach the private onWallpaperSet; source 1 marks
     * the receiver path.
     */
    static void dispatchWallpaperSet(DailyWallpaperCard card, int source) {
        card.onWallpaperSet(source);
    }

    @Override
    View createView() {
        // With attachToRoot false, parent only supplies layout params, and attaching the view is
        // left to the caller.
        View inflate=LayoutInflater.from(this.context).inflate(R.layout.layout_insert_daily_wallpaper,this.parent, false);
        bindViews(inflate);
        return  inflate;
    }
    /**
     * Binds every view field; bindHomeViews must come after contentLayout is found because it
     * searches inside it.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.rl_wallpaper).setOnClickListener(this);
        this.dailyText = (TextView) view.findViewById(R.id.tv_daily);
        // The greeting is set once at inflation and is not refreshed anywhere else in this class.
        String nextGreeting = GreetingProvider.getInstance().getNextGreeting();
        this.dailyText.setText(nextGreeting);
        this.contentLayout = (LinearLayout) view.findViewById(com.king.theme.R.id.content_layout);
        bindHomeViews(contentLayout);
    }

    @Override
    Drawable createBackground() {
        return AppCompatResources.getDrawable(context,R.drawable.insert_weather_forecast_bg);
    }

    @Override
    String getTitle() {
        // The same range value is the image source in loadPreview; an absent slot yields an empty
        // title.
        TimeSlotConfig dailyInfo1 = this.dailyInfo;
        if (dailyInfo1 == null) {
            return "";
        }
        return dailyInfo1.getRange();
    }

    @Override
    public void onClick(View view) {
        LinearLayout linearLayout;
        int id=view.getId();
        // Tapping the home row flips the checkbox, so the whole row toggles the box.
        if (id== R.id.ll_home){
            boolean isChecked = homeCheckBox.isChecked();
            homeCheckBox.setChecked(!isChecked);
        } else if (id==R.id.rl_wallpaper&&(linearLayout = this.contentLayout)!=null) {
            linearLayout.setVisibility(View.GONE);
        }
        String logTag = app.util.DailyWallpaperCard.tag;
        AppLog2.error(logTag, StringDecoder.decode(""));
    }
    boolean screenUnlocked;

    /**
     * Starts the flow. With the box checked and a slot present, it shows container and loads the
     * image in RGB_565 (two bytes per pixel, no alpha), and BitmapCallback continues from there.
     * Otherwise it only checks whether the card can already dismiss.
     */
    @Override
    void loadPreview() {
        Context appContext = BaseApplication.getAppContext();
        // True when there is no app context or the package name is known; only a present context
        // with a null package name skips loading.
        if (appContext==null|| appContext.getPackageName() != null) {
            CheckBox checkBox = this.homeCheckBox;
            if (checkBox != null && this.dailyInfo != null) {
                if (checkBox.isChecked()) {
                    // container must have been given through setContainer before this point, since
                    // it is used here without a null check.
                    this.container.setVisibility(View.VISIBLE);
                    ImageLoader.with(this.context.getApplicationContext()).load(this.dailyInfo.getRange(), new BitmapCallback(this), Bitmap.Config.RGB_565);
                } else {
                    applyIfReady();
                }
            } else {
                applyIfReady();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Dismissal gate: only when an app context exists and both screenUnlocked and wallpaperSet are
     * true does it notify callback and call release. Otherwise state is left unchanged, so callers
     * invoke it after each flag change.
     */
    private void applyIfReady() {
        if (BaseApplication.getAppContext() != null && this.screenUnlocked && this.wallpaperSet) {
            BaseCard.CardCallback cardCallback = this.callback;
            if (cardCallback != null) {
                cardCallback.onDismissed2();
            }
            release();
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
    /**
     * Tears down what the card started: the pending timeout runnables, the WallpaperObserver
     * listener and the receiver.
     */
    public void release() {
        String logTag = app.util.DailyWallpaperCard.tag;
        AppLog2.error(logTag, StringDecoder.decode(""));
        if (this.refreshRunnable != null) {
            ThreadManager.removeCallbacks(0, this.refreshRunnable);
        }
        Runnable runnable = this.retryRunnable;
        if (runnable != null) {
            ThreadManager.removeCallbacks(0, runnable);
        }
        WallpaperObserver.removeListener(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a repeated release does not propagate that error.
        if (this.context != null) {
            try {
                Context context = this.context;
                BroadcastReceiver broadcastReceiver = this.screenReceiver;
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
        }
        try {
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected DailyWallpaperCard() {
        super(null);
    }

    /**
     * Arms the failure timeout. The loop adds entries for i = 0, 2 and 4, so the list always holds
     * three items and the runnable is posted on every call.
     */
    private void scheduleRefresh() {
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            if (this.refreshRunnable == null) {
                this.refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        app.util.DailyWallpaperCard.this.handleSetFailure();
                    }
                };
            }
            // After 6000 ms handleSetFailure runs, unless release has removed the runnable first;
            // that removal happens only once applyIfReady sees both flags true.
            ThreadManager.postDelayed(0, this.refreshRunnable, 6000L);
        }
        String logTag = app.util.DailyWallpaperCard.tag;
        AppLog2.debug(logTag, StringDecoder.decode(""));
    }
    /**
     * Success path: source is 1 from the receiver and 2 from onEvent, and it is logged as text.
     * The toast appears whenever an app context exists, even if applyIfReady cannot dismiss yet.
     */
    private void onWallpaperSet(int i) {
        if (BaseApplication.getAppContext() != null) {
            EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), i+"", StringDecoder.decode(""), "");
            // Duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.context, R.string.wallpaper_set_suc, 0).show();
            applyIfReady();
        }
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }
    /**
     * Failure path, reached from the 6-second timeout or a failed image load. It forces both flags
     * true, so applyIfReady dismisses the card at once when an app context exists.
     */
    private void handleSetFailure() {
        HashSet hashSet = new HashSet(7);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        // The set already holds at least one entry here, so this branch runs on every call.
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            Toast.makeText(this.context, R.string.wallpaper_set_fail, 0).show();
            this.wallpaperSet = true;
            this.screenUnlocked = true;
            trackHomeChecked();
            applyIfReady();
        }
        try {
            ArrayList logList = new ArrayList(9);
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            int size = logList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(logList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void trackHomeChecked() {
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            CheckBox checkBox = this.homeCheckBox;
            // Logs only when the home box is checked and onEvent has not already marked the card
            // dismissed.
            if (checkBox != null && checkBox.isChecked() && !this.dismissed) {
                EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "");
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }
    private void applyWallpaper(Bitmap bitmap) {
        // Returns no outcome; the card learns the result only through onEvent, the receiver or the
        // timeout.
        WallpaperSetter.cacheWallpaperImage(this.context, bitmap, true);
    }
    private void showContainer() {
        // hidden is only read here; while it is true, homeLayout keeps its current visibility.
        if (!this.hidden) {
            this.homeLayout.setVisibility(View.VISIBLE);
        }
    }
    private BroadcastReceiver screenReceiver;
    private LinearLayout homeLayout;
    private TimeSlotConfig dailyInfo;
    private CheckBox homeCheckBox;
    private boolean hidden;

    /**
     * WallpaperObserver callback: it marks the wallpaper set and the card dismissed before
     * reporting source 2, so later trackHomeChecked calls skip their log.
     */
    @Override
    public void onEvent() {
        this.wallpaperSet = true;
        this.dismissed = true;
        onWallpaperSet(2);
    }

    @Override
    void onShow() {

    }

    @Override
    void onHide() {

    }
    /**
     * Holds the card through a SoftReference so the pending load does not keep it strongly
     * reachable; once the reference is cleared, both callbacks return without effect.
     */
    static class BitmapCallback implements ImageLoader.ImageCallback {
        SoftReference<DailyWallpaperCard> ref;
        private BitmapCallback(DailyWallpaperCard dailyWallpaperCard) {
            this.ref = new SoftReference<>(dailyWallpaperCard);
        }
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (this.ref == null) {
                return;
            }
            DailyWallpaperCard dailyWallpaperCard = this.ref.get();
            if (dailyWallpaperCard == null) {
                return;
            }
            // homeCheckBox is read without a null check, so the card's views must still be bound
            // when the image arrives.
            if (dailyWallpaperCard.homeCheckBox.isChecked()) {
                // Cleared before caching, so applyIfReady cannot dismiss until onEvent or the
                // failure path sets it again.
                dailyWallpaperCard.wallpaperSet = false;
                dailyWallpaperCard.applyWallpaper(bitmap);
            }
            // The timeout is armed even when the box is unchecked, so handleSetFailure still runs
            // after 6 seconds unless release comes first.
            dailyWallpaperCard.scheduleRefresh();
        }
        @Override
        public void onLoadFailed(Throwable th) {
            if (this.ref == null) {
                return;
            }
            DailyWallpaperCard dailyWallpaperCard = this.ref.get();
            if (dailyWallpaperCard == null) {
                return;
            }
            // A failed load goes straight to the failure path, without waiting for the timeout.
            dailyWallpaperCard.handleSetFailure();
        }
    }
    /**
     * Called with contentLayout, so ll_home and cb_home must lie inside it; the row's clicks are
     * handled in onClick.
     */
    private void bindHomeViews(View view) {
        this.homeLayout = (LinearLayout) view.findViewById(R.id.ll_home);
        this.homeLayout.setOnClickListener(this);
        this.homeCheckBox = (CheckBox) view.findViewById(R.id.cb_home);
    }
    /**
     * Shows or hides contentLayout and changes no views below API 16. It needs createView to have
     * run first, since contentLayout is used without a check.
     */
    public void toggleContent() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (this.contentLayout.getVisibility()==View.VISIBLE) {
                this.contentLayout.setVisibility(View.GONE);
            } else {
                this.contentLayout.setVisibility(View.VISIBLE);
                showContainer();
            }
        }
        String logTag = app.util.DailyWallpaperCard.tag;
        AppLog2.debug(logTag, StringDecoder.decode(""));
    }

    /**
     * A null argument is ignored, leaving any earlier container in place.
     */
    public void setContainer(RelativeLayout relativeLayout) {
        if (relativeLayout!=null){
            this.container=relativeLayout;
        }
    }
}
