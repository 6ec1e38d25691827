/*
 * Controls motion sensing through a lazily created SensorHub. start builds the hub from the system
 * SensorManager on first use and subscribes the callback. The other methods forward to the hub
 * only once it exists, so they do nothing before start.
 */
package app.util;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * 运动传感器的控制类
 */
public class SensorController  {

    /**
     * Kept only so initSensor can fetch the SensorManager.
     */
    private Context context;
    private SensorHub sensor;

    public SensorController(Context context) {
        this.context = context;
    }

    /**
     * stop
     */
    public void stop() {
        if (sensor != null) {
            sensor.stop();
        }
    }

    /**
     * start
     */
    public void start(GestureDispatcher.ValueCallback2 callback) {
        initSensor(context);
        if (sensor != null) {
            sensor.subscribe(callback);
        }
    }

    /**
     * pause
     */
    public void pause() {
        // pause forwards to the hub's flush, not to its pause.
        if (sensor != null) {
            sensor.flush();
        }
    }

    private void initSensor(Context context) {
        try {
            // The guard makes repeated start calls reuse one hub, although each call still passes
            // its callback to subscribe.
            if (sensor == null) {
                SensorManager systemSensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                sensor = new SensorHub(systemSensor);
            }
        } catch (Exception e) {
            // A creation failure is only printed; sensor stays null and start skips subscribing.
            e.printStackTrace();
        }
    }

    /**
     * release
     */
    public void release() {
        // release forwards to the hub's pause and keeps the instance, so a later start reuses it
        // rather than creating a new one.
        if (sensor != null) {
            sensor.pause();
        }
    }

    /**
     * resume
     */
    public void resume() {
        if (sensor != null) {
            sensor.resume();
        }
    }

}
