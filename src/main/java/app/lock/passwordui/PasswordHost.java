package app.lock.passwordui;

import android.content.Context;

/** The password screen as its helpers see it. */
public interface PasswordHost {
    Context getContext();

    /** The user asked to set a new password (forgotten one). */
    void onResetRequested();
}
