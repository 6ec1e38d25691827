package app.util;

/** A screen that needs runtime permissions before it can show anything. */
public interface PermissionHost {
    String[] getRequiredPermissions();
}
