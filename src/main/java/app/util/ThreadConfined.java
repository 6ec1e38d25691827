/*
 * Gives subclasses a check, run only when assertions are enabled, that the caller is on
 * ThreadManager handler 2's thread.
 */
package app.util;

import com.sys.launcher.utils.ThreadManager;

abstract class ThreadConfined<T> {
    private boolean locked = false;

    protected void assertOnHandlerThread() {
        assert ThreadManager.getHandler(2).getLooper().getThread().getId() == Thread.currentThread().getId();
    }
}
