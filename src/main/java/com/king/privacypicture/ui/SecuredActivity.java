package com.king.privacypicture.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.util.PermissionHost;

/**
 * A photo vault screen: a screen under the app lock whose photo views ({@link #getLockedViewIds()}) are hidden
 * while it is away, so that no photo shows in the recent screens list or behind the lock screen.
 */
public abstract class SecuredActivity extends com.king.launcher.applock.applocklib.ui.activity.SecuredActivity {

    private boolean permissionsAsked;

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

    protected Context asContext() {
        return this;
    }

    /** True when the screen has the permissions it needs (a {@link PermissionHost}); asks for them once if not. */
    protected boolean isResumeReady() {
        if (!(this instanceof PermissionHost)) return true;
        String[] permissions = ((PermissionHost) this).getRequiredPermissions();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (!permissionsAsked) {
                    permissionsAsked = true;
                    requestPermissions(permissions, 0);
                }
                return false;
            }
        }
        return true;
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
