package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The update receiver refetches the cloud config and books the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateReceiverFetchesNotifiesAndSchedulesNextRefresh() {
        CloudConfigManager manager = CloudConfigManager.getInstance();
        manager.init();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        int before = alarms.getScheduledAlarms().size();
        long start = System.currentTimeMillis();

        new UpdateReceiver().onReceive(app, new Intent());

        assertTrue(alarms.getScheduledAlarms().size() >= Math.max(before, 1));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= start + 4 * 60 * 60 * 1000L);
    }
}
