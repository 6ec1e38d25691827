package app.util;

/** A window that DelayedTaskQueue shows in turn (a toast): shown when its turn comes, cancelled when it leaves. */
public interface Task5 {
    void show();

    void cancel();
}
