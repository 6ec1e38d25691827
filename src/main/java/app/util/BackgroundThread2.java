package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker thread KeyValueDatabase's writes run on, one after another: an int is a new record, a boolean an update. */
public class BackgroundThread2 {
    private static final BackgroundThread2 instance = new BackgroundThread2();
/** The background thread that KeyValueDatabase's writes run on, one after another. */
public final class BackgroundThread2 {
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
    /** Adds the int record in the background. */
    public void submit(final KeyValueDatabase database, final String key, final int value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                database.insertRecord(key, value);
            }
        });
    }

    /** Updates the record's flag in the background. */
    public void submit(final KeyValueDatabase database, final String key, final boolean value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                database.updateValue(key, value);
            }
        });
    }
}
