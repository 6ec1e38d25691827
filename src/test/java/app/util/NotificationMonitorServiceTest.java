package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.selderex.service.as.NCListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The notification listener hands the cleaner its handler: with notification cleaning on, a notification of
 * another app is taken by the hub for blocking while the service runs, and no longer once it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorServiceTest {

    @Test
    public void runningServiceLetsTheCleanerBlock() {
        NotificationHub hub = NotificationHub.InstanceHolder.instance;
        hub.start();
        hub.preferences.putInt("notification_clean_enabled", 1);
        NotificationRules.getInstance().setEnabled(true);

        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "misc")
                .setContentTitle("title").setContentText("text").build();
        StatusBarNotification sbn = new StatusBarNotification("com.example.other", "com.example.other", 7, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        assertFalse(hub.handleNotification(sbn));

        ServiceController<NotificationMonitorService> controller =
                Robolectric.buildService(NotificationMonitorService.class).create();
        assertSame(controller.get(), NCListenerService.getInst());
        assertTrue(hub.handleNotification(sbn));
        controller.get().onNotificationPosted(sbn);

        controller.destroy();
        assertFalse(hub.handleNotification(sbn));
    }
}
