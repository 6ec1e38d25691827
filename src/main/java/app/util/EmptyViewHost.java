/*
 * Contract for any host that accepts a View through setEmptyViewInternal.
 */
package app.util;

import android.view.View;

public interface EmptyViewHost {

    void setEmptyViewInternal(View view);
}
