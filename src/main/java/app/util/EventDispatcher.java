package app.util;

import android.util.SparseArray;

import java.util.ArrayList;

/** Passes numbered messages to the listeners registered for them. */
public class EventDispatcher {

    public interface MessageListener {
        void notify(int what, Object arg1, Object arg2);
    }

    private static EventDispatcher instance;

    private final SparseArray<ArrayList<MessageListener>> listeners = new SparseArray<>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void addListener(int what, MessageListener listener) {
        ArrayList<MessageListener> list = listeners.get(what);
        if (list == null) {
            listeners.put(what, list = new ArrayList<>());
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int what, MessageListener listener) {
        ArrayList<MessageListener> list = listeners.get(what);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(int what, Object arg1, Object arg2) {
        ArrayList<MessageListener> list;
        synchronized (this) {
            list = listeners.get(what);
            if (list == null) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (MessageListener listener : list) {
            listener.notify(what, arg1, arg2);
        }
    }
}
