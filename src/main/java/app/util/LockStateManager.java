/*
 * Coordinates two view-backed lock checkers, a primary and a secondary, behind one shared instance
 * and one outside listener. runChecks walks the checkers in order, reports the first visible one
 * to the listener and calls detach on the hidden ones before it. handleUnlock later picks the
 * first visible checker, passes a result code and its stored key to a caller function, and
 * attaches it to an activity. Each checker reports through a StateCallback, which stores the
 * checker's details, logs events and forwards cancel, reset and dismiss to the listener.
 */
package app.util;

import android.app.Activity;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class LockStateManager {

    private static final String LOG_TAG = StringLookup.decode("");
    private static final String KEY_PRIMARY = StringLookup.decode("");
    private static final String KEY_SECONDARY = StringLookup.decode("");
    private static final String KEY_STATE = StringLookup.decode("");
    private static final String KEY_ACTIVE = StringLookup.decode("");

    /**
     * Keys passed to the handleUnlock function and to the report calls, picked by which checker is
     * involved; reloadPasswords refreshes both each time runChecks finds an app context.
     */
    private static String passwordPrimary = AdConfig.getAdUnitId(StringLookup.decode(""));
    private static String passwordSecondary = AdConfig.getAdUnitId(StringLookup.decode(""));

    /**
     * Fixed order, primary first: runChecks and findActive both stop at the first visible entry,
     * so the primary wins when both are visible.
     */
    private final LockChecker[] checkers;
    /**
     * Outside listener, set elsewhere in the package; every forwarding call skips it while it is
     * null.
     */
    AdListener2 listener;
    /**
     * Shared by runChecks and the primary callback so the listener gets onToggle at most once
     * between two runChecks calls, whichever path gets there first.
     */
    boolean resultDelivered = false;

    private static void reloadPasswords() {
        passwordPrimary = AdConfig.getAdUnitId(KEY_STATE);
        passwordSecondary = AdConfig.getAdUnitId(KEY_ACTIVE);
    }

    /**
     * Returns the one instance; Holder's class initialization builds it on first access, so the
     * constructor runs once.
     */
    public static synchronized LockStateManager getInstance() {
        return Holder.INSTANCE;
    }

    private LockStateManager() {

        LockChecker primaryChecker = new LockChecker(
                ProviderFactory.createNamed(
                        LauncherApplication.getContext(),
                        StringLookup.decode(""),StringLookup.decode("")));
        // The primary callback forwards progress and the first toggle of a cycle to the outside
        // listener; the secondary callback forwards neither.
        primaryChecker.bindListener(new StateCallback(true) {
            @Override
            public void onProgress(int visibility) {
                super.onProgress(visibility);
                if(listener !=null) {
                    listener.onProgress(visibility);
                }
            }

            @Override
            public void onToggle(boolean lock) {
                // Stores the checker's controller, config, priority and name in the callback
                // before handling the toggle, so later onEvent, onCancel and onReset reports carry
                // them; priority lands in retryCount and name in lastMessage.
                setResult(primaryChecker.getController(),primaryChecker.getConfig(),
                        primaryChecker.getPriority(),primaryChecker.getName());
                super.onToggle(lock);
                if(listener !=null && !resultDelivered) {
                    resultDelivered = true;
                    listener.onToggle(lock);
                }
            }
        });

        LockChecker secondaryChecker = new LockChecker(
                ProviderFactory.createNamed(
                        LauncherApplication.getContext(),
                        StringLookup.decode(""),StringLookup.decode("")));
        secondaryChecker.bindListener(new StateCallback(false) {
            @Override
            public void onToggle(boolean lock) {
                setResult(secondaryChecker.getController(), secondaryChecker.getConfig(),
                        secondaryChecker.getPriority(), secondaryChecker.getName());
                super.onToggle(lock);
            }
        });
        checkers = new LockChecker[]{primaryChecker, secondaryChecker};
    }

    public void runChecks() {
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }else {
            Logger7.info(LOG_TAG, StringLookup.decode(""));
            reloadPasswords();
            // Cleared here so this cycle can deliver onToggle again.
            resultDelivered = false;
            for (LockChecker checker : checkers) {
                if (checker.isVisible()) {
                    if(listener !=null && !resultDelivered) {
                        resultDelivered = true;
                        listener.onToggle(true);
                    }
                    break;
                }else {
                    // A hidden checker gets detach(); if it reports visible right afterwards, the
                    // loop stops without notifying the listener. Example: primary hidden and
                    // secondary visible gives primary.detach(), then, if the primary is still
                    // hidden, listener.onToggle(true) from the secondary.
                    checker.detach();

                    if(checker.isVisible()) {
                        Logger7.info(LOG_TAG, checker.getTag() + StringLookup.decode(""));
                        break;
                    }
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns true only when the activity is non-null and some checker is visible; only then is
     * the function called (when non-null), the UNLOCK event marked pending and the checker
     * attached to the activity.
     */
    public boolean handleUnlock(Activity activity, QuadFunction<Integer, String, AdNetwork, AdPlatform, UnitValue> listener) {
        Logger7.info(LOG_TAG, StringLookup.decode(""));
        boolean consumed = false;
        if (activity != null) {
            LockChecker checker = findActive(checkers);
            if (checker != null) {
                consumed = true;
                final int result;
                // Result code: a primary checker whose last onToggle was true gives 1, false gives
                // 3; the secondary checker always gives 2.
                if(checker.isPrimary) {
                    result = checker.lastResult ? 1 : 3;
                }else {
                    result = 2;
                }
                if (listener != null) {
                    listener.invoke(result, checker.isPrimary ? passwordPrimary : passwordSecondary, checker.getController(), checker.getConfig());
                }
                // Marked pending here, while StateCallback.onReset records the show for the same
                // event type.
                FrequencyCapManager.INSTANCE.markPending(EventType.UNLOCK);

                checker.attachActivity(activity);
            } else {
                consumed = false;
                Logger7.info(LOG_TAG, StringLookup.decode(""));
            }
        } else {
            consumed = false;
        }

        HashSet<String> set = new HashSet<>(8);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringLookup.decode(""));

        return consumed;
    }

    private static LockChecker findActive(final LockChecker[] checkers) {
        for (LockChecker checker : checkers) {
            if (checker.isVisible()) {
                return checker;
            }
        }
        return null;
    }

    static final class Holder {
        private static final LockStateManager INSTANCE = new LockStateManager();
    }

    /**
     * Wraps a ViewHost and forwards every call to it, while remembering whether it is the primary
     * and its last toggle value.
     */
    static final class LockChecker implements ViewHost {

        private final ViewHost delegate;
        private boolean lastResult = false;

        public final boolean isPrimary;

        public LockChecker(ViewHost delegate) {
            this.delegate = delegate;
            // True only when the delegate's tag equals a fixed key; handleUnlock uses it to pick
            // the result code and the key.
            isPrimary = StringLookup.decode("").equals(this.delegate.getTag());
        }

        @Override
        public String getTag() {
            return this.delegate.getTag();
        }

        @Override
        public void bindListener(final app.util.AdListener2 listener) {
            // Inserts a DelegatingListener so lastResult is updated before the given listener sees
            // each toggle.
            this.delegate.bindListener(new DelegatingListener(listener) {
                @Override
                public void onToggle(boolean lock) {
                    lastResult = lock;
                    super.onToggle(lock);
                }
            });
        }

        @Override
        public void detach() {
            this.delegate.detach();
        }

        @Override
        public void attachActivity(Activity activity) {
            this.delegate.attachActivity(activity);
        }

        @Override
        public boolean isVisible() {
            return this.delegate.isVisible();
        }

        @Override
        public AdPlatform getConfig() {
            return delegate.getConfig();
        }

        @Override
        public AdNetwork getController() {
            return delegate.getController();
        }

        @Override
        public int getPriority() {
            return delegate.getPriority();
        }

        @Override
        public String getName() {
            return delegate.getName();
        }

        @Override
        public void release() {
            delegate.release();
        }

    }

    /**
     * Inner class, so it reads the outer listener and both key fields directly; primary picks
     * which key its reports use.
     */
    class StateCallback extends AdListener2 {

        private final boolean primary;

        private AdNetwork state = AdNetwork.UNKNOWN;
        private AdPlatform mode = AdPlatform.UNKNOWN;
        private int retryCount = 0;
        private String lastMessage = "";

        StateCallback(boolean primary) {
            this.primary = primary;
        }

        public void setResult(final AdNetwork state, AdPlatform mode, int retryCount, String lastMessage) {
            this.state = state;
            this.mode = mode;
            this.retryCount = retryCount;
            this.lastMessage = lastMessage;
        }

        @Override
        public void onToggle(boolean lock) {
        }

        @Override
        public void onProgress(int visibility) {
        }

        @Override
        public void onMessage(int result, String message) {
            // Every message reports the fixed code 12, whatever the result and message.
            ResultReporter.reportCode(12);
        }

        @Override
        public void onEvent(long eventCode, int data, String stack) {
            AdTrackerFactory.getInstance(AdType.DEFAULT).logEvent(retryCount, lastMessage, mode.getId(),
                    eventCode, data, stack, primary ? passwordPrimary : passwordSecondary, (byte) state.getId());
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
            ResultReporter.reportCancel(primary ? passwordPrimary : passwordSecondary, state, mode);
        }

        @Override
        public void onReset() {
            FrequencyCapManager.INSTANCE.recordShow(EventType.UNLOCK);
            // Sets a shared gate key chosen by whether this callback is primary.
            FeatureGate2.currentKey = StringLookup.decode(primary ? "":"");
            if (listener != null) {
                listener.onReset();
            }
            ResultReporter.reportStart(primary ? passwordPrimary : passwordSecondary, state, mode);
        }

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onDismiss();
            }
        }

    }

}
