/*
 * Callbacks for component changes: enabled state and toggles, one component being enabled, and
 * swaps or replacements that carry both component names.
 */
package app.util;

import android.content.ComponentName;

public interface ComponentListener {
    void onStateChanged(boolean enabled);

    void onComponentSwapped(
            ComponentName componentName, ComponentName newName);

    void onToggled(boolean enabled);

    void onComponentEnabled(ComponentName componentName);

    void onComponentReplaced(
            ComponentName componentName, ComponentName newName);
}
