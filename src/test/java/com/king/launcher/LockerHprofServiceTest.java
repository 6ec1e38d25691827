package com.king.launcher;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.king.launcher.locker.LockerHprofService;
import com.king.leakcanary.leakanalyzer.AnalyzerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The locker's heap dump service, started by its intent, hands the dump to the leak analyzer. */
@RunWith(RobolectricTestRunner.class)
public class LockerHprofServiceTest {
    @Test
    public void lockerServiceHandsIntentToAnalyzer() {
        Intent intent = new Intent().setClassName("com.king.launcher", LockerHprofService.class.getName());
        LockerHprofService service = Robolectric.buildIntentService(LockerHprofService.class, intent).create().get();
        service.onHandleIntent(intent);
        assertSame(service.getApplicationContext(), AnalyzerManager.getInst().getContext());
    }
}
