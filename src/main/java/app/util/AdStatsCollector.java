/*
 * Records stage timestamps from SystemClock.elapsedRealtime in a shared map keyed by mark name,
 * and reports each stage as a TraceEvent. Each public report method first records its own mark if
 * it uses one, then passes a Function1 to dispatch. dispatch creates a fresh event, lets the
 * function fill it, stamps the stage from the AdManager2 config, turns it into a Bundle and hands
 * it to Logger6. Elapsed values are a newly recorded time minus an earlier mark looked up by key.
 * beginSession clears the marks and traceActive, reportTimedStep sets traceActive and
 * reportMarkedEvent clears it.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdStatsCollector {
    /**
     * Keys for entries in markTimes; beginSession and the report methods each record their time
     * under one of these.
     */
    private static final String mainTag = StringLookup.decode("");
    private static final String startMark = StringLookup.decode("");
    private static final String resetMark = StringLookup.decode("");
    private static final String timingMark = StringLookup.decode("");
    private static final String stopMark = StringLookup.decode("");
    /**
     * False after clearMarks and reportMarkedEvent, true after reportTimedStep has dispatched;
     * SessionAction reads it to choose its elapsed value and result code.
     */
    private static boolean traceActive;
    /**
     * LinkedHashMap keeps keys in first-insertion order; recording an existing key replaces its
     * time without moving it.
     */
    private static final Map<String, Long> markTimes = new LinkedHashMap();
    /**
     * Single instance through which the static methods reach the private mark helpers.
     */
    public static final AdStatsCollector instance = new AdStatsCollector();

    private AdStatsCollector() {
    }

    /**
     * Returns the same reading it stores, so the caller's elapsed calculation uses exactly the
     * stored time; a repeated key overwrites the earlier time.
     */
    private final long recordMark(String key) {
        long now = SystemClock.elapsedRealtime();
        markTimes.put(key, now);
        return now;
    }

    /**
     * A missing key yields -1, so a caller's difference becomes now + 1; for example, 5000 - (-1)
     * = 5001.
     */
    private final long getMarkTime(String key) {
        Long mark = markTimes.get(key);
        return mark != null ? mark.longValue() : -1;
    }

    /**
     * Resets both pieces of shared state together, so a new session starts with no marks and the
     * flag cleared.
     */
    private final void clearMarks() {
        markTimes.clear();
        traceActive = false;
    }

    public static final boolean isTraceActive() {
        return traceActive;
    }

    /**
     * Does nothing while no application context is available, and marks from an earlier session
     * then remain. Clearing comes before recording, so the new main mark is not erased, and the
     * type-1 event is dispatched only after that mark exists.
     */
    public static final void beginSession() {
        if (BaseApplication.getAppContext() != null) {
            instance.clearMarks();
            instance.recordMark(mainTag);
            dispatch(ResetAction.instance);
        }
        // Condition without effect; its result is not used.
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Records the start mark, then dispatches event type 2. Its elapsed value is the start time
     * minus the mark returned by elapsedSince; for example, 1800 - 1000 = 800.
     */
    public static final void reportAppStart() {
        long startTime = instance.recordMark(startMark);

        // The local class captures startTime from the enclosing call. invoke casts its argument to
        // TraceEvent and returns UnitValue.INSTANCE, as Function1 requires.
        class AppStartAction extends Lambda implements Function1 {
            AppStartAction() {
                super(1);
            }

            @Override
            public Object invoke(Object event) {
                writeEvent((TraceEvent) event);
                return UnitValue.INSTANCE;
            }

            public final void writeEvent(TraceEvent receiver) {
                String outer = StringLookup.decode("");
                Preconditions3.checkNotNull(receiver, outer);
                receiver.setEventType(2);
                receiver.setElapsedMs(startTime - AdStatsCollector.elapsedSince(AdStatsCollector.instance, StringLookup.decode("")));
            }
        }

        dispatch(new AppStartAction());
    }

    /**
     * Returns the stored mark time, or -1, rather than a difference; every caller does the
     * subtraction itself.
     */
    public static final long elapsedSince(AdStatsCollector receiver, String key) {
        return receiver.getMarkTime(key);
    }

    /**
     * On API level 16 and above, records resetMark and dispatches ProcessStateAction as event type
     * 3. Below 16 nothing is recorded or dispatched, and only the debug log runs.
     */
    public static final void reportProcessState() {
        if (Build.VERSION.SDK_INT >= 16) {
            instance.recordMark(resetMark);
            dispatch(ProcessStateAction.instance);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static final void reportEvent(final int tag, String message, AdNetwork network, AdPlatform platform) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // The argument checks run before timingMark is recorded, so a failing check leaves the
        // marks unchanged.
        Preconditions3.checkNotNull(message, StringLookup.decode(""));
        Preconditions3.checkNotNull(network, StringLookup.decode(""));
        Preconditions3.checkNotNull(platform, StringLookup.decode(""));
        long eventTime = instance.recordMark(timingMark);

        class TimingAction extends Lambda implements Function1 {
            TimingAction() {
                super(1);
            }

            @Override
            public Object invoke(Object event) {
                writeEvent((TraceEvent) event);
                return UnitValue.INSTANCE;
            }

            /**
             * Fills event type 4 with sequence 1, tag as the count, and the captured arguments.
             * Elapsed is eventTime minus the mark looked up when the event is written.
             */
            public final void writeEvent(TraceEvent receiver) {
                Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
                receiver.setEventType(4);
                receiver.setSequence(1);
                receiver.setCount(tag);
                receiver.setElapsedMs(eventTime - AdStatsCollector.elapsedSince(AdStatsCollector.instance, StringLookup.decode("")));
                receiver.setLabel(message);
                receiver.setSource(network);
                receiver.setLevel(platform);
            }
        }

        dispatch(new TimingAction());
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Dispatches event type 5 with the elapsed time up to a newly recorded stop mark, and ends any
     * state that reportTimedStep marked active.
     */
    public static final void reportMarkedEvent(String message, AdNetwork network, AdPlatform platform) {
        String str = StringLookup.decode("");
        String payload = new StringBuffer().append(str).append(StringLookup.decode("")).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(payload);
        // Appends the characters of str in reverse order.
        for (int i = str.length() - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }

            Preconditions3.checkNotNull(message, StringLookup.decode(""));
            Preconditions3.checkNotNull(network, StringLookup.decode(""));
            Preconditions3.checkNotNull(platform, StringLookup.decode(""));
            // Cleared before dispatching, so the next reportTimedStep computes a real elapsed time
            // and reports result code 1.
            traceActive = false;
            long stopTime = instance.recordMark(stopMark);

            class StopAction extends Lambda implements Function1 {
                StopAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object event) {
                    writeEvent((TraceEvent) event);
                    return UnitValue.INSTANCE;
                }

                public final void writeEvent(TraceEvent receiver) {
                    Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
                    receiver.setEventType(5);
                    receiver.setSequence(1);
                    receiver.setElapsedMs(stopTime - AdStatsCollector.elapsedSince(AdStatsCollector.instance, StringLookup.decode("")));
                    receiver.setLabel(message);
                    receiver.setSource(network);
                    receiver.setLevel(platform);
                }
            }

            dispatch(new StopAction());

        Set set = new HashSet(8);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) return;
        set.add(StringLookup.decode(""));
    }

    /**
     * Records no mark of its own. Its elapsed value is taken from SystemClock at the moment the
     * event is written. After a clear, the first call reports the time since the looked-up mark
     * with result code 1; for example, 2600 - 2000 = 600. A repeat call made before
     * reportMarkedEvent reports 0 with code 2.
     */
    public static final void reportTimedStep(String message, AdNetwork network, AdPlatform platform) {
        // An empty list or a failure while logging skips the event and leaves traceActive unchanged.
        report:
        {
            try {
                List data = new ArrayList(10);
                data.add(StringLookup.decode(""));
                data.add(StringLookup.decode(""));
                data.add(StringLookup.decode(""));

                int size = data.size();
                if (size == 0) {
                    break report;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(data.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }

            // These checks sit inside the labelled block, so they run only when the logging loop
            // finished normally.
            Preconditions3.checkNotNull(message, StringLookup.decode(""));
            Preconditions3.checkNotNull(network, StringLookup.decode(""));
            Preconditions3.checkNotNull(platform, StringLookup.decode(""));

            class SessionAction extends Lambda implements Function1 {
                SessionAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object event) {
                    writeEvent((TraceEvent) event);
                    return UnitValue.INSTANCE;
                }

                public final void writeEvent(TraceEvent receiver) {
                    Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
                    receiver.setEventType(6);
                    receiver.setSequence(1);
                    receiver.setElapsedMs(AdStatsCollector.isTraceActive() ? 0L : SystemClock.elapsedRealtime() - AdStatsCollector.elapsedSince(AdStatsCollector.instance, StringLookup.decode("")));
                    receiver.setResultCode(AdStatsCollector.isTraceActive() ? 2 : 1);
                    receiver.setLabel(message);
                    receiver.setSource(network);
                    receiver.setLevel(platform);
                }
            }

            dispatch(new SessionAction());
            // Set only after a successful dispatch, which makes the next SessionAction take the
            // branch that writes 0 and result code 2.
            traceActive = true;
        }
        // Runs on every path out of the labelled block, including the paths that skip the event.
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Dispatches event type 8 with the value written as decimal text in detail. No mark is
     * recorded, so elapsedMs keeps its default of 0.
     */
    public static final void reportStatusCode(final int value) {
        class StatusCodeAction extends Lambda implements Function1 {
            StatusCodeAction() {
                super(1);
            }

            @Override
            public Object invoke(Object event) {
                writeEvent((TraceEvent) event);
                return UnitValue.INSTANCE;
            }

            public final void writeEvent(TraceEvent receiver) {
                Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
                receiver.setEventType(8);
                receiver.setDetail(String.valueOf(value));
            }
        }

        dispatch(new StatusCodeAction());
    }

    /**
     * Same shape as reportStatusCode, but with event type 9.
     */
    public static final void reportErrorCode(final int value) {
        class ErrorCodeAction extends Lambda implements Function1 {
            ErrorCodeAction() {
                super(1);
            }

            @Override
            public Object invoke(Object event) {
                writeEvent((TraceEvent) event);
                return UnitValue.INSTANCE;
            }

            public final void writeEvent(TraceEvent receiver) {
                Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
                receiver.setEventType(9);
                receiver.setDetail(String.valueOf(value));
            }
        }

        dispatch(new ErrorCodeAction());
    }

    /**
     * Each call builds a new event, so any field the callback does not set keeps its constructor
     * or default value. The callback runs first and the stage is set afterwards from the config,
     * which requireNonNull demands.
     */
    private static final void dispatch(Function1<? super TraceEvent, UnitValue> callback) {
        TraceEvent event = new TraceEvent();
        callback.invoke(event);

        AdManager2 manager = AdManager2.getInstance();
        String prefix = "";
        AdsConfig config = manager.getConfig();
        String keyMessage = StringLookup.decode(prefix);
        Preconditions3.requireNonNull(config, keyMessage);

        event.setStage(ValueUtils.toInt(config));
        Bundle bundle = event.toBundle();

        Logger6 logger = Logger6.getInstance();
        String logPrefix = StringLookup.decode("");
        logger.log(logPrefix, bundle);
    }

    /**
     * Mutable holder filled once per dispatch and then turned into a Bundle; each setter only
     * assigns its field.
     */
    static final class TraceEvent {
        private int eventType;
        private int count;
        private int sequence;
        private int resultCode;
        private long elapsedMs;
        private int flagBits;
        private String label;
        private AdNetwork source;
        private AdPlatform level;
        private String detail;
        private int stage;

        /**
         * Starts source and level as UNKNOWN, so toBundle can call getId and getName even when a
         * callback sets neither.
         */
        public TraceEvent() {
            this.label = StringLookup.decode("");
            this.source = AdNetwork.UNKNOWN;
            this.level = AdPlatform.UNKNOWN;
            this.detail = StringLookup.decode("");
        }

        public final void setEventType(int value) {
            this.eventType = value;
        }

        public final void setCount(int value) {
            this.count = value;
        }

        public final void setSequence(int value) {
            this.sequence = value;
        }

        public final void setResultCode(int value) {
            this.resultCode = value;
        }

        public final void setElapsedMs(long value) {
            this.elapsedMs = value;
        }

        public final void setLabel(String value) {
            // The setters that take objects check the value first, and their checks run before any
            // assignment.
            Preconditions3.checkNotNull(value, StringLookup.decode(""));
            this.label = value;
        }

        public final void setSource(AdNetwork value) {
            Preconditions3.checkNotNull(value, StringLookup.decode(""));
            this.source = value;
        }

        public final void setLevel(AdPlatform value) {
            Preconditions3.checkNotNull(value, StringLookup.decode(""));
            this.level = value;
        }

        public final void setDetail(String value) {
            Preconditions3.checkNotNull(value, StringLookup.decode(""));
            this.detail = value;
        }

        public final void setStage(int value) {
            this.stage = value;
        }

        /**
         * Writes every field under a fixed key, plus the constant 26. elapsedMs is stored as a
         * string.
         */
        public final Bundle toBundle() {
            String levelName = this.level.getName();
            Bundle bundle = new Bundle();
            bundle.putInt(StringLookup.decode(""), this.eventType);
            bundle.putInt(StringLookup.decode(""), this.count);
            bundle.putInt(StringLookup.decode(""), 26);
            bundle.putInt(StringLookup.decode(""), this.sequence);
            bundle.putInt(StringLookup.decode(""), this.resultCode);
            bundle.putString(StringLookup.decode(""), String.valueOf(this.elapsedMs));
            bundle.putInt(StringLookup.decode(""), this.flagBits);
            bundle.putString(StringLookup.decode(""), this.label);
            // The narrowing cast keeps only the low 8 bits, so an id of 200 is stored as -56.
            bundle.putByte(StringLookup.decode(""), (byte) this.source.getId());

            // If the level name equals a particular decoded string, a substitute string is
            // written; otherwise the name is written unchanged.
            String platformName = Preconditions3.areEqual(StringLookup.decode(""), levelName)
                    ? StringLookup.decode("") : levelName;
            bundle.putString(StringLookup.decode(""), platformName);
            bundle.putString(StringLookup.decode(""), this.detail);
            bundle.putInt(StringLookup.decode(""), this.stage);
            return bundle;
        }
    }
}
