package app.util;

import android.net.Uri;

/** The launcher provider's tables as content uris (the uri text is hidden). */
public final class ProviderContract {
    private ProviderContract() {
    }

    /** The favorites table: the home screen's items. */
    public static final class Items {
        public static final Uri CONTENT_URI = Uri.parse(StringDecoder.decode(""));

        private Items() {
        }
    }
}
