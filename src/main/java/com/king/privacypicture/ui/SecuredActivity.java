package com.king.privacypicture.ui;

import android.content.Intent;
import android.view.View;

/**
 * A photo vault screen: a screen under the app lock whose photo views ({@link #getLockedViewIds()}) are hidden
 * while it is away, so that no photo shows in the recent screens list or behind the lock screen.
 */
public abstract class SecuredActivity extends com.king.launcher.applock.applocklib.ui.activity.SecuredActivity {

    public abstract int[] getLockedViewIds();

    /** True when finishing keeps the lock from showing again on the way back. */
    public abstract boolean shouldFlagOnFinish();

    @Override
    protected boolean keepLockOnFinish() {
        return shouldFlagOnFinish();
    }

    /** Opens a screen of the vault for a result without the lock showing on return. */
    public void startActivityForResultMarked(Intent intent, int requestCode) {
        launchIntentForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        setLockedViewsVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        setLockedViewsVisibility(View.INVISIBLE);
        super.onPause();
    }

    private void setLockedViewsVisibility(int visibility) {
        for (int id : getLockedViewIds()) {
            View view = findViewById(id);
            if (view != null) view.setVisibility(visibility);
        }
    }
}
