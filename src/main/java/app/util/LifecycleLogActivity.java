/*
 * An activity that logs each create, pause and resume under its own simple class name. It calls
 * the base activity first, so the log entry follows the base handling.
 */
package app.util;

import android.os.Bundle;

import com.ironsource.sdk.utils.Logger;

public class LifecycleLogActivity extends BaseActivity {
    private final static String TAG = LifecycleLogActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
    }
}
