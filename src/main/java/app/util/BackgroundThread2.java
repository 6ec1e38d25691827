package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread that KeyValueDatabase's writes run on, one after another. */
public final class BackgroundThread2 {
    private static final BackgroundThread2 instance = new BackgroundThread2();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundThread2 getInstance() {
        return instance;
    }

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
