/*
 * Wraps a provider from ProviderFactory and registers itself as that provider's listener. It
 * relays the provider's callbacks to an optional ClockListener and reports statistics that depend
 * on a mode byte fixed at construction. Starting the presenter reports an event for the mode and
 * starts the provider. When the provider hands back an AdData, a set of stats for the mode is
 * sent. Calling release() detaches both listeners and cancels the provider.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class DigitalClockPresenter implements AdListener3 {
    private static final String TAG = StringLookup.decode("");
    /**
     * Created once in the constructor. start() and getTheme() skip their work when it is null.
     */
    private AdLoader9 controller;
    private ClockListener listener;
    /**
     * start() reports only for 1 to 3 and release(AdData) only for 1 to 5. Any other value sends
     * no reports but otherwise behaves the same.
     */
    private byte mode;

    public DigitalClockPresenter(byte mode) {
        this.mode = mode;
        controller = ProviderFactory.createProvider(LauncherApplication.getInstance(), StringLookup.decode(""));
        // Hooks this presenter up for callbacks before anything can start the provider.
        controller.setListener(this);
    }

    public void start() {
        // Counter loop without any effect on state
        int i = 0;
        for (int step = 0; step <= 5; step++) {
            if (i / 2 == 0) {
                i--;
            }else {
                i++;
            }
        }
        // The mode report and the provider start are skipped together when there is no provider.
        // The error log after the block runs either way.
        if (controller != null) {
            if (mode == 1) {
                AdGate.reportEvent(StringLookup.decode(""), StringLookup.decode(""));
            }else if (mode == 2) {
                AdGate.reportEvent(StringLookup.decode(""), StringLookup.decode(""));
            }else if (mode == 3) {
                AdGate.reportEvent(StringLookup.decode(""), StringLookup.decode(""));
            }
            controller.start();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public AdData getTheme() {
        // Returns null when no provider was created. Otherwise it returns the provider's current
        // result.
        return controller != null ? controller.fetchResult() : null;
    }

    @Override
    public void onStart() {
        // The provider's start callback reaches the listener as onReset. The listener is optional
        // and is cleared by release().
        if (this.listener != null){
            this.listener.onReset();
        }
    }

    @Override
    public void onTrimMemory(int i) {
        // The provider's trim-memory callback reaches the listener as onTimeChanged. The int
        // argument is not used.
        if (this.listener != null){
            this.listener.onTimeChanged();
        }
    }

    @Override
    public void release(AdData appTheme) {
        // Reports are only sent while an application context exists. Modes 1, 2, 4 and 5 report
        // through both EventReporter4 and AdGate, and mode 3 through AdGate alone. Only mode 2
        // passes the AdData on, to TraceLogger together with the saved version.
        if (BaseApplication.getAppContext() != null) {
            if (mode == 1) {
                AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
            }else if (mode == 2) {
                TraceLogger.logEvent(appTheme, StringLookup.decode(""), UpdatePolicy.getSavedVersion());
                AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
            }else if (mode == 3) {
                AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
            } else if (mode == 5) {
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
            } else if (mode == 4) {
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
            }
        }
        // Logs three fixed entries in order. Any exception is printed here rather than thrown, so
        // the provider's callback does not fail.
        try {
            int i = 0;
            ArrayList arrayList = new ArrayList(9);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if (0 != size) {
                while (i < size) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
    }

    public void release() {
        // The own listener is cleared first, so nothing reaches it while the provider is
        // cancelled. The provider is then unhooked from this presenter. The provider must be
        // non-null here.
        setListener(null);
        controller.cancel();
        controller.setListener(null);
    }

    public void setListener(ClockListener clockListener) {
        this.listener = clockListener;
    }


    /**
     * onReset fires when the provider starts, and onTimeChanged fires on its trim-memory callback.
     */
    public interface ClockListener {
        void onTimeChanged();
        void onReset();
    }
}
