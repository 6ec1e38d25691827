/*
 * Recognises touch gestures on the Launcher and runs the stored action for each one.
 * onInterceptTouch watches the first 175 ms of a touch for two quick taps and one-finger vertical
 * swipes. When it sees two fingers, it records their start points and sets gestureConsumed, so
 * that onTouch can classify a pinch or a two-finger swipe. Each recognised gesture becomes a type
 * number passed to triggerGesture, which finds the first ItemInfo4 of that kind and hands it to
 * GestureActionHandler. The gestures list is rebuilt by a ThreadManager task at construction and
 * on each change notified for LauncherProvider.contentUriOptions.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GestureHandler implements InputBlocker.TouchCallback {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Gesture entries from GestureActionStore, plus a default entry for each listed type the store
     * lacks. reloadGestures replaces the whole list, and other methods read it only through copies
     * taken under lock.
     */
    private final ArrayList<ItemInfo4> gestures;
    /**
     * Re-runs reloadGestures on content changes. The constructor registers it, and
     * unregisterObserver is the only place it is removed.
     */
    private final SettingsObserver observer;
    private final GestureActionHandler executor;

    private Launcher launcher;

    /**
     * Pixel distance, not scaled by density, that each finger, or the gap between the two fingers,
     * must change by before onTouch classifies a two-finger gesture.
     */
    private float angleThreshold = 150f;
    /**
     * Uptime and position of the latest ACTION_DOWN. They are the reference for tap timing and for
     * one-finger swipe distance and angle.
     */
    private long downTime;
    private float downX;
    private float downY;

    /**
     * Set when a two-finger touch is seen, or when a one-finger swipe's action ran. onTouch acts
     * only while it is true, and ACTION_DOWN clears it.
     */
    private boolean gestureConsumed = false;
    /**
     * Marks the current touch as finished: once it is set, moves are ignored in both touch methods
     * until the next ACTION_DOWN clears it.
     */
    private boolean gestureTriggered = false;
    /**
     * Start positions of pointers 0 and 1, recorded by onInterceptTouch and measured against in
     * onTouch.
     */
    private float firstDownX;
    private float firstDownY;
    private float secondDownX;
    private float secondDownY;
    /**
     * Straight-line distance in pixels that each pointer has moved from its recorded start,
     * compared against angleThreshold.
     */
    private float firstAngleDelta;
    private float secondAngleDelta;
    /**
     * Gap between the two pointers when their starts were recorded, and on the latest two-finger
     * move; the difference decides pinch out versus pinch in.
     */
    private float startPinchDistance;
    private float pinchDistance;
    /**
     * Uptime of the last short tap that did not complete a double tap.
     */
    private long lastUpTime;
    /**
     * Vertical pixel distance a one-finger move must exceed to count as a swipe.
     */
    private float swipeThreshold = 150f;
    private boolean enabled = false;
    private final Object lock = new Object();

    /**
     * Order matters: launcher and gestures must be set before reloadGestures, whose task reads
     * launcher and fills gestures, and observer must exist before registerObserver.
     */
    public GestureHandler(Launcher launcher) {
        loadEnabled();
        this.launcher = launcher;
        executor = new GestureActionHandler(launcher);
        observer = new SettingsObserver(new Handler());
        gestures = new ArrayList<>();
        float scaledDensity = launcher.getResources().getDisplayMetrics().density;
        int fiftyDp = 50;
        // density is the display scale factor, so this is 50 dp in pixels, e.g. 137.5 px at
        // density 2.75; the initial 150f is overwritten here.
        swipeThreshold = fiftyDp * scaledDensity;
        reloadGestures();
        registerObserver();
    }

    /**
     * Read once, at construction; reloadGestures does not refresh it.
     */
    private void loadEnabled() {
        final ReminderHelper settings = ReminderHelper.getInstance();
        enabled = settings.checkReverseText();
    }

    /**
     * Builds the new list entirely in a local list and swaps it in under lock at the end, so
     * readers holding the lock never see a half-built list.
     */
    private void reloadGestures() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                // Only chooses the label string given to default entries added below.
                boolean isTablet = Constants.getInstance().isGestureFeatureOn();
                ArrayList<ItemInfo4> all = GestureActionStore.loadAll(launcher);

                WeatherSwitch.setEnabled(isGestureUnbound(launcher));

                // Gives each of these twelve types an entry, adding a default with an empty body
                // where the store has none.
                ensureGestureEntry(all, 8, isTablet);
                ensureGestureEntry(all, 7, isTablet);
                ensureGestureEntry(all, 6, isTablet);
                ensureGestureEntry(all, 0, isTablet);
                ensureGestureEntry(all, 1, isTablet);
                ensureGestureEntry(all, 2, isTablet);
                ensureGestureEntry(all, 3, isTablet);
                ensureGestureEntry(all, 4, isTablet);
                ensureGestureEntry(all, 5, isTablet);
                ensureGestureEntry(all, 9, isTablet);
                ensureGestureEntry(all, 100, isTablet);
                ensureGestureEntry(all, 101, isTablet);

                // Swapped under lock, so triggerGesture and removeGesturesForPackage copy either
                // the old list or the new one, never a mix.
                synchronized (lock) {
                    gestures.clear();
                    gestures.addAll(all);
                }
            }
        });
        String text = StringDecoder.decode("");
        final int length = text.length();
        StringBuilder sb = new StringBuilder(text + StringDecoder.decode(""));
        for (int q = length - 1; q >= 0; q --) {
            sb.append(text.charAt(q));
        }
    }

    /**
     * True when the stored type-7 entry has an empty body or equals the key from
     * GestureActionHandler.buildKey(112); false when there is no such entry.
     */
    private boolean isGestureUnbound(Launcher launcher) {
        ItemInfo4 item = GestureActionStore.loadGesture(launcher, 7, true);
        if (item != null) {
            return TextUtils.equals(item.body, GestureActionHandler.buildKey(112)) || TextUtils.isEmpty(item.body);
        }
        return false;
    }

    /**
     * Linear search by kind; when nothing matches, appends ItemInfo4(type, label, ""). Existing
     * duplicates are left alone, and triggerGesture uses only the first of them.
     */
    private void ensureGestureEntry(ArrayList<ItemInfo4> list, int type, boolean isTablet) {
        Set<String> decoded = new HashSet<>(7);
        final String mydata1 = StringDecoder.decode("");
        final String mydata2 = StringDecoder.decode("");
        decoded.add(mydata1);
        decoded.add(mydata2);
        if(!decoded.isEmpty()) {
            final String path011 = StringDecoder.decode("");
            decoded.add(path011);
            boolean parsed = false;
            Iterator<ItemInfo4> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().kind == type) {
                    parsed = true;
                    break;
                }
            }

            if (!parsed) {
                list.add(new ItemInfo4(type, launcher.getString(isTablet ? R.string.custom_gesture_feature : R.string.gesture_guide_pro_launcher), ""));
            }
        }
        if(BaseApplication.getAppContext() == null) {
            final String path011 = StringDecoder.decode("");
            AppLog2.warnDefault(path011);
        }
    }

    /**
     * Returns false for every intent URI, so nothing is filtered out.
     */
    @Override
    public boolean shouldIgnore(String intentUri) {
        return false;
    }

    /**
     * Watches contentUriOptions and its descendant URIs, because notifyForDescendants is true; the
     * constructor already calls this.
     */
    public void registerObserver() {
        launcher.getContentResolver().registerContentObserver(LauncherProvider.contentUriOptions, true, observer);
    }

    /**
     * The only place the observer is removed, the counterpart of the constructor's registration.
     */
    public void unregisterObserver() {
        launcher.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Returns true when a double tap fired, a two-finger touch began or a one-finger move passed
     * swipeThreshold. Returns false in mode 1 or when a swipe is refused.
     */
    public boolean onInterceptTouch(MotionEvent event) {
        final String mydata1 = StringDecoder.decode("");
        final String mydata2 = StringDecoder.decode("");
        Set<String> decoded = new HashSet<>(1);
        decoded.add(mydata1);
        decoded.add(mydata2);
        boolean handled = false;
        if(!decoded.isEmpty()) {
            final String path011 = StringDecoder.decode("");
            decoded.add(path011);
            // In mode 1, detection is off and no state is updated, not even the down position.
            if (ModeManager.getInstance().isMode(1)) {
                return false;
            }

            // Only ACTION_DOWN, ACTION_UP and ACTION_MOVE are handled here; secondary-pointer down
            // and up events match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch clears both flags, ending whatever was left from the previous
                    // touch.
                    downX = event.getX();
                    downY = event.getY();
                    downTime = SystemClock.uptimeMillis();
                    gestureConsumed = false;
                    gestureTriggered = false;
                    break;

                case MotionEvent.ACTION_UP:
                    // Example: a 100 ms press lifted at uptime 1000 stores lastUpTime. A second 80
                    // ms press lifted at 1150 is 150 ms later, under 200, so type 8 fires. The
                    // second tap does not update lastUpTime, and presses of 175 ms or more are
                    // ignored.
                    long now = SystemClock.uptimeMillis();
                    if (now - downTime < 175 && now - downTime > 0) {
                        if (now - lastUpTime < 200 && now - lastUpTime > 0) {
                            triggerGesture(8);
                            gestureTriggered = true;
                            handled = true;
                        } else {
                            lastUpTime = now;
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Once a gesture has fired, or 175 ms after ACTION_DOWN, moves are no longer
                    // examined here.
                    if (gestureTriggered) break;
                    if (SystemClock.uptimeMillis() - downTime > 175) break;

                    int numPointers = event.getPointerCount();
                    // Two or more fingers: the first two pointers' positions and gap are
                    // re-recorded on each such move within the window, and setting gestureConsumed
                    // hands further classification to onTouch.
                    if (numPointers >= 2) {
                        firstDownX = event.getX(0);
                        firstDownY = event.getY(0);
                        secondDownX = event.getX(1);
                        secondDownY = event.getY(1);
                        startPinchDistance = distance(firstDownX, firstDownY, secondDownX, secondDownY);
                        gestureConsumed = true;
                        handled = true;
                    } else {
                        // diffY is positive for an upward move. The swipe is taken once the finger
                        // is more than swipeThreshold from downY, and handled is set even if no
                        // action runs.
                        float diffY = downY - event.getY();
                        if (Math.abs(diffY) > swipeThreshold) {
                            gestureTriggered = true;
                            handled = true;
                            // Downward move: only direction 1 (60 to 120 degrees) triggers type 6.
                            // A slanted swipe still sets gestureTriggered, but runs no action.
                            if (event.getY() > downY) {
                                int direction = directionFromAngle(angle(event.getX(), event.getY(), downX, downY));
                                if (direction == 1) {
                                    // The action runs directly unless FeatureGate2 reports
                                    // eligibility without its flag set; in that case the time
                                    // check below applies.
                                    if (!FeatureGate2.checkEligibility() || FeatureGate2.isFlagSet()) {
                                        // gestureConsumed is set only if the action ran, so
                                        // onTouch keeps reporting the rest of this touch as
                                        // handled.
                                        if (triggerGesture(6)) {
                                            gestureConsumed = true;
                                            break;
                                        }
                                    } else {
                                        // sDiff is the time left in a three-day window. For
                                        // example, elapsed 86,400,000 ms (one day) leaves
                                        // 172,800,000; a negative elapsed value yields 0.
                                        long sDiff = LauncherUtils.getElapsedSinceStart();
                                        if (sDiff < 0) {
                                            sDiff = 0;
                                        } else {
                                            // three days in milliseconds
                                            sDiff = 259200000L - sDiff;
                                        }
                                        // The swipe is refused only when isSwipeBlocked() is true
                                        // and no time is left in the window. Refusal returns false
                                        // even though gestureTriggered is already set.
                                        if (!isSwipeBlocked() || sDiff > 0) {
                                            if (triggerGesture(6)) {
                                                gestureConsumed = true;
                                                break;
                                            }
                                        } else {
                                            clearPending();
                                            return false;
                                        }
                                    }
                                }
                            } else {
                                // Upward move, mirroring the branch above: direction 0 (-120 to
                                // -60 degrees) triggers type 7 under the same gate and window.
                                int direction = directionFromAngle(angle(event.getX(), event.getY(), downX, downY));
                                if (direction == 0) {
                                    if (!FeatureGate2.checkEligibility() || FeatureGate2.isFlagSet()) {
                                        if (triggerGesture(7)) {
                                            gestureConsumed = true;
                                            break;
                                        }
                                    } else {
                                        long sDiff = LauncherUtils.getElapsedSinceStart();
                                        if (sDiff < 0) {
                                            sDiff = 0;
                                        } else {
                                            // three days in milliseconds
                                            sDiff = 259200000L - sDiff;
                                        }
                                        if (!isSwipeBlocked() || sDiff > 0) {
                                            if (triggerGesture(7)) {
                                                gestureConsumed = true;
                                                break;
                                            }
                                        } else {
                                            clearPending();
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }

        }
        HashSet origin = new HashSet();
        final String path01 = StringDecoder.decode("");
        final String path02 = StringDecoder.decode("");
        final String path03 = StringDecoder.decode("");
        origin.add(path01);
        origin.add(path02);
        origin.add(path03);
        if(origin.isEmpty()) {
            return false;
        }
        origin.add(StringDecoder.decode(""));

        return handled;
    }

    /**
     * Acts only after onInterceptTouch set gestureConsumed. While gestureTriggered is false, it
     * classifies two-finger moves. Outside mode 1, it returns true for that touch's events, even
     * after a gesture fired, until ACTION_DOWN clears gestureConsumed.
     */
    public boolean onTouch(MotionEvent event) {
        ArrayList checker = new ArrayList(5);
        boolean handled = false;
        for(int q = 0; q < 5; q ++) {
            if(q % 2 == 0) {
                checker.add(StringDecoder.decode("") + q);
            }
        }
        if (!checker.isEmpty() && !ModeManager.getInstance().isMode(1) && gestureConsumed) {
            if (!gestureTriggered) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int numPointers = event.getPointerCount();
                        // More than two fingers abandons the touch without running any action.
                        if (numPointers > 2) {
                            gestureTriggered = true;
                        } else {
                            if (numPointers == 2) {
                                // Example: pointer 0 moves from (100,800) to (100,600) and pointer
                                // 1 from (300,800) to (300,610). Both travel over 150 px and both
                                // angles are -90, giving direction 0 for each, so type 2 fires.
                                firstAngleDelta = distance(firstDownX, firstDownY, event.getX(0), event.getY(0));
                                secondAngleDelta = distance(secondDownX, secondDownY, event.getX(1), event.getY(1));
                                pinchDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                                if (Math.abs(firstAngleDelta) > angleThreshold && Math.abs(secondAngleDelta) > angleThreshold) {
                                    float x1 = event.getX(0);
                                    float y1 = event.getY(0);
                                    float x2 = event.getX(1);
                                    float y2 = event.getY(1);

                                    float angleFirst = angle(x1, y1, firstDownX, firstDownY);
                                    float angleSecond = angle(x2, y2, secondDownX, secondDownY);

                                    int directionFirst = directionFromAngle(angleFirst);
                                    int directionSecond = directionFromAngle(angleSecond);

                                    // When the directions differ, nothing fires and later moves
                                    // are checked again. Direction 4 matches no case below but
                                    // still ends the touch.
                                    if (directionFirst == directionSecond) {
                                        switch (directionFirst) {
                                            case 0:
                                                triggerGesture(2);
                                                break;
                                            case 1:
                                                triggerGesture(3);
                                                break;
                                            case 2:
                                                triggerGesture(4);
                                                break;
                                            case 3:
                                                triggerGesture(5);
                                                break;
                                        }
                                        gestureTriggered = true;
                                    }
                                } else if (Math.abs(pinchDistance - startPinchDistance) > angleThreshold) {
                                    if (pinchDistance > startPinchDistance) {
                                        triggerGesture(1);
                                    } else {
                                        triggerGesture(0);
                                    }
                                    gestureTriggered = true;
                                }
                            }
                        }
                        break;

                    // A cancelled touch ends detection, so no later move can fire a gesture.
                    case MotionEvent.ACTION_CANCEL:
                        gestureTriggered = true;
                        break;
                }
            }
            handled = true;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return handled;
    }

    /**
     * Returns true only when a matching entry's action reports success. It returns false with no
     * entry of this type, or below JELLY_BEAN, though in that case the action still ran.
     */
    public boolean triggerGesture(int type) {
        Context context = BaseApplication.getAppContext();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only a context without a package name stops the dispatch
        if(context != null && context.getPackageName() == null) {
            return false;
        }

        synchronized (lock) {
            if(gestures == null) {
                return false;
            }
        }

        Log.e(TAG, StringDecoder.decode("") + type);
        // Reported with the type before any lookup, so types without an entry are reported too.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(type));

        ArrayList<ItemInfo4> copy;
        // A copy is iterated so a concurrent reloadGestures swap cannot disturb the loop, and the
        // lock is not held while actions run.
        synchronized (lock) {
            copy = new ArrayList<>(gestures);
        }

        boolean executed = false;
        for (final ItemInfo4 gesture : copy) {
            if (gesture.kind != type) continue;

            // A type-7 entry with an empty body, as ensureGestureEntry creates by default, opens
            // the panel when isFeatureEnabled() is true. Otherwise it runs startup checks if
            // ReminderHelper's flag is set. Either way it counts as executed.
            if (gesture.kind == 7 && TextUtils.isEmpty(gesture.body) && type == 7) {
                if (isFeatureEnabled()) {
                    executor.openPanel();
                } else {
                    if (ReminderHelper.getInstance().checkReverseText()) {
                        executor.runStartupChecks();
                    }
                }
                executed = true;
            } else {
                // Any other entry is dispatched by its body, and executed is whatever handleUri
                // reports.
                executed = executor.handleUri(gesture.body);
            }
            // Only the first entry of the requested type is used.
            break;
        }

        if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        return executed;
    }

    /**
     * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Degrees of the vector from (sx,sy) to (fx,fy), from -180 to 180. Screen y grows downward, so
     * a move straight up gives -90 and straight down gives 90.
     */
    private static float angle(float fx, float fy, float sx, float sy) {
        float angle = 0;
        String result = StringDecoder.decode("");
        if (!TextUtils.isEmpty(result) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            angle = (float) Math.toDegrees(Math.atan2(fy - sy, fx - sx));
        }
        final String mydata1 = StringDecoder.decode("");
        final String mydata2 = StringDecoder.decode("");
        final String mydata3 = StringDecoder.decode("");
        try {
            ArrayList<String> decoded = new ArrayList<>(8);
            decoded.add(mydata1);
            decoded.add(mydata2);
            decoded.add(mydata3);
            int size = decoded.size();
            if(size == 0) return 0;
            for(int q = 0; q < size; q ++) {
                AppLog2.infoDefault("" + decoded.get(q));
            }
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
        return angle;
    }

    /**
     * Buckets an angle from angle(): -120 to -60 gives 0 (up), -30 to 30 gives 3 (right), 60 to
     * 120 gives 1 (down), beyond ±150 gives 2 (left). The gaps give 4, e.g. -45, which no caller
     * acts on.
     */
    private int directionFromAngle(float angle) {
        int counter = 0;
        for (int q = 0; q <= 10; q++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        int direction = 4;

        if (angle >= -120 && angle < -60) {
            direction = 0;
        } else if (angle >= -30 && angle < 30) {
            direction = 3;
        } else if (angle >= 60 && angle < 120) {
            direction = 1;
        } else if (angle >= 150 || angle < -150) {
            direction = 2;
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return direction;
    }

    /**
     * Collects the kinds of entries whose body parses as an intent URI with a component in
     * packageName, then deletes those rows from the store. The in-memory list is not edited here,
     * and unparseable bodies are printed and skipped.
     */
    private void removeGesturesForPackage(String packageName) {
        Set<String> decoded = new HashSet<>(2);
        final String path01 = StringDecoder.decode("");
        final String path02 = StringDecoder.decode("");
        decoded.add(path01);
        decoded.add(path02);
        if (!decoded.isEmpty()) {
            final String path03 = StringDecoder.decode("");
            decoded.add(path03);

            ArrayList<Integer> typesToDelete = new ArrayList<>();
            synchronized (lock) {
                // There is nothing to match when the list is empty or the package name is empty.
                if (gestures == null || gestures.isEmpty() || TextUtils.isEmpty(packageName)) return;
            }

            ArrayList<ItemInfo4> copy;
            synchronized (lock) {
                copy = new ArrayList<>(gestures);
            }

            for (ItemInfo4 gesture : copy) {
                String body = gesture.body;
                try {
                    if (!TextUtils.isEmpty(body)) {
                        Intent intent = Intent.parseUri(body, 0);
                        if (intent != null) {
                            ComponentName component = intent.getComponent();
                            if (component != null && component.getPackageName() != null) {
                                if (component.getPackageName().equals(packageName)) {
                                    typesToDelete.add(gesture.kind);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!typesToDelete.isEmpty()) {
                deleteGestures(typesToDelete);
            }
        }
        final String text = StringDecoder.decode("");
        final int length =  text.length();
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for(int q = length - 1; q >= 0; q--) {
            builder.append(text.charAt(q));
        }

    }

    private void deleteGestures(ArrayList<Integer> types) {
        GestureActionStore.deleteRows(launcher, types);
    }

    /**
     * Static entry point that reaches the live Launcher's handler through LauncherCore. It does
     * nothing when there is no Launcher, it is destroyed, or it has no handler.
     */
    public static void onPackageRemoved(String packageName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null && !launcher.isDestroyed()) {
            GestureHandler handler = launcher.getGestureHandler();
            if (handler != null) {
                handler.removeGesturesForPackage(packageName);
            }
        }
        int counter = 0;
        for (int q = 0; q <= 10; q++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void clearPending() {
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    private boolean isSwipeBlocked() {
        return false;
    }

    /**
     * Its Handler is built in the GestureHandler constructor, so onChange arrives on that thread's
     * Looper; each change rebuilds the gesture list.
     */
    class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            reloadGestures();
        }
    }
}
