/*
 * Builds and drives the launcher's settings screen. SettingsActivity creates the page; onCreate
 * inflates the layout, bindViews looks up every row, hides the rows that are switched off and
 * wires click and change listeners back to this object, and restoreState syncs the
 * default-launcher toggle and may show a pair of fading hint images once. Most row clicks and
 * switch changes become a numbered Message that sendMessage passes to PageManager with this page.
 * The other rows open screens directly, such as the theme store, the purchase flow or the market.
 * The static sInstance holder is created on demand by ensureInstance and cleared in detach, and
 * the hint animators, handler and timeout task exist only after restoreState has taken its hint
 * branch.
 */
package app.launcher.settings;

import tracking.badge.core.NewBadgeTracker;

import billing.subscription.state.SubscriptionState;

import app.util.StringDecoder;

import extension.notice.entry.BadgeFeature;

import modules.feature.special.SpecialFeature;

import ui.common.widget.TitleBar;
import ui.common.widget.OnBackListener;

import report.status.tracker.DefaultLauncherReporter;

import config.help.remote.HelpConfig;

import premium.store.api.PremiumFeature;
import premium.store.api.PremiumEventLogger;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.I11IIll1II;
import android.content.res.I1IIl1IIlI;
import android.content.res.Resources;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.llllllllI1;
import android.media.audiofx.l1lIl1II11;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.IlII1llIll;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.Illll1lIll;

import com.clean.fast.launcher.R;
import com.king.launcher.LauncherApp;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModeManager;
import com.sys.launcher.utils.log.LogUtils;
import com.sys.launcher.utils.SystemUtils;

import java.io.InterruptedIOException;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.DigestException;
import java.security.InvalidKeyException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import util.region.locale.RegionUtils;

import shop.launcher.pay.BillingManager;

import support.faq.view.HelpActivity;

import defaults.detect.utils.DefaultLauncherUtils;

import data.options.prefs.SettingsPrefs;

import promo.activity.screen.PromoActivity;

import page.host.control.PageController;

import payment.client.purchase.SubscriptionManagerClient;

import extras.feature.theme.ThemeStore;

import app.util.GuideManager;

import market.link.tools.MarketUtils;

import stats.analytics.events.Analytics;

import offer.source.provider.PromoProvider;
import offer.source.provider.PromoProviderManager;

import intents.factory.builder.IntentBuilder;

public class SettingsPage implements OnBackListener, Page, OnKViewChangeListener, OnKViewClickListener, OnKViewTouchListener, SwitchStateListener {

    /**
     * Property name that buildAnimators animates on both hint images, from 0 to 0.6 when showing
     * and back when hiding.
     */
    private static final String animProperty = StringDecoder.decode(new byte[]{});

    private SettingTitleItemView mItemBackup;

    private SettingsActivity mActivity;

    /**
     * Tag passed to LogUtils.record when the default-launcher row is clicked.
     */
    public static final String sKey = StringDecoder.decode(new byte[]{});

    /**
     * Shared holder created lazily by ensureInstance and set back to null by detach; volatile so
     * the double-checked creation publishes a fully built holder to other threads.
     */
    public static volatile SettingsPageHolder sInstance;

    /**
     * Content container looked up in onCreate.
     */
    FrameLayout mContainer;
    /**
     * Hint image whose top margin updateHintLayout sets; shown and faded only while the one-time
     * hint is active.
     */
    ImageView mLeftHint;
    /**
     * Hint image whose height updateHintLayout sets; it carries the listener that reports the end
     * of each show or hide fade.
     */
    ImageView mRightHint;
    /**
     * Fade-in set, created by buildAnimators only on the hint path and restarted by onResume when
     * present.
     */
    AnimatorSet mShowAnimator;
    /**
     * Fade-out set; any touch, click or change on the page starts it, unless it is already
     * running.
     */
    AnimatorSet mHideAnimator;
    /**
     * Created in restoreState on the calling thread's looper, which is the UI thread during
     * onCreate, and used only to schedule and cancel mTimeoutTask.
     */
    Handler mHandler;
    /**
     * Posted 2600 ms after the hints are shown; removed again when user interaction starts the
     * hide fade first.
     */
    Runnable mTimeoutTask;

    /**
     * Fixed-size list backed by the array, so set works but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<String> stringList = Arrays.asList(new String[]{
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    });

    private RelativeLayout mRootLayout;
    private TextView mStatusText;
    private View mSeparator;

    private SettingItemView mItemTheme;
    private SettingItemView mNewBadgeItem;
    private SettingItemView mExtraItem;

    private PromoProvider mPromoProvider;
    private SettingSwitchView mToggle;
    private SettingItemView mItemTop;
    private SettingItemView mItemShare;
    private View mMoveGroup;
    private SettingItemView mItemMoveMode;
    private SettingTitleItemView mItemFeedback;
    private SettingItemView mItemBadge;
    private View mItemPromoGroup;
    private SettingTitleItemView mItemSwitchMode;
    private View mDividerLine;
    private SettingItemView mItemGuide;
    private View mItemDivider;
    private SettingItemView mItemTips;
    private View mTipsDivider;
    private SettingItemView mItemHelp;
    private SettingTitleItemView mItemRateUs;
    private View mSectionDivider;

    private SettingTitleItemView mItemAbout;
    private SettingTitleItemView mItemPrivacy;

    private SettingTitleItemView mItemPromo;

    private SettingItemView mSpecialItem;
    private SettingItemView mSpecialItemTwo;

    private SettingTitleItemView mItemUpdate;
    private SettingTitleItemView mItemLanguage;

    private SettingTitleItemView mBottomItem;
    private SettingItemView mItemNotify;
    private View mBottomDivider;
    private View mGroupView;
    private TitleBar mTopBar;

    /**
     * Set to true as soon as bindViews starts and never reset in this class.
     */
    private boolean mInitialized;
    /**
     * Last known state of the move setting, loaded in restoreState and overwritten from the b80
     * switch in onKViewChange.
     */
    private boolean mEnabled;

