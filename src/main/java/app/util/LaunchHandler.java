package app.util;

import android.content.ComponentName;

/**
 * Goes on with the launch of a locked app once its password is accepted.
 */
public interface LaunchHandler {
    void handle(String password, ComponentName componentName);
}
