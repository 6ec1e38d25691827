/*
 * Tracks one ScheduledTask for each AdSettings2 version number and decides when its TaskMessage is
 * posted to ThreadManager queue 8. schedule registers a task, and runTask looks it up and hands it
 * to dispatch. An immediate run, or a delay of -1, posts at once, and -2 posts nothing. Any other
 * delay goes through computeDelay, and then postAfter registers a periodic DelayedTask with
 * TaskScheduler6. When a DelayedTask fires, it calls unlock before posting.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务调度, 一个任务KEY  添加到源里面
 *
 */
public class TaskScheduler4 {


    static class ScheduledTask {
        public AdSettings2 key; // 固定KEY
        public DelayedTask pendingTask; // 滞留等待任务引用
        public long delay; /* 定时延时 -1表示立即执行 - 2表示取消任务 */

        /**
         * Returns ConfigSource2's value for the key's version, or the current time when there is
         * no key. computeDelay treats the result as a past timestamp to subtract from the current
         * time.
         */
        public long remainingMillis() {
            if (key != null) {
                return ConfigSource2.getInstance().getRemaining(key.getVersion());
            }

            return System.currentTimeMillis();
        }

        /**
         * 任务结束
         */
        public void unlock() {
            if (key != null) {
                ConfigSource2.getInstance().release(key.getVersion());
            }
        }
    }

    private Context context;
    /**
     * Keyed by AdSettings2.getVersion(). Only schedule adds entries, and no method in this class
     * removes them.
     */
    private Map<Integer, ScheduledTask> tasks = new HashMap<Integer, ScheduledTask>();

    public TaskScheduler4(final Context context) {
        this.context = context;
    }

    /**
     * Registers a task only while an application context exists. If an entry for the same version
     * already exists, it is kept, so a later call with a different delay has no effect.
     */
    public void schedule(final AdSettings2 key, final long delay) {
        if (BaseApplication.getAppContext() != null) {
            ThreadManager.currentlyOn(8);
            if (!tasks.containsKey(key.getVersion())) {
                ScheduledTask task = new ScheduledTask();
                task.key = key;
                task.delay = delay;
                task.pendingTask = null;
                tasks.put(key.getVersion(), task);
            }
        }

        final Context currentContext = BaseApplication.getAppContext();
        if (currentContext != null) {
            final String packageName = currentContext.getPackageName();
            if (packageName == null) {

            }
        }
    }

    /**
     * @param key        任务KEY
     * @param immediate
     *          true 立即执行 false 根据调度器创建时的deep数值确定是否立即执行
     */
    public void runTask(final int key, final boolean immediate) {
        ThreadManager.currentlyOn(8);

        // An unknown key is ignored silently.
        if (!tasks.containsKey(key)) {
            return;
        }

        ScheduledTask task = tasks.get(key);

        dispatch(task, immediate);
    }

    /**
     * Returns the AdSettings2 stored for the key, or null when none is registered. It also returns
     * null if the logging step below throws.
     */
    public AdSettings2 findKey(final int key) {

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        AdSettings2 key1 = null;
        if (tasks.containsKey(key)) {
            ScheduledTask task = tasks.get(key);

            if (task != null) {
                key1 = task.key;
            }
        }

        try {

            final List<String> list = new ArrayList<>(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int length = list.size();
            if (length == 0) {
                return null;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(list.get(i) + "");
            }
            return key1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void dispatch(ScheduledTask task, final boolean immediate) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // An immediate run skips the delay field entirely, so even a task whose delay is -2 is
        // posted.
        if (immediate) {
            ThreadManager.post(8, new TaskMessage(context, task.key));
        } else {
            if (task.delay == -1) {
                ThreadManager.post(8, new TaskMessage(context, task.key));
            } else if (task.delay == -2) {
                // cancelled task, nothing to run
            } else {
                // postAfter treats a result of 0 as cancel-only. computeDelay returns 0 when a
                // context exists but its package name is null.
                long delay = computeDelay(task);

                postAfter(task, delay);
            }
        }

        try {
            final List<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int length = list.size();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(list.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When ms is 0, this only cancels any pending DelayedTask. Otherwise the old pending task is
     * cancelled before a new one is made, so each ScheduledTask holds at most one pending task.
     */
    private void postAfter(ScheduledTask task, long ms) {


        final List<String> list = new ArrayList<String>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 != 0) {
                continue;
            }
            list.add(StringDecoder.decode("") + i);
        }
        if (!list.isEmpty()) {
            long originalDelay = task.delay;
            if (0L == ms) {
                if (task.pendingTask != null) {
                    // cancel pending task
                    TaskScheduler6.getInstance().cancel(task.pendingTask);
                    task.pendingTask = null;
                }
            } else {
                if (task.pendingTask != null) {
                    TaskScheduler6.getInstance().cancel(task.pendingTask);
                    task.pendingTask = null;
                }

                DelayedTask run = new DelayedTask() {
                    @Override
                    public void run() {
                        // Releases the key's version before each post, on every firing.
                        task.unlock();
                        ThreadManager.post(8, new TaskMessage(context, task.key));
                    }
                };
                try {
                    task.pendingTask = run;
                    // The first run waits ms, and later runs repeat every original delay. Both
                    // values go through Math.abs, so an ms of -500 becomes 500.
                    TaskScheduler6.getInstance().schedulePeriodic(run, Math.abs(ms), Math.abs(originalDelay));
                } catch (Exception e) {
                    // If scheduling throws, the call is retried once with a fixed first delay of
                    // 1000. A second failure is swallowed, but pendingTask still refers to run.
                    try {
                        task.pendingTask = run;
                        TaskScheduler6.getInstance().schedulePeriodic(run, 1000, Math.abs(originalDelay));
                    } catch (Exception e1) {
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }

    }

    /**
     * Starts from task.delay and subtracts the time that has passed since the timestamp from
     * remainingMillis. For example, a delay of 5000 with a timestamp 2000 ms ago gives 3000. A
     * timestamp 7000 ms ago gives -2000, which is raised to 1000. A timestamp of 0 also gives
     * 1000, and a timestamp not in the past leaves the delay unchanged.
     */
    private long computeDelay(ScheduledTask task) {
        long delay = 0;
        final Context currentContext = BaseApplication.getAppContext();
        if (currentContext == null || currentContext.getPackageName() != null) {
            delay = task.delay;
            long mill = task.remainingMillis();
            if (mill != 0) {
                long diff = System.currentTimeMillis() - mill;
                if (diff > 0) {
                    delay -= diff;
                    if (delay < 0) {
                        delay = 1000;
                    }
                }
            } else {
                delay = 1000;
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));


        return delay;
    }
}