    /**
     * Creates the shared holder at most once while sInstance is null, checking twice so the lock
     * is taken only on the first call; after detach clears sInstance, the next call builds a new
     * holder around the page passed in.
     */
    private void ensureInstance(SettingsPage page) {
        if (sInstance == null) {
            synchronized (this) {
                if (sInstance == null) {
                    sInstance = new SettingsPageHolder(page);
                }
            }
        }
        if (ll11lI1IIl.l1lll1IlII(StringDecoder.decode(new byte[]{}), 349541869L)) {
            throw new NegativeArraySizeException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Stores the owning activity, which every later call uses as the Context, and creates the
     * shared holder right away.
     */
    public SettingsPage(SettingsActivity activity) {
        mActivity = activity;
        ensureInstance(this);
    }

    @Override
    public void onCreate() {
        try {
            // Called again because detach may have cleared the holder since construction.
            ensureInstance(this);
            mPromoProvider = PromoProviderManager.getInstance().getProvider();
            // Inflated with no parent, so the root's layout params are not resolved until
            // setContentView attaches it.
            View settingsView = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
            mContainer = settingsView.findViewById(R.id.b79);
            mActivity.setTitle(R.string.amp);
            mActivity.setContentView(settingsView);
            // Must run before restoreState, which reads mTopBar, mToggle and the hint views that
            // bindViews assigns; in the reverse order those fields are still null.
            bindViews(settingsView);
            restoreState();
            if (I11IIll1II.l1IIlI1I1I(514208274L)) {
                throw new CertificateParsingException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable t) {
            // Passes any throwable, checked or not, straight to the caller, so onCreate needs no
            // throws clause.
            throw rethrow(t);
        }
    }

    @Override
    public void onResume() throws InstantiationException, DigestException, CertificateNotYetValidException {
        // Recreates the holder if detach cleared it while the page was in the background.
        ensureInstance(this);
        // Reads the system state again on each resume, since the user may have changed the default
        // launcher in system settings while away.
        boolean isDefault = DefaultLauncherUtils.isDefaultLauncher(mActivity);
        mToggle.setChecked(isDefault);
        mToggle.refreshState();
        // Updates the app-wide flag and notifies the reporter only when the value really changed,
        // so a plain resume with no change sends no report.
        if (isDefault != Launcher.sWasSetDefaultLauncher.get()) {
            Launcher.sWasSetDefaultLauncher.set(isDefault);
            DefaultLauncherReporter.getInstance().onDefaultChanged();
        }
        // All three exist only when restoreState took its hint branch, so on other paths nothing
        // is scheduled; when present, the hints fade in again and auto-hide after 2600 ms.
        if (mShowAnimator != null && mHandler != null && mTimeoutTask != null) {
            mHandler.postDelayed(mTimeoutTask, 2600);
            mShowAnimator.start();
        }
        updateSwitchVisibility();
        boolean isSubscribed = SubscriptionState.isSubscribed();
        if (mItemNotify != null) {
            // The red dot needs both the stored preference and an active subscription; either one
            // false hides it.
            if (SettingsPrefs.getInstance().isNotifyDotEnabled() && isSubscribed) {
                mItemNotify.showRedDot();
            } else {
                mItemNotify.hideRedDot();
            }
        }
        reportPageShown();
        refreshIcons();
        if (PremiumFeature.isEnabled()) {
            PremiumEventLogger.logEvent(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            PremiumEventLogger.logEvent(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            if (PremiumFeature.isFirstShow()) {
                PremiumEventLogger.logEvent(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            }
        }
        // Throws NumberFormatException when lllllIlIII.ll11111I1l(3492) returns true.
        if (lllllIlIII.ll11111I1l(3492)) {
            throw new NumberFormatException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Changes icons only when the premium feature is enabled, and skips any row that was not
     * found; otherwise the icons from the layout stay.
     */
    private void refreshIcons() {
        if (PremiumFeature.isEnabled()) {
            if (mNewBadgeItem != null) {
                mNewBadgeItem.setContentDrawableRes(R.drawable.a0d);
            }
            if (mItemPromo != null) {
                mItemPromo.setContentDrawableRes(R.drawable.a0d);
            }
            boolean isWhiteMode = PremiumFeature.isWhiteMode();
            if (mStatusText != null) {
                // In white mode the status text is removed from the layout (GONE), not only made
                // invisible.
                mStatusText.setVisibility(isWhiteMode ? View.GONE : View.VISIBLE);
            }
            if (mItemTheme != null) {
                // Premium users get one theme icon and all others get the alternate one, so the
                // row reflects the purchase state on each resume.
                mItemTheme.setContentDrawableRes(PremiumFeature.isPremium() ? R.drawable.a20 : R.drawable.zv);
            }
        }
    }

    /**
     * Does nothing but the guard below: the hint timeout and animators are left as they are while
     * paused.
     */
    @Override
    public void onPause() {
        if (llllllllI1.l1lll1IlII(StringDecoder.decode(new byte[]{}), 9751)) {
            throw new NoClassDefFoundError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Looks up every row in the inflated layout, sets which rows are visible and registers this
     * page as the listener. Many rows are hidden without a condition, so they stay out of view
     * unless later code shows them again, as updateSwitchVisibility does for the special item.
     * Reading rows such as mItemMoveMode or mItemHelp without a null check means the layout must
     * contain those ids.
     */
    public void bindViews(View rootView) throws InterruptedIOException, ObjectStreamException, IllegalAccessException {
        ensureInstance(this);
        mInitialized = true;
        mToggle = (SettingSwitchView) rootView.findViewById(R.id.b7v);
        mGroupView = rootView.findViewById(R.id.b7h);
        mItemTheme = (SettingItemView) rootView.findViewById(R.id.b6c);
        mItemTheme.setOnKViewClickListener(this);
        mItemTop = (SettingItemView) rootView.findViewById(R.id.b7r);
        mItemShare = (SettingItemView) rootView.findViewById(R.id.b8r);
        mMoveGroup = rootView.findViewById(R.id.b7a);
        mItemMoveMode = (SettingItemView) rootView.findViewById(R.id.b7_);
        // When every item moves in move-all mode the row and its group are hidden and get no click
        // listener, so the b7_ click case cannot be reached.
        if (LauncherApp.isMoveModeAll()) {
            mItemMoveMode.setVisibility(View.GONE);
            mMoveGroup.setVisibility(View.GONE);
        } else {
            mItemMoveMode.setOnKViewClickListener(this);
        }
        mItemFeedback = (SettingTitleItemView) rootView.findViewById(R.id.b7c);
        mItemSwitchMode = (SettingTitleItemView) rootView.findViewById(R.id.b77);
        mDividerLine = rootView.findViewById(R.id.b78);
        // Both helpers read mItemSwitchMode and mDividerLine, so they must run only after those
        // two lookups.
        updateTitleText();
        updateDividerVisibility();
        mItemBadge = (SettingItemView) rootView.findViewById(R.id.b82);
        mItemPromoGroup = rootView.findViewById(R.id.b7d);
        mItemGuide = (SettingItemView) rootView.findViewById(R.id.g7);
        mItemDivider = rootView.findViewById(R.id.b5z);
        mSeparator = rootView.findViewById(R.id.b7w);
        // Hands the separator to the toggle view, which controls it from then on.
        mToggle.setSeparatorView(mSeparator);
        mItemHelp = (SettingItemView) rootView.findViewById(R.id.b63);
        mItemHelp.setIcon(R.drawable.za);
        mSectionDivider = rootView.findViewById(R.id.b7f);
        // With help enabled only the section divider is hidden; otherwise the help row, the
        // divider and the whole group go. updateSwitchVisibility may show the divider again when
        // the special feature is on.
        if (HelpConfig.isEnabled()) {
            mSectionDivider.setVisibility(View.GONE);
        } else {
            mItemHelp.setVisibility(View.GONE);
            mSectionDivider.setVisibility(View.GONE);
            mGroupView.setVisibility(View.GONE);
        }
        mItemRateUs = (SettingTitleItemView) rootView.findViewById(R.id.b6g);
        mItemAbout = (SettingTitleItemView) rootView.findViewById(R.id.b7o);
        mItemPrivacy = (SettingTitleItemView) rootView.findViewById(R.id.b6n);
        mItemUpdate = (SettingTitleItemView) rootView.findViewById(R.id.b7i);
        mItemLanguage = (SettingTitleItemView) rootView.findViewById(R.id.b6e);
        mItemNotify = (SettingItemView) rootView.findViewById(R.id.b5n);
        mItemFeedback.setVisibility(View.GONE);
        mItemPromoGroup.setVisibility(View.GONE);
        mItemTheme.setVisibility(View.GONE);
        mItemRateUs.setVisibility(View.GONE);
        mItemPrivacy.setVisibility(View.GONE);
        mItemUpdate.setVisibility(View.GONE);
        mItemLanguage.setVisibility(View.GONE);
        mItemBadge.setVisibility(View.GONE);
        mItemAbout.setVisibility(View.GONE);
        rootView.findViewById(R.id.b7j).setVisibility(View.GONE);
        rootView.findViewById(R.id.b6f).setVisibility(View.GONE);
        rootView.findViewById(R.id.b7p).setVisibility(View.GONE);
        rootView.findViewById(R.id.b6d).setVisibility(View.GONE);
        rootView.findViewById(R.id.b7d).setVisibility(View.GONE);
        mItemBackup = (SettingTitleItemView) rootView.findViewById(R.id.b7k);
        mItemBackup.setVisibility(View.GONE);
        rootView.findViewById(R.id.b7l).setVisibility(View.GONE);
        mTopBar = (TitleBar) rootView.findViewById(R.id.ah0);
        mItemPromo = (SettingTitleItemView) rootView.findViewById(R.id.b6l);
        mItemPromo.setOnKViewClickListener(this);
        // The promo red dot needs the promo row enabled, a pending dot and the launcher mode on;
        // with the promo switched off, the row and the view b6m are hidden.
        if (SettingsPrefs.getInstance().isPromoEnabled()) {
            if (SettingsPrefs.getInstance().isPromoDotPending() && LauncherModeManager.getInstance().isModeEnabled()) {
                mItemPromo.showRedDot();
            }
        } else {
            mItemPromo.setVisibility(View.GONE);
            rootView.findViewById(R.id.b6m).setVisibility(View.GONE);
        }
        mNewBadgeItem = (SettingItemView) rootView.findViewById(R.id.b8k);
        // The "new" marker is hidden when the premium badge is hidden or nothing is pending, and
        // gets its drawable otherwise; the b8k click clears the pending flag later.
        if (PremiumFeature.isBadgeHidden() || !SettingsPrefs.getInstance().isNewBadgePending()) {
            mNewBadgeItem.setNewVisible(View.GONE);
        } else {
            mNewBadgeItem.setNewDrawable(R.drawable.ahn);
        }
        mExtraItem = (SettingItemView) rootView.findViewById(R.id.b8l);
        SettingTitleItemView itemAccount = (SettingTitleItemView) rootView.findViewById(R.id.b62);
        mRootLayout = (RelativeLayout) rootView.findViewById(R.id.b10);
        mStatusText = (TextView) rootView.findViewById(R.id.blr);
        // Without a provider the account row keeps the title and icon from the layout, and a click
        // on it does nothing.
        if (mPromoProvider != null) {
            itemAccount.setTitle(mPromoProvider.getTitle(mActivity));
            itemAccount.setIconDrawable(mPromoProvider.getIcon(mActivity));
        }
        mToggle.setOnKViewChangeListener(this);
        mItemTop.setOnKViewClickListener(this);
        mItemShare.setOnKViewClickListener(this);
        mItemSwitchMode.setOnKViewClickListener(this);
        mItemFeedback.setOnKViewClickListener(this);
        mItemBadge.setOnKViewClickListener(this);
        mItemGuide.setOnKViewClickListener(this);
        mItemRateUs.setOnKViewClickListener(this);
        mItemHelp.setOnKViewClickListener(this);
        mItemAbout.setOnKViewClickListener(this);
        mItemLanguage.setOnKViewClickListener(this);
        mItemUpdate.setOnKViewClickListener(this);
        mItemPrivacy.setOnKViewClickListener(this);
        mItemNotify.setOnKViewClickListener(this);
        mItemBackup.setOnKViewClickListener(this);
        mTopBar.setonBackListener(this);
        if (mExtraItem != null) {
            mExtraItem.setOnKViewClickListener(this);
        }
        if (mNewBadgeItem != null) {
            mNewBadgeItem.setOnKViewClickListener(this);
        }
        itemAccount.setOnKViewClickListener(this);
        mLeftHint = (ImageView) rootView.findViewById(R.id.b6a);
        mRightHint = (ImageView) rootView.findViewById(R.id.b8h);
        // The badge row qualifies only when the feature is available, its entry is enabled and the
        // region is not China. The red dot then shows only when the entry was never visited and
        // the launcher mode is off. If the row does not qualify, the row and the promo group are
        // hidden.
        boolean isIncItem = BadgeFeature.INSTANCE.isAvailable();
        boolean isNewEffect = SettingsPrefs.getInstance().isBadgeEntryEnabled();
        boolean isCn = RegionUtils.isChina(mActivity);
        if (isIncItem && isNewEffect && !isCn) {
            if (SettingsPrefs.getInstance().isBadgeEntryVisited()) {
                mItemBadge.hideRedDot();
            } else if (LauncherModeManager.getInstance().isModeEnabled()) {
                mItemBadge.hideRedDot();
            } else {
                mItemBadge.showRedDot();
            }
        } else {
            mItemBadge.setVisibility(View.GONE);
            mItemPromoGroup.setVisibility(View.GONE);
        }
        // Refreshed here even though the guide row and its divider are hidden right after.
        GuideManager.refresh();
        mItemDivider.setVisibility(View.GONE);
        mItemGuide.setVisibility(View.GONE);
        mSpecialItem = (SettingItemView) rootView.findViewById(R.id.b69);
        if (mSpecialItem != null) {
            mSpecialItem.setOnKViewClickListener(this);
        }
        mSpecialItemTwo = (SettingItemView) rootView.findViewById(R.id.b8m);
        if (mSpecialItemTwo != null) {
            mSpecialItemTwo.setOnKViewClickListener(this);
        }
        // The bottom row gets its click listener but starts hidden, along with its divider.
        mBottomItem = (SettingTitleItemView) rootView.findViewById(R.id.b88);
        mBottomDivider = rootView.findViewById(R.id.b89);
        mBottomItem.setOnKViewClickListener(this);
        mBottomItem.setVisibility(View.GONE);
        mBottomDivider.setVisibility(View.GONE);
        mItemTips = (SettingItemView) rootView.findViewById(R.id.b7t);
        mTipsDivider = rootView.findViewById(R.id.b7u);
        // The result of this call is not used; the tips row and its divider are hidden whatever it
        // returns.
        PremiumFeature.isBadgeHidden();
        mItemTips.setVisibility(View.GONE);
        mTipsDivider.setVisibility(View.GONE);
        mItemTips.setOnKViewClickListener(this);
    }

    /**
     * Shows or hides the special row together with mSectionDivider according to SpecialFeature,
     * and touches neither when the layout has no special row. Called on each resume, so it
     * overrides what bindViews set for the divider.
     */
    private void updateSwitchVisibility() throws DigestException {
        if (l1l1lI1Ill.ll11111I1l(StringDecoder.decode(new byte[]{}), 157436250L)) {
            throw new DigestException(StringDecoder.decode(new byte[]{}));
        }
        if (SpecialFeature.getInstance().isEnabled()) {
            if (mSpecialItem != null) {
                mSpecialItem.setVisibility(View.VISIBLE);
                mSectionDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSpecialItem != null) {
                mSpecialItem.setVisibility(View.GONE);
                mSectionDivider.setVisibility(View.GONE);
            }
        }
    }

    private void reportPageShown() {
        // The dark-mode flag only chooses which of two values goes into the page-shown event.
        boolean isDarkMode = SystemUtils.isDarkMode(LauncherApp.getAppContext());
        Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), isDarkMode ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
    }

    /**
     * Sizes the two hint images from dimension resources. switchState is 1 when the toggle is gone
     * and 2 otherwise. With width1 = 48, space = 8, tabOffset = 20 and switchState = 2, the right
     * hint height is 48*2 + 8*3 + 20 = 140 and the left hint top margin is (48 + 8)*3 + 20 = 188;
     * with switchState = 1 they are 84 and 132.
     */
    private void updateHintLayout(int switchState) {
        Resources res = mActivity.getResources();
        int width1 = res.getDimensionPixelSize(R.dimen.a8b);
        int space = res.getDimensionPixelSize(R.dimen.a8_);
        int tabOffset = res.getDimensionPixelSize(R.dimen.a8k);
        ViewGroup.LayoutParams lp = mRightHint.getLayoutParams();
        // Both params are changed in place with no requestLayout; the setVisibility(VISIBLE) calls
        // that follow in restoreState start the layout pass that applies them.
        lp.height = width1 * switchState + space * (switchState + 1) + tabOffset;
        ((ViewGroup.MarginLayoutParams) mLeftHint.getLayoutParams()).topMargin = (width1 + space) * (switchState + 1) + tabOffset;
    }

    /**
     * Syncs the title and toggle with the current state, loads the move setting and decides
     * whether the hints appear. On the hint path the preference is cleared first, so a later
     * restore takes the hide branch; it then builds the animators, the handler and the 2600 ms
     * timeout, and starts the fade-in.
     */
    public void restoreState() throws InvalidKeyException, CertificateNotYetValidException, CertificateParsingException {
        mTopBar.setTitle(R.string.amp);
        SettingsPrefs settings = SettingsPrefs.getInstance();
        boolean isDefault = DefaultLauncherUtils.isDefaultLauncher(mActivity);
        mToggle.setChecked(isDefault);
        // The result of this call is not used; the next line checks the same condition again.
        LauncherApp.isMoveModeAll();
        if (!LauncherApp.isMoveModeAll()) {
            // Loaded only when move-all mode is off; otherwise mEnabled keeps its default of false
            // until a b80 change sets it.
            mEnabled = settings.isMoveSettingEnabled(LauncherApp.isMoveModeAll());
        }
        // This branch reads mFromNewEffects into a local that is never used and hides both hints.
        if (!SettingsPrefs.getInstance().shouldShowHints()) {
            boolean fromNewEffects = mActivity.mFromNewEffects;
            mLeftHint.setVisibility(View.GONE);
            mRightHint.setVisibility(View.GONE);
        } else {
            // Same preference as the outer check, so this branch runs unless the value changes
            // between the two reads; clearing it makes the hints show only once.
            if (SettingsPrefs.getInstance().shouldShowHints()) {
                SettingsPrefs.getInstance().setShowHints(false);
                updateHintLayout(getSwitchState());
            } else {
                mActivity.mFromNewEffects = false;
                updateHintLayout(getSwitchStateFallback());
            }
            // Starting at alpha 0 keeps the hints from appearing at full strength before the
            // delayed fade-in begins.
            mLeftHint.setAlpha(0f);
            mRightHint.setAlpha(0f);
            mLeftHint.setVisibility(View.VISIBLE);
            mRightHint.setVisibility(View.VISIBLE);
            buildAnimators();
            mHandler = new Handler();
            mTimeoutTask = new HintHideRunnable(this);
            mLeftHint.setOnTouchListener(new LeftHintTouchListener(this));
            mRightHint.setOnTouchListener(new RightHintTouchListener(this));
            // The timeout goes on the queue before the fade starts, so the hints hide on their own
            // even with no interaction.
            mHandler.postDelayed(mTimeoutTask, 2600L);
            mShowAnimator.start();
        }
    }

    /**
     * Returns 1 when the toggle is GONE and 2 otherwise; the value is the multiplier used by
     * updateHintLayout.
     */
    private int getSwitchState() throws CertificateParsingException {
        int result = mToggle.getVisibility() == View.GONE ? 1 : 2;
        if (l1l1lI1Ill.l1IIlI1I1I(348527234L)) {
            throw new CertificateParsingException(StringDecoder.decode(new byte[]{}));
        }
        return result;
    }

    /**
     * Computes the same 1 or 2 as getSwitchState, used on the second branch of the hint setup.
     */
    private int getSwitchStateFallback() {
        if (androidx.loader.content.drawable.l11IIl111I.lI1l1llll1(6031)) {
            throw new ClassFormatError(StringDecoder.decode(new byte[]{}));
        }
        return mToggle.getVisibility() == View.GONE ? 1 : 2;
    }

    /**
     * Creates the paired fade-in and fade-out sets for the two hints. Both animators in a set have
     * the same 300 ms duration and start together, so only the right-hand one has a listener to
     * report when its set ends.
     */
    private void buildAnimators() throws InvalidKeyException {
        mShowAnimator = new AnimatorSet();
        ObjectAnimator leftIn = ObjectAnimator.ofFloat(mLeftHint, animProperty, 0f, 0.6f);
        leftIn.setInterpolator(new AccelerateInterpolator());
        leftIn.setDuration(300L);
        ObjectAnimator rightIn = ObjectAnimator.ofFloat(mRightHint, animProperty, 0f, 0.6f);
        rightIn.setInterpolator(new AccelerateInterpolator());
        rightIn.setDuration(300L);
        rightIn.addListener(new ShowAnimatorListener(this));
        // after(300L) puts a 300 ms delay in front, so the fade-in starts 300 ms after start() and
        // ends about 600 ms later.
        mShowAnimator.play(leftIn).with(rightIn).after(300L);
        mHideAnimator = new AnimatorSet();
        ObjectAnimator leftOut = ObjectAnimator.ofFloat(mLeftHint, animProperty, 0.6f, 0f);
        leftOut.setInterpolator(new AccelerateInterpolator());
        leftOut.setDuration(300L);
        ObjectAnimator rightOut = ObjectAnimator.ofFloat(mRightHint, animProperty, 0.6f, 0f);
        rightOut.setInterpolator(new AccelerateInterpolator());
        rightOut.setDuration(300L);
        rightOut.addListener(new HideAnimatorListener(this));
        // No delay here: the fade-out starts at once when interaction starts it.
        mHideAnimator.play(rightOut).with(leftOut);
        if (I1IIl1IIlI.l1IIlI1I1I(269037588L)) {
            throw new InvalidKeyException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void onKViewChange(KView view, Object value, boolean[] poleSet) {
        if (mHideAnimator != null && !mHideAnimator.isRunning()) {
            mHideAnimator.start();
            mHandler.removeCallbacks(mTimeoutTask);
        }
        switch (view.getId()) {
            case R.id.b5m: {
                // Message.obtain reuses a pooled Message, so the page keeps no reference to it
                // after dispatch.
                Message msg = Message.obtain();
                msg.what = 17;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b5y:
                // Changes to this row are dropped while the fade-in is still running.
                if (mShowAnimator != null && mShowAnimator.isRunning()) break;

                else {
                    Message msg = Message.obtain();
                    msg.what = 13;
                    msg.obj = value;
                    sendMessage(msg, 0);
                }
                break;
            case R.id.b60: {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b7m: {
                Message msg = Message.obtain();
                msg.what = 16;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b7x: {
                Message msg = Message.obtain();
                msg.what = 19;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b80:
                // Keeps the new state in mEnabled, then sends message 4 and posts
                // ToggleChangedRunnable with the same boolean to the UI thread, so the runnable
                // does not run before the message is sent.
                boolean enabled = mEnabled = ((Boolean) value).booleanValue();
                Message msg3 = Message.obtain();
                msg3.what = 4;
                msg3.obj = value;
                sendMessage(msg3, 0);
                mActivity.runOnUiThread(new ToggleChangedRunnable(this, enabled));
                break;
            case R.id.b81:
                Message msg2 = Message.obtain();
                msg2.what = 2;
                msg2.obj = value;
                sendMessage(msg2, 0);
                break;
            case R.id.b85: {
                Message msg = Message.obtain();
                msg.what = 14;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b87:
                // The only change written straight to preferences; no message goes to PageManager.
                SettingsPrefs.getInstance().setQuickOption(((Boolean) value).booleanValue());
                break;
            case R.id.b8c: {
                Message msg = Message.obtain();
                msg.what = 15;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b8i: {
                Message msg = Message.obtain();
                msg.what = 22;
                msg.obj = value;
                sendMessage(msg, 0);
                break;
            }
        }
    }

    @Override
    public boolean onKViewLongClick(KView view) throws MalformedURLException {
        view.getId();
        if (l1I111I1Il.lI1III111l(250140900L)) {
            throw new MalformedURLException(StringDecoder.decode(new byte[]{}));
        }
        return true;
    }

    @Override
    public void onKViewTouch(KView view, boolean[] poleSet) {
        try {
            if (IlII1llIll.l1IIlI1I1I(2035)) {
                throw new InvalidObjectException(StringDecoder.decode(new byte[]{}));
            }
            if (mHideAnimator != null && !mHideAnimator.isRunning()) {
                mHideAnimator.start();
                mHandler.removeCallbacks(mTimeoutTask);
            }
            if (view.getId() == R.id.b7v) {
                Message msg = Message.obtain();
                msg.what = 1;
                sendMessage(msg, 0);
            }
        } catch (Throwable t) {
            // Passes the throwable on unchanged, which lets the checked InvalidObjectException
            // leave a method that declares no exceptions.
            throw rethrow(t);
        }
    }

    @Override
    public void onKViewClick(KView view) {
        if (mHideAnimator != null && !mHideAnimator.isRunning()) {
            mHideAnimator.start();
            mHandler.removeCallbacks(mTimeoutTask);
        }
        switch (view.getId()) {
            case R.id.g7: {
                Message msg = Message.obtain();
                msg.what = 18;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b5n: {
                Message msg = Message.obtain();
                msg.what = 8;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b62:
                // Does nothing when no promo provider was found in onCreate.
                if (mPromoProvider != null) {
                    mPromoProvider.getAction().open(mActivity);
                }
                break;
            case R.id.b63:
                HelpActivity.start(mActivity);
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(11));
                break;
            case R.id.b69:
                SpecialFeature.open(mActivity);
                break;
            case R.id.b6c:
                // The -1 start value is always replaced before use: 0 opens the purchase screen
                // without a trial and 6 opens it with one. Premium users go to the theme store
                // instead.
                int switchState2 = -1;
                if (!PremiumFeature.isPremium()) {
                    PremiumEventLogger.logAction(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    if (!PremiumFeature.hasTrial()) {
                        switchState2 = 0;
                    } else {
                        switchState2 = 6;
                    }
                    PremiumFeature.openPurchase(mActivity, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), switchState2);
                } else {
                    if (PremiumFeature.isWhiteMode()) {
                        PremiumEventLogger.logAction(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    }
                    Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    ThemeStore.getInstance().open(mActivity, 1);
                }
                break;
            case R.id.b6e:
                Message msg10 = Message.obtain();
                msg10.what = 10;
                sendMessage(msg10, 0);
                break;
            case R.id.b6g: {
                Message msg4 = Message.obtain();
                msg4.what = 6;
                sendMessage(msg4, 0);
                break;
            }
            case R.id.b6l: {
                // FLAG_ACTIVITY_NEW_TASK starts the promo screen as a new task.
                Intent intent = new Intent(mActivity, PromoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(new byte[]{}), LauncherModeManager.getInstance().isModeEnabled());
                intent.putExtra(StringDecoder.decode(new byte[]{}), LauncherModeManager.getInstance().getModeVersion());
                intent.putExtra(StringDecoder.decode(new byte[]{}), 0);
                mActivity.startActivity(intent);
                // The promo dot is cleared, and stays cleared, only when the launcher mode is on
                // and a dot was pending; otherwise the click leaves the preference unchanged.
                if (LauncherModeManager.getInstance().isModeEnabled() && SettingsPrefs.getInstance().isPromoDotPending()) {
                    mItemPromo.hideRedDot();
                    SettingsPrefs.getInstance().setPromoDotPending(false);
                }
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(0));
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(6));
                break;
            }
            case R.id.b6n: {
                Message msg11 = Message.obtain();
                msg11.what = 25;
                sendMessage(msg11, 0);
                break;
            }
            case R.id.b77:
                // Opens the market listing only when the launcher mode is not enabled yet; the
                // click event is logged in both cases.
                if (!LauncherModeManager.getInstance().isModeEnabled()) {
                    MarketUtils.openMarket(view.getContext(), LauncherModeManager.sModeTarget, StringDecoder.decode(new byte[]{}));
                    reportAction();
                }
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(3));
                break;
            case R.id.b7_: {
                Message msg6 = Message.obtain();
                msg6.what = 23;
                sendMessage(msg6, 0);
                break;
            }
            case R.id.b7c: {
                if (PremiumFeature.isWhiteMode()) {
                    PremiumEventLogger.logAction(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }
                // Builds the feedback intent and marks it with a boolean extra before starting it;
                // the click time in milliseconds goes into the event.
                Intent intent = IntentBuilder.buildFeedbackIntent(mActivity);
                intent.putExtra(StringDecoder.decode(new byte[]{}), true);
                mActivity.startActivity(intent);
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(System.currentTimeMillis()));
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(9));
                break;
            }
            case R.id.b7i: {
                Message msg7 = Message.obtain();
                msg7.what = 24;
                sendMessage(msg7, 0);
                break;
            }
            case R.id.b7k: {
                Message msg12 = Message.obtain();
                msg12.what = 11;
                sendMessage(msg12, 0);
                break;
            }
            case R.id.b7o: {
                Message msg5 = Message.obtain();
                msg5.what = 7;
                sendMessage(msg5, 0);
                break;
            }
            case R.id.b7r: {
                Message msg = Message.obtain();
                msg.what = 5;
                sendMessage(msg, 0);
                break;
            }
            case R.id.b7t: {
                Message msg5 = Message.obtain();
                msg5.what = 26;
                sendMessage(msg5, 0);
                break;
            }
            case R.id.b7v: {
                Message msg8 = Message.obtain();
                msg8.what = 1;
                sendMessage(msg8, 0);
                // Only this row records through LogUtils besides dispatching, with sKey as the
                // tag.
                LogUtils.record(sKey, StringDecoder.decode(new byte[]{}));
                break;
            }
            case R.id.b82:
                // The visited flag is written once, and the red dot hidden, on the first click
                // only; the badge feature opens on every click.
                if (!SettingsPrefs.getInstance().isBadgeEntryVisited()) {
                    SettingsPrefs.getInstance().setBadgeEntryVisited(true);
                    mItemBadge.hideRedDot();
                }
                BadgeFeature.INSTANCE.open(mActivity);
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), String.valueOf(10));
                break;
            case R.id.b88:
                Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                Intent intentH = new Intent(mActivity, BottomEntryActivity.class);
                mActivity.startActivity(intentH);
                break;
            case R.id.b8k: {
                // Reported to NewBadgeTracker only while the marker would still be shown; the
                // pending flag and the marker are then cleared in every case, so later clicks send
                // no report.
                if (!PremiumFeature.isBadgeHidden() && SettingsPrefs.getInstance().isNewBadgePending()) {
                    NewBadgeTracker.track(5);
                }
                SettingsPrefs.getInstance().setNewBadgePending(false);
                mNewBadgeItem.setNewVisible(View.GONE);
                Message msg12 = Message.obtain();
                msg12.what = 20;
                sendMessage(msg12, 0);
                break;
            }
            case R.id.b8l: {
                Message msg13 = Message.obtain();
                msg13.what = 21;
                sendMessage(msg13, 0);
                break;
            }
            case R.id.b8m: {
                SubscriptionManagerClient subscriptionManager = BillingManager.getInstance().getSubscriptionClient();
                // Nothing happens when BillingManager has no subscription client.
                if (subscriptionManager != null) {
                    subscriptionManager.startPurchase(mActivity, "", BillingManager.getEntrySource());
                }
                break;
            }
            case R.id.b8r: {
                Message msg11 = Message.obtain();
                msg11.what = 9;
                sendMessage(msg11, 0);
                break;
            }
            case R.id.b_s:
                // The tag must be an Integer; only the value 4 opens feedback, and other values do
                // nothing.
                if (((Integer) view.getTag()).intValue() == 4) {
                    Intent intent = IntentBuilder.buildFeedbackIntent(mActivity);
                    intent.putExtra(StringDecoder.decode(new byte[]{}), true);
                    mActivity.startActivity(intent);
                }
                break;
        }
        if (I1IIlIIl11.lI1III111l(StringDecoder.decode(new byte[]{}))) {
            throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public boolean attach(PageController pageController) {
        // Registration is left entirely to PageManager, and its result is returned.
        return PageManager.getInstance().attach(this, pageController);
    }

    @Override
    public boolean detach(PageController pageController) {
        // Cancelling both sets makes their listeners get the end callbacks now instead of after
        // the page is gone; the holder is then cleared, so the next ensureInstance creates a new
        // one.
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }
        sInstance = null;
        return PageManager.getInstance().detach(this, pageController);
    }

    public void sendMessage(Message msg, int msgType) {
        // Every message goes through PageManager with this page as sender; each caller in this
        // class passes type 0.
        PageManager.getInstance().dispatch(this, msg, msgType);
    }

    @Override
    public void onBack() {
        try {
            // Skipped when the activity is already finishing; any exception from onBackPressed is
            // printed and not rethrown.
            if (!mActivity.isFinishing()) {
                mActivity.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Illll1lIll.IIIlI1lI1I(StringDecoder.decode(new byte[]{}), 299313897L)) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void onToggleChanged(boolean isEnabled) {
        try {
            if (IlII1llIll.l1IIlI1I1I(8341)) {
                throw new SocketTimeoutException(StringDecoder.decode(new byte[]{}));
            }
            mToggle.setChecked(isEnabled);
            if (I1IIlIIl11.l1IIlI1I1I(StringDecoder.decode(new byte[]{}))) {
                throw new ExceptionInInitializerError(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean isToggleOn() throws InstantiationException {
        // Reads the switch view itself, not the stored preference.
        return mToggle.isSwitchOn();
    }

    private void updateTitleText() {
        // The switch row's title depends on whether the launcher mode is enabled; nothing happens
        // if the row was not found.
        if (mItemSwitchMode != null) {
            if (!LauncherModeManager.getInstance().isModeEnabled()) {
                mItemSwitchMode.setTitle(R.string.b31);
            } else {
                mItemSwitchMode.setTitle(R.string.b32);
            }
        }
        if (l1I11l1l1l.l1l1lIlI11(StringDecoder.decode(new byte[]{}))) {
            Log.w(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    private void updateDividerVisibility() {
        // Shows the switch row and its divider only when a mode switch is available; when the
        // premium feature is enabled both are hidden anyway.
        if (LauncherModeManager.getInstance().isSwitchAvailable()) {
            mItemSwitchMode.setVisibility(View.VISIBLE);
            mDividerLine.setVisibility(View.VISIBLE);
        } else {
            mItemSwitchMode.setVisibility(View.GONE);
            mDividerLine.setVisibility(View.GONE);
        }
        if (PremiumFeature.isEnabled()) {
            mItemSwitchMode.setVisibility(View.GONE);
            mDividerLine.setVisibility(View.GONE);
        }
    }

    private void reportAction() {
        try {
            // Logs the event when the market is opened from the mode-switch row.
            Analytics.getInstance().logEvent(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            if (l1lIl1II11.llI1lI111l(158535023L)) {
                throw new TimeoutException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private int getLayoutId() {
        // The layout that onCreate inflates; every id bindViews looks up must exist in it.
        return R.layout.uq;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write "throw rethrow(t)", so the compiler sees the method end; this method
        // itself always throws and never returns.
        throw (T) thrown;
    }

}
