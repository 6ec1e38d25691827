/*
 * Abstract base that declares, with no implementation, the lifecycle, result, duration and
 * thread-binding operations an image task must provide.
 */
package app.util;

public abstract class AbstractImageTask {
    public abstract long getDuration();

    public abstract void setResult(Object obj, long time);

    public abstract void attachThread(Thread thread);

    public abstract void pause();

    public abstract void cancel();

    public abstract void start();

    public abstract void finish();
}
