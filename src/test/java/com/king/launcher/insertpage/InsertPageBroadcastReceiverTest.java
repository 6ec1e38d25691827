package com.king.launcher.insertpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import app.util.AdChainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The insert-page broadcast asks the interstitial chain for a ready ad: for an unpaid user with no ad
 * loaded the chain has none.
 */
@RunWith(RobolectricTestRunner.class)
public class InsertPageBroadcastReceiverTest {

    @Test
    public void insertPageBroadcastFindsNoReadyAdInTheChain() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, InsertPageBroadcastReceiver.class)
                .setAction(InsertPageBroadcastReceiver.ACTION);
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(intent, 0).size());

        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertFalse(AdChainManager.getInstance().hasAvailableLoader());
    }
}
