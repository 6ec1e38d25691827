/*
 * Contract for building a list view once with createView, then filling it per position with
 * bindView.
 */
package app.util;

import android.content.Context;
import android.view.View;

public interface ViewFactory<T>
{
    void bindView(Context context, int position, T item);

    View createView(Context context);
}
