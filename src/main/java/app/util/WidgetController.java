/*
 * Declares how a host drives a widget view: show, hide, dismiss, set text and state, route key
 * events, and create a LockModes holder.
 */
package app.util;

import android.view.KeyEvent;
import android.view.View;

public interface WidgetController {
    void clear();

    LockModes createHolder(View view);

    void dismiss();

    View getView();

    void hide();

    boolean isLoading();

    boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

    void setState(int state);

    void setText2(String text, boolean value);

    void setTitle(String title);

    void show();

    void showStatus(String text, boolean value);
}
