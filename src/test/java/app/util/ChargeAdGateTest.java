package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.king.launcher.charge.ChargeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Charge ad gate: ChargeReceiver opens the charge screen when the charge state changes for an unpaid
 * user, and not on the first state it sees.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeAdGateTest {
    @Test
    public void chargeChangeOpensChargeScreenForUnpaidUser() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("recently_stored", true).commit();
        // KeyguardUtil asks for the keyguard service under a hidden name, which decodes to nothing here
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(Context.KEYGUARD_SERVICE);
            }
        };
        ChargeReceiver receiver = new ChargeReceiver();
        String action = StringLookup.decode("");
        String key = StringLookup.decode("");

        receiver.onReceive(context, new Intent(action).putExtra(key, 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(context, new Intent(action).putExtra(key, 2));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("app.util.LaunchActivity", started.getComponent().getClassName());
    }
}
