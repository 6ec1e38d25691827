/*
 * Keeps one shared manager, reached through getInstance. Each bind call creates a ServiceBinder
 * and an IntentHandler by reflection and starts a polling thread. The thread checks readiness
 * every 200 ms under a shared lock, hands the stored intent to the handler once and then clears
 * all state. It stops when interrupted or after 300000 ms. A new bind first interrupts any
 * watchdog still referenced and resets the shared fields.
 */
package app.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * ServiceBindManager
 * Creates a ServiceBinder and an IntentHandler from the given classes, then polls
 * on a background thread until the binder is ready and hands the intent to the
 * handler. Gives up after five minutes.
 */
public class ServiceBindManager {

    private static final String logTag = ServiceBindManager.class.getSimpleName();

    private static LazyValue<ServiceBindManager> instanceHolder = new LazyValue<ServiceBindManager>() {
        @Override
        protected ServiceBindManager create() {
            // create forwards to createInstance, which calls the private constructor.
            return this.createInstance();
        }

        protected ServiceBindManager createInstance() {
            return new ServiceBindManager();
        }
    };

    private ServiceBindManager() {}

    public static ServiceBindManager getInstance() {
        return ServiceBindManager.instanceHolder.get();
    }

    private BindWatchdogThread watchdog = null;
    private ServiceBinder serviceInstance = null;
    private IntentHandler callbackInstance = null;
    private Intent intent = null;
    private Object lock = new Object();

    public void bind(Class<? extends ServiceBinder> service, Class<? extends IntentHandler> callback, Intent intent) {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // Stopping first interrupts the old thread and clears the shared fields before they are
        // overwritten, so the old thread cannot deliver the new intent.
        if (watchdog != null) {
            stopWatchdog();
        }

        try {
            // newInstance needs an accessible no-argument constructor. A failure is logged only
            // when debug logging is on, and the null check below then prevents the thread from
            // starting.
            serviceInstance = service.newInstance();
            callbackInstance = callback.newInstance();
        } catch (Exception e) {
            if (LogHub.debugEnabled) {
                LogHub.log(logTag, StringDecoder.decode("") + e);
            }
        }

        // The intent is stored only when both instances exist; otherwise no thread starts and the
        // intent is dropped.
        if (serviceInstance != null && callbackInstance != null) {
            this.intent = intent;
            startWatchdog();
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 停止Watchdog线程并清空状态
     */
    private void stopWatchdog() {

        stop: {
            try {
                List<String> strings = new ArrayList<String>(5);

                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));

                if (strings.isEmpty()) {
                    break stop;
                }
                for (int i = 0, size = strings.size(); i < size; ++i) {
                    AppLog2.infoDefault(strings.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break stop;
            }

            // Fields are cleared under the lock, so the polling thread sees either all of them set
            // or all of them cleared.
            if (watchdog != null) {
                watchdog.interrupt();
                synchronized (lock) {
                    watchdog = null;
                    serviceInstance = null;
                    callbackInstance = null;
                    intent = null;
                }
            }
        }

        HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    private void startWatchdog() {

        // The field is assigned before start, so a stopWatchdog call from the new thread finds it
        // and clears it.
        watchdog = new BindWatchdogThread();
        watchdog.start();
    }

    class BindWatchdogThread extends Thread {

        @Override
        public void run() {

            // The limit is 5 * 60 * 1000 = 300000 milliseconds.
            long maxSeconds = 5 * 60 * 1000;
            long startTimeMillis = System.currentTimeMillis();

            while (!isInterrupted()) {

                try {
                    synchronized (lock) {
                        // Readiness check, handling and reset all happen inside the lock.
                        // stopWatchdog takes the same lock again, which Java's reentrant monitors
                        // allow.
                        if (serviceInstance != null && serviceInstance.isReady()) {
                            if (callbackInstance != null) {
                                // handle runs on this background thread, not on the thread that
                                // called bind.
                                callbackInstance.handle(intent);
                            }
                            stopWatchdog();
                            return;
                        }
                    }
                } catch (Exception e) {
                    // ignored, checked again on the next round
                }

                try {
                    // An interrupt during the sleep, such as the one stopWatchdog sends, ends the
                    // thread at once.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }

                // 最多等待五分钟
                if (System.currentTimeMillis() > startTimeMillis + maxSeconds) {
                    // Past the limit the thread exits without calling the handler.
                    break;
                }
            }
        }
    }
}
