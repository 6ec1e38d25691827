/*
 * Keeps a singleton queue of up to 20 Task5 items shown one at a time. The head entry is shown,
 * and a delayed handler message removes it after 3.5 s for kind 1 or 2 s otherwise; removal
 * cancels the task and shows the next head. enqueue adds a task or updates its kind, and cancel
 * and the timeout both remove through removeAt. The shared list is guarded by locking on it in
 * enqueue, cancel and runTask, and runNext and removeAt rely on their callers holding that lock.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class DelayedTaskQueue {

    /**
     * Entry 0 is the task currently shown; the others wait in arrival order.
     */
    final ArrayList<TaskEntry> tasks = new ArrayList<>();
    private static final String TAG = StringLookup.decode("");

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first builds the singleton.
     */
    private TaskHandler handler = new TaskHandler();

    private static DelayedTaskQueue instance;

    public static synchronized DelayedTaskQueue getInstance() {
        if (instance == null) {
            instance = new DelayedTaskQueue();
        }
        return instance;
    }

    private DelayedTaskQueue() {
    }

    public void enqueue(Task5 task, int kind) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (LogHub.debugEnabled) Log.i(TAG, StringLookup.decode("") + task + StringLookup.decode("") + kind);
            if (task == null) {
                Log.e(TAG, StringLookup.decode("") + task);
            } else {
                synchronized (tasks) {
                    // Matching is by object identity, so an equal but distinct task is queued as a
                    // new entry.
                    int taskIndex = this.indexOfTask(task);
                    if (taskIndex >= 0) {
                        TaskEntry te = this.tasks.get(taskIndex);
                        te.setKind(kind);
                    } else {
                        // At most 20 queued tasks
                        if (this.tasks.size() < 20) {
                            TaskEntry e = new TaskEntry(task, kind);
                            this.tasks.add(e);
                            taskIndex = this.tasks.size() - 1;
                        } else {
                            Log.e(TAG, StringLookup.decode(""));
                        }
                    }
                    // Index 0 means a task added to an empty queue or the task already showing;
                    // runNext then shows it again and restarts its timeout with the current kind.
                    if (taskIndex == 0) {
                        this.runNext();
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void cancel(Task5 task) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (LogHub.debugEnabled) Log.i(TAG, StringLookup.decode("") + task);
        if (task == null) {
            Log.e(TAG, StringLookup.decode("") + task);
        } else {
            synchronized (this.tasks) {
                int taskIndex = this.indexOfTask(task);
                if (taskIndex >= 0) {
                    // Removing the head cancels it and starts the next entry; removing a waiting
                    // entry leaves the shown one running.
                    this.removeAt(taskIndex);
                } else {
                    Log.w(TAG, StringLookup.decode("") + task);
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    int indexOfTask(Task5 task) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        int index = -1;
        for (int i = 0, size = this.tasks.size(); i < size; ++i) {
            TaskEntry e = this.tasks.get(i);
            if (e.task == task) {
                index = i;
                break;
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0;
        }
        return index;
    }

    /**
     * Precondition: the list is not empty and the caller holds the tasks lock, since get(0) would
     * throw on an empty list.
     */
    void runNext() {
        int index;
        HashSet<String> common = new HashSet<>(2);
        common.add(StringLookup.decode(""));
        common.add(StringLookup.decode(""));
        // The set always holds entries after the adds above, so the head at index 0 is the one
        // started.
        if (!common.isEmpty()) {
            common.add(StringLookup.decode(""));
            index = 0;
        } else {
            return;
        }
        TaskEntry e;
        e = this.tasks.get(index);
        // A task whose show throws is dropped and the new head is tried, until one shows or the
        // queue is empty.
        while (e != null) {
            if (LogHub.debugEnabled) Log.d(TAG, StringLookup.decode("") + e.task);
            try {
                e.task.show();
                scheduleTimeout(e);
                return;
            } catch (Exception ex) {
                Log.w(TAG, StringLookup.decode("") + e.task);
                int idx = this.tasks.indexOf(e);
                if (idx >= 0) {
                    this.tasks.remove(idx);
                }
                if (this.tasks.size() > 0) {
                    e = this.tasks.get(0);
                } else {
                    e = null;
                }
            }
        }
    }

    /**
     * Precondition: the caller holds the tasks lock and index is valid. A cancel that throws is
     * only logged, and the entry is still removed.
     */
    void removeAt(int index) {
        if (BaseApplication.getAppContext() != null) {
            TaskEntry te = this.tasks.get(index);
            try {
                te.task.cancel();
            } catch (Exception e) {
                Log.w(TAG, StringLookup.decode("") + te.task + StringLookup.decode("") + e.getLocalizedMessage());
            }
            this.tasks.remove(index);
            // Only a removed head frees the display, so only then is the next entry shown.
            if (index == 0 && this.tasks.size() > 0) {
                this.runNext();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void scheduleTimeout(TaskEntry e) {
        // Clears any pending timeout carrying this entry, so showing the same entry again does not
        // leave two timers.
        this.handler.removeCallbacksAndMessages(e);
        // Message 2 ends the running task once its time is up
        Message m = Message.obtain(this.handler, 2, e);
        // Kind 1 gets 3500 ms; every other value gets 2000 ms.
        long delay = e.kind == 1 ? 3500L : 2000L;
        this.handler.sendMessageDelayed(m, delay);
    }

    /**
     * Runs on the handler's thread when an entry's time is up.
     */
    private void runTask(TaskEntry e) {
        ArrayList<String> common = new ArrayList<>(9);
        for (int i = 0; i < 9; ++i) {
            if (i % 2 != 0) continue;
            common.add(StringLookup.decode("") + i);
        }
        if (!common.isEmpty()) {
            if (LogHub.debugEnabled) Log.d(TAG, StringLookup.decode("") + e.task);
            synchronized (this.tasks) {
                int index = this.indexOfTask(e.task);
                // The entry may already have been cancelled; in that case the timeout does nothing
                // to the queue.
                if (index >= 0) {
                    this.removeAt(index);
                }
            }
        }

        String s = StringLookup.decode("");
        final int base = s.length();
        StringBuilder h = new StringBuilder(s + StringLookup.decode(""));
        for (int i = base - 1; i >= 0; i--) {
            h.append(s.charAt(i));
        }
    }

    /**
     * Pairs a task, fixed by identity, with a kind that a repeated enqueue can change.
     */
    static final class TaskEntry {
        final Task5 task;
        int kind;

        TaskEntry(Task5 task, int kind) {
            this.task = task;
            this.kind = kind;
        }

        void setKind(int kind) {
            this.kind = kind;
        }

        @Override
        public final String toString() {
            return StringLookup.decode("") + Integer.toHexString(System.identityHashCode(this)) + StringLookup.decode("") + this.task + StringLookup.decode("") + this.kind;
        }
    }

    final class TaskHandler extends Handler {
        private TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 2, the timeout posted by scheduleTimeout, is handled; its obj is the
            // entry to end.
            if (msg.what == 2) {
                TaskEntry te = (TaskEntry) msg.obj;
                DelayedTaskQueue.this.runTask(te);
            }
        }
    }
}
