/*
 * Runs a launcher's slide-up menu of nine items and the state around it. The constructor finds the
 * views and registers for badge counts, and each show() slides and fades the bar in with one
 * shared ValueAnimator. On a large screen, show() also starts a background load whose result is
 * placed as a banner over a measured placeholder. A click or hide() cancels that load and plays
 * the same animator in reverse, and the clicked item is turned into an ItemListener type code only
 * when that closing animation ends. Blocking flags decide whether the menu may open and whether
 * the window is switched to full screen, and release() undoes the observer registrations.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherProSpreadLayout;
import com.king.launcher.R;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Controls the menu bar: showing, hiding and item clicks.
 */
public class MenuBarController implements FontManager.ViewListener, Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, GLView.OnClickListener, Observer {

    /**
     * Rectangle in pixels used to pass a view's measured size and position; the private
     * constructor means only this controller builds instances.
     */
    static class MenuBounds {
        public int width;
        public int height;
        public int top;
        public int left;

        private MenuBounds() {
        }
    }

    /**
     * Receives the item chosen from the menu after the menu has finished closing; dispatchClick
     * always passes true for menuStatus and an itemType code from its switch.
     */
    public interface ItemListener {
        void onItemSelected(boolean menuStatus, int itemType);
    }

    /**
     * Item view ids, index-aligned with menuItemIcons: applyMenuIcons gives the view at index i
     * the drawable at the same index, so both arrays must keep the same length and order (for
     * example, index 4 pairs the new-folder item with menu_gesture).
     */
    public static final int[] menuItemIds = new int[]{R.id.menu_item_effect_setting,
            R.id.menu_item_screen_management,
            R.id.menu_item_wallpaper,
            R.id.menu_item_add_widget,
            R.id.menu_item_new_folder,
            R.id.menu_item_score,
            R.id.menu_item_system_setting,
            R.id.menu_item_desktop_settings,
            R.id.menu_item_them};

    /**
     * Top icons for the items, in the same order as menuItemIds.
     */
    private static final int[] menuItemIcons = new int[]{R.drawable.menu_effects,
            R.drawable.menu_screen_manager,
            R.drawable.menu_set_wallpaper,
            R.drawable.menu_add_widget,
            R.drawable.menu_gesture,
            R.drawable.menu_score,
            R.drawable.menu_sys_setting,
            R.drawable.menu_desktop_setting,
            R.drawable.menu_theme};

    /**
     * Three days in milliseconds (259,200,000), the window in which the score item offers rating
     * instead of feedback.
     */
    private static final long ratingIntervalMillis = TimeUnit.DAYS.toMillis(3);
    public static int menuIconDp = 48;
    private final Launcher hostActivity;
    private FrameLayout rootLayout;
    private GLView menuView;
    private GLLinearLayout menuBar;
    private GLTextView systemSettingItem;
    private GLTextView wallpaperItem;
    private GLTextView desktopSettingsItem;
    private GLTextView addWidgetItem;
    private GLTextView newFolderItem;
    private GLTextView scoreItem;
    private GLTextView screenManagementItem;
    private GLTextView effectSettingItem;
    private GLTextView themeItem;
    private GLTextView wallpaperBubble;
    private GLTextView desktopBubble;
    private GLTextView themeBubble;
    private GLTextView effectBubble;
    /**
     * True between onAnimationStart and onAnimationCancel/onAnimationEnd; show, hide and dismiss
     * read it to cancel a running slide before starting a new one.
     */
    private boolean animating = false;
    /**
     * Direction of the shared slideAnimator: true while opening, false while closing;
     * onAnimationUpdate, onAnimationEnd and the background load callbacks all branch on it.
     */
    private boolean menuOpening;
    /**
     * Item clicked in onClick, held until the closing animation ends so dispatchClick can act on
     * it, then cleared.
     */
    private GLView selectedItem;
    private ValueAnimator slideAnimator;
    private ItemListener itemListener = null;

    /**
     * Placeholder bounds published by the pre-draw listener in measureMenuPosition; the background
     * search task waits on it and the result step reads it to position the banner.
     */
    private WaitableValue<MenuBounds> viewBounds = new WaitableValue<MenuBounds>();
    private MenuBounds menuBounds;
    /**
     * Conditions that can block the menu; show() checks only drag, widget, loading, edit, touch,
     * dialog and screen, while canShow() and updateBlur() also count home, preview and anim.
     */
    private boolean blockedByDialog = false;
    private boolean blockedByScreen = false;
    private boolean blockedByDrag = false;
    private boolean blockedByWidget = false;
    private boolean blockedByLoading = false;
    private boolean blockedByEdit = false;
    private boolean blockedByTouch = false;
    private boolean blockedByHome = false;
    private boolean blockedByTransition = false;
    private boolean blockedByPreview = false;
    private boolean blockedByAnim = false;
    /**
     * Slide distance in pixels for the bar; replaced by the menu_window_height dimension in
     * initMenu, so 180 only applies before that runs.
     */
    private int menuHeight = 180;
    private VisibilityListener visibilityListener;

