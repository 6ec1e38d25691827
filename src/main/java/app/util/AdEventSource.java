package app.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/** The lock screen's full-screen ad: where it shows, whether one is loaded or shown, and its scaling. */
public interface AdEventSource {

    /** Told of the full-screen ad's events. */
    interface Listener {
    }

    void bindAdViews(ViewGroup rootView, ViewGroup adContainer, ViewGroup adOverlay, ImageView logoView);

    boolean isAdAvailable();

    boolean requestAd(int requestedType, String slotId);

    boolean isAdShown();

    void setAdListener(Listener listener);

    void applyAdScale(int width, int height);

    void clearAd();
}
