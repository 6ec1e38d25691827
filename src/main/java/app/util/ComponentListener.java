package app.util;

import android.content.ComponentName;

public interface ComponentListener {
    void onStateChanged(boolean enabled);

    void onComponentSwapped(
            ComponentName componentName, ComponentName componentName2);

    void onToggled(boolean enabled);

    void onComponentEnabled(ComponentName componentName);

    void onComponentReplaced(
            ComponentName componentName, ComponentName newName);
}
