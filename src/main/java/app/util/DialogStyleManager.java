package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps popups (dialogs, guides, popup windows) from stacking: one is up at a time, the others wait
 * in order and the next is shown once the current one is gone. A popup is known by its id.
 */
public class DialogStyleManager {

    public enum ShowResult { SHOWN, QUEUED, REJECTED }

    private static DialogStyleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Pending> queue = new ArrayList<>();
    private final Map<IBinder, ArrayList<Integer>> windows = new HashMap<>();
    private int current = -1;

    private static final class Pending {
        final int id;
        final Callable<Boolean> callable;

        Pending(int id, Callable<Boolean> callable) {
            this.id = id;
            this.callable = callable;
        }
    }

    private DialogStyleManager() {
    }

    public static synchronized DialogStyleManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogStyleManager();
        }
        return instance;
    }

    /** Shows popup id now through callable (true when it came up), or queues it while another one is up. */
    public synchronized ShowResult show(int id, Callable<Boolean> callable) {
        if (current != -1) {
            queue.add(new Pending(id, callable));
            return ShowResult.QUEUED;
        }
        return run(id, callable) ? ShowResult.SHOWN : ShowResult.REJECTED;
    }

    /** As {@link #show(int, Callable)}; type is the caller's kind of popup. */
    public ShowResult show(int type, int id, Callable<Boolean> callable) {
        return show(id, callable);
    }

    /** Popup id is gone (dismissed, cancelled or never shown): drops it and shows the next waiting one. */
    public synchronized void dismiss(int id) {
        for (ArrayList<Integer> ids : windows.values()) {
            ids.remove(Integer.valueOf(id));
        }
        if (current == id) {
            current = -1;
            handler.post(this::showNext);
            return;
        }
        for (Iterator<Pending> it = queue.iterator(); it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
                return;
            }
        }
    }

    public void dismiss(int type, int id) {
        dismiss(id);
    }

    /** Popup id, already showing in window token, counts as the current popup until it or the window goes. */
    public synchronized void register(IBinder token, int id) {
        ArrayList<Integer> ids = windows.get(token);
        if (ids == null) {
            windows.put(token, ids = new ArrayList<>());
        }
        ids.add(id);
        if (current == -1) {
            current = id;
        }
    }

    /** The window of token is gone, and so are the popups registered with it. */
    public synchronized void removeWindowToken(IBinder token) {
        ArrayList<Integer> ids = windows.remove(token);
        if (ids != null) {
            for (int id : new ArrayList<>(ids)) {
                dismiss(id);
            }
        }
    }

    private synchronized void showNext() {
        while (current == -1 && !queue.isEmpty()) {
            Pending next = queue.remove(0);
            run(next.id, next.callable);
        }
    }

    private boolean run(int id, Callable<Boolean> callable) {
        boolean shown;
        try {
            Boolean result = callable.call();
            shown = result != null && result;
        } catch (Exception e) {
            shown = false;
        }
        if (shown) {
            current = id;
        }
        return shown;
    }

    /** Whether a popup is up now. */
    public synchronized boolean isShowing() {
        return current != -1;
    }
}
