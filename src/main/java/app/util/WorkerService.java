/*
 * IntentService subclass: the superclass queues started intents and passes each one to
 * onHandleIntent on a single worker thread.
 */
package app.util;

import android.app.IntentService;
import android.content.Intent;

public class WorkerService extends IntentService {
    public WorkerService() {
        // The name passed to the superclass is used to name that worker thread.
        super(StringDecoder.decode(""));
    }

    @Override  // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
    }
}
