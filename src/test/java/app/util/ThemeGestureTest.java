package app.util;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

/** A drag on the home screen reaches a 3D theme's move callbacks, relative to where it went down. */
@RunWith(RobolectricTestRunner.class)
public class ThemeGestureTest {

    @Test
    public void dragStartsMovesAndEndsRelativeToTouchDown() {
        GestureDispatcher dispatcher = new GestureDispatcher(new SensorController(RuntimeEnvironment.getApplication()));
        final List<String> seen = new ArrayList<>();
        dispatcher.addMoveCallback(new GestureDispatcher.MoveCallback() {
            public void onMoveStart(float x, float y) { seen.add("start " + x + "," + y); }
            public void onMove(float x, float y) { seen.add("move " + x + "," + y); }
            public void onMoveEnd(float x, float y) { seen.add("end " + x + "," + y); }
        });

        GuideSettings.setDragActive(true);
        GuideSettings.setTouchDown(10, 20);
        GuideSettings.recordTouch(10, 20);
        dispatcher.update();
        GuideSettings.recordMove(15, 30);
        dispatcher.update();
        GuideSettings.setDragActive(false);
        dispatcher.update();
        dispatcher.update();

        assertEquals(List.of("start 0.0,0.0", "move 5.0,10.0", "end 5.0,10.0"), seen);
        assertEquals(false, dispatcher.isHolding());
    }

    @Test
    public void sensorReadingReachesTheThemeOnceOnTheNextFrame() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        GestureDispatcher dispatcher = new GestureDispatcher(new SensorController(context));
        final List<Float> seen = new ArrayList<>();
        dispatcher.setValue(new GestureDispatcher.ValueCallback2() {
            public void apply(float[] event) { seen.add(event[1]); }
        }, Sensor.TYPE_GRAVITY);

        SensorEvent event = SensorEventBuilder.newBuilder(gravity, new float[] {0f, 9.8f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        assertEquals(0, seen.size());                       // held until the theme's frame
        dispatcher.update();
        dispatcher.update();
        assertEquals(List.of(9.8f), seen);
    }
}
