/*
 * Creates non-daemon threads in one thread group, naming each one from a prefix and a count. The
 * prefix holds a pool number shared by all factories, and each factory counts its own threads from
 * 1.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so the first factory built takes pool number 1 and the second takes 2.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        // Uses the security manager's group when one is installed; otherwise uses the group of the
        // thread building the factory.
        group = (s != null)? s.getThreadGroup() :
                             Thread.currentThread().getThreadGroup();
        namePrefix = StringLookup.decode("") +
                      poolNumber.getAndIncrement() +
                     StringLookup.decode("");
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                              namePrefix + threadNumber.getAndIncrement(),
                              0L);
        t.setDaemon(false);

        return t;
    }
}