    private int menuOffset = 0;
    /**
     * Source passed to show(), sent again with the dismiss event.
     */
    private String sourceTag = StringDecoder.decode("");
    /**
     * Reset on each click and after each dismiss event, and sent with that event.
     */
    private String clickedTag = StringDecoder.decode("");
    /**
     * Current background task that waits for the bounds and the load result; cancelled on release,
     * dismiss and before a new one starts.
     */
    private AsyncTask<Void, Void, ConfigSource5> searchTask;
    private LauncherProSpreadLayout spreadLayout;
    /**
     * Holds the latest loaded banner content; set by the load callbacks, cleared on dismiss and
     * release, and awaited by the search task.
     */
    private final WaitableValue<ConfigSource5> searchResultHolder = new WaitableValue<ConfigSource5>();
    /**
     * Whether the last accepted load result had a default, chosen between codes 1 and 3 in the
     * stats report.
     */
    private boolean hasDefaultResult = false;
    private PromotionBannerView highlightOverlay;

    private final Context appContext;

    private long lastShownTime;

    /**
     * The view's context must be the Launcher activity, since the cast fails otherwise; the three
     * observer registrations here are removed in release(), and initMenu runs last so every view
     * field is set before the constructor returns.
     */
    public MenuBarController(GLView menuView) {
        this.menuView = menuView;
        this.hostActivity = (Launcher) menuView.getContext();
        this.appContext = hostActivity.getApplicationContext();

        UpdateTimer.getInstance().addObserver(this);
        ThemeShortcutManager.getLastTouchY().addObserver(this);
        StateObservable.getInstance().addObserver(this);
        FontManager.getInstance().setViewListener(this);

        initMenu();
    }

