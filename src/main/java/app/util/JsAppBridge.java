package app.util;

import android.content.Context;

/** The app object the theme club page's script talks to (see ThemeSyClubActivity). */
public class JsAppBridge {
    Context context;

    public JsAppBridge(Context c) {
        this.context = c;
    }
}
