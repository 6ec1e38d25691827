/*
 * Collects ad items into per-key batches plus extra JSON sources under one lock. On flush it
 * merges them into one payload, stamps it with the session, user, channel and app version taken
 * from the first items, and hands a request built from it to ConfigManager2. It then clears all
 * state. Callers get the lazily created singleton, enqueue any number of items, then call flush.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReportManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ReportManager instance;

    private String sessionId;
    private String userId;
    private String channel;
    private int appVersion = 0;

    private AppDataStore payload = new AppDataStore();

    /**
     * Keyed by item key. Each list holds at most 10 records, the first full and the rest slim.
     */
    private Map<String, List<DefaultName>> pendingRecords = new HashMap<>();
    private List<JsonSource> extraItems = new ArrayList<>();

    /**
     * Guards pendingRecords, extraItems, payload and the session, user, channel and version fields
     * while enqueue and flush run.
     */
    private final Object lock = new Object();

    private Callbacks2.ResponseListener<String> logger;
    private Callbacks2.ErrorListener errorHandler;

    private ReportManager() {
        initCallbacks();
    }

    public static ReportManager getInstance() {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Double-checked locking, so that only the first caller pays for synchronization.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        // The instance is created regardless, but callers get null while no application context
        // exists and must check for it.
        return BaseApplication.getAppContext() == null ? null : instance;
    }

    public void enqueue(ResultCache.AdItem item) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }
        // Items without a positive timestamp are stamped at enqueue time, not at flush.
        if (item.timestamp <= 0) {
            item.timestamp = Analytics.currentTimestamp();
        }
        synchronized (lock) {
            List<DefaultName> batch = pendingRecords.get(item.key);
            if (batch == null) {
                batch = new ArrayList<>();
                pendingRecords.put(item.key, batch);
            } else if (batch.size() >= 10) {
                return;
            }
            // Runs before the record is built, so fillCommonFields compares the record's user id
            // with the value just captured from the item.
            applyDefaults(item);
            // Only the first record per key carries channel, device id and app name. Later ones
            // have them nulled to shrink the payload.
            DefaultName record = batch.size() == 0 ? buildRecord(item) : buildSlimRecord(item);
            batch.add(record);
        }
    }

    public void enqueueAll(List<? extends JsonSource> list) {
        // Null or empty lists are ignored. Other lists are appended whole, with no per-key cap.
        if (list != null && list.size() > 0) {
            synchronized (lock) {
                extraItems.addAll(list);
            }
        }
    }

    private DefaultName buildRecord(ResultCache.AdItem item) {
        DefaultName record = newRecord(item);
        fillCommonFields(record);
        return record;
    }

    private DefaultName buildSlimRecord(ResultCache.AdItem item) {
        Context ctx = BaseApplication.getAppContext();
        DefaultName r = null;
        // A record is built only when there is no context or the package name is non-null;
        // otherwise this returns null.
        if (ctx == null || ctx.getPackageName() != null) {
            r = newRecord(item);
            fillCommonFields(r);
            r.setChannel(null);
            r.setDeviceId(null);
            r.setAppName(null);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return r;
    }

    private DefaultName newRecord(ResultCache.AdItem item) {
        DefaultName r = new DefaultName();
        r.bindAd(item);
        return r;
    }

    private void fillCommonFields(DefaultName record) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The first session id seen becomes the manager-level value. Records repeating it have it
        // removed because copyStateToBatch sends it once on the payload, while differing ids stay
        // on their record.
        if (sessionId == null) {
            sessionId = record.getSessionId();
            record.setSessionId(null);
        } else {
            if (sessionId.equals(record.getSessionId())) {
                record.setSessionId(null);
            }
        }
        if (userId == null) {
            userId = record.getUserId();
            record.setUserId(null);
        } else {
            if (userId.equals(record.getUserId())) {
                record.setUserId(null);
            }
        }
        String s = StringDecoder.decode("");
        int len = s.length();
        StringBuilder sb = new StringBuilder(
                new StringBuffer().append(s).append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; --i) {
            char c = s.charAt(i);
            sb.append(c);
        }
        sb.toString().isEmpty();
    }

    private void applyDefaults(ResultCache.AdItem item) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Each field is filled only while unset (null or 0), so the first item supplying a value
        // wins until reset.
        if (userId == null) {
            userId = item.userId;
        }
        if (channel == null) {
            channel = item.channel;
        }
        if (appVersion == 0) {
            appVersion = item.appVersion;
        }
        int api = Build.VERSION.SDK_INT;
    }

    public void flush() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        synchronized (lock) {
            // Manager-level state is copied onto the payload only when ad records exist. A flush
            // with only extra items sends no session, user or channel.
            if (pendingRecords.size() > 0) {
                copyStateToBatch();
                flushPending();
            }
            if (extraItems.size() > 0) {
                payload.addItems(extraItems);
            }
            // Reset happens only after a dispatch. If nothing was added, the accumulated state
            // survives for the next flush.
            if (payload.getItemCount() > 0) {
                applyAppVersion();
                dispatch();
                reset();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void copyStateToBatch() {
        payload.setFirstValue(this.sessionId);
        payload.setSecondValue(this.userId);
        payload.setThirdValue(this.channel);
    }

    private void applyAppVersion() {
        // Falls back to the configured version code when no enqueued item supplied a non-zero
        // version.
        if (appVersion == 0) {
            appVersion = AppConfig8.getInstance().getVersionCode();
        }
        payload.setSixthValue(appVersion);
    }

    private void flushPending() {
        // Batches are added in HashMap iteration order, not in the order their keys were first
        // enqueued.
        for (List<DefaultName> batch : pendingRecords.values()) {
            this.payload.addItems(batch);
        }
    }

    private void dispatch() {
        if (LogHub.DEBUG) {
            LogHub.debug(StringDecoder.decode("") + this.payload.serialize());
        }
        // The request gets the current payload instance. Reset later assigns a new AppDataStore
        // instead of clearing this one.
        StringRequest2 request = new StringRequest2(
                payload, logger, errorHandler);
        ConfigManager2.getInstance().addListener(request);
    }

    private void reset() {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            // All fields return to their unset markers, so the next batch captures session, user,
            // channel and version again.
            this.payload = new AppDataStore();
            this.pendingRecords.clear();
            this.extraItems.clear();
            this.sessionId = null;
            this.userId = null;
            this.channel = null;
            this.appVersion = 0;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initCallbacks() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        logger = new Callbacks2.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Responses are logged only in debug builds.
                if (LogHub.DEBUG) {
                    LogHub.debug(StringDecoder.decode("") + response);
                }
            }
        };
        errorHandler = new Callbacks2.ErrorListener() {
            @Override
            public void onError(ImageError error) {
                // Errors are logged and their stack traces printed, whatever the debug flag.
                LogHub.debug(StringDecoder.decode("") + error.getMessage());
                error.printStackTrace();
            }
        };
        HashSet<String> h = new HashSet<>(4);
        h.add(StringDecoder.decode(""));
        h.add(StringDecoder.decode(""));
        if (h.isEmpty()) {
            return;
        }
        h.add(StringDecoder.decode(""));
    }
}
