/*
 * Keeps one process-wide map from ItemFilter to its registered listeners and delivers messages to
 * them on the main thread. register and unregister edit the map directly, with no locking.
 * dispatch posts one handler message per listener, and each one carries the listener and its own
 * copy of the message. MainHandler unpacks that pair and calls onMessage.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class ListenerRegistry3 {
    private static ListenerRegistry3 instance;
    private MainHandler handler;
    private HashMap<ItemFilter, ArrayList<ListItem>> listeners;
    
    static {
        // The instance is created when the class loads, so getInstance finds it already set.
        instance = new ListenerRegistry3();
    }
    
    private ListenerRegistry3() {
        this.handler = new MainHandler(Looper.getMainLooper());
        this.listeners = new HashMap<>();
    }
    
    public static ListenerRegistry3 getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry3();
        }
        return instance;
    }
    
    /**
     * Returns true when the listener was added. A filter's first listener creates its list, and a
     * listener already in the list is not added twice, which gives false.
     */
    public boolean register(final ItemFilter filter, final ListItem listener) {
        if (listeners.containsKey(filter)) {
            final ArrayList<ListItem> lists = listeners.get(filter);
            if (!lists.contains(listener)) {
                lists.add(listener);
                return true;
            }
        } else {
            final ArrayList<ListItem> lists = new ArrayList<>();
            lists.add(listener);
            listeners.put(filter, lists);
            return true;
        }
        return false;
    }
    
    /**
     * Drops the filter's entry once its list is empty, so dispatch then finds null and returns
     * early. Returns true whether or not anything was removed.
     */
    public boolean unregister(final ItemFilter filter, final ListItem listener) {
        if (listeners.containsKey(filter)) {
            final ArrayList<ListItem> lists = listeners.get(filter);
            lists.remove(listener);
            if (lists.isEmpty()) {
                listeners.remove(filter);
            }
        }
        return true;
    }
    
    /** Hands the message to every listener of the filter on the main thread, after delay ms. */
    public void dispatch(final ItemFilter filter, final Message message, final int delay) {
        final ArrayList<ListItem> lists = listeners.get(filter);
        if (lists == null) {
            return;
        }
        for (final ListItem listener : lists) {
            // Message.obtain(message) makes a separate message for each listener, so no two
            // deliveries share one instance.
            handler.sendMessageDelayed(handler.obtainMessage(0, new Object[]{listener, Message.obtain(message)}), delay);
        }
    }

    class MainHandler extends Handler {
        public MainHandler(final Looper mainLoop) {
            super(mainLoop);
        }
        
        @Override
        public void handleMessage(final Message msg) {
            // obj is the two-element array built in dispatch: index 0 holds the listener and index
            // 1 holds the copied message.
            final Object[] item = (Object[]) msg.obj;
            ((ListItem) item[0]).onMessage((Message) item[1]);
        }
    }
}
