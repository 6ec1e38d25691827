package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's power state: 1 once the user has agreed to the privacy policy (the launcher may start its
 * services), 16 while it has not. Callbacks hear each state that their mask holds, and the current one when added.
 */
public class LauncherStateManager {
    public interface StateCallback {
        void onStateChanged(int state);
    }

    private static final String PREFS = "launcher_state";
    private static final String KEY_POWER = "power_on";
    private static LauncherStateManager instance;

    private final List<StateCallback> callbacks = new ArrayList<>();
    private final List<Integer> masks = new ArrayList<>();
    private int state;

    public static synchronized LauncherStateManager getInstance() {
        if (instance == null) {
            instance = new LauncherStateManager();
        }
        return instance;
    }

    private LauncherStateManager() {
        Context context = BaseApplication.getAppContext();
        state = context != null && prefs(context).getBoolean(KEY_POWER, false) ? 1 : 16;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addListener(StateCallback callback) {
        addListener(callback, 1);
    }

    public void addListenerWithMask(StateCallback callback) {
        addListener(callback, 1);
    }

    public synchronized void addListener(StateCallback callback, int mask) {
        callbacks.add(callback);
        masks.add(mask);
        if ((state & mask) != 0) {
            callback.onStateChanged(state);
        }
    }

    public void setPowerState(boolean on) {
        applyPowerState(on, true);
    }

    public void applyPowerState(boolean on, boolean persist) {
        Context context = BaseApplication.getAppContext();
        if (persist && context != null) {
            prefs(context).edit().putBoolean(KEY_POWER, on).apply();
        }
        int next = on ? 1 : 16;
        List<StateCallback> targets = new ArrayList<>();
        synchronized (this) {
            if (next == state) {
                return;
            }
            state = next;
            for (int i = 0; i < callbacks.size(); i++) {
                if ((masks.get(i) & next) != 0) {
                    targets.add(callbacks.get(i));
                }
            }
        }
        for (StateCallback callback : targets) {
            callback.onStateChanged(next);
        }
    }
}
