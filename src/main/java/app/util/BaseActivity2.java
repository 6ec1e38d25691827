package app.util;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A lock screen shown as a view rather than an activity: its layout is inflated into rootView, and it stays
 * locked until it is cancelled.
 */
public abstract class BaseActivity2 {

    protected View rootView;
    protected boolean locked = true;

    protected View inflateView(int layoutId) {
        return LayoutInflater.from(AppContext2.getContext()).inflate(layoutId, null);
    }

    protected abstract void onCreate();

    protected abstract void onResume();

    protected abstract void onStop();

    protected abstract void onDestroy();

    public void onCancel() {
        locked = false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
