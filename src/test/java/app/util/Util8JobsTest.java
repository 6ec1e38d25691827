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
 * util-8 jobs: the update receiver refetches the cloud config, tells its listeners and books the next
 * refresh; the zoom transitions move the enlarged layer by their progress.
 */
@RunWith(RobolectricTestRunner.class)
public class Util8JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateReceiverFetchesNotifiesAndSchedulesNextRefresh() {
        CloudConfigManager manager = CloudConfigManager.getInstance();
        manager.init();
        final List<String> updates = new ArrayList<>();
        CloudConfigManager.ConfigUpdateListener listener = () -> updates.add("updated");
        manager.addListener(listener);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        int before = alarms.getScheduledAlarms().size();
        long start = System.currentTimeMillis();

        new UpdateReceiver().onReceive(app, new Intent());

        manager.removeListener(listener);
        assertEquals(1, updates.size());
        assertTrue(alarms.getScheduledAlarms().size() >= Math.max(before, 1));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= start + 4 * 60 * 60 * 1000L);
    }

    @Test
    public void zoomTransitionsShiftTheEnlargedLayerByTheirProgress() {
        float overX = (2000 * 1.3f - DisplayUtil.getScreenWidthPx()) / 2;
        float overY = (3000 * 1.3f - DisplayUtil.getScreenHeight()) / 2;
        GridMesh layer = new GridMesh(2000, 3000);
        ZoomTransformer transformer = new ZoomTransformer();
        transformer.onStart(layer);
        transformer.onProgress(layer, 0.5f);
        assertEquals(1.3f, layer.scale().x, 0.001f);
        assertEquals(overX / 2, layer.position().x, 0.01f);
        assertEquals(-overY / 2, layer.position().y, 0.01f);

        ZoomAnimation animation = new ZoomAnimation();
        animation.onStart(layer);
        assertEquals(0f, layer.position().x, 0.001f);
        animation.onProgress(layer, 1f);
        assertEquals(overX, layer.position().x, 0.01f);
        assertEquals(overY, layer.position().y, 0.01f);
    }
}
