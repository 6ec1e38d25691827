package app.util;

/**
 * Hands out workers that run Cancelable actions.
 */
public abstract class BaseScheduler {
    public abstract Worker2 createWorker();

    public abstract static class Worker2 implements CoverLoader {
        public abstract CoverLoader schedule(Cancelable action);

        public long now() {
            return System.currentTimeMillis();
        }
    }
}
