/*
 * Collects analytics events, wraps them with shared public fields, and either uploads them at once
 * or saves them to data files for a later batch upload. Events pass from report through a
 * BatchQueue whose listener calls handleEvent, which routes each one to sendEvent or cacheEvent.
 * Saved files are flushed by cacheEvent's count or time trigger and by reportCacheIfNeeded, which
 * is reached from delayed runnables, broadcasts and onPause. init must supply a context before
 * anything touches the disk or network, and startAutoPoster installs the periodic triggers. The
 * reportSwitch and autoPostEnabled flags gate every path.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.firebase.data.event.base.MyJobService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; all state lives in instance fields and is shared by the receiver, the
 * runnables and the callers.
 */
public class EventReporter3 {
    private static EventReporter3 instance = null;
    private Handler handler;
    /**
     * Set by cacheRunnable and cleared in its completion callback, so a delayed check is not
     * posted or run while one is in flight.
     */
    private boolean isReporting = false;
    private boolean isServiceProcess;
    private long lastActiveCheckTime;
    private long lastCacheReportTime;
    private long lastFlushTime;
    /**
     * Counts events cached since the last flush by cacheEvent; reset to 0 at a flush and then
     * incremented for the flushing event itself.
     */
    private int pendingCount;
    private long pauseTime;
    private volatile Context context;
    private final BatchQueue<JsonMessage> eventQueue;
    /**
     * Delays cache checks after connectivity changes (20 s) and timer ticks (60 s), so each
     * trigger posts one more delayed run rather than acting at once.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (EventReporter3.this.handler != null && !EventReporter3.this.isReporting) {
                    AppLog2.d("20秒后触发网络事件");
                    EventReporter3.this.handler.postDelayed(EventReporter3.this.cacheRunnable, 20000);
                }
            } else if (action.equals("com.firebase.data.event.kinfoc.ActivityTimer")) {
                if (EventReporter3.this.handler != null && !EventReporter3.this.isReporting) {
                    AppLog2.d(" 60秒后执行定时触发：" + System.currentTimeMillis());
                    EventReporter3.this.handler.postDelayed(EventReporter3.this.cacheRunnable, 60000);
                }
            } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                AppLog2.d("本地环境发生变化");
                // Passing null makes setPublicData rebuild publicData from whatever the delay
                // config's process returns for null.
                EventReporter3.this.setPublicData((JSONObject) null);
            }
        }
    };
    private String sessionId = SessionIds.createSessionId();
    private ReportState reportSwitch = ReportState.OPEN;
    private long resumeTime;
    private boolean autoPostEnabled = true;
    private JSONObject publicData;
    /**
     * reportCacheIfNeeded calls onComplete synchronously when it rejects a check, so isReporting
     * is cleared at once in that case and only stays set while an upload is pending.
     */
    private Runnable cacheRunnable = new Runnable() {
        @Override
        public void run() {
            if (!EventReporter3.this.isReporting) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog2.d("自动线程缓存上报检查:" + currentTimeMillis);
                EventReporter3.this.isReporting = true;
                EventReporter3.this.reportCacheIfNeeded(new BatchCallback() {
                    @Override
                    public void onComplete(boolean z) {
                        AppLog2.d("完成自动上报");
                        EventReporter3.this.isReporting = false;
                    }
                });
                AppLog2.d("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - currentTimeMillis));
            }
        }
    };

    private EventReporter3() {
        this.resumeTime = System.currentTimeMillis();
        this.pauseTime = System.currentTimeMillis();
        // The listener skips null messages, so report can be given null without reaching
        // handleEvent.
        this.eventQueue = new BatchQueue.Builder<JsonMessage>().setListener(new BatchQueue.Listener<JsonMessage>() {
            @Override
            public void accept(JsonMessage jsonMessage) {
                if (jsonMessage != null) {
                    EventReporter3.this.handleEvent(jsonMessage);
                }
            }
        }).build();
    }

    /**
     * Lazily creates the singleton with double-checked locking on the class.
     */
    public static EventReporter3 getInstance() {
        if (instance == null) {
            synchronized (EventReporter3.class) {
                if (instance == null) {
                    instance = new EventReporter3();
                }
            }
        }
        return instance;
    }

    public void report(JsonMessage jsonMessage) {
        this.eventQueue.add(jsonMessage);
    }

