/*
 * Shows a floating, centered dialog about one target package, which start passes in as an intent
 * extra. The positive button opens an intent whose action and URI prefix come from StringLookup,
 * with this app's own package name appended. The negative button and the back key instead ask the
 * app-lock monitor's lock screen controller to dismiss the lock for the target package. Every one
 * of these paths finishes the activity right after.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.HashSet;
import java.util.Set;

public class OverlayDialogActivity extends TranslucentOrFloatingActivity implements View.OnClickListener {
    private String targetPackage;

    /**
     * Can be called from any context. The flags keep the dialog out of history and clear
     * activities above an existing instance. The package name travels as an extra that onCreate
     * reads back into targetPackage.
     */
    public static void start( final Context context, final String package_name) {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        Intent intent = new Intent(context, OverlayDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
                Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra( StringLookup.decode(""), package_name);
        context.startActivity(intent);

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Set<String> names = new HashSet(6);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {

        } else {
            names.add(StringLookup.decode(""));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_overlay_dialog);
            // targetPackage is null when the extra was absent; reportDismiss then skips the
            // controller call.
            targetPackage =  getIntent().getStringExtra( StringLookup.decode(""));
            setupWindow();

            findViewById(R.id.btn_positive).setOnClickListener(this);
            findViewById(R.id.btn_negative).setOnClickListener(this);

        }
        AppLog2.debug(StringLookup.decode(""),  StringLookup.decode(""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on the key-down event itself: the lock is dismissed for the target
        // package and the activity finishes, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            reportDismiss();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupWindow() {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 90% of the screen width that DisplayUtils2 reports, so 1080 px gives 972 px
            // after the int cast truncates. The height keeps whatever the layout params already
            // hold.
            layoutParams.width = (int) (DisplayUtils2.getScreenWidth() * 0.9f);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);

        }
        AppLog2.error( StringLookup.decode(""),  StringLookup.decode(""));
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        // Only btn_positive and btn_negative lead anywhere; a click on any other view just logs.
        if (v.getId() == R.id.btn_positive) {
            openLink();
            finish();
        } else if (v.getId() == R.id.btn_negative) {
            reportDismiss();
            finish();
        }

        int abc = 0;
        for (int i = 0; i<=10; i++) {
            if ((abc /2) == 0) {
                abc--;
            }else {
                abc++;
            }
        }
    }

    /**
     * Walks from container to monitor to lock screen controller and stops silently at the first
     * null or when targetPackage is empty, so the dismiss is best-effort.
     */
    private void reportDismiss() {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        AppLockContainer container = (AppLockContainer) AppContext2.getInstance().getContainer();
        if(container!=null){
            if (!TextUtils.isEmpty(targetPackage)) {
                AppLockMonitor monitor = container.getMonitor();
                if (monitor != null) {
                   LockScreenController lockScreenController = monitor.getLockScreenController();
                    if (lockScreenController != null) {
                        lockScreenController.dismiss(targetPackage);
                    }
                }
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void openLink() {
        // The URI ends in this app's own package, not targetPackage. If no activity can handle the
        // intent, startActivity throws ActivityNotFoundException.
        Intent attemptIntent = new Intent( StringLookup.decode(""), Uri.parse( StringLookup.decode("") + getAppPackage()));
        attemptIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
                Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        startActivity(attemptIntent);
    }

    /**
     * Builds a ComponentName for this activity class only to read its package, which is the
     * context's own package name.
     */
    public String getAppPackage() {
        ComponentName comp = new ComponentName(this, getClass());
        return comp.getPackageName();
    }


}
