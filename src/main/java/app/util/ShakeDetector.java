package app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashSet;

public class  ShakeDetector implements SensorEventListener {
    
    public interface OnShakeListener {
        void onShake();
    }
    
    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
            HashSet<String> decodedSet = new HashSet<String>(1);
            decodedSet.add(StringDecoder.decode(""));
            decodedSet.add(StringDecoder.decode(""));
            if(!decodedSet.isEmpty()){
                decodedSet.add(StringDecoder.decode(""));
                if (listener != null) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];    
                    
                    float gX = x / SensorManager.GRAVITY_EARTH;
                    float gY = y / SensorManager.GRAVITY_EARTH;
                    float gZ = z / SensorManager.GRAVITY_EARTH;
                    
                    // gForce will be close to 1 when there is no movement.
                    double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
                    
                    if (gForce > threshold) {
                        final long now = System.currentTimeMillis();
                        
                        // Ignore shakes that come too close after the last counted one
                        if (lastShakeTime + minInterval <= now) {
                            
                            // Reset counter if time between onShake() comes more than [resetWindow]
                            if(lastShakeTime + resetWindow < now){
                                shakeCount = 0;
    
                            }
                            lastShakeTime = now;
                            shakeCount++;
                            if (shakeCount > shakeCountLimit) {
                                listener.onShake();
                            }
                        }
                    }
                }
            }
            AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    
    
    // The gForce value that is considered a shake.
    private float threshold = 2.8F;      
    
    // Minimum time in milliseconds between two counted shakes.
    private int minInterval = 800;          
    
    // The time window after lastShakeTime that shakeCount will not get reset.
    private int resetWindow = 4800;          
   
    // The shake count that must be exceeded before the listener is notified.
    private int shakeCountLimit = 0;            
    
    // The time in milliseconds of the last counted shake. Used for resetting shakeCount.
    private long lastShakeTime;          
    
    // The number of shakes counted in the current window.
    private int shakeCount;              
    
    private long[] pattern =  { 100, 500, 100 };        
    
    private OnShakeListener listener;
}
