package app.util;

/**
 * The hook that may hand SchedulerHolder its main-thread scheduler; the default one hands none, so the
 * main looper's scheduler is used.
 */
public class DefaultFactory {
    private static final DefaultFactory DEFAULT = new DefaultFactory();

    public static DefaultFactory create() {
        return DEFAULT;
    }

    public BaseScheduler getScheduler() {
        return null;
    }
}
