/*
 * Holds one lock event as four package-visible fields: timestamp, package name, label and class
 * name. Getters cover label, package and class name, while the timestamp is only reachable through
 * toString().
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class LockRecord {

    long timestamp;
    String packageName;
    String label;
    String className;

    public LockRecord(long timestamp, String packageName, String label, String className) {
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.label = label;
        this.className = className;
    }

    @Override
    public String toString() {
        LogHub.error(StringDecoder.decode(""), StringDecoder.decode(""));

        // The text joins timestamp, package name, label and class name in that order, each
        // preceded by its own decoded prefix.
        String details = StringDecoder.decode("") + timestamp +
                StringDecoder.decode("") + packageName + StringDecoder.decode("") + label +
                StringDecoder.decode("") + className;

        List<String> dataList = new ArrayList<>(5);

        for (int i=0; i<5; i++)
        {
            if ( i%2 == 0)
                dataList.add(StringDecoder.decode("") + i);
            else
                continue;
        }

        if (dataList.isEmpty())
            return null;
        return details;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

}
