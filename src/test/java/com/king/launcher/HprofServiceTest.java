package com.king.launcher;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import app.util.MemoryDumpService;

import com.king.leakcanary.leakanalyzer.AnalyzerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The memory dump service hands each intent to the leak analyzer, bound to the application context. */
@RunWith(RobolectricTestRunner.class)
public class HprofServiceTest {
    @Test
    public void memoryDumpServiceHandsIntentToAnalyzer() {
        MemoryDumpService service = Robolectric.buildIntentService(MemoryDumpService.class).create().get();
        service.onHandleIntent(new Intent());
        assertSame(service.getApplicationContext(), AnalyzerManager.getInst().getContext());
    }
}
