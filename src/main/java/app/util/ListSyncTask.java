/*
 * When the task finishes, decides which key and value it passes on and whether completion counts
 * as success, by comparing the local key and stored keys with the remote list and the cached keys
 * from the base task.
 */
package app.util;

import java.util.List;

/**
 * List sync task.
 */
public final class ListSyncTask extends ChainedTask {

    /**
     * Key for list sync.
     */
    public static final String SYNC_KEY = StringDecoder.decode("");

    /**
     * Constructor of ListSyncTask.
     */
    public ListSyncTask() {
        super(1051);
    }

    /**
     * Notify that Task is complete.
     * @param outgoingTasks the outgoing Task2 list
     */
    @Override
    protected final void notifyParents(final List<Task2> outgoingTasks) {

        // With no local key, key and value are cleared and completion is reported as success.
        if (StringUtils4.isEmpty(getLocalKey())) {
            setKey(null);
            setValue(null);
            notifyCompletion(true);
        } else {
            List<String> remoteList = getRemoteKeys();
            if (remoteList.size() == 0) {
                // With an empty remote list, a local key equal to the stored keys finishes
                // unchanged; otherwise it becomes the value under a fixed key before finishing.
                if (getStoredKeys().contains(StringDecoder.decode(""))) {
                    String data = getLocalKey();
                    if (data.equals(getStoredKeys())) {
                        markFinished();
                        notifyCompletion(true);
                    } else {
                        setKey(StringDecoder.decode(""));
                        setValue(getLocalKey());
                        markFinished();
                        notifyCompletion(true);
                    }
                } else {
                    notifyCompletion(true);
                }

            } else {
                //need add item
                List<String> keys = getCachedKeys();
                // A remote list no longer than the cache holds nothing new, so the task finishes
                // and reports failure.
                if (remoteList.size() <= keys.size()) {
                    //like delete item
                    markFinished();
                    notifyCompletion(false);
                } else if (remoteList.size() - keys.size() == 1) {
                    notifyCompletion(true);
                } else {
                    //get the key and value which need update to db
                    String str = remoteList.get(keys.size());
                    // Entries are key, two spaces, value: k  v gives key k and value v; no
                    // separator, or one at the start (an empty key), finishes with failure.
                    int index = str.indexOf("  ");
                    if (index != -1 && index != 0) {
                        setKey(str.substring(0, index));
                        setValue(str.substring(index + 2));
                        notifyCompletion(true);
                    } else {
                        markFinished();
                        notifyCompletion(false);
                    }

                }
            }
        }
    }
}
