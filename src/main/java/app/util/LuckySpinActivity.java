/*
 * Hosts a spinning gift-box wheel whose draws, prizes and popups are driven by a shared
 * LotteryManager singleton. Each onResume wires the manager, the PopupManager and the wheel to
 * this activity's listeners, and onStop detaches them again. The manager reports spin state and
 * won prizes through spinListener and prizeListener, which store prizeType and the Prize fields.
 * When the wheel stops, spinCallback routes on prizeType to a popup. Dismissing the popup resets
 * that state and requests the next draw. Sounds and analytics events are emitted along the way;
 * the sounds are gated on the key that initLotteryManager stores.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.king.launcher.business.lottery.model.Prize;
import com.king.launcher.business.lottery.model.ThemePrize;
import com.king.launcher.business.lottery.ui.notification.GATrackedBaseActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LuckySpinActivity extends GATrackedBaseActivity {

    private static final String LOG_TAG =
            LuckySpinActivity.class.getSimpleName();

    public static final String EXTRA_KEY = StringDecoder.decode("");
    public static final String PLACEHOLDER_KEY = StringDecoder.decode("");

    private String currentType;
    private String currentKey;
    private LotteryManager lotteryManager;
    private PopupManager spinController;
    private GiftBoxView wheelView;
    private boolean hasConfig;
    /**
     * Prize code last reported by spinListener: 1001, 2001 and 3001 each pick a distinct
     * end-of-spin path. 0 means no result yet; onSpinStart then requests a draw.
     */
    private int prizeType;
    /**
     * Set by spinListener and cleared in onSpinEnd; if it is still true when the next spin starts,
     * the busy sound plays instead of the start sound.
     */
    private boolean spinning;
    private boolean busy = false;
    private boolean resultPending = false;
    /**
     * Timestamp of the last onResume, used by onStop to measure how long the screen was in the
     * foreground.
     */
    private long resumeTime = 0;
    /**
     * Creation time; onAttachedToWindow reports the time from creation to attachment and then
     * zeroes this field.
     */
    private long startTime2;
    /**
     * Read from the launch intent in initLotteryManager, with 1 as the default, and attached to
     * every trackSpinResult event.
     */
    private byte themeType;
    /**
     * Set by prizeListener for prize type 1001 only; spinLottery branches on whether it is
     * non-null.
     */
    private Prize firstPrize;
    private Prize secondPrize;
    /**
     * Most recent prize of any type, shown by onPrizeSpinComplete; resetState clears all three
     * prize fields.
     */
    private Prize lastPrize;

    /**
     * Wheel callbacks; they use lotteryManager, so they rely on initLotteryManager having assigned
     * it before the wheel can spin.
     */
    private GiftBoxView.SpinListener spinCallback = new GiftBoxView.SpinListener() {
        @Override
        public void onSpinStart() {
            // A chance is used on every spin start, before the busy check, so a spin that only
            // plays the busy sound still costs one.
            lotteryManager.useChance();
            if (spinning) {
                dispatchOutcome(SoundEffects.SPIN_BUSY_EVENT);
            } else {
                // With no result recorded yet, a draw is requested from the manager; its answer
                // arrives later through spinListener.
                if (prizeType == 0) {
                    LotteryManager.getInstance().draw(true);
                }
                dispatchOutcome(SoundEffects.SPIN_START_EVENT);
            }
            trackSpinResult(2, themeType);
        }

        @Override
        public void onSpinEnd() {
            spinning = false;
            // Routes on the code from the last onStateChanged: for example, 2001 calls
            // finishWithTheme. Any other value, including 0, tracks an event and shows popup mode
            // 0 with no prize.
            switch (prizeType) {
                case 1001:
                    spinLottery();
                    break;
                case 2001:
                    finishWithTheme();
                    break;
                case 3001:
                    onPrizeSpinComplete();
                    break;
                default:
                    trackEvent(StringDecoder.decode(""));
                    if (spinController != null) {
                        spinController.showPopup(wheelView, 0, null);
                    }
                    break;
            }
        }
    };

    /**
     * Receives draw state from LotteryManager: it stores the prize code before starting the wheel,
     * so onSpinEnd sees the code that goes with this spin.
     */
    StateListener5 spinListener = new StateListener5() {
        @Override
        public void onStateChanged(boolean startSpin, int i) {
            prizeType = i;
            spinning = startSpin;
            if (startSpin) {
                wheelView.startSpin();
            }
            playPrizeEffect(i);
        }
    };

    /**
     * Registered on the PopupManager in setupLottery and removed again in releaseLottery.
     */
    private LotteryPopupCallback lotteryListener = new LotteryPopupCallback() {
        @Override
        public void onPopupDismissed(boolean startSpin) {
            if (Logger7.isEnabled()) {
                Logger7.info(LOG_TAG, StringDecoder.decode("") + startSpin);
            }
            if (startSpin) {
                wheelView.startSpin();
            }
        }

        @Override
        public void onDismissed() {
            // Only a 3001 result gives chances back when its popup closes; the wheel is then told
            // to refresh its spin state.
            if (3001 == prizeType) {
                lotteryManager.addChances();
                wheelView.updateSpinState();
            }
            wheelView.resetSpin();
            // resetState sets prizeType to 0 before the draw below, so the next onSpinStart also
            // requests a draw.
            resetState();
            LotteryManager.getInstance().draw(true);
            if (Logger7.isEnabled()) {
                Logger7.info(LOG_TAG, StringDecoder.decode(""));
            }
        }

        @Override
        public void onPopupShown() {
        }
    };

    PrizeCallback prizeListener = new PrizeCallback() {
        @Override
        public synchronized void onPrizeWon(Prize prize) {
            if (Logger7.isEnabled()) {
                Logger7.info(LOG_TAG,
                        StringDecoder.decode("") + prize.getPrizeType());
            }

            if (prize.getPrizeType() == 1001) {
                firstPrize = prize;
            } else if (prize.getPrizeType() == 2001) {
                secondPrize = prize;
            }
            lastPrize = prize;
        }
    };

    WallpaperTag wallpaperTag = new WallpaperTag() {
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startTime2 = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        wheelView = new GiftBoxView(getApplicationContext());
        setContentView(wheelView);

        hasConfig = LauncherUtils3.isLicenseValid();

        spinController = new PopupManager();

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Called on every onResume: it initializes the manager, attaches the popup and wheel
     * listeners, refreshes the wheel and logs stage 1 with the theme type.
     */
    private void setupLottery() {
        HashSet<String> hashSet = new HashSet<>(2);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            initLotteryManager();
            if (spinController != null) {
                spinController.initPopup(this);
                spinController.setPopupCallback(lotteryListener);
            }
            if (wheelView != null) {
                wheelView.setLuckySpinListener(spinCallback);
                wheelView.refresh();
            }
            trackSpinResult(1, themeType);
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Registers this activity's three listeners with the singleton manager and stores
     * PLACEHOLDER_KEY as the current type, which enables the sounds gated by resolveOutcome.
     */
    private void initLotteryManager() {
        // The lottery is only set up when the log list was built without error
        setup:
        {
            try {
                List<String> env = new ArrayList<>(2);
                env.add(StringDecoder.decode(""));
                env.add(StringDecoder.decode(""));
                env.add(StringDecoder.decode(""));
                final int env_length = env.size();
                if (env_length == 0) {
                    break setup;
                }
                int j = 0;
                while (j < env_length) {
                    AppLog2.infoDefault("" + env.get(j));
                    j++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break setup;
            }

            lotteryManager = LotteryManager.getInstance();
            // Uses the current intent, which onNewIntent replaces, so a relaunch with a new type
            // takes effect on the next resume.
            themeType = getIntent().getByteExtra(EXTRA_KEY, (byte) 1);
            currentKey = currentType = PLACEHOLDER_KEY;
            lotteryManager.init(this, PLACEHOLDER_KEY, PLACEHOLDER_KEY, spinListener,
                    prizeListener, wallpaperTag);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Counterpart of setupLottery, run from onStop: it removes every listener and dismisses any
     * open popup, so no callbacks reach a stopped activity.
     */
    private void releaseLottery() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (lotteryManager != null) {
                lotteryManager.clearListeners();
            }
            if (spinController != null) {
                spinController.setPopupCallback(null);
                spinController.dismiss();
            }
            if (wheelView != null) {
                wheelView.setLuckySpinListener(null);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * The superclass implementation is not called, so none of its state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Nulling spinController makes any later callback skip its popup, because every showPopup call
     * is guarded by a null check.
     */
    @Override
    public void onDestroy() {
        lotteryManager.clearListeners();
        spinController = null;
        super.onDestroy();
    }

    /**
     * Starts the activity with the theme type stored as a byte extra under EXTRA_KEY. Failures
     * from startActivity of the three caught kinds are ignored, and the log call after it runs in
     * every case.
     */
    public static void launch(Context context, byte type) {
        int sum = 0;
        for (int i = 0; i <= 7; i++) {
            if (sum / 2 == 0) {
                sum--;
            } else {
                sum++;
            }
        }
        Intent intent = new Intent(context, LuckySpinActivity.class);
        intent.putExtra(EXTRA_KEY, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public void onAttachedToWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onAttachedToWindow();
            long lastSeen = AppSettings2.getInstance().getLastSeenTime();
            long currTime = System.currentTimeMillis();
            // Reports at most once per 24 hours (86,400,000 ms). Example: last seen at 1,000,000
            // and now 80,000,000 gives a gap of 79,000,000, so nothing is logged. A lastSeen of 0
            // or below always logs.
            if (lastSeen <= 0 || currTime - lastSeen >= 86400000) {
                long dur = System.currentTimeMillis() - startTime2;
                AppSettings2.getInstance().setLastSeenTime(currTime);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), String.valueOf(dur));
                startTime2 = 0;
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * End-of-spin path for prize code 1001. If a first prize is stored and ads are enabled, it
     * only tracks and plays a sound. Otherwise it shows the next pending theme item as popup mode
     * 2, or popup mode 0 if none is queued, and then asks the manager to refill the queue.
     */
    public void spinLottery() {
        if (BaseApplication.getAppContext() != null) {
            byte[] type = SoundEffects.SPIN_BUSY_OUTCOME;
            if (firstPrize != null) {
                if (AdLoader7.getInstance().isAdEnabled()) {
                    trackEvent(StringDecoder.decode(""));
                    dispatchOutcomeQuietly(type);
                } else {
                    // Without ads: a pending item plays no sound, while an empty queue plays
                    // NO_PRIZE_OUTCOME.
                    TaskRecord item = lotteryManager.pollPendingItem();
                    if (item != null) {
                        ThemePrize prize = new ThemePrize(item);
                        if (spinController != null) {
                            spinController.showPopup(wheelView, 2, prize);
                        }
                        trackEvent(StringDecoder.decode(""));
                    } else {
                        if (spinController != null) {
                            spinController.showPopup(wheelView, 0, null);
                        }
                        byte[] noPrizeOutcome = SoundEffects.NO_PRIZE_OUTCOME;
                        trackEvent(StringDecoder.decode(""));
                        dispatchOutcomeQuietly(noPrizeOutcome);
                    }
                    lotteryManager.fillPendingItems();
                }
            } else {
                // Without a first prize, type stays SPIN_BUSY_OUTCOME when an item is shown and
                // becomes FALLBACK_OUTCOME when the queue is empty.
                TaskRecord item = lotteryManager.pollPendingItem();
                if (item != null) {
                    ThemePrize prize = new ThemePrize(item);
                    if (spinController != null) {
                        spinController.showPopup(wheelView, 2, prize);
                    }
                    trackEvent(StringDecoder.decode(""));
                } else {
                    if (spinController != null) {
                        spinController.showPopup(wheelView, 0, null);
                    }
                    type = SoundEffects.FALLBACK_OUTCOME;
                    trackEvent(StringDecoder.decode(""));
                }
                lotteryManager.fillPendingItems();
                dispatchOutcomeQuietly(type);
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * End-of-spin path for 2001: it shows the next pending theme item, or popup mode 0 if none is
     * queued, plays no sound and does not refill the queue.
     */
    private void finishWithTheme() {
        int sum = 0;
        for (int i = 0; i <= 8; i++) {
            if (sum / 2 == 0) {
                sum--;
            } else {
                sum++;
            }
        }
        TaskRecord item = lotteryManager.pollPendingItem();
        if (item != null) {
            ThemePrize prize = new ThemePrize(item);
            if (spinController != null) {
                spinController.showPopup(wheelView, 2, prize);
            }
            trackEvent(StringDecoder.decode(""));
        } else {
            if (spinController != null) {
                spinController.showPopup(wheelView, 0, null);
            }
            trackEvent(StringDecoder.decode(""));
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Runs after each popup dismissal. It clears the prize code and all stored prizes, so the next
     * spin requests a fresh draw and spinLottery takes its no-first-prize branch.
     */
    private void resetState() {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (Logger7.isEnabled()) {
            Logger7.info(LOG_TAG, StringDecoder.decode(""));
        }
        prizeType = 0;
        firstPrize = secondPrize = lastPrize = null;
        resultPending = false;
        busy = false;
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
        }
    }

    /**
     * Plays the effect matching the prize code as soon as the state arrives. Codes other than
     * 1001, 2001 and 3001 stay silent.
     */
    private void playPrizeEffect(int type) {
        List<String> list = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            switch (type) {
                case 1001:
                    dispatchOutcomeQuietly(SoundEffects.FIRST_PRIZE_EFFECT);
                    break;
                case 2001:
                    dispatchOutcomeQuietly(SoundEffects.SECOND_PRIZE_EFFECT);
                    break;
                case 3001:
                    dispatchOutcomeQuietly(SoundEffects.THIRD_PRIZE_EFFECT);
                    break;
                default:
                    break;
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Only the exact PLACEHOLDER_KEY value counts as matched. A null key, as before
     * initLotteryManager runs, yields UNMATCHED because equals(null) is false.
     */
    private SoundEffects.SoundEffect resolveOutcome(final String key) {
        if (PLACEHOLDER_KEY.equals(key)) {
            return SoundEffects.SoundEffect.MATCHED;
        }
        return SoundEffects.SoundEffect.UNMATCHED;
    }

    /**
     * Both dispatch methods drop the sound when the current type is unmatched or the outcome is
     * null; they differ only in play versus playQuietly.
     */
    private void dispatchOutcome(byte[] outcome) {
        SoundEffects.SoundEffect effect = resolveOutcome(currentType);
        if (effect != SoundEffects.SoundEffect.UNMATCHED && outcome != null) {
            SoundEffects.getInstance().play(effect, outcome);
        }
    }

    private void dispatchOutcomeQuietly(byte[] outcome) {
        SoundEffects.SoundEffect effect = resolveOutcome(currentType);
        if (effect != SoundEffects.SoundEffect.UNMATCHED && outcome != null) {
            SoundEffects.getInstance().playQuietly(effect, outcome);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent in the next onResume and in initLotteryManager
        // reads its extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        super.onResume();

        if (getIntent() != null) {
            // This runs before setupLottery. On the first resume currentType is still null, so no
            // sound plays. On later resumes the key stored earlier lets it play.
            dispatchOutcome(SoundEffects.RESUME_OUTCOME);
            setupLottery();
        }
        resumeTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    protected void onStop() {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        super.onStop();
        // Listeners are detached on every stop and attached again by setupLottery on the next
        // resume.
        releaseLottery();
        long dur = System.currentTimeMillis() - resumeTime;
        // Durations of 100 ms or less, and values too large for an int, are skipped and resumeTime
        // is kept. Example: a resume at 5,000 and a stop at 5,050 gives 50, which is not recorded.
        if (dur < Integer.MAX_VALUE && dur > 100) {
            SoundEffects.getInstance().recordDuration((int) dur);
            resumeTime = 0;
        }
        try {
            List<String> env = new ArrayList<>(10);
            env.add(StringDecoder.decode(""));
            env.add(StringDecoder.decode(""));
            env.add(StringDecoder.decode(""));
            int size = env.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + env.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    private void trackEvent(String eventName) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), eventName,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Callers pass 1 from setupLottery and 2 on spin start as the first value. Both values are
     * sent as strings together with the theme type.
     */
    private void trackSpinResult(int duration, int spinType) {
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""), StringDecoder.decode(""),
                String.valueOf(duration), StringDecoder.decode(""), String.valueOf(spinType));
    }

    /**
     * End-of-spin path for 3001: shows lastPrize as popup mode 1. Closing that popup returns
     * chances through onDismissed.
     */
    public void onPrizeSpinComplete() {
        final byte[] outcome = SoundEffects.PRIZE_SHOWN_OUTCOME;
        if (spinController != null) {
            spinController.showPopup(wheelView, 1, lastPrize);
        }
        dispatchOutcomeQuietly(outcome);
    }

}
