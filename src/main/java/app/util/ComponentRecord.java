/*
 * Pairs a component name with a user id in two mutable public fields.
 */
package app.util;

import android.content.ComponentName;

public class ComponentRecord {
    public ComponentName component;
    public int userId;

    public ComponentRecord(ComponentName name, int user) {
        this.component = name;
        this.userId = user;
    }
}
