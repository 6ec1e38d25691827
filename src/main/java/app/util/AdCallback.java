package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * How the ad requester shows a native ad: the layout to inflate (0: its own), the styling of the inflated view,
 * and the container to put it in (null: the view the caller gave).
 */
public interface AdCallback {
    default int getStyle() {
        return 0;
    }

    default void bindView(View adView) {
    }

    default ViewGroup getContainer() {
        return null;
    }
}
