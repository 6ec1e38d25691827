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

    /** The state table (charge state and the like). */
    public static final class StateTable {
        public static final Uri CONTENT_URI = Uri.parse(StringDecoder.decode(""));

        private StateTable() {
        }
    }

    public static final class ParseOptions {
        private ParseOptions() {
        }

        /** How a recent-apps entry is written: a new row or an update of the existing one. */
        public enum AppConfigEntry {
            ADD, UPDATE
        }
    }
}
