package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.AbsListView;

import com.king.launcher.R;

import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.view.PageActivity;
import com.king.launcher.wallpaper.PersonalizationPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme store: a {@link PageActivity} that shows its {@link PersonalizationPager} (the theme pager as its theme
 * tab) and whose pages (theme and wallpaper lists, theme details) reach
 * the theme controller of {@link ThemeApplyService}, learn which theme is selected, and know the source
 * the store was opened from ({@link #openPage}).
 */
public class AppConfig2 extends PageActivity {

    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_URL = "url";

    /** Whether the theme lists are asked for in two columns. */
    public static boolean multiColumn;

    /** A page that hears how applying a theme ended. */
    public interface HostListener {
        enum Status {
            SUCCESS
        }

        void onThemeStatus(String name, Status status);
    }

    /** A page that marks the selected theme. */
    public interface HostTabListener {
        void onThemeSelected(String name);
    }

    /** A wallpaper pager that reports its tab being shown, clicked and left. */
    public interface PagerCallback {
        void reportTabShown();

        void reportTabClick();

        void reportTabLeave();
    }

    public interface ScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollIdle();
    }

    /** Runs its task every interval on the main thread, starting a delay after {@link #resume}. */
    public static class Ticker implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable task;
        private long delay;
        private long interval;
        private boolean running;

        public Ticker(Runnable task) {
            this.task = task;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void resume() {
            if (!running) {
                running = true;
                handler.postDelayed(this, delay);
            }
        }

        public void pause() {
            running = false;
            handler.removeCallbacks(this);
        }

        public void stop() {
            pause();
        }

        @Override
        public void run() {
            if (running) {
                if (task != null) {
                    task.run();
                }
                handler.postDelayed(this, interval);
            }
        }
    }

    private final List<HostListener> hostListeners = new ArrayList<>();
    private final List<HostTabListener> tabListeners = new ArrayList<>();
    private IThemeApplyController themeController;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            themeController = IThemeApplyController.Stub.asInterface(service);
            notifyThemeSelected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            themeController = null;
        }
    };

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the theme store at the page of the given source and address. */
    public static void openPage(Context context, String source, String url, Bundle extras, boolean newTask) {
        Intent intent = new Intent(context, AppConfig2.class)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_URL, url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonalizationPager pager = (PersonalizationPager) LayoutInflater.from(this).inflate(R.layout.personalization_pager, null);
        showPage(pager);
        ThemeEntryHandler.getInstance().parseIntent(getIntent());
        ThemeEntryHandler.getInstance().bindPager(this, pager);
        Intent service = new Intent(this, ThemeApplyService.class).setAction(ThemeApplyService.ACTION_THEME_APPLY);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    /** A page closed: it may have applied a theme, so the pages mark the selected one again. */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        notifyThemeSelected();
    }

    @Override
    public IThemeApplyController getThemeController() {
        return themeController;
    }

    public String getSourceKey() {
        return getIntent().getStringExtra(EXTRA_SOURCE);
    }

    public String getSelectedTheme() {
        if (themeController != null) {
            try {
                return themeController.getCurrentTheme();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void addHostListener(HostListener listener) {
        if (!hostListeners.contains(listener)) {
            hostListeners.add(listener);
        }
    }

    public void removeHostListener(HostListener listener) {
        hostListeners.remove(listener);
    }

    public void addTabListener(HostTabListener listener) {
        if (!tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
    }

    private void notifyThemeSelected() {
        String theme = getSelectedTheme();
        for (HostTabListener listener : new ArrayList<>(tabListeners)) {
            listener.onThemeSelected(theme);
        }
    }

    /** The theme pager as its list pages see it: told how their lists scroll (it hides its header on scrolling). */
    public interface ThemeHost {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /** The theme pager as its category page sees it: told when the page's header is shown or hidden. */
    public interface ThemeStateListener {
        void onHeaderVisibilityChanged(boolean isHeaderShowing);
    }
}
