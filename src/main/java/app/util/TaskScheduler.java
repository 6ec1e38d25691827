package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;

public final class TaskScheduler {
    // 定义静态单例实例
    public static final TaskScheduler instance = new TaskScheduler();

    // 创建主线程的Handler
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            Preconditions3.checkNotNullParameter(msg, "msg");
            if (msg.what == 1000) {
                AdLog.logInfo("checking pending tasks...");
                synchronized (TaskScheduler.getLock()) {
                    ArrayList<PendingTask> expiredTasks = new ArrayList<>();
                    Iterator<PendingTask> iterator = TaskScheduler.getTasks().iterator();
                    Preconditions3.checkNotNullExpressionValue(iterator, "tasks.iterator()");

                    while (iterator.hasNext()) {
                        PendingTask task = iterator.next();
                        if (task.isExpired()) {
                            expiredTasks.add(task);
                            iterator.remove();
                            AdLog.logInfo("the pending task is expired.");
                        }
                    }

                    // 通知过期的任务
                    for (PendingTask task : expiredTasks) {
                        task.notifyTimeout();
                    }

                    if (!TaskScheduler.getTasks().isEmpty()) {
                        TaskScheduler.scheduleNext(TaskScheduler.instance);
                    }

                    UnitValue unit = UnitValue.INSTANCE;
                }
            }
        }
    };

    // 使用优先队列对任务进行排序
    private static final PriorityQueue<PendingTask> tasks = new PriorityQueue<>(11, (first, second) ->
            compareTasks(first, second)
    );

    // 锁对象
    private static final Object lock = new Object();

    // 私有构造函数，防止外部实例化
    private TaskScheduler() {
    }

    // 获取当前时间
    public static final long getNow(TaskScheduler scheduler) {
        return scheduler.currentTime();
    }

    // 获取锁对象
    public static final Object getLock() {
        return lock;
    }

    // 调度下一次检查
    public static final void scheduleNext(TaskScheduler scheduler) {
        scheduler.scheduleNextCheck();
    }

    // 获取任务队列
    public static final PriorityQueue getTasks() {
        return tasks;
    }

    // 比较任务
    private static final int compareTasks(PendingTask first, PendingTask second) {
        return (int) (first.getExpiryTime() - second.getExpiryTime());
    }

    // 添加任务到调度器
    public final void addTask(PendingTask task) {
        Preconditions3.checkNotNullParameter(task, "task");
        AdLog.logInfo("add pending task");
        synchronized (lock) {
            tasks.offer(task);
        }
        this.scheduleNextCheck();
    }

    // 调度下一次检查
    private final void scheduleNextCheck() {
        long delay;
        synchronized (lock) {
            PendingTask nextTask = tasks.peek();
            delay = nextTask != null ? Math.max(1L, nextTask.getExpiryTime() - instance.currentTime()) : -1L;
        }
        if (delay >= 0L) {
            // 移除已存在的消息
            if (handler.hasMessages(1000)) {
                handler.removeMessages(1000);
            }
            AdLog.logInfo("send a message for checking task delay:" + delay + ".");
            handler.sendEmptyMessageDelayed(1000, delay);
        }
    }

    // 执行所有待处理的任务
    public final void runAllPending() {
        AdLog.logInfo("do all pending tasks.");
        AdLog.logDebug("all pending tasks size: " + tasks.size());
        synchronized (lock) {
            // 取出所有任务并清空队列
            ArrayList<PendingTask> allTasks = new ArrayList<>();
            Iterator<PendingTask> iterator = tasks.iterator();
            Preconditions3.checkNotNullExpressionValue(iterator, "tasks.iterator()");
            while (iterator.hasNext()) {
                allTasks.add(iterator.next());
                iterator.remove();
            }
            // 执行所有任务
            for (PendingTask task : allTasks) {
                task.run();
            }
            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    // 获取当前时间（毫秒）
    private final long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    // 错误监听接口
    public interface ErrorListener {
        void onError(int code, String message);
    }

    // 待处理任务类
    public static final class PendingTask {
        private final Runnable runnable;
        private final SoftReference<ErrorListener> callback;
        private final long expiryTime;

        public PendingTask(Runnable runnable, long delay, ErrorListener callback) {
            Preconditions3.checkNotNullParameter(runnable, "runnable");
            this.runnable = runnable;
            this.callback = callback != null ? new SoftReference<>(callback) : null;
            this.expiryTime = getNow(instance) + delay;
        }

        // 获取过期时间
        public final long getExpiryTime() {
            return this.expiryTime;
        }

        // 检查任务是否过期
        public final boolean isExpired() {
            return getNow(instance) - this.expiryTime >= 0L;
        }

        // 执行任务
        public final void run() {
            this.runnable.run();
            SoftReference<ErrorListener> callbackRef = this.callback;
            if (callbackRef != null) {
                callbackRef.clear();
            }
        }

        // 通知任务超时
        public final void notifyTimeout() {
            SoftReference<ErrorListener> callbackRef = this.callback;
            if (callbackRef == null) {
                return;
            }
            ErrorListener listener = callbackRef.get();
            if (listener != null) {
                listener.onError(10005, "Timeout waiting for initialization to complete");
            }
        }
    }
}
