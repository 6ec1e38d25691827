package app.util;

import android.content.ComponentName;
import android.view.View;

/** The look of the lock screen for a locked app: its theme's colours, style, overlay, icon and saved code. */
public interface LockInfo {

    /** The background colour for the locked component, 0 for none. */
    int getBackgroundColor(ComponentName component);

    Status getStyle();

    String getAdUrl();

    String getPassword();

    String getPattern();

    View getOverlayView();

    IconSpec getIconSpec();

    Fetcher getFetcher();

    /** How the theme draws: tinted by the app icon's colour, with an overlay view, locked. */
    class Status {
        public boolean locked;
        public boolean useIconColor;
        public boolean hasOverlayView;
    }

    /** The theme's icon, released when the lock screen goes. */
    interface IconSpec {
        void release();
    }

    /** The theme's pending image load. */
    interface Fetcher {
        void cancel();
    }
}
