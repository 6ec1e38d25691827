package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker thread KeyValueDatabase's writes run on, one after another: an int is a new record, a boolean an update. */
public class BackgroundThread2 {
    private static final BackgroundThread2 instance = new BackgroundThread2();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundThread2 getInstance() {
        return instance;
    }

    public void submit(KeyValueDatabase database, String key, int value) {
        executor.execute(() -> database.insertRecord(key, value));
    }

    public void submit(KeyValueDatabase database, String key, boolean value) {
        executor.execute(() -> database.updateValue(key, value));
    }
}
