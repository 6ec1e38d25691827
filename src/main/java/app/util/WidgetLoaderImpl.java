/*
 * Adapts FingerprintHelper to the BadgeController interface. The constructor wires the helper's
 * authentication callbacks to the badge listener. setVisible, isVisible and refresh start
 * authentication, report enrollment and cancel. The listener is read when each callback fires, so
 * setListener can replace it at any time.
 */
package app.util;

import android.content.Context;

public class WidgetLoaderImpl implements BadgeController {
    private static final String TAG = StringDecoder.decode("");
    private BadgeController.BadgeListener callback;
    private FingerprintHelper loader;

    @Override
    public void setListener(BadgeController.BadgeListener callback) {
        this.callback = callback;
    }

    public WidgetLoaderImpl(Context context, BadgeController.BadgeListener callback) {
        this.callback = callback;
        // Each outcome is forwarded with the fixed value 3 as the first argument: success goes to
        // onCountChanged, failure to onTextChanged with the error text, and error to
        // onStateChanged with false. Help messages are dropped. A null listener makes each forward
        // a no-op.
        FingerprintHelper.AuthCallback authCallback = new FingerprintHelper.AuthCallback() {
            @Override
            public void onSuccess() {
                if (WidgetLoaderImpl.this.callback != null) {
                    WidgetLoaderImpl.this.callback.onCountChanged(3);
                }
            }

            @Override
            public void onFailed(int failureCount, CharSequence error) {
                if (WidgetLoaderImpl.this.callback != null) {
                    WidgetLoaderImpl.this.callback.onTextChanged(3, error);
                }
            }

            @Override
            public void onError(int errorCount) {
                if (WidgetLoaderImpl.this.callback != null) {
                    WidgetLoaderImpl.this.callback.onStateChanged(3, false);
                }
            }

            @Override
            public void onHelp(CharSequence help) {
            }
        };
        this.loader = new FingerprintHelper(context, authCallback);
    }

    @Override
    public void setVisible(boolean visible) {
        // The visible flag is ignored; every call starts authentication.
        this.loader.authenticate();
    }

    @Override
    public boolean isVisible() {
        // The enrollment result is also saved to AppLockPrefs before being returned, so each query
        // updates the stored flag.
        boolean b = this.loader.hasEnrolled();
        if (LogHub.traceEnabled) {
            LogHub.log(TAG, StringDecoder.decode("") + b);
        }
        AppLockPrefs.getInstance().setEnrolled(b);
        return b;
    }

    @Override
    public void refresh() {
        // Cancels the current authentication through the helper's user-cancel path.
        this.loader.cancelByUser();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
