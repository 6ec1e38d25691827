/*
 * Callback receiving an item view together with its position, as position_on_home.
 */
package app.util;

import android.view.View;

public interface ViewPositionListener {
    void onViewPositioned(View itemView, int position_on_home);
}
