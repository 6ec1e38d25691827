/*
 * Keeps a string value per StateKey in memory and in AppSettings2, and reacts when a value
 * changes. update formats the value with its key, sets it as an analytics user property, and
 * compares it with the stored value. Only when the value changed does it store it and ask the key,
 * given the mode from init, whether to schedule a config fetch. Fetches run on a main-thread
 * handler after 2 s, and a pending message of the same kind is not queued again.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sys.launcher.app.BaseApplication;

import java.util.concurrent.ConcurrentHashMap;

public final class StateStore {
    private static final String TAG = StringLookup.decode("");
    public static final StateStore INSTANCE = new StateStore();
    private static final Handler handler;
    private static final ConcurrentHashMap<StateKey, String> valueCache;
    private static int mode;

    static {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Preconditions3.checkNotNull(msg, StringLookup.decode(""));
                switch (msg.what) {
                    case 1001:
                        CloudConfigManager.getInstance().fetchEveryFourHours();
                        return;
                    case 1002:
                        CloudConfigManager.getInstance().forceFetchAndActivate();
                        return;
                }
            }
        };
        valueCache = new ConcurrentHashMap<StateKey, String>();
        // mode stays -1 until init is called.
        mode = -1;
    }

private StateStore() {}

/**
 * The cache is checked first; a miss reads the setting with an empty default and caches it, so
 * later reads skip the settings store.
 */
private final String getValue(StateKey key) {
	String value = valueCache.get(key);
	if (value == null) {
		value = AppSettings2.getInstance().getString(StringLookup.decode("") + key.name(), "");
		Preconditions3.checkNotEmpty(value, StringLookup.decode(""));
		valueCache.put(key, value);
		Preconditions3.checkNotEmpty(value, StringLookup.decode(""));
	}

	return value;
}

/**
 * Each write updates both the cache and the persistent setting.
 */
private final void putValue(StateKey key, String value) {
	valueCache.put(key, value);
	AppSettings2.getInstance().putString(StringLookup.decode("") + key.name(), value);
}

public static final void init(Context context, int mode) {
	Preconditions3.checkNotNull(context, StringLookup.decode(""));
	StateStore.mode = mode;
}



public static final void update(StateKey key, Object value) {
	// Without an application context, nothing is stored or scheduled; only a warning is logged.
	if (BaseApplication.getAppContext() == null) {
		AppLog2.warnDefault(StringLookup.decode(""));
	} else {
		Preconditions3.checkNotNull(key, StringLookup.decode(""));
		Preconditions3.checkNotNull(value, StringLookup.decode(""));
		String formatted = key.format(value);
		DebugLog.log(TAG, StringLookup.decode("") + key.name() + StringLookup.decode("") + formatted);
		// The user property is sent even when the value turns out unchanged.
		AnalyticsLogger.setUserProperty(key.name(), formatted);
		if (Preconditions3.areEqual((Object) formatted, (Object) INSTANCE.getValue(key))) {
			DebugLog.log(TAG, StringLookup.decode(""));
		} else {
			DebugLog.log(TAG, StringLookup.decode(""));
			INSTANCE.putValue(key, formatted);
			int action = key.resolveAction(mode);
			// Action 1 schedules the periodic fetch (1001) and action 2 the forced fetch (1002); 0
			// and any other value schedule nothing.
			switch (action) {
			case 0:
				DebugLog.log(TAG, StringLookup.decode(""));
				break;
			case 1:
			case 2: {
				int what = action == 2 ? 1002 : 1001;
				// Three updates within 2 s that resolve to action 1 queue a single 1001 message.
				if (!handler.hasMessages(what)) {
					DebugLog.log(TAG, StringLookup.decode("") + what);
					handler.sendEmptyMessageDelayed(what, 2000L);
				} else {
					DebugLog.log(TAG, StringLookup.decode("") + what);
				}
				break;
			}
			default:
				break;
			}

		}
	}

	AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
}
}