    /**
     * Builds an object whose event key holds the message JSON plus a table_name set to the tag,
     * then copies every publicData key beside it. If publicData is null the event is dropped: it
     * is neither sent nor cached. A JSONException is only printed, and the partly built object is
     * still routed.
     */
    private void handleEvent(final JsonMessage jsonMessage) {
        AppLog2.d("消费了：" + jsonMessage.getTag());
        final String tag = jsonMessage.getTag();
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject json = jsonMessage.getJson();
            if (json == null) {
                json = new JSONObject();
            }
            json.put("table_name", tag);
            jSONObject.put("event", json);
            // This replaces publicData with the result of processing an object holding only the
            // product field, so publicData set through init does not survive the first event.
            addProductField();
            if (this.publicData == null) {
                AppLog2.d("publicJsonData == null " + jsonMessage.getTag());
                return;
            }
            Iterator<String> keys = this.publicData.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject.put(next, this.publicData.opt(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonMessage.isEnabled()) {
            sendEvent(tag, jSONObject, (Callback5) null);
        } else {
            cacheEvent(tag, jSONObject.toString());
        }
    }

    /**
     * Builds a fresh object containing just the product value and hands it to setPublicData.
     */
    private void addProductField() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("product", ProductConfig.PRODUCT);
            setPublicData(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: a CLOSED switch drops the event, a null object only logs an error, no
     * network or SAVE_ONLY saves to a file, otherwise it uploads. A failed upload forwards the
     * error to the callback and then saves the data, so it can be retried by a later directory
     * flush.
     */
    private void sendEvent(final String str, final JSONObject jSONObject, final Callback5 callback) {
        if (this.reportSwitch == ReportState.CLOSED) {
            AppLog2.d("上报被关闭");
        } else if (jSONObject == null) {
            AppLog2.e(str + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
        } else if (!NetworkUtils.isNetworkAvailable(this.context) || this.reportSwitch == ReportState.SAVE_ONLY) {
            AppLog2.d("保存文件 tableName= " + str + " data =" + jSONObject);
            DataFileUtils.saveData(this.context, str, jSONObject.toString());
        } else {
            AppLog2.d("上报数据 tableName= " + str + " data =" + jSONObject);
            ReportUploader.getInstance().upload(jSONObject.toString(), new Callback5() {
                @Override
                public void onDone() {
                    AppLog2.d("上报数据成功：" + str);
                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onFailure(String error) {
                    AppLog2.d("上报失败：" + str);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                    DataFileUtils.saveData(EventReporter3.this.context, str, jSONObject.toString());
                }
            });
        }
    }

    /**
     * Saves the event first, then decides whether to flush. lastFlushTime starts at 0, so the
     * first cached event always flushes. After a flush the counter ends at 1 and reaches 50 after
     * 49 more events, so with no time trigger every 50th event flushes.
     */
    private void cacheEvent(String str, String str2) {
        if (this.reportSwitch == ReportState.CLOSED) {
            AppLog2.d("上报被关闭");
            return;
        }
        DataFileUtils.saveData(this.context, str, str2);
        if (this.reportSwitch == ReportState.OPEN && this.autoPostEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // 180000 ms is three minutes since the last flush.
            if (this.pendingCount >= 50 || currentTimeMillis - this.lastFlushTime > 180000L) {
                flushCache((BatchCallback) null);
                this.pendingCount = 0;
                this.lastFlushTime = currentTimeMillis;
            }
            this.pendingCount++;
        }
    }

    /**
     * Uploads the whole data directory only on Wi-Fi; on any other network a non-null callback
     * gets false, and a null callback gets no call.
     */
    private void flushCache(BatchCallback batchCallback) {
        if (NetworkUtils.isWifiConnected(this.context)) {
            ReportUploader.getInstance().uploadDirectory(DataFileUtils.getDataDir(this.context), batchCallback);
        } else if (batchCallback != null) {
            batchCallback.onComplete(false);
        }
    }

    /**
     * batchCallback must not be null, because every early exit calls it directly. On success it is
     * handed to flushCache, which calls it once the directory upload finishes or at once with
     * false when there is no Wi-Fi.
     */
    public void reportCacheIfNeeded(BatchCallback batchCallback) {
        if (this.context == null) {
            AppLog2.e("reportCacheData error , context is null ");
            batchCallback.onComplete(false);
        } else if (!this.autoPostEnabled || this.reportSwitch == ReportState.CLOSED) {
            AppLog2.d("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            batchCallback.onComplete(false);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Service activity is recorded at most once every six hours; a stored -1 disables reporting
            if (currentTimeMillis - this.lastActiveCheckTime > 21600000L) {
                long j = PrefUtils.getLong("sactive_report_time", 0L);
                // The -1 check returns before lastActiveCheckTime is updated, so the preference is
                // read again on every later call.
                if (j == -1) {
                    batchCallback.onComplete(false);
                    return;
                }
                if (currentTimeMillis - j > 21600000L) {
                    PrefUtils.putLong("sactive_report_time", currentTimeMillis);
                    AppLog2.d("产生服务活跃数据");
                }
                this.lastActiveCheckTime = currentTimeMillis;
            }
            // A check passes only if the switch is OPEN, more than three minutes have passed since
            // the last passing check, and a network is available. Because lastCacheReportTime
            // moves only on success, a rejected check does not delay the next one.
            if (this.reportSwitch != ReportState.OPEN || currentTimeMillis - this.lastCacheReportTime <= 180000L || !NetworkUtils.isNetworkAvailable(this.context)) {
                AppLog2.d("不符合缓存上报条件，网络状态不用或者距离上次检查不到3分钟");
                batchCallback.onComplete(false);
                return;
            }
            AppLog2.d("符合缓存上报条件");
            this.lastCacheReportTime = currentTimeMillis;
            flushCache(batchCallback);
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * The flag decides in onResume whether a new session id is broadcast or set locally. The
     * context should be set before events are handled, because sending and saving use it.
     */
    public void init(Context context2, boolean z, JSONObject jSONObject) {
        this.isServiceProcess = z;
        this.context = context2;
        setPublicData(jSONObject);
    }

    /**
     * Every public-data update goes through the delay config, so the stored object is that
     * config's output and not the caller's object.
     */
    public void setPublicData(JSONObject jSONObject) {
        this.publicData = JsonCache.getInstance().getDelayConfig().process(jSONObject);
    }

    public void setAutoPostEnabled(boolean z) {
        this.autoPostEnabled = z;
    }

    /**
     * Runs at most once, because it requires handler to be null and then creates it on the main
     * looper. On API 24 and above the job is scheduled on the TaskDispatcher and the method
     * returns, so the timer receiver and the alarm are set up only on older versions.
     */
    public void startAutoPoster() {
        if (this.context != null && this.handler == null && this.autoPostEnabled) {
            this.handler = new Handler(this.context.getMainLooper());
            try {
                AppLog2.d("initAutoPoster");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.context.registerReceiver(this.eventReceiver, intentFilter);
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.LOCALE_CHANGED");
                this.context.registerReceiver(this.eventReceiver, intentFilter2);
                if (Build.VERSION.SDK_INT >= 24) {
                    TaskDispatcher.getInstance().execute(new Runnable() {
                        @Override
                        public final void run() {
                            EventReporter3.this.scheduleJobHelper();
                        }
                    });
                    return;
                }
                IntentFilter intentFilter3 = new IntentFilter();
                intentFilter3.addAction("com.firebase.data.event.kinfoc.ActivityTimer");
                this.context.registerReceiver(this.eventReceiver, intentFilter3);
                Intent intent = new Intent();
                intent.setAction("com.firebase.data.event.kinfoc.ActivityTimer");
                PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
                if (alarmManager != null) {
                    // Type 1 is the wall-clock RTC alarm; the first tick comes 12 s from now and
                    // repeats every hour, and each tick reaches the receiver's timer branch.
                    alarmManager.setRepeating(1, System.currentTimeMillis() + 12000, 3600000, broadcast);
                }
            } catch (Exception e) {
                AppLog2.d(e);
            }
        }
    }

    private void scheduleJobHelper() {
        scheduleJob();
    }

    /**
     * Cancels any job with id 346 first, so repeated calls keep a single pending job. The job
     * needs any network, charging and device idle. Minimum latency and override deadline are both
     * 3000000 ms (50 min), so the deadline lets it run at about that time even if those conditions
     * are not met.
     */
    public void scheduleJob() {
        if (Build.VERSION.SDK_INT >= 24) {
            JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(346);
            }
            JobInfo.Builder builder = new JobInfo.Builder(346, new ComponentName(this.context, MyJobService.class));
            builder.setRequiredNetworkType(1);
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            builder.setMinimumLatency(3000000L);
            builder.setOverrideDeadline(3000000L);
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
                AppLog2.d("=============执行JobScheduler==========jobId:" + 346);
            }
        }
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
        AppLog2.d("setSessionid:" + str);
    }

    /**
     * A resume more than 30 s after the last pause starts a new session. The service process only
     * broadcasts the new id to its own package and leaves its local sessionId unchanged, while
     * other processes set it directly. Both timestamps start at construction time, so the first
     * resume within 30 s keeps the initial id.
     */
    public void onResume(String str) {
        AppLog2.d("======== onResume name:" + str);
        this.resumeTime = System.currentTimeMillis();
        if (this.resumeTime - this.pauseTime > 30000L) {
            if (this.isServiceProcess) {
                Intent intent = new Intent();
                intent.setAction("com.firebase.data.event,broadcast.update_sessionid");
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("sessionid", SessionIds.createSessionId());
                this.context.sendBroadcast(intent);
            } else {
                setSessionId(SessionIds.createSessionId());
            }
        }
    }

    /**
     * Records the pause time that onResume uses for the 30 s session gap, then runs a cache check
     * whose result is ignored.
     */
    public void onPause(String str) {
        AppLog2.d("======== onPause name:" + str);
        this.pauseTime = System.currentTimeMillis();
        if (JsonCache.getInstance().isCacheEnabled()) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("resume_time", this.resumeTime);
                jSONObject.put("pause_time", this.pauseTime);
                jSONObject.put("activity_name", str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog2.d("onPause 事件尝试检查缓存数据:" + str);
        reportCacheIfNeeded(new BatchCallback() {
            @Override
            public void onComplete(boolean z) {
            }
        });
    }

    /**
     * CLOSED stops sending and saving, SAVE_ONLY saves every event to files without uploading, and
     * only OPEN allows automatic flushes.
     */
    public void setReportSwitch(ReportState reportState) {
        this.reportSwitch = reportState;
        AppLog2.d("KinfocClient 开关状态：" + reportState.toString());
    }

    public ReportState getReportSwitch() {
        return this.reportSwitch;
    }
}
