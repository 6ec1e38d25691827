/*
 * Base activity that combines the themed TranslucentOrFloatingActivity with a PermissionDelegate,
 * overridable lifecycle switches, and helpers that relaunch the app or open a settings screen.
 * onCreate creates the delegate and can redirect to the launch intent and finish. onPause can
 * finish the activity. onDestroy removes the decor view's window token from DialogStyleManager,
 * releases the delegate and sets a flag that backs isDestroyed on old platforms. Subclasses change
 * this behaviour through the four should* methods. Activity and permission results go to the
 * delegate, with permission request codes masked to 16 bits.
 */
package com.sys.launcher.app;

import app.util.AppLog2;
import app.util.DialogStyleManager;
import app.util.PermissionDelegate;
import app.util.PermissionHelper;
import app.util.PathResolver;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;

public class FixBackPressActivity extends TranslucentOrFloatingActivity implements PermissionHelper.PermissionActivity,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Stays null when shouldInitPermissions returns false. In that case every request method
     * returns false and results are ignored.
     */
    private PermissionDelegate permissionHelper;

    /**
     * Set at the end of onDestroy and read by isDestroyed only below API 17.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HashSet<String> uxOrderedSet = new HashSet<>();
        uxOrderedSet.add(StringLookup.decode(""));
        uxOrderedSet.add(StringLookup.decode(""));
        uxOrderedSet.add(StringLookup.decode(""));

        // After three adds the set holds at least one entry, so this branch always runs and
        // super.onCreate is always called.
        if (!uxOrderedSet.isEmpty()) {
            uxOrderedSet.add(StringLookup.decode(""));
            super.onCreate(savedInstanceState);

            // Checked after super.onCreate, so an override can rely on the activity already being
            // created.
            if (shouldInitPermissions()) {
                permissionHelper = new PermissionDelegate(this);
            }

            if (shouldRedirectOnCreate()) {
                // The redirect passes no extras. finish follows so this activity does not stay
                // behind the relaunched one.
                startActivitySafely(this, null);
                finish();
            }
        }
        // Any exception from decoding or logging here is printed and does not interrupt creation.
        try {
            ArrayList<String> securityKeys = new ArrayList<>(1);
            securityKeys.add(StringLookup.decode(""));
            securityKeys.add(StringLookup.decode(""));
            securityKeys.add(StringLookup.decode(""));

            int secListSize = securityKeys.size();
            if (secListSize != 0) {
                for (int i=0; i<secListSize;i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(securityKeys.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default true. Return false to run without a delegate.
     */
    protected boolean shouldInitPermissions() {
        return true;
    }

    /**
     * Default false. Return true to start the launch intent and finish right after onCreate.
     */
    protected boolean shouldRedirectOnCreate() {
        return false;
    }

    /**
     * Default true. Decides whether onDestroy removes the window token from DialogStyleManager.
     */
    protected boolean shouldDetachWindowToken() {
        return true;
    }

    /**
     * Default false. Return true to finish whenever the activity pauses, for example when another
     * activity covers it.
     */
    protected boolean shouldFinishOnPause() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shouldFinishOnPause()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        String uxKey = StringLookup.decode("");
        int length = uxKey.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(uxKey).
                append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(uxKey.charAt(i));
        }
        String reversedKey = sb.toString();
            super.onDestroy();
            if (shouldDetachWindowToken()) {
                // Uses the decor view, so the token removed is the one for this activity's window.
                View currentFocusView = getWindow() != null ? getWindow().getDecorView() : null;
                if (currentFocusView != null) {
                    IBinder windowToken = currentFocusView.getWindowToken();
                    // The token is null if the decor view was never attached, and then nothing is
                    // removed.
                    if (windowToken != null) {
                        DialogStyleManager.getInstance(getApplicationContext()).removeWindowToken(windowToken);
                    }
                }
            }

            if (permissionHelper != null) {
                permissionHelper.release();
            }
            // Set after the release, so below API 17 isDestroyed reports true only once cleanup
            // has finished.
            destroyed = true;
        Context cont = BaseApplication.getAppContext();
        if (cont != null) {
            AppLog2.infoDefault(cont.getPackageName());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static Intent createLaunchIntent(Context context, Bundle bundle) {
        Intent ret = null;
        // Returns null while the application instance is unset, for example before
        // attachBaseContext. startActivitySafely passes that null on inside its try block.
        if (BaseApplication.getAppContext() != null) {
            ret = new Intent(StringLookup.decode(""));
            ret.addCategory(StringLookup.decode(""));
            // NEW_TASK lets a non-activity context start the intent, and CLEAR_TOP clears any
            // activities above an existing instance.
            ret.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                ret.putExtras(bundle);
            }
            // Restricts resolution to this app's own package, so no other app can handle the
            // intent.
            ret.setPackage(context.getPackageName());
            ret.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return ret;

    }

    public static void startActivitySafely(Context context, Bundle bundle) {
        try {
            Intent intent = FixBackPressActivity.createLaunchIntent(context, bundle);
            // Any exception, such as having no matching activity, is ignored.
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public void openAppSettings() {
        // -123 is the sentinel for not wanting a result.
        openAppSettingsForResult(-123);
    }

    public void openAppSettingsForResult(int requestCode) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Does nothing when PathResolver.hasOverlayPermission already returns true.
        if (!PathResolver.hasOverlayPermission(this)) {
            Intent intent = new Intent(StringLookup.decode(""));
            // The data URI is the decoded prefix with this package name appended.
            intent.setData(Uri.parse(StringLookup.decode("") + getPackageName()));
            // With -123 the screen opens without a result. Any other code uses
            // startActivityForResult, whose result arrives in onActivityResult and then goes to
            // the delegate.
            if (-123 == requestCode) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public boolean requestPermissions(PermissionHelper.PermissionCallback callback, boolean requireResult,
            int requestCode, String... permissions) {
        if (permissionHelper != null) {
            return permissionHelper.requestPermissions(callback, requireResult, requestCode, permissions);
        }
        return false;
    }

    /**
     * Works like requestPermissions and passes returnEvenSystemApp through to the delegate
     * unchanged.
     */
    public boolean requestPermissionsWithFlag(PermissionHelper.PermissionCallback callback, boolean requireResult,
            boolean returnEvenSystemApp, int requestCode,
            String... permissions) {
        if (permissionHelper != null) {
            return permissionHelper.requestPermissionsWithFlag(callback, requireResult, returnEvenSystemApp,
                    requestCode, permissions);
        }
        return false;
    }

    /**
     * Gives the delegate two callbacks and an explicit PermissionActivity, which need not be this
     * activity.
     */
    public boolean requestPermissionsWithCallbacks(PermissionHelper.PermissionCallback callback,
            PermissionHelper.PermissionCallback callback2, PermissionHelper.PermissionActivity activity,
            boolean returnEvenSystemApp, int requestCode,
            String... permissions) {
        if (permissionHelper != null) {
            return permissionHelper.requestPermissionsWithCallbacks(callback, callback2, activity,
                    returnEvenSystemApp, requestCode, permissions);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionHelper != null) {
            permissionHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Not passed to super. The delegate gets the low 16 bits, so 0x10003 arrives as 3.
        if (permissionHelper != null) {
            permissionHelper.handlePermissionsResult(requestCode & 0xFFFF, permissions, grantResults);
        }
    }

    @Override
    public boolean isDestroyed() {
        // From API 17 the platform flag is used. Earlier versions rely on the field set at the end
        // of onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return destroyed;
        }
    }

    /**
     * Returns null when shouldInitPermissions returned false or onCreate has not run yet.
     */
    public PermissionDelegate getPermissionRequester() {
        return permissionHelper;
    }
}
