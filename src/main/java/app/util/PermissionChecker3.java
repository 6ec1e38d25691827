/*
 * Contract for a permission group: which permissions it covers, whether it is enabled, needed and
 * granted for a context, and how to request it.
 */
package app.util;

import android.content.Context;

import java.util.HashSet;

public interface PermissionChecker3 {
    HashSet<String> getPermissions();

    boolean hasPermission(Context context);

    boolean isEnabled();

    boolean isRequired(Context context);

    void requestPermission(Context context);
}
