/*
 * Asks the user to retry making this app the default launcher. onCreate builds a retry dialog and,
 * after 100 ms, closes at once if the app is already the default launcher; otherwise it shows the
 * dialog and reports result code 1. The positive button runs tryDefaultSetting, which stores an
 * incremented retry count and may mark the retry as succeeded. The negative button and the Back
 * key run onRetryDeclined. Every exit path calls closeActivity, and events carry retryCount + 1 as
 * the attempt number.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class SetDefaultRetryActivity extends CustomActivity {
    /**
     * Built in onCreate; stays null when the application instance is missing, so the delayed check
     * shows nothing.
     */
    private CustomAlertDialog3 retryDialog = null;
    /**
     * Stays -1 when the intent lacks the extra. It is passed to GuideManager.mapType and as the
     * last value of reportResult.
     */
    private int entryPoint = -1;
    /**
     * Read from AppSettings2 in onCreate. For example, a stored 0 makes events report attempt 1,
     * and tryDefaultSetting then stores 1.
     */
    private int retryCount = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, runs only when BaseApplication has an instance.
        if (BaseApplication.getInstance() != null) {
            super.onCreate(savedInstanceState);
            if (getIntent() != null) {
                entryPoint = getIntent().getIntExtra(StringDecoder.decode(""), -1);
            }
            retryCount = AppSettings2.getInstance().getRetryCount();
            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button declines, logs value 2, shows a prompt and clears the
                    // retry-succeeded flag. The positive button retries and logs value 3.
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE: //取消
                            onRetryDeclined();
                            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                                    String.valueOf(retryCount + 1), StringDecoder.decode(""), String.valueOf(2));
                            ToastHelper.showPrompt(SetDefaultRetryActivity.this,
                                    StringDecoder.decode(""), "", null, true);
                            AppSettings2.getInstance().setRetrySucceeded(false);
                            break;
                        case DialogInterface.BUTTON_POSITIVE: //确认
                            tryDefaultSetting();
                            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                                    String.valueOf(retryCount + 1), StringDecoder.decode(""), String.valueOf(3));
                            break;
                    }
                    // Dismissing also fires onDismissListener, which calls closeActivity again
                    // after the direct call below.
                    dialog.dismiss();
                    closeActivity();
                }
            };
            // Any dismissal, including the one onPause triggers, finishes the activity.
            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeActivity();
                }
            };
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back counts as declining only on key release. Returning false leaves the
                    // dialog's own Back handling in place.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { // 监听返回键
                        onRetryDeclined();
                        closeActivity();
                    }
                    return false;
                }
            };
            retryDialog = new CustomAlertDialog3.Builder(SetDefaultRetryActivity.this)
                    .setMessage(getString(R.string.set_default_retry_tip))
                    .setPositiveButton(getString(R.string.launcher_set_default_retry_ok), onClickListener)
                    .setNegativeButton(getString(R.string.set_default_retry_cancel), onClickListener)
                    .setDismissListener(onDismissListener)
                    .setKeyListener(onKeyListener)
                    .create();
            // Touching outside the dialog does not close it, so only the buttons, Back or onPause
            // end it.
            retryDialog.setCanceledOnTouchOutside(false);
            //延迟100毫秒后检查是否已是默认桌面，否则显示重试对话框
            MainExecutor.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the check when the activity is already finishing, for example if
                    // onPause finished it during the 100 ms delay.
                    if (!isFinishing()) {
                        boolean isDefault = GuideManager.isDefaultLauncher(SetDefaultRetryActivity.this);
                        if (isDefault) {
                            closeActivity();
                            return;
                        }
                        if (retryDialog != null) {
                            retryDialog.showDialog(true);
                            // Result code 1 marks the dialog being shown; tryDefaultSetting
                            // reports 2 and onRetryDeclined reports 3.
                            reportResult(1, entryPoint);
                            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                                    String.valueOf(retryCount + 1), StringDecoder.decode(""), String.valueOf(10));
                        }
                    }
                }
            }, 100L);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void closeActivity() {
        this.finish();
        overridePendingTransition(-1, -1);
    }

    /**
     * The retry is marked as succeeded only when it is the first retry (retryCount 0) and the host
     * launcher matches GuideManager.counter. The stored count is incremented regardless, e.g. from
     * 0 to 1.
     */
    private void tryDefaultSetting() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Launcher launcherHost = LauncherCore.getInstance().getCallback();
        // With no host launcher, the success check is skipped, but the count update and reporting
        // below still run.
        if (null != launcherHost) {
            boolean isCorrectLauncher = GuideManager.matchesLauncher(launcherHost, GuideManager.counter);
            Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + isCorrectLauncher);
            if (retryCount == 0 && isCorrectLauncher) {
                AppSettings2.getInstance().setRetrySucceeded(true);
            }
        }
        AppSettings2.getInstance().setRetryCount2(retryCount + 1);
        // mapType receives true here and false in onRetryDeclined, so the logged type
        // distinguishes accepting from declining.
        int type = GuideManager.mapType(this, entryPoint, true);
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(type));
        reportResult(2, entryPoint);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onRetryDeclined() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Clears the flag through setFlagI(false), then logs the mapped decline type and reports
        // result code 3.
        AppSettings2.getInstance().setFlagI(false);
        int type = GuideManager.mapType(this, entryPoint, false);
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(type));
        reportResult(3, entryPoint);
        HashSet<String> set = new HashSet<>(1);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Callers pass a result code of 1, 2 or 3 as orientation and entryPoint as blurRadius. labels
     * receives entries for i = 0, 2 and 4, so it is never empty and the event is always logged.
     */
    private void reportResult(int orientation, int blurRadius) {
        int duration = 5;
        ArrayList<String> labels = new ArrayList<>(duration);
        for (int i = 0; i < duration; i++) {
            if (i % 2 == 0) {
                labels.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        if (!labels.isEmpty()) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(orientation),
                    StringDecoder.decode(""), String.valueOf(0), StringDecoder.decode(""), String.valueOf(blurRadius));
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        // On API 16 and above, dismisses a showing dialog, which finishes the activity through the
        // dismiss listener, or otherwise finishes directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onPause();
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            } else {
                finish();
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }
}
