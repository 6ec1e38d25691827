package com.king.launcher.applock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.SettingsCache2;
import app.util.StringLookup;

import com.king.launcher.applock.applocklib.base.AppLockActiveReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLockActiveTest {
    @Test
    public void lockActiveStateLandsWhereTheProviderReadsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences providerPrefs = context.getSharedPreferences(context.getPackageName() + StringLookup.decode(""), Context.MODE_PRIVATE);

        SettingsCache2.getInstance().setActive(true);
        assertEquals(1, providerPrefs.getLong(SettingsCache2.Keys.ACTIVE, 0));
        SettingsCache2.getInstance().setAppLockActive(false);
        assertEquals(0, providerPrefs.getLong(SettingsCache2.Keys.ACTIVE, 0));
        SettingsCache2.getInstance().setAuthState(3);
        assertEquals(3, providerPrefs.getLong(SettingsCache2.Keys.STATE, 0));
    }

    @Test
    public void receiverKeepsAnotherAppAsActivePackageButNotItself() {
        Context context = RuntimeEnvironment.getApplication();
        String extra = StringLookup.decode("");
        AppLockActiveReceiver receiver = new AppLockActiveReceiver();
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + extra, Context.MODE_PRIVATE);

        receiver.onReceive(context, new Intent().putExtra(extra, "com.example.other"));
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.other", settings.getString("ActivePackage", null));

        receiver.onReceive(context, new Intent().putExtra(extra, context.getPackageName()));
        assertEquals("com.example.other", settings.getString("ActivePackage", null));
    }
}
