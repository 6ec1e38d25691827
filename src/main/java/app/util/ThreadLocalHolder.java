package app.util;

public final class ThreadLocalHolder {
    public static final ThreadLocalHolder INSTANCE = new ThreadLocalHolder();

    private static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal();

    private ThreadLocalHolder() {
    }

    public final EventLoop get() {
        EventLoop it = threadLocal.get();
        if (it == null) {
            it = CurrentThreadFactory.getCurrentThreadHandle();
            threadLocal.set(it);
        }
        return it;
    }

    public final void clear() {
        threadLocal.set(null);
    }

    public final void set(EventLoop eventLoop) {
        threadLocal.set(eventLoop);
    }
}
