package app.util;

import android.content.Context;
import android.view.View;

/** A cached ad waiting to be shown: the network's ad object and the view (ad choices) it makes. */
public interface QueueItem {
    Object getAd();

    View createView(Context context);
}
