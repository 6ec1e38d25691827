/*
 * Callback taking a view and two strings describing an event.
 */
package app.util;

import android.view.View;

public interface ViewEventListener2
{
    void onViewEvent(final View p0, final String p1, final String p2);
}
