/*
 * Task with id 5001 that deletes the path held in its key, then removes its source key.
 */
package app.util;

import java.util.List;

public class DeferredCleanTask extends Task2 {
    public static final String idKey = StringLookup.decode("");

    public DeferredCleanTask() {
        super(5001);
    }

    @Override
    protected void doWork(List<Task2> chainQueue) {
        String sourceObj = getSourceKey();
        String keyObj = getKey();
        String pathToClean;
        // A null key ends the task with nothing deleted and the source key left in place.
        if (null != keyObj) {
            pathToClean = keyObj;
        } else {
            return;
        }
        deleteTarget(pathToClean);
        removeKey(sourceObj);
    }
}
