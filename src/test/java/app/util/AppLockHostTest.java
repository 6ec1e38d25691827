package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.util.Pair;
import android.widget.RemoteViews;

import com.king.launcher.applock.util.service.TransformService;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppLockHostTest {

    @Test
    public void stateFlagsHandedToTheHostAreWhatFeaturesReads() {
        AppContext2 host = AppContext2.create(RuntimeEnvironment.getApplication());
        host.handle((StateFlags) null);
        assertFalse(Features.isEnabled());
        host.handle(new StateFlags() {
            public boolean isActive() { return true; }
            public boolean isCancelled() { return false; }
            public boolean isFailed() { return false; }
            public boolean isFinished() { return false; }
            public boolean isLoading() { return false; }
            public boolean isPaused() { return false; }
            public boolean isReady() { return false; }
            public void reset() { }
        });
        assertTrue(Features.isEnabled());
        assertFalse(Features.isActive());
    }

    @Test
    public void serviceStartedFromTheBackgroundGoesThroughTransformService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.init(app);
        Intent target = new Intent(app, SettingsService.class);
        ServiceStarter.startService(app, target, true);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(TransformService.class.getName(), started.getComponent().getClassName());

        final Notification notification = new Notification();
        NotificationFacade.provider = new NotificationProvider() {
            public Intent getIntent() { return null; }
            public RemoteViews getRemoteViews() { return null; }
            public Pair<Integer, Notification> getNotificationPair() { return Pair.create(7, notification); }
        };
        TransformService service = Robolectric.buildService(TransformService.class, started).create().startCommand(0, 1).get();
        assertEquals(target.getComponent(), Shadows.shadowOf(app).getNextStartedService().getComponent());
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
    }
}
