package app.util;

import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of theme packs to fetch: each record taken is downloaded in turn on a worker thread
 * (WallpaperFiles.downloadAndApply) and the listeners hear, on the main thread, how it goes.
 */
public class TaskScheduler5 {

    public interface TaskListener {
        void onStart(TaskRecord task);

        void onProgress(TaskRecord task, float value);

        /** <b>result</b>: the record as loaded (its pack file in place). */
        void onComplete(TaskRecord task, TaskRecord result);

        void onCancel(TaskRecord task);

        void onFail(TaskRecord task);
    }

    private static final TaskScheduler5 instance = new TaskScheduler5();

    private final List<TaskListener> listeners = new ArrayList<>();

    public static TaskScheduler5 getInstance() {
        return instance;
    }

    public synchronized void addListener(TaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<TaskListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public void enqueue(final TaskRecord task) {
        final Context context = LauncherApplication.getAppContext();
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                WallpaperFiles.downloadAndApply(context, task, new WallpaperFiles.WallpaperCallback() {
                    @Override
                    public void onStart() {
                        dispatch(listener -> listener.onStart(task));
                    }

                    @Override
                    public void onProgress(float progress) {
                        dispatch(listener -> listener.onProgress(task, progress));
                    }

                    @Override
                    public void onLoaded(TaskRecord info) {
                        dispatch(listener -> listener.onComplete(task, info));
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onFinish(boolean cancelled) {
                        dispatch(listener -> {
                            if (cancelled) {
                                listener.onCancel(task);
                            } else {
                                listener.onFail(task);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Event {
        void send(TaskListener listener);
    }

    private void dispatch(final Event event) {
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : snapshot()) {
                    event.send(listener);
                }
            }
        });
    }
}
