/*
 * Routes messages to listeners grouped by integer channel in one process-wide instance created on
 * first use. Four channels, 0 to 3, each a RefCountedList, are built in the constructor. dispatch
 * sends each message first to channel 0's listeners and then to the target channel's, iterating
 * each list between lock and unlock.
 */
package app.util;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

public class MessageCenter {

    private static MessageCenter instance;
    // Listeners on this channel receive the messages of every other channel.
    public static int blockedChannel = 0;
    public static int channelCount = 4;
    public static int firstChannel = 1;
    public static int thirdChannel = 3;
    public static int secondChannel = 2;
    private ArrayList<RefCountedList<MessageListener>> channels;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    /**
     * index must be 0 to 3; any other value makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public void registerListener(int index, MessageListener listener) {
        RefCountedList<MessageListener> list = channels.get(index);
        list.add(listener);
    }

    public void dispatch(int index, Object params, Object result) {
        // Channel 0 cannot be a dispatch target and throws InvalidParameterException.
        if (index == blockedChannel) {
            throw new InvalidParameterException();
        }

        RefCountedList<MessageListener> list = channels.get(blockedChannel);
        if (!list.isEmpty()) {
            notifyChannel(list, index, params, result);
        }
        list = channels.get(index);
        if (!list.isEmpty()) {
            notifyChannel(list, index, params, result);
        }
    }

    private MessageCenter() {
        this.channels = new ArrayList<>(channelCount);
        for (int i = 0; i < channelCount; i++) {
            channels.add(new RefCountedList<MessageListener>());
        }
    }

    /**
     * Null entries are skipped, and unlock sits in finally so a listener that throws still
     * releases the list.
     */
    private void notifyChannel(RefCountedList<MessageListener> list, int index, Object objX, Object objY) {
        list.lock();
        try {
            Iterator<MessageListener> it = list.iterator();
            while (it.hasNext()) {
                MessageListener listener = it.next();
                if (listener != null) {
                    listener.onMessage(index, objX, objY);
                }
            }
        } finally {
            list.unlock();
        }
    }

    public interface MessageListener {
        public void onMessage(int i, Object objX, Object objY);
    }
}
