package applock.stats;

import app.util.EventReporter4;

/** Permission-request event of the app lock: the result, the permission and the screen. */
public class PermissionStat {
    private final byte result;
    private final byte permission;
    private final byte source;

    public PermissionStat(byte result, byte permission, byte source) {
        this.result = result;
        this.permission = permission;
        this.source = source;
    }

    public void report() {
        EventReporter4.getInstance().logEvent(false, "applock_permission", "result", String.valueOf(result),
                "permission", String.valueOf(permission), "source", String.valueOf(source));
    }
}
