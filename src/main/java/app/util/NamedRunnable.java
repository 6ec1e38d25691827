/*
 * Runs subclass work under a thread name formatted once at construction, and restores the previous
 * name afterwards even if execute throws.
 */
package app.util;

public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String threadName, Object... args) {
        this.threadName = StringUtils2.format(threadName, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
         Thread.currentThread().setName(threadName);
         try {
             execute();
             return;
         } finally {
             Thread.currentThread().setName(oldName);
         }
    }

    protected abstract void execute();
}
