package app.util;

import android.content.Context;

/** The system object the theme club page's script talks to (see ThemeSyClubActivity). */
public class JsSystemBridge {
    Context context;

    public JsSystemBridge(Context c) {
        this.context = c;
    }
}
