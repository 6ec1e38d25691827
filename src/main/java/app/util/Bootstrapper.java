/*
 * Runs a two-step load sequence and reports its end through a single Callback. The constructor
 * builds the steps in a fixed order: the first is optional and the second is required. start
 * reloads each step's placement from AdConfig and hands it to ActivityRouter with a StepCallback.
 * That StepCallback stores results on the step and clears the started flag from outside this
 * class. getResult then hands out the first stored result at most once, and isReady scans the
 * stored results; start, getResult and isReady all depend on BaseApplication having an application
 * context.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Bootstrapper {

    private final String          name;
    private final Callback        callback;

    /**
     * start tries the steps in array order, and getResult and isReady scan them in the same order,
     * so the optional step comes first whenever both hold results.
     */
    private final Step[]          steps;

    public static final Sentinel defaultMarker = new Sentinel(null);
    /**
     * Set while a start pass is pending and cleared by start or StepCallback. It is volatile, so a
     * write made by StepCallback on any thread is seen by start and isStarted.
     */
    private volatile boolean started;

    private static final String label = StringLookup.decode("");
    private static final String title = StringLookup.decode("");

    /**
     * Holds one placement name, its config from AdConfig and at most one pending LoadAttempt.
     */
    static final class Step {

        private String   name;
        private final boolean    optional;
        private AdPlacement     source;
        private LoadAttempt result;

        public Step(String name, boolean optional) {
            Preconditions3.checkNotNull(name, StringLookup.decode(""));

            this.name     = name;
            this.optional = optional;

            // The config is fetched here at construction and fetched again by reload before every
            // start pass.
            this.source = AdConfig.getAdConfig(name);
            Preconditions3.checkNotNullValue(this.source, StringLookup.decode(""));
        }

        public final String getName() {
            return name;
        }

        public final boolean isOptional() {
            return optional;
        }

        public final AdPlacement getSource() {
            return source;
        }

        public final void reload() {
            final AdPlacement source = AdConfig.getAdConfig(this.name);
            Preconditions3.checkNotNullValue(source, StringLookup.decode(""));
            // The new config replaces the old one only after the check above.
            this.source = source;
        }

        public final void setResult(LoadAttempt result) {

            Preconditions3.checkNotNull(result, StringLookup.decode(""));

            this.result = result;
        }

        public final LoadAttempt takeResult() {

            final LoadAttempt result = this.result;

            // Clearing the slot hands each result out once; a later call returns null until
            // setResult runs again.
            this.result = null;

            return result;
        }

        public final boolean hasResult() {
            return (result != null);
        }

        public final boolean isSatisfied() {
            final LoadAttempt result = this.result;

            // A step with no result counts as satisfied, so only a held result that is not ready
            // blocks start. For example, no result gives true, and a result whose isReady() is
            // false gives false.
            return (result == null || result.isReady());
        }
    }

    public static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface Callback {

        void onComplete();
    }

    public Bootstrapper(String name, Callback callback) {
        Preconditions3.checkNotNull(name, StringLookup.decode(""));

        Preconditions3.checkNotNull(callback, StringLookup.decode(""));

        this.name     = name;
        this.callback = callback;

        // The order matters: the optional step is tried first by start and found first by
        // getResult.
        this.steps = new Step[] {
            new Step(StringLookup.decode(""), true),
            new Step(StringLookup.decode(""), false)
        };
    }

    // Accessor used by StepCallback to reach the callback of a bootstrapper.
    public static final Callback getCallback(Bootstrapper bootstrapper) {
        return bootstrapper.callback;
    }

    // Accessor used by StepCallback to change the started flag of a bootstrapper.
    public static final void setStarted(Bootstrapper bootstrapper, boolean started) {
        bootstrapper.started = started;
    }

    public final String getName() {
        return name;
    }

    public final boolean isStarted() {
        return started;
    }

    public final void start(Context context) {
        
        Context appCtx = BaseApplication.getAppContext();
        
        // Without an application context, nothing is started and only the warning below is logged.
        if (appCtx != null) {

            Preconditions3.checkNotNull(context, StringLookup.decode(""));

            // A second call while a pass is still pending only logs the name.
            if (!started) {
                started = true;

                // Every placement is refreshed before any load, so this pass uses the current
                // config.
                for (Step step : steps) {
                    step.reload();
                }

                for (final Step step : steps) {
                    // A step still holding an unready result ends the pass at once, calling
                    // onComplete without loading anything.
                    if (!step.isSatisfied()) {
                        started = false;
                        callback.onComplete();
                        break;
                    }
                    // A non-null return means the placement was available synchronously. Null
                    // means the answer will arrive later through StepCallback, and the loop goes
                    // on to request the next step as well.
                    ConfigSource5 loaded = ActivityRouter.getInstance( ).load( context.getApplicationContext( ), step.getSource( ), new StepCallback( step, this ) );
                    if (loaded != null) {
                        // started is cleared before onComplete runs, so the callback can call
                        // start again and begin a new pass.
                        started = false;
                        step.setResult( new LoadAttempt( step.getName( ), step.isOptional( ), step.getSource( ), loaded ) );
                        callback.onComplete();
                        break;
                    }
                }
            }
            else {
                Logger7.info(StringLookup.decode("") + name, StringLookup.decode(""));
            }
        } 
        
        // Reads the application context again; when it is null, the pass above was skipped.
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringLookup.decode( "" ) );
        }
    }

    public final LoadAttempt getResult() {

        LoadAttempt result = null;

        Context appCtx = BaseApplication.getAppContext();
        
        if (appCtx != null) {

            Step step = null;
            // The first step in array order that holds a result wins, so the optional step's
            // result is returned ahead of the required one's.
            for (Step candidate : steps) {
                if (candidate.hasResult()) {
                    step = candidate;
                    break;
                }
            }

            if (step != null) {
                result = step.takeResult();
            }
        } else {
            AppLog2.warnDefault( StringLookup.decode( "" ) );
        }

        // Below API 16 this returns null, although the chosen step's result has already been taken
        // and cleared above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        else {
            return result;
        }
    }

    // True when some step holds a result whose isReady() is false.
    public final boolean isReady() {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        Step failure = null;
        for (Step step : steps) {
            // Stops at the first step holding a result that is not ready; steps with no result
            // count as satisfied.
            if (!step.isSatisfied()) {
                failure = step;
                break;
            }
        }

        boolean result = (failure != null);

        Context appCtx = BaseApplication.getAppContext();
        // Without an application context, the answer is always false.
        if (appCtx == null) {
            result = false;
        }

        return (result);
    }
}
