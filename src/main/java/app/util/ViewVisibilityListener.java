/*
 * Declares callbacks for a view being shown and for it being hidden.
 */
package app.util;

import android.view.View;

public interface ViewVisibilityListener {
    void onViewShown(View view);
    void onViewHidden(View view);
}
