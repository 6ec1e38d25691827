/*
 * Asks the system to make this app the holder of a role through RoleManager, on Android Q and
 * later only. The result launcher is registered in the constructor; when the role request returns,
 * the callback finishes the activity whatever the result code. If the role is unavailable or
 * already held, no request is made and the activity stays open.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.Preconditions3;
import app.util.StringLookup;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LauncherSettingActivity extends AppCompatActivity {
    /**
     * Static holder with no members of its own, shaped like a Kotlin companion object.
     */
    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache;
    private final ActivityResultLauncher<Intent> roleLauncher;

    public LauncherSettingActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        LauncherSettingActivity activity = this;
        // Registering while the activity is being constructed satisfies the rule that result
        // launchers must be registered before the activity reaches STARTED.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleRoleResult(activity, result));
        Preconditions3.checkNotNull(launcher, StringLookup.decode(""));
        roleLauncher = launcher;
    }

    /**
     * Closes the activity as soon as any result arrives, whether the role was granted or not.
     */
    private static final void handleRoleResult(LauncherSettingActivity activity, ActivityResult result) {
        Preconditions3.checkValid(activity, StringLookup.decode(""));
        final int resultCode = result.getResultCode();
        activity.finish();
    }

    private final void requestHomeRole() {
        // Without an application context, nothing is requested and only a warning is logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            final RoleManager roleManager = getSystemService(RoleManager.class);
            // Both checks are needed: requesting a role the device lacks or the app already holds
            // is avoided, so launch runs only when the role is available and not yet held.
            if (roleManager.isRoleAvailable(StringLookup.decode(""))
                    && !roleManager.isRoleHeld(StringLookup.decode(""))) {
                Intent intent = roleManager.createRequestRoleIntent(StringLookup.decode(""));
                Preconditions3.checkNotNull(intent, StringLookup.decode(""));
                this.roleLauncher.launch(intent);
            }
        }
        final ArrayList<String> list = new ArrayList<>(9);
        // Adds an entry for each even i from 0 to 8, giving five entries.
        for (int i = 0 ; i < 9 ; ++i) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        boolean done = list.isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK check matches RoleManager's introduction in API 29, since requestHomeRole calls
        // getSystemService(RoleManager.class).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestHomeRole();
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The marker argument is ignored; it only selects this constructor, which delegates to the
         * private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
