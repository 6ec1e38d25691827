/*
 * Keeps a process-wide map from action strings to DataCallback listeners; register and unregister
 * edit it, and dispatch calls onUpdate on each non-null listener of an action, in registration
 * order.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CallbackRegistry2 {
    public static final String TAG = StringLookup.decode("");
    private static CallbackRegistry2 sInstance;
    /**
     * A key exists only while its list is non-empty: register creates the list on first use, and
     * unregister drops the entry along with its last listener.
     */
    private HashMap<String, ArrayList<DataCallback>> listeners = new HashMap<>();

    public synchronized static CallbackRegistry2 getInstance() {
        if (sInstance == null) {
            sInstance = new CallbackRegistry2();
        }

        return sInstance;
    }

    /**
     * Duplicates are not checked, so a listener registered twice is called twice and needs two
     * unregister calls; a null listener is stored but dispatch skips it.
     */
    public void register(String action, DataCallback listener) {
        if (listeners.containsKey(action)) {
            listeners.get(action).add(listener);
        } else {
            ArrayList<DataCallback> alls = new ArrayList<>();
            alls.add(listener);
            listeners.put(action, alls);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 注销数据变化回调接口
     */
    public void unregister(String action, DataCallback listener) {
        HashSet<String> hashSet = new HashSet<>(7);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        boolean isDebug = !hashSet.isEmpty();
        if (isDebug) {
            hashSet.add(StringLookup.decode(""));
            if (listeners.containsKey(action)) {
                ArrayList<DataCallback> alls = listeners.get(action);
                alls.remove(listener);
                if (alls.size() == 0) {
                    listeners.remove(action);
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * 数据变化分发
     */
    public void dispatch(String action) {
        // With no application context the call only logs, and the notification is dropped rather
        // than queued.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            ArrayList<DataCallback> temp = listeners.get(action);
            if (temp != null) {
                // Listeners run synchronously on the caller's thread; registering or unregistering
                // for this action inside onUpdate changes the list mid-loop and makes the for-each
                // throw ConcurrentModificationException.
                for (DataCallback listener : temp) {
                    if (listener != null) {
                        listener.onUpdate();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }
}
