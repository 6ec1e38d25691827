package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {

    boolean connected = false;
    private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * Blocks until a binder has been delivered to onServiceConnected. May be called only once.
     *
     * @return the IBinder of the connected service
     */
    public IBinder takeBinder() throws InterruptedException {
        if (connected) {
            throw new IllegalStateException();
        }
        connected = true;
        return binderQueue.take();
    }
}
