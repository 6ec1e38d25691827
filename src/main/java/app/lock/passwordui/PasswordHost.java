package app.lock.passwordui;

import android.content.Context;
import android.graphics.Color;

/** The password screen as its helpers see it. */
public interface PasswordHost {
    int TEXT_COLOR_NORMAL = Color.WHITE;
    int TEXT_COLOR_ERROR = 0xFFE53935;

    Context getContext();

    /** The user asked to set a new password (forgotten one). */
    void onResetRequested();
}
