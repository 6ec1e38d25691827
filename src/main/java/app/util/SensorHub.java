package app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * The motion sensors a 3D theme listens to: each subscribed callback names its sensor type in
 * its value; the newest reading of each is kept and handed to the callbacks by flush(), which the
 * theme calls once a frame.
 */
public class SensorHub implements SensorEventListener {
    private final SensorManager manager;
    private final ArrayList<GestureDispatcher.ValueCallback2> callbacks = new ArrayList<>();
    private final ArrayList<float[]> readings = new ArrayList<>();
    private boolean listening;

    public SensorHub(SensorManager manager) {
        this.manager = manager;
    }

    public synchronized void subscribe(GestureDispatcher.ValueCallback2 callback) {
        callbacks.add(callback);
        readings.add(null);
        if (listening) {
            register(callback);
        } else {
            resume();
        }
    }

    private void register(GestureDispatcher.ValueCallback2 callback) {
        Sensor sensor = manager.getDefaultSensor(callback.value);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public synchronized void flush() {
        for (int i = 0; i < callbacks.size(); i++) {
            float[] reading = readings.get(i);
            if (reading != null) {
                readings.set(i, null);
                callbacks.get(i).apply(reading);
            }
        }
    }

    public synchronized void pause() {
        manager.unregisterListener(this);
        listening = false;
    }

    public synchronized void resume() {
        if (!listening) {
            listening = true;
            for (GestureDispatcher.ValueCallback2 callback : callbacks) {
                register(callback);
            }
        }
    }

    public synchronized void stop() {
        pause();
        callbacks.clear();
        readings.clear();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i).value == event.sensor.getType()) {
                readings.set(i, event.values.clone());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
