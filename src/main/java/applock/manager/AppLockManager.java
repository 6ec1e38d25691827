package applock.manager;

import android.content.Context;

import app.util.AppContext2;
import applock.session.LockSession;

/** Entry point of the password screens to the app lock's session and context. */
public final class AppLockManager {
    private static final AppLockManager INSTANCE = new AppLockManager();
    private final LockSession session = new LockSession();

    public static AppLockManager getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return AppContext2.getAppContext();
    }

    public LockSession getSession() {
        return session;
    }
}
