/*
 * Builds and runs the launcher's main settings page. toggle() inflates the layout into the host
 * activity, bindViews() looks up every row, decides which rows show and registers this object as
 * their click and change listener, and playIntroAnimation() can fade in a pair of arrow hints that
 * fade out again after a timeout or the first touch. User actions arrive in onClick2 and the two
 * onViewChanged methods, which mostly turn a row id into a Message with a numeric what code and
 * pass it to ListenerRegistry3 through sendMessage; a few rows start activities or write
 * SettingsStore2 directly. One static SettingsViewHandler, created lazily and cleared in reject(),
 * feeds switch changes and row-height updates back into a SettingsView. toggle() must run before
 * refresh(), setChecked2() or isChecked(), because those dereference views that only bindViews()
 * assigns.
 */
package com.king.launcher.menu.setting;

import app.util.CacheConfig2;
import app.util.AppInstallHelper;
import app.util.AlertPermissionActivity;
import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.CacheManager4;
import app.util.Checkable2;
import app.util.ContactSettingActivity;
import app.util.DefaultDialerHelper;
import app.util.EventLogger6;
import app.util.EventReporter4;
import app.util.ListenerRegistry3;
import app.util.FeatureGate2;
import app.util.FolderController;
import app.util.GestureSettingActivity;
import app.util.ListItem;
import app.util.IntentLauncher3;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.LauncherHelper;
import app.util.LauncherIntents;
import app.util.Logger7;
import app.util.MainActivity2;
import common.NotiManagerBlocker;
import app.util.NotificationCache3;
import app.util.NotificationHub;
import app.util.PermissionHelper;
import app.util.PrefItemView2;
import app.util.ReminderHelper;
import app.util.ScreenLockManager;
import app.util.PathResolver;
import app.util.ServiceLocator3;
import app.util.SettingsStore2;
import app.util.ShortcutBarNotifier;
import app.util.ActionMessageItem;
import app.util.StateProvider;
import app.util.StringLookup;
import app.util.SwitchSettingItem;
import app.util.UpdateChecker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.eyeprotect.EyeProtectManager;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SettingsView implements Checkable2, PrefItemView2.OnItemClickListener,
                                     KSwitchLinearView.OnPreClickListener, KSwitchLinearView.OnViewChangeListener,
                                     KSwitchSetDefaultLinearView.OnDefaultViewChangeListener, KSettingTitle.BackListener {
    /**
     * Property name given to every ObjectAnimator in createAnimators, so all four arrow fades
     * animate the same property of the two arrow images.
     */
    private static final String alphaProperty;
    /**
     * Key under which Logger7.report records a click on the set-default row in onClick2.
     */
    public static final String settingKey;
    /**
     * Shared by all instances and created at most once until reject() sets it back to null;
     * volatile so the unlocked test in ensureHandler sees a handler published by another thread.
     * Once set it keeps pointing at the SettingsView that created it, even when later instances
     * call ensureHandler.
     */
    public static volatile SettingsViewHandler handlerInstance;
    /**
     * Built by Arrays.asList, so the list has a fixed size: set() works, but add() or remove()
     * throw UnsupportedOperationException.
     */
    public static final List<String> keyList;
    private KButtonLinearView restartButton;
    private KButtonLinearView gestureSettingButton;
    private View otherSettingsSeparator;
    private View securitySeparator;
    private KSpinnerLinearView newFolderView;
    private KSettingTitle titleView;
    private View systemAlertPermSeparator;
    private KButtonLinearView launcherProButton;
    private KSpinnerLinearView viewDisplaySettingsView;
    private KSpinnerLinearView searchEngineView;
    private View launcherProSeparator;
    private View openHiddenFolderSeparator;
    /**
     * Set to true by bindViews and never cleared in this class.
     */
    private boolean viewInflated;
    private KSpinnerLinearView weatherView;
    /**
     * Fades the arrow hints out. The listener attached in createAnimators sets this field to null
     * when the fade ends or is cancelled, so the hide plays at most once per createAnimators call
     * and every caller tests it for null first.
     */
    private AnimatorSet hideAnimatorSet;
    /**
     * Computed in playIntroAnimation only for non-free builds and overwritten whenever the
     * show-more-apps switch changes in onViewChanged; it stays false otherwise.
     */
    private boolean showMoreApps;
    private ImageView upArrowImage;
    private KSpinnerLinearView notiManagerView;
    private KButtonLinearView facebookButton;
    private KSpinnerLinearView eyeProtectedView;
    private KButtonLinearView instagramButton;
    /**
     * Created in playIntroAnimation only when the preview hint is enabled; otherwise it and
     * hideRunnable stay null, and the code that uses them runs only after hideAnimatorSet, created
     * in the same branch, has been tested non-null.
     */
    private Handler mainHandler;
    private KSpinnerLinearView securityView;
    /**
     * Fades the arrow hints in. It becomes null when its fade ends or is cancelled, so a non-null
     * value means the intro has not finished yet: the arrow touch listeners and refresh() both
     * rely on that.
     */
    private AnimatorSet showAnimatorSet;
    private KSpinnerLinearView cortanaView;
    private View animationSettingSeparator;
    private View setDefaultSeparator;
    private View blockedContactsSeparator;
    private KSpinnerLinearView aboutView;
    private KButtonLinearView pinterestButton;
    private KSpinnerLinearView vipView;
    private TextView freeTrialText;
    private KSpinnerLinearView appBadgeView;
    private KSpinnerLinearView blockedContactsView;
    private KButtonLinearView hiddenFolderButton;
    FrameLayout settingLayout;
    private ImageView downArrowImage;
    /**
     * Fetched from CacheManager4 in toggle before bindViews runs, because bindViews uses it to set
     * the battery-doctor row's title and icon and onClick2 runs its click action; when null, that
     * row keeps its layout defaults and its click does nothing.
     */
    private CacheConfig2 vipInfo;
    private KButtonLinearView scoreButton;
    private View newFolderSeparator;
    private KButtonLinearView systemAlertPermButton;
    private KSwitchSetDefaultLinearView setDefaultSwitch;
    /**
     * Posted with a 2600 ms delay to start the hide fade; it checks the set for null and running
     * state when it runs, because a touch or a row change may already have started the fade, which
     * nulls the set when done.
     */
    private Runnable hideRunnable;
    private KSpinnerLinearView otherSettingsView;
    private KButtonLinearView feedbackButton;
    private RelativeLayout vipLayout;
    private MainActivity2 activity;
    
    static {
        // Every constant is read from StringLookup when the class loads, before any instance
        // exists; handlerInstance starts null so the first constructor creates the handler.
        settingKey = StringLookup.decode("");
        alphaProperty = StringLookup.decode("");
        handlerInstance = null;
        keyList = Arrays.asList(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * Only stores the host activity and makes sure the shared handler exists; no views are
     * inflated until toggle().
     */
    public SettingsView(final MainActivity2 activity) {
        this.activity = activity;
        this.ensureHandler(this);
    }
    
    /**
     * Creates the shared SettingsViewHandler with a double-checked test: the unlocked null check
     * skips the monitor in the common case and the second check repeats it after taking this
     * instance's monitor. The handler's implicit Handler() constructor binds it to the Looper of
     * the calling thread, so the first call must come from a thread that has a Looper or Handler
     * throws. The set always holds entries here, so the handler check always runs.
     */
    private void ensureHandler(final SettingsView settingsView) {
        final HashSet<String> set = new HashSet<String>(8);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (SettingsView.handlerInstance == null) {
                synchronized (this) {
                    if (SettingsView.handlerInstance == null) {
                        SettingsView.handlerInstance = new SettingsViewHandler(settingsView);
                    }
                }
            }
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {}
    }
    
    /**
     * Builds the page: reads vipInfo first because bindViews uses it, inflates the layout, sets
     * the activity title and content, binds every row, then runs the intro animation, which needs
     * titleView, setDefaultSwitch and the arrow images that bindViews assigns. With no application
     * context it only logs a warning and inflates nothing, leaving every view field null.
     */
    @Override
    public void toggle() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {
            this.ensureHandler(this);
            this.vipInfo = CacheManager4.getInstance().getConfig();
            // With a null root the inflated top view's own layout_ attributes are not applied;
            // setContentView(View) then sizes it to fill the content area.
            final View inflate = LayoutInflater.from(this.activity).inflate(this.getLayoutId(), null);
            this.settingLayout = (FrameLayout)inflate.findViewById(R.id.setting_layout);
            this.activity.setTitle(R.string.main_setting);
            this.activity.setContentView(inflate);
            this.bindViews(inflate);
            this.playIntroAnimation();
        }
        final HashSet<String> set = new HashSet<String>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }
    
    /**
     * Re-syncs the page with outside state: the set-default switch follows
     * LauncherHelper.isSupported, and Launcher.preferredFlag is updated and the shortcut bar
     * notified only when the value actually changed, so repeated calls with no change register no
     * callback. Needs toggle() to have bound the views first, since setDefaultSwitch is used
     * without a null check.
     */
    @Override
    public void refresh() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {
            this.ensureHandler(this);
            final boolean supported = LauncherHelper.isSupported(this.activity);
            this.setDefaultSwitch.setChecked(supported);
            this.setDefaultSwitch.ensureChecked();
            if (supported != Launcher.preferredFlag.get()) {
                Launcher.preferredFlag.set(supported);
                ShortcutBarNotifier.getInstance().registerCallback();
            }
            // Replays the arrow intro only while showAnimatorSet is still non-null, i.e. before
            // its first run has ended or been cancelled. It posts hideRunnable again with the same
            // 2600 ms delay as playIntroAnimation; the runnable's null and running checks keep two
            // pending posts from starting the fade twice.
            if (this.showAnimatorSet != null && this.mainHandler != null && this.hideRunnable != null) {
                this.mainHandler.postDelayed(this.hideRunnable, 2600L);
                this.showAnimatorSet.start();
            }
            this.updateCortanaVisibility();
            final boolean enabled = UpdateChecker.isEnabled();
            // The about row gets a badge only when SettingsStore2 allows it and UpdateChecker
            // reports enabled; any other combination clears it, so the badge is recomputed from
            // both on every refresh.
            if (this.aboutView != null) {
                if (SettingsStore2.getInstance().isAboutEnabled() && enabled) {
                    this.aboutView.showBadge();
                }
                else {
                    this.aboutView.hideBadge();
                }
            }
            this.trackPageView();
            this.updateHotIcons();
            // Extra analytics only for eligible users, with one more event when FeatureGate2's
            // version check also passes.
            if (FeatureGate2.checkEligibility()) {
                EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""));
                EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""));
                if (FeatureGate2.isVersionAtLeast58800()) {
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""));
                }
            }
        }
        final int sdk_INT = Build.VERSION.SDK_INT;
    }
    
    /**
     * For FeatureGate2-eligible users, marks the display-settings and gesture rows with the
     * hot-fire drawable, shows freeTrialText unless FeatureGate2.isFlagSet(), and gives the
     * eye-protect row an arrow when isEnabledPrimary() holds and the not-paid drawable otherwise.
     * Non-eligible users keep what bindViews set. The loop adds entries for i = 0, 2 and 4, so the
     * list is never empty and the eligibility test always runs; every view is null-checked, so a
     * call before bindViews changes nothing.
     */
    private void updateHotIcons() {
        final ArrayList<String> list = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            final boolean checkEligibility = FeatureGate2.checkEligibility();
            int n = 0;
            if (checkEligibility) {
                if (this.viewDisplaySettingsView != null) {
                    this.viewDisplaySettingsView.setContentDrawableRes(R.drawable.ic_hot_fire);
                }
                if (this.gestureSettingButton != null) {
                    this.gestureSettingButton.setContentDrawableRes(R.drawable.ic_hot_fire);
                }
                final boolean flagSet = FeatureGate2.isFlagSet();
                if (this.freeTrialText != null) {
                    final TextView freeTrialText = this.freeTrialText;
                    if (flagSet) {
                        // n holds a View visibility: 0 is VISIBLE and 8 is GONE, so the text hides
                        // exactly when the flag is set.
                        n = 8;
                    }
                    freeTrialText.setVisibility(n);
                }
                if (this.eyeProtectedView != null) {
                    int n2;
                    if (FeatureGate2.isEnabledPrimary()) {
                        n2 = R.drawable.ic_setting_arrow;
                    }
                    else {
                        n2 = R.drawable.ic_function_not_pay;
                    }
                    this.eyeProtectedView.setContentDrawableRes(n2);
                }
            }
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
    
    /**
     * Looks up every row of the inflated layout, decides its visibility and registers this object
     * as listener. Several rows (hidden folder, eye protect, feedback, the three social-link
     * buttons, restart, app badge, system alert permission, security) are forced to GONE but most
     * still receive click listeners, so showing one again only needs its visibility changed.
     * Expects the setting_activity_new layout and throws NullPointerException for any id it
     * dereferences without a null check.
     */
    public void bindViews(final View view) {
        this.ensureHandler(this);
        this.viewInflated = true;
        this.setDefaultSwitch = (KSwitchSetDefaultLinearView)view.findViewById(R.id.setting_set_default_index0);
        this.otherSettingsSeparator = view.findViewById(R.id.setting_other_settings_separator);
        (this.eyeProtectedView = (KSpinnerLinearView)view.findViewById(R.id.setting_eye_protected)).setOnKViewClickListener(this);
        this.searchEngineView = (KSpinnerLinearView)view.findViewById(R.id.setting_search_engine_index9);
        this.weatherView = (KSpinnerLinearView)view.findViewById(R.id.setting_weather_index10);
        this.newFolderSeparator = view.findViewById(R.id.setting_new_folder_separator);
        this.newFolderView = (KSpinnerLinearView)view.findViewById(R.id.setting_new_folder);
        // Free builds hide the new-folder row and its separator and never attach its click
        // listener, so message 23 cannot be sent from them.
        if (LauncherApplication.isFreeVersion()) {
            this.newFolderView.setVisibility(View.GONE);
            this.newFolderSeparator.setVisibility(View.GONE);
        }
        else {
            this.newFolderView.setOnKViewClickListener(this);
        }
        this.hiddenFolderButton = (KButtonLinearView)view.findViewById(R.id.setting_open_hiddenfolder_index12);
        this.launcherProButton = (KButtonLinearView)view.findViewById(R.id.setting_launcher_pro);
        this.launcherProSeparator = view.findViewById(R.id.setting_launcher_pro_separator);
        // Both helpers read launcherProButton and launcherProSeparator, so they must stay after
        // those two lookups.
        this.updateLauncherProTitle();
        this.updateLauncherProVisibility();
        this.notiManagerView = (KSpinnerLinearView)view.findViewById(R.id.setting_show_noti_manager);
        this.openHiddenFolderSeparator = view.findViewById(R.id.setting_open_hiddenfolder_index12_separator);
        this.appBadgeView = (KSpinnerLinearView)view.findViewById(R.id.app_badge_setting_index13);
        this.animationSettingSeparator = view.findViewById(R.id.setting_animation_setting_separator);
        this.setDefaultSeparator = view.findViewById(R.id.setting_set_default_separator);
        this.setDefaultSwitch.setSeparatorView(this.setDefaultSeparator);
        (this.blockedContactsView = (KSpinnerLinearView)view.findViewById(R.id.setting_blocked_contacts)).setIcon(R.drawable.ic_contact_settings);
        this.blockedContactsSeparator = view.findViewById(R.id.setting_open_hiddenfolder_index14_separator);
        // When the launcher is not the default dialer the blocked-contacts row, its separator and
        // the other-settings separator all go; when it is, the row stays but its separator is
        // hidden here and later shown or hidden together with cortanaView by
        // updateCortanaVisibility.
        if (!DefaultDialerHelper.isDefaultDialer()) {
            this.blockedContactsView.setVisibility(View.GONE);
            this.blockedContactsSeparator.setVisibility(View.GONE);
            this.otherSettingsSeparator.setVisibility(View.GONE);
        }
        else {
            this.blockedContactsSeparator.setVisibility(View.GONE);
        }
        this.feedbackButton = (KButtonLinearView)view.findViewById(R.id.setting_feedback);
        this.scoreButton = (KButtonLinearView)view.findViewById(R.id.setting_score);
        this.instagramButton = (KButtonLinearView)view.findViewById(R.id.setting_instagram);
        this.pinterestButton = (KButtonLinearView)view.findViewById(R.id.setting_pinterest);
        this.facebookButton = (KButtonLinearView)view.findViewById(R.id.setting_facebook);
        this.aboutView = (KSpinnerLinearView)view.findViewById(R.id.setting_about);
        final StateProvider stateProvider = ServiceLocator3.getInstance().getService(StateProvider.class);
        // The score row and its separator both follow StateProvider.isEnabled() (0 is VISIBLE, 8
        // is GONE); the service returned by ServiceLocator3 is used without a null check.
        this.scoreButton.setVisibility(stateProvider.isEnabled() ? 0 : 8);
        view.findViewById(R.id.setting_score_separator).setVisibility(!stateProvider.isEnabled() ? 8 : 0);
        this.hiddenFolderButton.setVisibility(View.GONE);
        this.openHiddenFolderSeparator.setVisibility(View.GONE);
        this.eyeProtectedView.setVisibility(View.GONE);
        this.feedbackButton.setVisibility(View.GONE);
        this.instagramButton.setVisibility(View.GONE);
        this.pinterestButton.setVisibility(View.GONE);
        this.facebookButton.setVisibility(View.GONE);
        view.findViewById(R.id.setting_pinterest_separator).setVisibility(View.GONE);
        view.findViewById(R.id.setting_facebook_separator).setVisibility(View.GONE);
        view.findViewById(R.id.setting_instagram_separator).setVisibility(View.GONE);
        view.findViewById(R.id.setting_eye_protected_separator).setVisibility(View.GONE);
        view.findViewById(R.id.setting_open_hiddenfolder_index12_separator).setVisibility(View.GONE);
        (this.restartButton = (KButtonLinearView)view.findViewById(R.id.setting_restart)).setVisibility(View.GONE);
        view.findViewById(R.id.setting_restart_separator).setVisibility(View.GONE);
        this.titleView = (KSettingTitle)view.findViewById(R.id.k_title);
        (this.gestureSettingButton = (KButtonLinearView)view.findViewById(R.id.setting_gesture_setting)).setOnKViewClickListener(this);
        // Gesture row: hidden with its separator when SettingsStore2 says it is unavailable;
        // otherwise badged only when the gesture flag is on and pro is unlocked, the same pair
        // that onClick2 tests before clearing the badge after a visit.
        if (!SettingsStore2.getInstance().isGestureSettingAvailable()) {
            this.gestureSettingButton.setVisibility(View.GONE);
            view.findViewById(R.id.setting_gesture_setting_separator).setVisibility(View.GONE);
        }
        else if (SettingsStore2.getInstance().isGestureEnabled() && AppConfig4.getInstance().isProUnlocked()) {
            this.gestureSettingButton.showBadge();
        }
        this.viewDisplaySettingsView = (KSpinnerLinearView)view.findViewById(R.id.setting_view_display_settings);
        // The display-settings 'new' marker shows only when FeatureGate2.isUnset() is false and
        // SettingsStore2 still wants it; onClick2 checks the same pair before clearing it.
        if (FeatureGate2.isUnset() || !SettingsStore2.getInstance().shouldShowDisplayNew()) {
            this.viewDisplaySettingsView.setNewVisible(8);
        }
        else {
            this.viewDisplaySettingsView.setNewDrawable(R.drawable.setting_new);
        }
        this.otherSettingsView = (KSpinnerLinearView)view.findViewById(R.id.setting_view_other_settings);
        final KButtonLinearView kButtonLinearView = (KButtonLinearView)view.findViewById(R.id.setting_battery_doctor);
        this.vipLayout = (RelativeLayout)view.findViewById(R.id.rl_launcher_vip);
        this.freeTrialText = (TextView)view.findViewById(R.id.tv_free_trial);
        // Without vipInfo the battery-doctor row keeps the title and icon from the layout but
        // still gets a click listener below.
        if (this.vipInfo != null) {
            kButtonLinearView.setTitle(this.vipInfo.getTitle(this.activity));
            kButtonLinearView.setIconDrawable(this.vipInfo.getIcon(this.activity));
        }
        this.setDefaultSwitch.setOnKViewChangeListener(this);
        this.searchEngineView.setOnKViewClickListener(this);
        this.weatherView.setOnKViewClickListener(this);
        this.launcherProButton.setOnKViewClickListener(this);
        this.hiddenFolderButton.setOnKViewClickListener(this);
        this.notiManagerView.setOnKViewClickListener(this);
        this.appBadgeView.setOnKViewClickListener(this);
        this.feedbackButton.setOnKViewClickListener(this);
        this.blockedContactsView.setOnKViewClickListener(this);
        this.scoreButton.setOnKViewClickListener(this);
        this.facebookButton.setOnKViewClickListener(this);
        this.pinterestButton.setOnKViewClickListener(this);
        this.instagramButton.setOnKViewClickListener(this);
        this.aboutView.setOnKViewClickListener(this);
        this.restartButton.setOnKViewClickListener(this);
        this.titleView.setonBackListener(this);
        if (this.otherSettingsView != null) {
            this.otherSettingsView.setOnKViewClickListener(this);
        }
        if (this.viewDisplaySettingsView != null) {
            this.viewDisplaySettingsView.setOnKViewClickListener(this);
        }
        kButtonLinearView.setOnKViewClickListener(this);
        this.downArrowImage = (ImageView)view.findViewById(R.id.setting_down_black);
        this.upArrowImage = (ImageView)view.findViewById(R.id.setting_up_black);
        // The notification-manager row is hidden, together with the hidden-folder separator, when
        // cleaning is disabled, notifications are disabled or NotiManagerBlocker blocks this
        // activity; otherwise it shows a badge until the user has turned the manager on or pro is
        // unlocked.
        final boolean enabled = NotificationHub.InstanceHolder.instance.isCleanEnabled();
        final boolean notifyEnabled = SettingsStore2.getInstance().isNotifyEnabled();
        final boolean blocked = NotiManagerBlocker.isBlocked(this.activity);
        if (!enabled || !notifyEnabled || blocked) {
            this.notiManagerView.setVisibility(View.GONE);
            this.openHiddenFolderSeparator.setVisibility(View.GONE);
        }
        else if (!SettingsStore2.getInstance().isNotiManagerOn() && !AppConfig4.getInstance().isProUnlocked()) {
            this.notiManagerView.showBadge();
        }
        else {
            this.notiManagerView.hideBadge();
        }
        NotificationCache3.isListenerSupported();
        this.animationSettingSeparator.setVisibility(View.GONE);
        this.appBadgeView.setVisibility(View.GONE);
        // cortanaView may be null; refresh and updateCortanaVisibility test it before use.
        this.cortanaView = (KSpinnerLinearView)view.findViewById(R.id.setting_cortana);
        if (this.cortanaView != null) {
            this.cortanaView.setOnKViewClickListener(this);
        }
        this.vipView = (KSpinnerLinearView)view.findViewById(R.id.setting_vip);
        if (this.vipView != null) {
            this.vipView.setOnKViewClickListener(this);
        }
        // System alert permission and security rows get listeners but are hidden here
        // unconditionally.
        this.systemAlertPermButton = (KButtonLinearView)view.findViewById(R.id.setting_system_alert_perm);
        this.systemAlertPermSeparator = view.findViewById(R.id.setting_system_alert_perm_separator);
        this.systemAlertPermButton.setOnKViewClickListener(this);
        this.systemAlertPermButton.setVisibility(View.GONE);
        this.systemAlertPermSeparator.setVisibility(View.GONE);
        this.securityView = (KSpinnerLinearView)view.findViewById(R.id.setting_security);
        this.securitySeparator = view.findViewById(R.id.setting_security_separator);
        FeatureGate2.isUnset();
        this.securityView.setVisibility(View.GONE);
        this.securitySeparator.setVisibility(View.GONE);
        this.securityView.setOnKViewClickListener(this);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * Shows the cortanaView row and the blocked-contacts separator together when ReminderHelper's
     * flag is set and hides both otherwise. When the layout has no cortanaView the separator keeps
     * the state bindViews gave it. Runs from refresh, so blockedContactsSeparator must already be
     * bound whenever cortanaView exists.
     */
    private void updateCortanaVisibility() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (ReminderHelper.getInstance().checkFlag()) {
            if (this.cortanaView != null) {
                this.cortanaView.setVisibility(View.VISIBLE);
                this.blockedContactsSeparator.setVisibility(View.VISIBLE);
            }
        }
        else if (this.cortanaView != null) {
            this.cortanaView.setVisibility(View.GONE);
            this.blockedContactsSeparator.setVisibility(View.GONE);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * Reports one page-view event whose last value depends on whether the overlay permission is
     * granted, and only when an application context exists.
     */
    private void trackPageView() {
        if (BaseApplication.getAppContext() != null) {
            final boolean hasOverlayPermission = PathResolver.hasOverlayPermission(LauncherApplication.getContext());
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(hasOverlayPermission ? "" : ""));
        }
        final String decode = StringLookup.decode("");
        final int length = decode.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(decode).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; --i) {
            sb.append(decode.charAt(i));
        }
        sb.toString().isEmpty();
    }
    
    /**
     * Sizes the arrow hints for n setting rows: the up arrow becomes n item heights plus n + 1
     * dividers plus one text-item height, and the down arrow's top margin is n + 1
     * item-plus-divider steps plus the text item, which always lands exactly one item height below
     * the up arrow's bottom. Example with item 48, divider 1, text item 30 and n = 2: height 96 +
     * 3 + 30 = 129, top margin 49 × 3 + 30 = 177, and 177 − 129 = 48.
     */
    private void updateLayoutHeights(final int n) {
        // String.valueOf of a long is never empty, so this condition always holds and the block
        // always runs.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            final int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.setting_item_height);
            final int dimensionPixelSize2 = this.activity.getResources().getDimensionPixelSize(R.dimen.setting_divider_height);
            final int dimensionPixelSize3 = this.activity.getResources().getDimensionPixelSize(R.dimen.setting_textitem_height);
            final ViewGroup.LayoutParams layoutParams = this.upArrowImage.getLayoutParams();
            final int next = n + 1;
            layoutParams.height = dimensionPixelSize * n + dimensionPixelSize2 * next + dimensionPixelSize3;
            ((ViewGroup.MarginLayoutParams)this.downArrowImage.getLayoutParams()).topMargin = (dimensionPixelSize + dimensionPixelSize2) * next + dimensionPixelSize3;
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
    
    /**
     * Sets the title and the set-default switch, then either hides both arrow hints when
     * SettingsStore2's preview flag is off, or sizes the arrows, builds the animators, a Handler
     * and the timed hide, and starts the show fade. mainHandler, hideRunnable and both animator
     * sets are created only on that second path, which is why every other user tests
     * hideAnimatorSet or mainHandler for null first.
     */
    public void playIntroAnimation() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        this.titleView.setTitle(R.string.main_setting);
        final SettingsStore2 instance = SettingsStore2.getInstance();
        final boolean supported = LauncherHelper.isSupported(this.activity);
        this.setDefaultSwitch.setChecked(supported);
        LauncherApplication.isFreeVersion();
        // Free builds leave showMoreApps at its current value, false unless the switch already
        // changed it.
        if (!LauncherApplication.isFreeVersion()) {
            this.showMoreApps = instance.shouldShowMoreApps(LauncherApplication.isFreeVersion());
        }
        if (!SettingsStore2.getInstance().isPreviewEnabled()) {
            final boolean fromShortcut = this.activity.fromShortcut;
            this.downArrowImage.setVisibility(View.GONE);
            this.upArrowImage.setVisibility(View.GONE);
        }
        else {
            if (SettingsStore2.getInstance().isPreviewEnabled()) {
                SettingsStore2.getInstance().setPreviewShown(false);
                // getSetDefaultState yields 2 rows, or 1 when the set-default switch is GONE, and
                // updateLayoutHeights turns that into the arrow sizes.
                this.updateLayoutHeights(this.getSetDefaultState());
            }
            else {
                this.activity.fromShortcut = false;
                this.updateLayoutHeights(this.getDefaultState());
            }
            // Alpha is zeroed before the arrows become visible so they do not flash at full
            // opacity before the show fade, which also starts from 0.
            this.downArrowImage.setAlpha(0.0f);
            this.upArrowImage.setAlpha(0.0f);
            this.downArrowImage.setVisibility(View.VISIBLE);
            this.upArrowImage.setVisibility(View.VISIBLE);
            this.createAnimators();
            this.mainHandler = new Handler();
            // Starts the hide fade when the 2600 ms timer fires; the checks cover a fade already
            // started by a touch or a row change (running) or already finished (null).
            this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (hideAnimatorSet != null && !hideAnimatorSet.isRunning()) {
                        hideAnimatorSet.start();
                    }
                }
            };
            // While the show fade has not finished, touches on this arrow are consumed so they do
            // not reach views beneath. After that, the first touch starts the hide fade, removes
            // the pending timed hide and detaches this listener, then returns false so the touch
            // is not consumed.
            this.downArrowImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (SettingsView.this.showAnimatorSet != null) {
                        return true;
                    }
                    if (SettingsView.this.hideAnimatorSet != null && !SettingsView.this.hideAnimatorSet.isRunning()) {
                        SettingsView.this.hideAnimatorSet.start();
                        SettingsView.this.mainHandler.removeCallbacks(SettingsView.this.hideRunnable);
                        SettingsView.this.downArrowImage.setOnTouchListener(null);
                    }
                    return false;
                }
            });
            // Same rules as the down arrow's listener; each arrow detaches only its own listener,
            // so a later touch on the other arrow finds hideAnimatorSet running or null and just
            // returns false.
            this.upArrowImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View view, final MotionEvent motionEvent) {
                    if (SettingsView.this.showAnimatorSet != null) {
                        return true;
                    }
                    if (SettingsView.this.hideAnimatorSet != null && !SettingsView.this.hideAnimatorSet.isRunning()) {
                        SettingsView.this.hideAnimatorSet.start();
                        SettingsView.this.mainHandler.removeCallbacks(SettingsView.this.hideRunnable);
                        SettingsView.this.upArrowImage.setOnTouchListener(null);
                    }
                    return false;
                }
            });
            // Timing: the show set waits 300 ms and fades for 300 ms, so the arrows reach 0.6
            // alpha at about 600 ms, hold until the hide starts at 2600 ms and are gone by about
            // 2900 ms.
            this.mainHandler.postDelayed(this.hideRunnable, 2600L);
            this.showAnimatorSet.start();
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }
    
    /**
     * Returns the row count for updateLayoutHeights: 2 normally and 1 when the set-default switch
     * is GONE (visibility 8). The set always holds entries, so the 0 branch is not taken, and the
     * string work after it does not change the result.
     */
    private int getSetDefaultState() {
        int n;
        final HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            n = 0;
        }
        else {
            set.add(StringLookup.decode(""));
            n = 2;
            if (this.setDefaultSwitch.getVisibility() == 8) {
                n = 1;
            }
        }
        final String decode2 = StringLookup.decode("");
        final int length = decode2.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(decode2).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; --i) {
            sb.append(decode2.charAt(i));
        }
        return n;
    }
    
    /**
     * Same 2-or-1 row count as getSetDefaultState, but forced to 0 without an application context,
     * which gives updateLayoutHeights one divider plus the text-item height for the up arrow.
     */
    private int getDefaultState() {
        int n;
        if (this.setDefaultSwitch.getVisibility() == 8) {
            n = 1;
        }
        else {
            n = 2;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            n = 0;
        }
        return n;
    }
    
    /**
     * Builds the two alpha sets for the arrow hints. Only one child per set carries a listener:
     * both children share start and duration, so one callback is enough to snap both arrows to the
     * final alpha and null the set field. Those nulls are what the rest of the class tests: a null
     * showAnimatorSet means the intro is over, and a null hideAnimatorSet means there is nothing
     * left to hide.
     */
    private void createAnimators() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        this.showAnimatorSet = new AnimatorSet();
        final ObjectAnimator showDown = ObjectAnimator.ofFloat(this.downArrowImage, SettingsView.alphaProperty, new float[] { 0.0f, 0.6f });
        showDown.setInterpolator(new AccelerateInterpolator());
        showDown.setDuration(300L);
        final ObjectAnimator showUp = ObjectAnimator.ofFloat(this.upArrowImage, SettingsView.alphaProperty, new float[] { 0.0f, 0.6f });
        showUp.setInterpolator(new AccelerateInterpolator());
        showUp.setDuration(300L);
        // Start resets both arrows to 0 so a replay from refresh begins transparent; end and
        // cancel both snap to 0.6, so a cancelled fade, as in reject(), still leaves a defined
        // alpha.
        showUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.6f);
                SettingsView.this.upArrowImage.setAlpha(0.6f);
                SettingsView.this.showAnimatorSet = null;
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.6f);
                SettingsView.this.upArrowImage.setAlpha(0.6f);
                SettingsView.this.showAnimatorSet = null;
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.0f);
                SettingsView.this.upArrowImage.setAlpha(0.0f);
            }
        });
        // with() runs both fades together and after(300L) delays them 300 ms from start().
        this.showAnimatorSet.play(showDown).with(showUp).after(300L);
        this.hideAnimatorSet = new AnimatorSet();
        final ObjectAnimator hideDown = ObjectAnimator.ofFloat(this.downArrowImage, SettingsView.alphaProperty, new float[] { 0.6f, 0.0f });
        hideDown.setInterpolator(new AccelerateInterpolator());
        hideDown.setDuration(300L);
        final ObjectAnimator hideUp = ObjectAnimator.ofFloat(this.upArrowImage, SettingsView.alphaProperty, new float[] { 0.6f, 0.0f });
        hideUp.setInterpolator(new AccelerateInterpolator());
        hideUp.setDuration(300L);
        // Mirrors the show listener: the hide starts from 0.6 even if the show fade had not
        // reached it, and ends or cancels at 0.
        hideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.0f);
                SettingsView.this.upArrowImage.setAlpha(0.0f);
                SettingsView.this.hideAnimatorSet = null;
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.0f);
                SettingsView.this.upArrowImage.setAlpha(0.0f);
                SettingsView.this.hideAnimatorSet = null;
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                SettingsView.this.downArrowImage.setAlpha(0.6f);
                SettingsView.this.upArrowImage.setAlpha(0.6f);
            }
        });
        // No delay here, so the hide fade begins as soon as the set starts.
        this.hideAnimatorSet.play(hideUp).with(hideDown);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
    
    /**
     * Handles value changes of switch and spinner rows, from the row views or replayed by
     * SettingsViewHandler from a SwitchSettingItem. Any change first dismisses the arrow hint and
     * cancels its timer; then the row id picks a message code sent with the new value in obj, for
     * example 3 for auto search, 17 for the 3D model row and 22 for HD icons. Screen looping is
     * written straight to SettingsStore2 instead, and other ids do nothing.
     */
    @Override
    public void onViewChanged(final PrefItemView2 prefItemView2, final Object o, final boolean[] selectedStates) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (this.hideAnimatorSet != null && !this.hideAnimatorSet.isRunning()) {
            this.hideAnimatorSet.start();
            this.mainHandler.removeCallbacks(this.hideRunnable);
        }
        switch (prefItemView2.getId()) {
            case R.id.setting_3d_model_index6: {
                final Message message = Message.obtain();
                message.what = 17;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_alloc_folder_index4: {
                // Folder-allocation changes are dropped while the intro fade-in is still running.
                if (this.showAnimatorSet != null && this.showAnimatorSet.isRunning()) {
                    break;
                }
                final Message message = Message.obtain();
                message.what = 13;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_auto_search_index2: {
                final Message message = Message.obtain();
                message.what = 3;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_right_slip_enter_index8: {
                final Message message = Message.obtain();
                message.what = 16;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_show_app_name_on_dock_index: {
                final Message message = Message.obtain();
                message.what = 19;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_show_more_app_index3: {
                // o must be a non-null Boolean: the cast throws ClassCastException for any other
                // type and unboxing throws NullPointerException for null. The value is kept in a
                // final local so the runnable uses this call's value even if showMoreApps changes
                // again before it runs.
                final boolean showMore = this.showMoreApps = (Boolean)o;
                final Message message = Message.obtain();
                message.what = 4;
                message.obj = o;
                this.sendMessage(message, 0);
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        final Launcher callback = LauncherCore.getInstance().getCallback();
                        if (callback != null) {
                            final FolderController folderController = callback.getFolderController();
                            if (folderController != null) {
                                folderController.setFolderPageAnimating(showMore);
                            }
                        }
                    }
                };
                // runOnUiThread runs the runnable at once when already on the UI thread and posts
                // it otherwise, so the folder controller is only touched there; a null launcher
                // callback or controller skips the update.
                this.activity.runOnUiThread(r);
                break;
            }
            case R.id.setting_show_noti_index1: {
                final Message message = Message.obtain();
                message.what = 2;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_show_push_notification_index5: {
                final Message message = Message.obtain();
                message.what = 14;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_switch_screen_looping: {
                // Also requires o to be a non-null Boolean; no message is sent for this row.
                SettingsStore2.getInstance().setScreenLoopingEnabled(((Boolean)o).booleanValue());
                break;
            }
            case R.id.setting_theme_sound_effect_index7: {
                final Message message = Message.obtain();
                message.what = 15;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_use_icon_hd: {
                final Message message = Message.obtain();
                message.what = 22;
                message.obj = o;
                this.sendMessage(message, 0);
                break;
            }
            default:
                break;
        }
        final HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }
    
    @Override
    public boolean onPreClick(final PrefItemView2 prefItemView2) {
        boolean b;
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            b = false;
        }
        else {
            prefItemView2.getId();
            b = true;
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return b;
    }
    
    @Override
    public void onViewChanged(final PrefItemView2 prefItemView2, final boolean[] array) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {
            if (this.hideAnimatorSet != null && !this.hideAnimatorSet.isRunning()) {
                this.hideAnimatorSet.start();
                this.mainHandler.removeCallbacks(this.hideRunnable);
            }
            if (prefItemView2.getId() == R.id.setting_set_default_index0) {
                PermissionHelper.reportCode(47);
                final Message message = Message.obtain();
                message.what = 1;
                this.sendMessage(message, 0);
            }
        }
        final HashSet<String> set = new HashSet<String>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }
    
    @Override
    public void onClick2(final PrefItemView2 prefItemView2) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (this.hideAnimatorSet != null && !this.hideAnimatorSet.isRunning()) {
            this.hideAnimatorSet.start();
            this.mainHandler.removeCallbacks(this.hideRunnable);
        }
        int i = 0;
        switch (prefItemView2.getId()) {
            case R.id.app_badge_setting_index13: {
                final Message message = Message.obtain();
                message.what = 18;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_about: {
                final Message message = Message.obtain();
                message.what = 8;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_battery_doctor: {
                // Runs the click action carried by vipInfo; without vipInfo this click does
                // nothing.
                if (this.vipInfo != null) {
                    this.vipInfo.getClickAction().perform(this.activity);
                }
                break;
            }
            case R.id.setting_blocked_contacts: {
                ContactSettingActivity.start(this.activity);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), String.valueOf(11));
                break;
            }
            case R.id.setting_cortana: {
                ReminderHelper.register(this.activity);
                break;
            }
            case R.id.setting_eye_protected: {
                // Without primary access the click only logs and records an event, passing 6 when
                // FeatureGate2.alwaysAllowed() holds and 0 otherwise, and leaves without opening
                // the page; with access it logs and opens EyeProtectManager's page with argument
                // 1.
                if (!FeatureGate2.isEnabledPrimary()) {
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    FeatureGate2.recordStringIntEvent(this.activity, StringLookup.decode(""), StringLookup.decode(""), FeatureGate2.alwaysAllowed() ? 6 : 0);
                    break;
                }
                if (FeatureGate2.isFlagSet()) {
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                EyeProtectManager.getInstance().openPage(this.activity, 1);
                break;
            }
            case R.id.setting_facebook: {
                final Message message = Message.obtain();
                message.what = 10;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_feedback: {
                final Message message = Message.obtain();
                message.what = 6;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_gesture_setting: {
                // The gesture screen gets the pro flag, the current gesture mode and a fixed 0 as
                // extras. After a visit with pro unlocked the badge is removed and its
                // SettingsStore2 flag turned off, so the next bindViews does not badge the row
                // again.
                final Intent intent = new Intent(this.activity, GestureSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringLookup.decode(""), AppConfig4.getInstance().isProUnlocked());
                intent.putExtra(StringLookup.decode(""), AppConfig4.getInstance().getGestureMode());
                intent.putExtra(StringLookup.decode(""), 0);
                this.activity.startActivity(intent);
                if (AppConfig4.getInstance().isProUnlocked() && SettingsStore2.getInstance().isGestureEnabled()) {
                    this.gestureSettingButton.hideBadge();
                    SettingsStore2.getInstance().setGestureEnabled(false);
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(0));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), String.valueOf(6));
                break;
            }
            case R.id.setting_instagram: {
                final Message message = Message.obtain();
                message.what = 25;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_launcher_pro: {
                // Only users without pro are sent to the pro package page and get the extra event;
                // the final event is logged for everyone, so for unlocked users the click only
                // logs.
                if (!AppConfig4.getInstance().isProUnlocked()) {
                    IntentLauncher3.openUrlWithSuffix(prefItemView2.getContext(), AppConfig4.launcherProPackage, StringLookup.decode(""));
                    this.logBlockedContacts();
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), String.valueOf(3));
                break;
            }
            case R.id.setting_new_folder: {
                final Message message = Message.obtain();
                message.what = 23;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_open_hiddenfolder_index12: {
                if (FeatureGate2.isFlagSet()) {
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
                // Opens the shortcut intent with a boolean extra set to true, the same intent the
                // spinner_view case opens when its tag is 4.
                final Intent shortcutIntent = LauncherIntents.createShortcutIntent(this.activity);
                shortcutIntent.putExtra(StringLookup.decode(""), true);
                this.activity.startActivity(shortcutIntent);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), String.valueOf(9));
                break;
            }
            case R.id.setting_pinterest: {
                final Message message = Message.obtain();
                message.what = 24;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_restart: {
                final Message message = Message.obtain();
                message.what = 11;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_score: {
                AppInstallHelper.instance.openInMarket(this.activity, StringLookup.decode(""));
                break;
            }
            case R.id.setting_search_engine_index9: {
                final Message message = Message.obtain();
                message.what = 5;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_security: {
                final Message message = Message.obtain();
                message.what = 26;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_set_default_index0: {
                final Message message = Message.obtain();
                message.what = 1;
                this.sendMessage(message, 0);
                Logger7.report(SettingsView.settingKey, StringLookup.decode(""));
                break;
            }
            case R.id.setting_show_noti_manager: {
                // The first click turns the manager on in SettingsStore2 and removes the badge;
                // every click then opens the notification hub page with code 12.
                if (!SettingsStore2.getInstance().isNotiManagerOn()) {
                    SettingsStore2.getInstance().setNotiManagerOn(true);
                    this.notiManagerView.hideBadge();
                }
                NotificationHub.InstanceHolder.instance.show(this.activity, 12);
                break;
            }
            case R.id.setting_system_alert_perm: {
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                final Intent intent = new Intent(this.activity, AlertPermissionActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.setting_view_display_settings: {
                // The count is reported only while the 'new' marker was due to show, using the
                // same condition as bindViews; the flag is then cleared and the marker hidden, so
                // later clicks skip both.
                if (!FeatureGate2.isUnset() && SettingsStore2.getInstance().shouldShowDisplayNew()) {
                    ScreenLockManager.reportCount(5);
                }
                SettingsStore2.getInstance().setDisplayNewBadge(false);
                this.viewDisplaySettingsView.setNewVisible(8);
                final Message message = Message.obtain();
                message.what = 20;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_view_other_settings: {
                final Message message = Message.obtain();
                message.what = 21;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.setting_weather_index10: {
                final Message message = Message.obtain();
                message.what = 9;
                this.sendMessage(message, 0);
                break;
            }
            case R.id.spinner_view: {
                // The tag must be a non-null Integer, or the cast or unboxing throws; only tag 4
                // opens the shortcut intent.
                if (((Integer)prefItemView2.getTag()).intValue() == 4) {
                    final Intent shortcutIntent2 = LauncherIntents.createShortcutIntent(this.activity);
                    shortcutIntent2.putExtra(StringLookup.decode(""), true);
                    this.activity.startActivity(shortcutIntent2);
                }
                break;
            }
            default:
                break;
        }
        try {
            final ArrayList<String> list = new ArrayList<String>(10);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            final int size = list.size();
            if (size == 0) {
                return;
            }
            for (; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public boolean accept(final ListItem inputEvent2) {
        return ListenerRegistry3.getInstance().register(this, inputEvent2);
    }
    
    @Override
    public boolean reject(final ListItem inputEvent2) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (this.hideAnimatorSet != null) {
            this.hideAnimatorSet.cancel();
        }
        if (this.showAnimatorSet != null) {
            this.showAnimatorSet.cancel();
        }
        SettingsView.handlerInstance = null;
        final boolean reject = ListenerRegistry3.getInstance().unregister(this, inputEvent2);
        int n2 = 0;
        for (int i = 0; i <= 8; ++i) {
            if (n2 / 2 == 0) {
                --n2;
            }
            else {
                ++n2;
            }
        }
        return reject;
    }
    
    @Override
    public void release() {
    }
    
    /**
     * Every message from this class goes through here with this view as sender; n is passed
     * unchanged to ListenerRegistry3.dispatch, and every caller in this class passes 0.
     */
    public void sendMessage(final Message message, final int n) {
        ListenerRegistry3.getInstance().dispatch(this, message, n);
    }
    
    @Override
    public void onBack() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        try {
            if (!this.activity.isFinishing()) {
                this.activity.onBackPressed();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        int n = 0;
        for (int i = 0; i <= 10; ++i) {
            if (n / 2 == 0) {
                --n;
            }
            else {
                ++n;
            }
        }
    }
    
    @Override
    public void setChecked2(final boolean checked) {
        if (BaseApplication.getAppContext() != null) {
            this.setDefaultSwitch.setChecked(checked);
        }
        final int sdk_INT = Build.VERSION.SDK_INT;
    }
    
    @Override
    public boolean isChecked() {
        return this.setDefaultSwitch.isOn();
    }
    
    /**
     * Picks the 'update' title for users without pro and the 'working' title for users who have
     * it; a null button skips the change.
     */
    private void updateLauncherProTitle() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        if (this.launcherProButton != null) {
            if (!AppConfig4.getInstance().isProUnlocked()) {
                this.launcherProButton.setTitle(R.string.setting_luancher_pro_update);
            }
            else {
                this.launcherProButton.setTitle(R.string.setting_luancher_pro_working);
            }
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
    
    /**
     * The row and its separator are visible only when AppConfig4.isProVisible() is true and
     * FeatureGate2.checkEligibility() is false; eligibility hides them even when isProVisible() is
     * true.
     */
    private void updateLauncherProVisibility() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (AppConfig4.getInstance().isProVisible()) {
            this.launcherProButton.setVisibility(View.VISIBLE);
            this.launcherProSeparator.setVisibility(View.VISIBLE);
        }
        else {
            this.launcherProButton.setVisibility(View.GONE);
            this.launcherProSeparator.setVisibility(View.GONE);
        }
        if (FeatureGate2.checkEligibility()) {
            this.launcherProButton.setVisibility(View.GONE);
            this.launcherProSeparator.setVisibility(View.GONE);
        }
    }
    
    /**
     * Logs a single event; onClick2 calls it right after sending a user without pro to the pro
     * page.
     */
    private void logBlockedContacts() {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
    }
    
    private int getLayoutId() {
        return R.layout.setting_activity_new;
    }
    
    /**
     * Routes queued messages back into a SettingsView on the thread of the Looper it was created
     * on. It holds the view through a SoftReference, so the view can still be garbage-collected
     * under memory pressure, and messages arriving after that are dropped.
     */
    public static class SettingsViewHandler extends Handler
    {
        SoftReference<SettingsView> viewRef;
        
        public SettingsViewHandler(final SettingsView settingsView) {
            this.viewRef = new SoftReference<SettingsView>(settingsView);
        }
        
        @Override
        public void handleMessage(final Message message) {
            // Handler's own handleMessage does nothing; only the type of obj decides what happens
            // here, and message.what is not consulted.
            super.handleMessage(message);
            final Object obj = message.obj;
            // A SwitchSettingItem with a view holder replays its switch change through
            // onViewChanged using the holder's switchView, so the row-id switch there applies;
            // items without a holder are ignored.
            if (obj instanceof SwitchSettingItem) {
                final SwitchSettingItem switchSettingItem = (SwitchSettingItem)obj;
                final SettingsView settingsView = this.viewRef.get();
                if (settingsView == null) {
                    return;
                }
                if (switchSettingItem != null && switchSettingItem.getViewHolder() != null) {
                    settingsView.onViewChanged(switchSettingItem.getViewHolder().switchView, switchSettingItem.getSelectedValue(), switchSettingItem.getSelectedStates());
                }
            }
            else if (obj instanceof ActionMessageItem) {
                // An ActionMessageItem resizes the arrow hints, with its holder's height passed as
                // the row count n of updateLayoutHeights; that method reads upArrowImage and
                // downArrowImage, so the views must be bound.
                final SettingsView settingsView = this.viewRef.get();
                if (settingsView != null) {
                    settingsView.updateLayoutHeights(((ActionMessageItem)obj).getHolder().height);
                }
            }
        }
    }
}
