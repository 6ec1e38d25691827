/*
 * Callback contract that binds a string to a given view.
 */
package app.util;

import android.view.View;

public interface TextBinder {
    void bindText(View view, String str);
}
