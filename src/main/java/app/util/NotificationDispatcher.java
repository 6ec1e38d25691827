/*
 * Delivers notification info to listeners registered under the info's id, with each listener held
 * only through a weak reference. dispatch either notifies in-process listeners at once or wraps
 * the info in a broadcast Intent. onReceive unwraps such an Intent and runs the same notification
 * path. A private lock guards the listener map, and callbacks run outside it on a copied list.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.king.business.sdk.utils.INotificationInfo;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationDispatcher {

    /**
     * Action set on the broadcast Intent built by dispatch when propagation is requested.
     */
    public static final String notifyAction = StringLookup.decode("");

    /**
     * Intent extra under which dispatch stores the info and onReceive reads it back.
     */
    public static final String extraKey = StringLookup.decode("");

    private static NotificationDispatcher instance = null;

    /**
     * Maps an id to its listeners. Weak references keep registration from holding listeners in
     * memory, and collected entries are skipped when notifying.
     */
    private Map<String, List<WeakReference<NotificationListener>>> listeners;
    private Object lock;

    public static interface NotificationListener {
        void onNotify(final String anId, INotificationInfo aNotificationInfo);
    }

    private NotificationDispatcher() {
        init();
    }

    /**
     * Replaces both the map and the lock, so calling it again discards every registration.
     */
    public void init() {
        listeners = new HashMap<String, List<WeakReference<NotificationListener>>>();
        lock = new Object();
    }

    public static NotificationDispatcher getInstance() {

        if(instance == null) {
            instance = new NotificationDispatcher();
        }

        return instance;
    }

    /**
     * Returns true only when the listener was added. It returns false for a null listener, a null
     * or empty id, or a listener already registered under that id, compared by identity. The same
     * listener may be registered under several ids.
     */
    public boolean register(String anID, final NotificationListener aListener) {

        AppLog2.error( StringLookup.decode(""), StringLookup.decode(""));
        boolean isOk = false;

        if(aListener != null && anID != null && anID.length() != 0) {
             WeakReference aRefer = new WeakReference(aListener);

            synchronized (lock) {
                List<WeakReference<NotificationListener>> anArray = null;

                // The list for an id is created on its first registration and removed again in
                // unregister once it becomes empty.
                if(!listeners.containsKey(anID)) {
                    anArray = new ArrayList<WeakReference<NotificationListener>>();
                    listeners.put(anID, anArray);
                }
                else {
                    anArray = listeners.get(anID);
                }

                Iterator<WeakReference<NotificationListener>> anIter = anArray.iterator();

                boolean shouldAdd = true;

                while (anIter.hasNext()) {
                    WeakReference<NotificationListener> anEntry = anIter.next();

                    if(anEntry.get() == aListener) {
                        shouldAdd = false;
                        break;
                    }
                }

                if(shouldAdd) {
                    anArray.add(aRefer);
                    isOk = true;
                }
            }
        }

        AppLog2.info( StringLookup.decode(""), StringLookup.decode(""));

        return isOk;
    }

    /**
     * Returns true when the listener was removed or when the arguments are null or empty, since
     * then there is nothing to remove. It returns false when the id is unknown, the listener is
     * not in its list, or logging the looked-up strings throws.
     */
    public boolean unregister(String anID, NotificationListener aListener) {

        {
            try {
                ArrayList<String> anList = new ArrayList(7);

                anList.add(new String(StringLookup.decode("")));

                anList.add(new String(StringLookup.decode("")));

                anList.add(new String(StringLookup.decode("")));

                int len = anList.size();

                if (len == 0) {
                    return false;
                }
                else {
                    for (int i = 0; i < len; ++i) {
                        AppLog2.infoDefault(""+anList.get(i));
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // nothing to remove for an empty request
        if(aListener == null || anID == null || anID.length() == 0) {
            return true;
        }

        boolean isOk = false;

        synchronized (lock) {
            if(listeners.containsKey(anID)) {
                List<WeakReference<NotificationListener>> anArray = listeners.get(anID);

                Iterator<WeakReference<NotificationListener>> anIter = anArray.iterator();

                while (anIter.hasNext()) {
                    WeakReference<NotificationListener> anEntry = anIter.next();
                    if(anEntry.get() == aListener) {

                        // Removing through the list rather than the iterator is only safe because
                        // the loop breaks right after, before the iterator is advanced again.
                        anArray.remove(anEntry);

                        // Dropping the empty list keeps containsKey true only for ids that still
                        // have entries.
                        if(anArray.size() == 0) {
                            listeners.remove(anID);
                        }

                        isOk = true;
                        break;
                    }
                }
            }
        }

        return isOk;
    }

    /**
     * Always returns true. When propagate is set, no listener is called here; the broadcast is
     * sent only if AppLauncher4 supplies a context, and otherwise it is dropped without notice.
     * Without propagate, listeners run synchronously on the calling thread.
     */
    public boolean dispatch(INotificationInfo aNotificationInfo, boolean propagate) {

        AppLog2.debug( StringLookup.decode(""), StringLookup.decode(""));

        if(propagate) {
            Intent anIntent = new Intent();
            anIntent.setAction(notifyAction);
            anIntent.putExtra(extraKey, aNotificationInfo);

            Context aContext = AppLauncher4.getInstance().getAppContext();

            if(aContext != null) {
                aContext.sendBroadcast(anIntent);
            }
        }
        else {
            notifyListeners(aNotificationInfo);
        }

        AppLog2.error( StringLookup.decode(""), StringLookup.decode(""));
        return true;
    }

    private void notifyListeners(INotificationInfo aNotificationInfo) {

        notifyBlock: {
            try {
                ArrayList<String> anList = new ArrayList(4);

                anList.add(new String(StringLookup.decode("")));

                anList.add(new String(StringLookup.decode("")));

                anList.add(new String(StringLookup.decode("")));

                int len = anList.size();

                if (len == 0) {
                    break notifyBlock;
                }
                else {
                    for (int i = 0; i < len; ++i) {
                        AppLog2.infoDefault(""+anList.get(i));
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                break notifyBlock;
            }

            // A null info is ignored after the logging above, and no listener is looked up.
            if(aNotificationInfo == null) {
                break notifyBlock;
            }

            List<WeakReference<NotificationListener>> anArray = null;

            // copy the listeners so they are called outside the lock
            synchronized (lock) {

                if(listeners.containsKey(aNotificationInfo.getId())) {

                    List<WeakReference<NotificationListener>> anArrayTmp = listeners.get(aNotificationInfo.getId());
                    if(anArrayTmp.size() > 0) {
                        anArray = new ArrayList<WeakReference<NotificationListener>>(anArrayTmp);
                    }
                }
            }

            // Because the loop runs over the copy, a callback may call register or unregister on
            // this dispatcher without changing the list being iterated.
            if(anArray != null) {
                for (WeakReference<NotificationListener> anIter : anArray) {
                    NotificationListener anEntry = anIter.get();
                    if(anEntry != null) {
                        anEntry.onNotify(aNotificationInfo.getId(), aNotificationInfo);
                    }
                }
            }
        }

        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Does nothing unless an app context exists. Intents without the extra, or whose extra is not
     * an INotificationInfo, are ignored. Listeners are then called directly, so a received
     * broadcast is never sent on again.
     */
    public void onReceive(Intent anIntent) {

        if(BaseApplication.getAppContext() != null) {

            Parcelable aParcelableObj = anIntent.getParcelableExtra(extraKey);

            if(aParcelableObj != null && aParcelableObj instanceof INotificationInfo) {

                INotificationInfo aNotificationInfo = (INotificationInfo)aParcelableObj;

                notifyListeners(aNotificationInfo);
            }
        }

        AppLog2.verbose( StringLookup.decode(""), StringLookup.decode(""));
    }
}
