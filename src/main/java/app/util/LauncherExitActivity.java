/*
 * An activity that always finishes with result code 1002. On back press it first runs the default
 * back handling, then reports an event through EventReporter with source id 1 and the stored key.
 */
package app.util;

import android.view.View;

import com.king.launcher.billing.BaseBillingActivity;

/**
 * 在点击返回键时上报事件。
 */
public class LauncherExitActivity extends BaseBillingActivity implements View.OnClickListener {

    private int sourceId = 1;
    private String reportKey = StringDecoder.decode("Cg==");

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        setResult(1002);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReporter.reportEvent(StringDecoder.decode("Cw=="), sourceId, reportKey);
    }

    /**
     * JNI
     */
    native boolean qbA();
}
