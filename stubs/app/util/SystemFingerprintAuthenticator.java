package app.util;

import android.content.Context;

/**
 * Stand-in for a phone vendor's fingerprint SDK reader (used where only that SDK reaches the reader): no such
 * SDK comes with the app, so it has no fingers enrolled and never reports a finger.
 */
public class SystemFingerprintAuthenticator implements BadgeController {
    private BadgeListener listener;

    public SystemFingerprintAuthenticator(Context context, BadgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListener(BadgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getCount() {
        return 2;
    }
}
