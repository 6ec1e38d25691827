/*
 * Shows the soft keyboard again when the input method reports that it was or stayed hidden, by
 * calling KeyboardUtils.toggleKeyboard from the result callback.
 */
package app.util;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardResultReceiver extends ResultReceiver {
    protected KeyboardResultReceiver() {
        super(null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardUtils.toggleKeyboard();
        }
    }
}