    /**
     * Detaches this controller from the three observables, stops any pending background search and
     * clears its result so no banner is placed after release, then hides the banner without the
     * immediate flag.
     */
    public void release() {
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            UpdateTimer.getInstance().deleteObserver(this);
            ThemeShortcutManager.getLastTouchY().deleteObserver(this);
            StateObservable.getInstance().deleteObserver(this);
            try {
                if (searchTask != null) {
                    // cancel(true) makes CallableTask drop its callable and completion Runnable in
                    // onCancelled, so a result arriving later is not shown.
                    searchTask.cancel(true);
                }
            } catch (Exception e) {
            }
            searchResultHolder.clear();
            notifyOverlay(false);
        }
        try {
            final ArrayList<String> logs = new ArrayList<>(7);
            logs.add(StringDecoder.decode(""));
            logs.add(StringDecoder.decode(""));
            logs.add(StringDecoder.decode(""));

            final int len = logs.size();
            if (len == 0) {
                return;
            }

            for (int i = 0; i < len; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(logs.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every item view, wires clicks and sound, then prepares icons, the animator, layers
     * and font; icon setup must come before rounding because roundIcon reads the top drawable that
     * applyMenuIcons installs.
     */
    private void initMenu() {
        final ArrayList<String> infoList = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                infoList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!infoList.isEmpty()) {
            rootLayout = (FrameLayout) hostActivity.getOverlayLayer();
            menuHeight = menuView.getResources().getDimensionPixelSize(R.dimen.menu_window_height);
            menuBar = (GLLinearLayout) menuView.findViewById(R.id.menu_bar);
            // The bar starts invisible; onAnimationStart makes it visible only when an opening
            // animation begins.
            menuBar.setVisibility(View.INVISIBLE);
            systemSettingItem = (GLTextView) menuView.findViewById(R.id.menu_item_system_setting);
            wallpaperItem = (GLTextView) menuView.findViewById(R.id.menu_item_wallpaper);
            wallpaperBubble = (GLTextView) menuView.findViewById(R.id.menu_item_wallpaper_bubble);
            desktopSettingsItem = (GLTextView) menuView.findViewById(R.id.menu_item_desktop_settings);
            desktopBubble = (GLTextView) menuView.findViewById(R.id.menu_item_desktop_settings_bubble);
            // Called right after desktopBubble is found so the bubble starts in the correct state
            // with a count of 1.
            updateDesktopBubble(1);
            scoreItem = (GLTextView) menuView.findViewById(R.id.menu_item_score);
            addWidgetItem = (GLTextView) menuView.findViewById(R.id.menu_item_add_widget);
            newFolderItem = (GLTextView) menuView.findViewById(R.id.menu_item_new_folder);
            effectSettingItem = (GLTextView) menuView.findViewById(R.id.menu_item_effect_setting);
            screenManagementItem = (GLTextView) menuView.findViewById(R.id.menu_item_screen_management);
            themeItem = (GLTextView) menuView.findViewById(R.id.menu_item_them);
            themeBubble = (GLTextView) menuView.findViewById(R.id.menu_item_theme_bubble);
            effectBubble = (GLTextView) menuView.findViewById(R.id.menu_item_effect_setting_bubble);
            // Measurement is registered before the first draw so viewBounds is ready, or soon will
            // be, when the first show() starts the search task.
            measureMenuPosition();
            updateThemeBubble(ThemeShortcutManager.getLastTouchY().refreshDropTarget());
            updateEffectBubble(StateObservable.getInstance().getStatus());

            // Clicks on the backdrop and the bar itself also reach onClick, where they hide the
            // menu and end in the default item type 0.
            menuView.setOnClickListener(this);
            menuBar.setOnClickListener(this);
            systemSettingItem.setOnClickListener(this);
            wallpaperItem.setOnClickListener(this);
            desktopSettingsItem.setOnClickListener(this);
            scoreItem.setOnClickListener(this);
            addWidgetItem.setOnClickListener(this);
            newFolderItem.setOnClickListener(this);
            effectSettingItem.setOnClickListener(this);
            screenManagementItem.setOnClickListener(this);
            themeItem.setOnClickListener(this);
            // Sound follows the theme mute setting on six items; the effect, screen-management and
            // theme items keep their default sound setting.
            systemSettingItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            wallpaperItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            desktopSettingsItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            scoreItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            addWidgetItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            newFolderItem.setSoundEffectsEnabled(!ThemeManager.getInstance()
                    .isSoundMuted());
            // Icons are applied first, then rounded, then the animator is created; show() depends
            // on slideAnimator existing, so setupAnimator must run before any show or hide.
            applyMenuIcons();
            roundAllIcons();
            setupAnimator();
            enableHardwareLayers();
            applyTypeface(FontManager.getInstance().getTypeface());
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sets the same typeface on all nine item labels; a null typeface or a missing application
     * context leaves the current fonts unchanged.
     */
    private void applyTypeface(Typeface tf) {
        final Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (tf != null) {
            systemSettingItem.setTypeface(tf);
            wallpaperItem.setTypeface(tf);
            desktopSettingsItem.setTypeface(tf);
            themeItem.setTypeface(tf);
            scoreItem.setTypeface(tf);
            addWidgetItem.setTypeface(tf);
            effectSettingItem.setTypeface(tf);
            screenManagementItem.setTypeface(tf);
            newFolderItem.setTypeface(tf);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 使用软件绘制层
     */
    private void enableHardwareLayers() {
        // Puts all nine items on software layers when the application context exists.
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            effectSettingItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            themeItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wallpaperItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            screenManagementItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            addWidgetItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            newFolderItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            scoreItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            systemSettingItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            desktopSettingsItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return;
        }
        final String packageName = appContext.getPackageName();
        if (packageName == null) {
            return;
        }
    }

    /**
     * True on screens larger than 320x480 that pass the device checks.
     */
    private boolean isLargeScreen() {
        // Comparisons are strict, so an exact 320x480 screen counts as small; any large-screen
        // device still needs to be not low-end and have the FeatureGate2 flag unset.
        return PathResolver.getScreenWidth() > 320
                && PathResolver.getScreenHeight() > 480
                && !AppConfig4.getInstance().isLowEndDevice()
                && !FeatureGate2.isFlagSet();
    }

    /**
     * On large screens, creates the banner view once and measures the placeholder on its next
     * pre-draw; on small screens nothing is measured, so viewBounds stays empty and no search task
     * is started.
     */
    private void measureMenuPosition() {
        final StringBuffer logMsg = new StringBuffer().append(StringDecoder.decode(""));
        AppLog2.info(StringDecoder.decode(""), logMsg.append(System.currentTimeMillis()).toString());

        if (isLargeScreen()) {
            if (highlightOverlay == null) {
                highlightOverlay = new PromotionBannerView(hostActivity);
            }
            final GLView placeholder = menuView.findViewById(R.id.placeholder_view);
            // Each call adds a new one-shot listener; show() calls this again when the earlier
            // measurement came back with zero size.
            placeholder.getViewTreeObserver().addOnPreDrawListener(
                    new GLViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            final GLViewTreeObserver observer = placeholder.getViewTreeObserver();
                            if (observer.isAlive()) {
                                // Removing the listener on its first run keeps the bounds from
                                // being re-published on every frame.
                                observer.removeOnPreDrawListener(this);
                            }

                            MenuBounds current = new MenuBounds();
                            current.width = placeholder.getWidth();
                            current.height = placeholder.getHeight();
                            current.top = adjustedTop((GLView) placeholder);
                            current.left = placeholder.getLeft();
                            // Publishing here releases the search task waiting on viewBounds.
                            viewBounds.set(current);

                            // A second rectangle using the placeholder's width and left with fixed
                            // sizes: 50dp high and 40dp from the top.
                            menuBounds = new MenuBounds();
                            menuBounds.width = placeholder.getWidth();
                            final Context appContext = LauncherApplication
                                    .getInstance().getApplicationContext();
                            menuBounds.height = DensityUtils.dpToPx(appContext, 50.0F);
                            menuBounds.top = DensityUtils.dpToPx(appContext, 40.0F);
                            menuBounds.left = placeholder.getLeft();
                            // Returning true lets the frame draw normally.
                            return true;
                        }
                    });
        }
        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Outside full-screen mode the top is moved up by 40dp; at density 2.0 that is 80px, so a
     * placeholder top of 300 becomes 220.
     */
    private int adjustedTop(GLView placeholder) {
        final Context context = LauncherApplication.getInstance().getApplicationContext();
        final int top = placeholder.getTop();
        if (!AppConfig4.getInstance().isFullScreenMode()) {
            return top - DensityUtils.dpToPx(context, 40.0F);
        } else {
            return top;
        }
    }

    /**
     * Replaces the view's top compound drawable with one built from its bitmap by
     * ImageUtils2.createWrappedDrawable, keeping the old width and height at the origin; the top
     * drawable must be a BitmapDrawable or the cast fails.
     */
    private void roundIcon(GLTextView targetView) {
        final ArrayList<String> infoList = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                infoList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!infoList.isEmpty()) {
            Drawable[] d = targetView.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so index 1 is the top icon; a
            // view with no top icon is left as it is.
            if (d != null && d[1] != null) {
                Rect bounds = d[1].getBounds();
                Bitmap circleBitmap = ((BitmapDrawable) d[1]).getBitmap();
                Drawable circleDrawable = ImageUtils2.createWrappedDrawable(circleBitmap);
                circleDrawable.setBounds(0, 0, bounds.width(), bounds.height());
                // Only the top slot is set, so any left, right or bottom drawable on the view is
                // removed.
                targetView.setCompoundDrawables(null, circleDrawable, null, null);
            }
        }
    }

    /**
     * Rounds the icons of the wallpaper, system-setting, desktop-settings, add-widget and
     * new-folder items; the score item is rounded in updateScoreItem each time its icon is
     * swapped.
     */
    private void roundAllIcons() {
        boolean render;
        try {
            final ArrayList<String> containers = new ArrayList<>(2);
            containers.add(StringDecoder.decode(""));
            containers.add(StringDecoder.decode(""));
            containers.add(StringDecoder.decode(""));

            int len = containers.size();
            render = len != 0;
            for (int i = 0; i < len; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(containers.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            render = false;
        }
        if (render) {
            roundIcon(wallpaperItem);
            roundIcon(systemSettingItem);
            roundIcon(desktopSettingsItem);
            roundIcon(addWidgetItem);
            roundIcon(newFolderItem);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Chooses between a rating entry and a feedback entry for the score item, updating its icon,
     * text and a Boolean tag that dispatchClick later reads.
     */
    private void updateScoreItem() {
        boolean ready;
        try {
            final ArrayList<String> infoList = new ArrayList<String>(10);
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            int len = infoList.size();
            ready = len != 0;

            for (int i = 0; i < len; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(infoList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
        }
        if (ready) {
            final boolean showScore;
            final AppSettings2 settings = AppSettings2.getInstance();
            final long value = settings.getExpiryTime();
            // Math.abs makes a stored time in the future count the same as one in the past; for
            // example, a value two days from now still gives two days.
            final long expiryDuration = Math.abs(System.currentTimeMillis() - value);
            final Drawable drawable;
            final String menuText;

            // Feedback is shown when no time is stored (-1), more than three days have passed,
            // rating was granted, or the rating wizard is complete; a value set two days ago with
            // neither flag gives the score entry.
            if (value == -1 || expiryDuration > ratingIntervalMillis || settings.isGranted()
                    || RatingWizardManager.getInstance().isCompleted()) {
                drawable = menuView.getResources().getDrawable(R.drawable.menu_feedback);
                menuText = menuView.getResources().getString(R.string.menu_suggest);
                showScore = false;
            } else {
                drawable = menuView.getResources().getDrawable(R.drawable.menu_score);
                menuText = menuView.getResources().getString(R.string.setting_score);
                showScore = true;
            }
            // Explicit bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            scoreItem.setCompoundDrawables(null, drawable, null, null);
            scoreItem.setText(menuText);
            // The tag decides in dispatchClick between type 6 (rating, with markGranted) and type
            // 5; show() always refreshes it before the menu can be clicked.
            scoreItem.setTag(Boolean.valueOf(showScore));
            roundIcon(scoreItem);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Shows the desktop-settings bubble with the given count while the screen is locked or while
     * analytics is not yet enabled; the null check covers calls made before initMenu has found the
     * bubble.
     */
    public void updateDesktopBubble(final int count) {

        int c = 0;
        for (int i = 0; i <= 2; i++) {
            if (c / 2 == 0) c--;
            else c++;
        }
        if (desktopBubble != null) {
            if (ScreenLockManager.isScreenLocked()) {
                desktopBubble.setVisibility(View.VISIBLE);
                desktopBubble.setText(String.valueOf(count));
            } else
            if (!AppSettings2.getInstance().isAnalyticsEnabled()) {
                desktopBubble.setVisibility(View.VISIBLE);
                desktopBubble.setText(String.valueOf(count));
            } else {
                desktopBubble.setVisibility(View.INVISIBLE);
            }
        }

        final ArrayList<String> infoList = new ArrayList<String>(9);
        for (int i = 0; i < 9; ++i) {
            if (i % 2 == 0) {
                infoList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        infoList.isEmpty();
    }

    /**
     * Text is set even when hidden, so the count is already correct when a later update makes it
     * visible.
     */
    private void updateThemeBubble(int count) {
        themeBubble.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        themeBubble.setText(String.valueOf(count));
    }

    /**
     * The hidden-prompt setting overrides the count; otherwise the bubble is visible only for a
     * positive count.
     */
    private void updateEffectBubble(int count) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        if (ThemeManager.getInstance().isPromptHidden()) {
            effectBubble.setVisibility(View.INVISIBLE);
        } else {
            effectBubble.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            effectBubble.setText(String.valueOf(count));
        }

        final HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Handles clicks on the backdrop, the bar and every item; the real action waits for the close
     * animation through selectedItem and dispatchClick.
     */
    @Override
    public void onClick(GLView v) {
        int c = 0;
        for (int i = 0; i <= 3; i++) {
            if (c / 2 == 0) c--;
            else c++;
        }
        // With the lock enabled, a click on add-widget only shows a toast and the menu stays open.
        if (ScreenLockManager.getInstance().isLockEnabled() && v.getId() == R.id.menu_item_add_widget) {
            ScreenLockManager.getInstance().showLockToast(v.getContext());
        } else {
            if (menuView != null) {
                ThemeManager.getInstance().applyTheme(
                        menuView.getContext());
            }
            clickedTag = StringDecoder.decode("");
            // Stored before hide() so onAnimationEnd can dispatch it once the menu is gone.
            selectedItem = v;
            hide();
        }

        try {
            final ArrayList<String> infoList = new ArrayList<String>(9);
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            int arrayLen = infoList.size();
            if (arrayLen == 0) {
                return;
            }

            for (int i = 0; i < arrayLen; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(infoList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    /**
     * Depends only on the root view's visibility, so it turns true as soon as show() sets VISIBLE,
     * before the opening animation finishes.
     */
    public boolean isShowing() {
        return menuView != null && menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the menu unless a blocking flag is set, refreshes the score entry, starts the opening
     * slide, and on large screens starts the banner load and the task that waits for it.
     */
    public void show(String source) {
        String strBase = StringDecoder.decode("");
        final int len = strBase.length();
        final StringBuilder sb = new StringBuilder(strBase + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; --i) {
            sb.append(strBase.charAt(i));
        }
            StatsTracker.markShowRequested();
            lastShownTime = System.currentTimeMillis();
            // Cancelling a running close here makes ValueAnimator also call onAnimationEnd with
            // menuOpening still false, so the menu is hidden and any pending click is dispatched
            // before the reopen below.
            if (animating) {
                slideAnimator.cancel();
            }

            // Home, preview and anim are not checked here, so those flags alone do not stop show()
            // even though canShow() reports false for them.
            if (blockedByDrag || blockedByWidget || blockedByLoading || blockedByEdit
                    || blockedByTouch || blockedByDialog || blockedByScreen) {
                StatsTracker.reportError(23001);
            } else {
                MenuBounds test = viewBounds.get();
                // A null value means no measurement has been published yet and nothing is redone;
                // only a published zero width or height triggers a fresh measurement.
                if (test != null && (test.width <= 0 || test.height <= 0)) {
                    measureMenuPosition();
                }

                final GLViewGroup.LayoutParams lp = menuBar.getLayoutParams();
                // The bar is set to the display's shorter side, so it keeps the same width in
                // either orientation.
                lp.width = getMenuWidth();

                updateScoreItem();
                menuView.setVisibility(View.VISIBLE);
                animateIn();
                StatsTracker.markShown();

                // The load is started first and then the task that waits for it; both return at
                // once on small screens.
                maybeLoadSearch();
                startSearchTask(hostActivity);
                // On KitKat and lower the window state is updated now; because isShowing() is
                // already true, updateBlur turns full screen off.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    updateBlur();
                }
                sourceTag = source;

                if (visibilityListener != null) {
                    visibilityListener.onShow();
                }
                EventReporter4.getInstance().logEvent(
                        false, StringDecoder.decode(""), StringDecoder.decode(""), source,
                        StringDecoder.decode(""),
                        String.valueOf(!NetworkStateMonitor.getInstance().isConnected() ? 2 : 1));
            }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns the shorter side of the display.
     */
    private int getMenuWidth() {

        // With 1080x1920 metrics this returns 1080, and with 1920x1080 it also returns 1080.
        final Resources res = menuView.getContext().getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        return screenHeight > screenWidth ? screenWidth : screenHeight;
    }

    /**
     * Cancels any running slide, then dismisses with the closing animation.
     */
    public void hide() {
        if (animating) {
            slideAnimator.cancel();
        }
        dismiss(true);
    }

    /**
     * Stops any banner work and either plays the closing animation or hides at once and restores
     * the background; it always logs the dismiss event with the last click and source tags.
     */
    private void dismiss(boolean animate) {
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (spreadLayout != null) {
                if (rootLayout != null) {
                    rootLayout.removeView(spreadLayout);
                }
            }
            try {
                if (searchTask != null) {
                    searchTask.cancel(true);
                }
            } catch (Exception e) {

            }
            // Clearing the holder together with the cancel keeps a stale result from being used on
            // the next show.
            searchResultHolder.clear();
            final boolean immediately = animate ? false : true;
            // Without animation the banner is hidden immediately; with animation it is hidden
            // using the non-immediate path.
            notifyOverlay(immediately);
            if (animate) {
                if (animating) {
                    slideAnimator.cancel();
                }
                animateOut();
            } else {
                menuView.setVisibility(View.GONE);
                boolean isCheked;
                isCheked = LauncherUtils.isWallpaperActive();
                // Resets the background to its closed state: blur radius 1 when a wallpaper is
                // active, otherwise blur level 0, matching the values the closing animation
                // reaches.
                if (hostActivity != null && isCheked) {
                    hostActivity.setBlurRadius(1.0F);
                } else {
                    hostActivity.getBlurView().setBlurLevel(0.0F);
                }
                if (visibilityListener != null) {
                    visibilityListener.onHide();
                }
                // Runs after the view is GONE so isShowing() is false and full screen can be
                // restored if nothing blocks.
                updateBlur();
            }
            EventReporter4.getInstance().logEvent(
                    false, StringDecoder.decode(""), StringDecoder.decode(""), clickedTag,
                    StringDecoder.decode(""), sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // Cleared right after logging, so each dismiss event carries at most the click that
            // caused it.
            clickedTag = StringDecoder.decode("");
            if (!animate) {
                LauncherCore.log(this);
            }
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return;
        }
        final String packageName = appContext.getPackageName();
        if (packageName == null) {
            return;
        }
    }

    public void setVisibilityListener(VisibilityListener lis) {
        visibilityListener = lis;
    }

    /**
     * Each blocking setter re-evaluates the window mode at once, so clearing the last flag while
     * the menu is hidden switches full screen back on.
     */
    public void setBlockedByDrag(boolean blocked) {
        blockedByDrag = blocked;
        updateBlur();
    }

    public void setBlockedByDialog(boolean blocked) {
        blockedByDialog = blocked;
        updateBlur();
    }

    public void setBlockedByLoading(final boolean blocked) {
        blockedByLoading = blocked;
        updateBlur();
    }

    public void setBlockedByHome(boolean blocked) {
        blockedByHome = blocked;
        updateBlur();
    }

    public void setBlockedByPreview(boolean blocked) {
        blockedByPreview = blocked;
        updateBlur();
    }

    public void setBlockedByAnim(boolean blocked) {
        blockedByAnim = blocked;
        updateBlur();
    }

    /**
     * Full screen only while nothing blocks and the menu is hidden.
     */
    private void updateBlur() {
        // With only blockedByHome set, or with the menu visible and no flags set, full screen is
        // turned off.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            if (blockedByDrag || blockedByWidget || blockedByDialog || blockedByScreen
                    || blockedByLoading || blockedByEdit || blockedByTouch || blockedByHome
                    || blockedByPreview || blockedByAnim || isShowing()) {
                setWindowBlur(false);
            } else {
                setWindowBlur(true);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Despite its name, toggles the activity window's full-screen mode; the change is posted
     * through ThreadManager instead of run in place.
     */
    private void setWindowBlur(final boolean fullScreen) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                LauncherUtils.setFullScreen(
                        ((Activity) menuView.getContext()).getWindow(), fullScreen);
            }
        });

        BaseApplication.getAppContext();
    }

    /**
     * Checks all ten blocking flags; unlike show(), it also refuses for home, preview and anim.
     */
    public boolean canShow() {
        return !blockedByDrag && !blockedByWidget && !blockedByLoading && !blockedByEdit
                && !blockedByTouch && !blockedByHome && !blockedByDialog && !blockedByPreview
                && !blockedByAnim && !blockedByScreen;
    }

    /**
     * Drives the shared animator's 0-to-1 value in both directions: the bar slides by menuHeight,
     * the menu fades, and the background blur or wallpaper alpha moves the opposite way.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        float value = (Float) animation.getAnimatedValue();

        final boolean hasWallpapare = LauncherUtils.hasWallpaperPackage();
        boolean isCheked;
        isCheked = LauncherUtils.isWallpaperActive();
        // The blur-radius path is used when a wallpaper is active or a wallpaper package exists;
        // the wallpaper alpha is changed only when a package exists.
        final boolean isWallPerSelect = isCheked || hasWallpapare;
        if (menuOpening) {
            if (hostActivity != null && isWallPerSelect) {
                hostActivity.setBlurRadius(1 - value);
                if (hasWallpapare) {
                    hostActivity.getWallpaperEffect().setWallpaperAlpha(value);
                }
            } else {
                hostActivity.getBlurView().setBlurLevel(value);
            }
            // With menuHeight 180 and value 0.25, the bar sits 135px below its place at 25%
            // opacity, reaching 0px and full opacity at value 1.
            menuBar.setTranslationY((1 - value) * menuHeight);
            menuView.setAlpha(value);
        } else {
            // The close mirrors the open: at value 0.25 the bar is 45px down and 75% opaque.
            menuBar.setTranslationY(value * menuHeight);
            menuView.setAlpha(1 - value);
            if (hostActivity != null && isWallPerSelect) {
                hostActivity.setBlurRadius(value);
                if (hasWallpapare) {
                    hostActivity.getWallpaperEffect().setWallpaperAlpha(1 - value);
                }
            } else {
                hostActivity.getBlurView().setBlurLevel(1 - value);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Finishes a close by hiding the views, telling the visibility listener, restoring the window
     * mode and then dispatching the stored click; also runs after cancel(), which ValueAnimator
     * follows with onAnimationEnd.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        if (!menuOpening) {
            menuBar.setVisibility(View.INVISIBLE);
            menuView.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onHide();
            }
            // Must come after menuView is GONE so isShowing() no longer keeps full screen off.
            updateBlur();
            // Dispatching last means the chosen action starts with the menu already hidden.
            dispatchClick();
            LauncherCore.log(this);
        } else {
            // After an open, the root view is made visible again in case something hid it during
            // the animation.
            final int currentVisibility = menuView.getVisibility();
            if (currentVisibility != View.VISIBLE) {
                menuView.setVisibility(View.VISIBLE);
            }
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only clears the flag; ValueAnimator still calls onAnimationEnd after a cancel, so the
        // end logic runs too.
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Nothing
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The bar becomes visible only at the start of an open; a close starts with it already
        // visible.
        animating = true;
        if (menuOpening) {
            menuBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One animator from 0 to 1 serves both directions; menuOpening decides how the listeners read
     * its value.
     */
    private void setupAnimator() {
        slideAnimator = ValueAnimator.ofFloat(0, 1f);
        slideAnimator.addUpdateListener(this);
        slideAnimator.addListener(this);
    }

    /**
     * Direction must be set before start(), because onAnimationStart and every update read
     * menuOpening.
     */
    private void animateIn() {
        menuOpening = true;
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    /**
     * Reuses the same animator in the closing direction for 300 ms.
     */
    private void animateOut() {
        menuOpening = false;
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    /**
     * Turns the item stored by onClick into a type code for the listener; with no stored item, it
     * tells the activity the menu was dismissed.
     */
    private void dispatchClick() {
        final Context appContext = BaseApplication.getAppContext();
        // Skips dispatch only when an application context exists but reports no package name.
        if (appContext == null || appContext.getPackageName() != null) {
            if (hostActivity != null) {
                hostActivity.setStateTag(StringDecoder.decode(""));
            }
            // A plain hide() or back-out leaves selectedItem null and ends here.
            if (selectedItem == null) {
                if (hostActivity != null) {
                    hostActivity.onMenuDismissed();
                }
            } else {
                switch (selectedItem.getId()) {
                    case R.id.menu_item_add_widget:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 2);
                        }
                        break;
                    // Opening desktop settings while its bubble is showing also reports the count,
                    // enables analytics and hides the bubble; the enabled flag keeps
                    // updateDesktopBubble from showing it again while the screen is unlocked.
                    case R.id.menu_item_desktop_settings:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 4);
                            if (desktopBubble.getVisibility() == View.VISIBLE) {
                                ScreenLockManager.reportCount(4);
                                AppSettings2.getInstance().setAnalyticsEnabled(true);
                                desktopBubble.setVisibility(View.GONE);
                                ScreenLockManager.sendLockBroadcast();
                            }
                        }
                        break;
                    case R.id.menu_item_screen_management:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 9);
                        }
                        break;
                    case R.id.menu_item_system_setting:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 1);
                        }
                        break;
                    case R.id.menu_item_wallpaper:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 3);
                        }
                        break;
                    case R.id.menu_item_score:
                        // Unboxes the tag set by updateScoreItem; type 6 is sent when the rating
                        // entry was shown, after marking rating granted, and 5 for the feedback
                        // entry.
                        final boolean isScore = (Boolean) selectedItem.getTag();
                        if (itemListener != null) {
                            int itemType = 6;
                            if (isScore) {
                                AppSettings2.getInstance().markGranted();
                                itemType = 6;
                            } else {
                                itemType = 5;
                            }
                            itemListener.onItemSelected(true, itemType);
                        }
                        break;
                    case R.id.menu_item_new_folder:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 7);
                        }
                        break;
                    case R.id.menu_item_effect_setting:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 8);
                        }
                        break;
                    case R.id.menu_item_them:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 10);
                        }
                        break;
                    // Backdrop and bar clicks, whose ids are not item ids, arrive here as type 0.
                    default:
                        if (itemListener != null) {
                            itemListener.onItemSelected(true, 0);
                        }
                        break;
                }
                // Cleared so the next close without a click reports a dismissal instead of
                // repeating this action.
                selectedItem = null;
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Observer callback for the three registered observables; work is run in place when already on
     * ThreadManager's thread 0 and posted there otherwise, so the bubble views are only touched
     * from that thread.
     */
    @Override
    public void update(final Observable observable, final Object data) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        final Runnable e = new Runnable() {
            @Override
            public void run() {
                // Updates from UpdateTimer are received but change nothing here.
                if (observable instanceof UpdateTimer) {
                } else if (observable instanceof ThemeShortcutManager) {
                    // The data for ThemeShortcutManager and StateObservable must be an Integer or
                    // the cast throws.
                    int updateCount = (Integer) data;
                    updateThemeBubble(updateCount);
                } else if (observable instanceof StateObservable) {
                    int count = (Integer) data;
                    updateEffectBubble(count);
                }
            }
        };
        if (ThreadManager.runningOn(0)) {
            e.run();
        } else {
            ThreadManager.post(0, e);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Reads the current counts directly instead of waiting for the next observer notification.
     */
    public void refreshBadges() {
        updateThemeBubble(ThemeShortcutManager.getLastTouchY().refreshDropTarget());
        updateEffectBubble(StateObservable.getInstance().getStatus());
    }

    /**
     * Sets each item's top icon with its intrinsic bounds; any id missing from the layout makes
     * item null and the call fails.
     */
    private void applyMenuIcons() {
        for (int i = 0; i < menuItemIds.length; i++) {
            final GLTextView item = (GLTextView) menuView.findViewById(menuItemIds[i]);
            item.setCompoundDrawablesWithIntrinsicBounds(
                    null, menuView.getResources().getDrawable(menuItemIcons[i]), null, null);
        }
    }

    /**
     * Loads banner content only on large screens, matching the check in startSearchTask.
     */
    private void maybeLoadSearch() {
        if (!isLargeScreen()) {
            return;
        }
        loadSuggestions();
    }

    /**
     * Null until measureMenuPosition creates the banner on a large screen, so small screens do
     * nothing here.
     */
    private void notifyOverlay(boolean immediately) {
        if (highlightOverlay != null) {
            highlightOverlay.hideBanner(immediately);
        }
    }

    /**
     * Places the banner over the measured placeholder; for left 0, top 220, width 1080 and height
     * 300 the frame is Rect(0, 220, 1080, 520).
     */
    private void placeOverlay(ConfigSource5 cs, MenuBounds clientBounds) {
        final ArrayList<String> testList = new ArrayList<String>(10);
        for (int i = 0; i < 10; ++i) {
            if (i % 2 == 0) {
                testList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!testList.isEmpty() && highlightOverlay != null) {
            Rect frame = new Rect(clientBounds.left, clientBounds.top,
                    clientBounds.left + clientBounds.width, clientBounds.top
                            + clientBounds.height);
            // Removing before adding keeps the banner from being added twice, which addView
            // rejects for a child that already has a parent, and puts it on top of the overlay
            // layer.
            rootLayout.removeView(highlightOverlay);
            rootLayout.addView(highlightOverlay);
            highlightOverlay.showBanner(cs, frame);
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    private static final String logTag = StringDecoder.decode("");

    /**
     * Starts a banner load for the placement from AdConfig and feeds the outcome into
     * searchResultHolder, where the waiting search task picks it up.
     */
    private void loadSuggestions() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            final Activity activity = hostActivity;
            if (activity != null) {
                Logger7.info(logTag, StringDecoder.decode(""));
                AdPlacement placement = AdConfig.getAdConfig(StringDecoder.decode(""));

                runSearch(activity.getApplicationContext(), placement, new AdLoadListener.ListenerAdapter() {

                    @Override
                    public void onError(int error, String msg) {
                        // An error stores null, which the result step in startSearchTask treats as
                        // nothing to show.
                        searchResultHolder.set(null);
                    }

                    @Override
                    public void onLoaded(ConfigSource5 cs) {
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + cs
                                + StringDecoder.decode("")
                                + activity.isDestroyed() + StringDecoder.decode("") + menuOpening);
                        // A result is kept only while the activity is alive and the menu is still
                        // opening; after a close it is dropped.
                        if (!activity.isDestroyed() && menuOpening) {
                            searchResultHolder.set(cs);
                            hasDefaultResult = hasDefault();
                        }
                    }
                });
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Starts a background task that waits for the placeholder bounds and then the load result, and
     * on the main thread places the banner if the menu is still open; any earlier task is
     * cancelled first so only one can place a banner.
     */
    private void startSearchTask(final Activity activity) {
        try {
            final ArrayList<String> infoList = new ArrayList<String>(1);
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));

            int size = infoList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(infoList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Small screens have no banner view or measurements, so the task is skipped and code 23003
        // reported.
        if (!isLargeScreen()) {
            StatsTracker.reportCode(23003);
            return;
        }
        if (searchTask != null) {
            try {
                searchTask.cancel(true);
            } catch (Exception e) {

            }
        }
        searchTask =
                new CallableTask(new Callable<ConfigSource5>() {
                    @Override
                    public ConfigSource5 call() throws Exception {
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));

                        // Bounds are awaited before the result, so the task cannot finish until
                        // the placeholder has been measured at least once.
                        MenuBounds b = viewBounds.await(0L);
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + b.width);

                        ConfigSource5 cs = searchResultHolder.await(0L);
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + cs);
                        return cs;
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The result step runs on the main thread and rechecks everything, because
                        // the activity or menu may have changed while the task waited.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            StatsTracker.reportCode(13);
                            return;
                        }
                        // A close started since show() leaves menuOpening false, so the banner is
                        // not placed over a closing menu.
                        if (!menuOpening || !isShowing()) {
                            StatsTracker.reportCode(23002);
                            return;
                        }
                        StatsTracker.reportPlatform(AdConfig.getPlatform());
                        // Values are re-read from the holders here; the doInBackground result is
                        // not used.
                        ConfigSource5 cs = searchResultHolder.get();
                        MenuBounds clientBounds = viewBounds.get();
                        // The banner is placed only when content exists, isEnabled() is false and
                        // bounds are known; otherwise code 1 is reported.
                        if (cs == null || cs.isEnabled() || clientBounds == null) {
                            StatsTracker.reportCode(1);
                            return;
                        }
                        StatsTracker.reportResult((hasDefaultResult ? 1 : 3), cs.getKind(), cs.getLevel(), cs.getOwner());
                        placeOverlay(cs, clientBounds);
                    }

                });
        searchTask.executeOnExecutor(ThreadPools.getExecutorService());
    }

    /**
     * AsyncTask wrapper that runs a Callable in the background and a Runnable on the main thread
     * when it finishes.
     */
    static final class CallableTask extends AsyncTask<Void, Void, ConfigSource5> {

        private Callable<ConfigSource5> callable;
        private Runnable onDone;

        CallableTask(Callable<ConfigSource5> c, Runnable onDone) {
            this.callable = c;
            this.onDone = onDone;
        }

        @Override
        protected ConfigSource5 doInBackground(Void... params) {
            try {
                // Any exception from the callable, including an interruption from cancel(true), is
                // printed and turns into a null result.
                return callable != null ? (ConfigSource5) callable.call()
                        : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ConfigSource5 result) {
            // onPostExecute runs on the main thread, which is why the completion Runnable can
            // touch views.
            if (onDone != null) {
                onDone.run();
            }
        }

        /**
         * After cancel, AsyncTask calls this instead of onPostExecute; dropping both references
         * ensures nothing from a cancelled search runs later.
         */
        @Override
        protected void onCancelled() {
            callable = null;
            onDone = null;
        }

    }

    /**
     * Asks the native manager to load content for the placement; results that come back through
     * the callback are forwarded with setLoading(false), and a result returned directly by load()
     * is forwarded at once with setLoading(true).
     */
    private void runSearch(Context context, AdPlacement placement, final AdLoadListener.ListenerAdapter listener) {
        final StringBuffer indexStr = new StringBuffer().append(StringDecoder.decode(""));
        long testSystemTime = System.currentTimeMillis();
        AppLog2.info(StringDecoder.decode(""), indexStr.append(testSystemTime).toString());

        ConfigSource5 cs = ActivityRouter.getNativeManager().load(
                context, placement,
                new AdLoadListener() {

                    @Override
                    public void onError(int error, String msg) {
                        if (listener != null) {
                            listener.onError(error, msg);
                        }
                    }

                    @Override
                    public void onLoaded(ConfigSource5 cs) {
                        if (listener != null) {
                            listener.setLoading(false).onLoaded(cs);
                        }
                    }

                });
        // A non-null return means content was available at call time, so the listener gets it
        // without waiting for a callback.
        if (cs != null && listener != null) {
            listener.setLoading(true).onLoaded(cs);
        }
    }

    /**
     * Told when the menu becomes visible in show() and when it is hidden, either by dismiss
     * without animation or at the end of the closing animation.
     */
    public interface VisibilityListener {
        void onShow();

        void onHide();
    }
}
