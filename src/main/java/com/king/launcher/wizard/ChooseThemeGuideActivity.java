/*
 * Hosts the theme-choosing step of the first-run guide. onCreate adds ThemeViewPagerFragment, sets
 * guide flags and reports progress on a fresh start. A back press is recorded in backPressed and
 * may be held until the fragment's theme list has loaded. finish() then closes at once when this
 * app is already the default home; otherwise it first posts a task that asks the launcher to open
 * a follow-up flow chosen from backPressed. onDestroy clears the guide flag that onCreate set.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.DebugLogger;
import app.util.EventTracker3;
import app.util.FeatureFlags4;
import app.util.FeatureToggle;
import app.util.GuideManager;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.LockMonitor;
import app.util.PackageUtils;
import app.util.AppMonitor;
import app.util.AppSettings2;
import app.util.StatusBarHelper2;
import app.util.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.king.launcher.R;
import com.king.launcher.theme.guideselector.ThemeViewPagerFragment;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class ChooseThemeGuideActivity extends FragmentActivity{
    /**
     * Key of the int extra that onNewIntent compares with extraValue. The read defaults to 0, so
     * an intent without the extra never closes the activity.
     */
    public static String extraName = StringLookup.decode("");

    public static int extraValue = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseThemeGuideActivity.class);
        context.startActivity(intent);
    }

    ThemeViewPagerFragment themeFragment;
    private boolean backPressed = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // On SDK levels below JELLY_BEAN the whole body is skipped, including the super call and
        // the finish check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onNewIntent(intent);
            Log.d(StringLookup.decode(""), StringLookup.decode("") + intent);
            if (intent != null) {
                int value = intent.getIntExtra(extraName, 0);
                Log.d(StringLookup.decode(""), StringLookup.decode("") + value);
                if (value == extraValue) {
                    finish();
                }
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the activity is only set up when the start-up logging went through
        setup:
        {
            try {
                ArrayList<String> items = new ArrayList<>(5);
                items.add(StringLookup.decode(""));
                items.add(StringLookup.decode(""));
                items.add(StringLookup.decode(""));
                int size = items.size();
                if (size == 0) {
                    break setup;
                }
                for(int index=0 ; index<size ; ++index){
                    String value = "" + items.get(index);
                    AppLog2.infoDefault(value);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                break setup;
            }
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            StatusBarHelper2.instance.applyTransparentStatusBar(this);
            setContentView(R.layout.activity_choose_theme_guide);

            DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + savedInstanceState + StringLookup.decode("") + themeFragment);

            // The fragment is added and the flags are set only on a fresh start, not when the
            // activity is recreated from saved state.
            if (savedInstanceState == null) {
                themeFragment = new ThemeViewPagerFragment();
                getFragmentManager().beginTransaction().add(R.id.fragment_container, themeFragment, StringLookup.decode("")).commit();
                if(themeFragment != null) {
                    // A weak reference lets the fragment reach this activity without keeping it
                    // alive after it is destroyed.
                    themeFragment.setActivityReference(new WeakReference<Activity>(this));
                }

                GuideManager.setEnabledFlag(true);

                FeatureToggle.getInstance().setLevel(1);

                EventTracker3.reportEvent(7);

                EventTracker3.reportStage(6);

                // When the app is already the default home, home setup is marked done here, and
                // finish() will later skip the delayed flow.
                if (PackageUtils.isDefaultHome(getApplicationContext())) {
                    FeatureToggle.getInstance().setEnabled(true);
                    AppSettings2.getInstance().setHomeSetupDone(true);
                }

                AppSettings2.getInstance().setThemeGuideShown(true);
            }
        }

        String message = StringLookup.decode("");
        int textSize = message.length();
        String newText = message + StringLookup.decode("");
        StringBuilder sb = new StringBuilder(newText);
        // The result is message, then the second decoded string, then message in reverse order.
        for(int index=textSize-1 ; index>=0 ; --index){
            char ch = message.charAt(index);
            sb.append(ch);
        }
        String reversedText = sb.toString();
        reversedText.isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Context context = BaseApplication.getAppContext();
        if(context != null){
            AppLog2.infoDefault(context.getPackageName());
        }

        // This runs before any branch so that the task posted by finish() sees backPressed as true
        // and picks the back-press flow value.
        markBackPressed();

        // With the flag on and no download dialog showing, the back press is deferred. The
        // fragment loads its theme list and calls super.onBackPressed from the callback when it
        // finishes.
        if (!FeatureFlags4.instance.isEnabled()) {
            super.onBackPressed();
        } else {
            if (themeFragment.getDownloadDialog() == null) {
                themeFragment.loadThemeList(new Runnable() {
                    @Override
                    public void run() {
                        ChooseThemeGuideActivity.super.onBackPressed();
                    }
                });
            } else {
                super.onBackPressed();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void markBackPressed() {
        EventTracker3.reportStage(10);
        backPressed = true;
        FeatureToggle.getInstance().setLevel(2);
    }

    @Override
    public void finish() {
        HashSet<String> values = new HashSet<>(9);
        values.add(StringLookup.decode(""));
        values.add(StringLookup.decode(""));

        // The set holds at least one element after the adds above, so this branch runs on every
        // call.
        if (!values.isEmpty()) {
            values.add(StringLookup.decode(""));

            if (PackageUtils.isDefaultHome(getApplicationContext())) {
                super.finish();
            } else {
                // The task is posted through ThreadManager with 1000L, and the activity finishes
                // right away. The task then does nothing unless the launcher callback exists when
                // it runs.
                ThreadManager.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        Launcher launcher = LauncherCore.getInstance().getCallback();
                            if (launcher != null) {
                                LockMonitor.resetState(true);
                                // Flow value 26 follows a back press; 101 is used otherwise.
                                int flowValue = backPressed ? 26 : 101;
                                final boolean opened = GuideManager.openFlow(launcher.getApplicationContext(), flowValue);
                                // Home setup is marked done only when the flow reports that it
                                // opened.
                                if (opened) AppSettings2.getInstance().setHomeSetupDone(true);
                            }
                    }
                }, 1000L);

                super.finish();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the enabled flag that onCreate set on a fresh start, and turns AppMonitor back
        // on.
        GuideManager.setEnabledFlag(false);
        AppMonitor.getInstance().setEnabled(true);
    }
}
