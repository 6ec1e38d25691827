package app.util;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class OrientationTracker {

  private float[] rotationMatrix = new float[9];
  private int sensorType;

  private float[] previousMatrix = null;
  private float[] angleChange = new float[3];
  private float sensitivity;
  private float offsetX;
  private float offsetY;
  private float smoothedX;
  private float smoothedY;

  private float[] output = new float[2];
  private float[] filtered = new float[2];

  private static final float SMOOTH_FACTOR = 0.002f;

  private static final float STEP = 0.3f;

  public OrientationTracker() {
    setSensitivity(10);
  }

  public void onSensorData(float[] sensorData, int sensorType) {
    this.sensorType = sensorType;
    if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
      // calculate the rotation matrix.
      SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorData);

      if (previousMatrix == null) {
        previousMatrix = rotationMatrix.clone();
        return;
      } else {
        // move the previous matrix slowly toward the current one (low-pass).
        lowPass(previousMatrix, rotationMatrix);
      }

      // get the angle change between the prior and current rotation matrices.
      SensorManager.getAngleChange(angleChange, rotationMatrix, previousMatrix);

      // scale the angle change in Y and Z dimensions by our sensitivity multiplier.
      offsetX = (float) (sensitivity * Math.sin(angleChange[1]));
      offsetY = (float) (sensitivity * Math.sin(angleChange[2]));

    } else if (sensorType == Sensor.TYPE_GRAVITY) {
      offsetX = (sensorData[1] - filtered[1]) / 10.f;
      offsetY = (sensorData[0] - filtered[0]) / 10.f;

      filtered[1] = filtered[1] + (sensorData[1] - filtered[1]) * 0.1f;
      filtered[0] = filtered[0] + (sensorData[0] - filtered[0]) * 0.1f;
    }
  }

  private void lowPass(float[] current, float[] input) {
    final int length = current.length;
    for (int i = 0; i < length; i++) {
      current[i] += (input[i] - current[i]) * SMOOTH_FACTOR;
    }
  }

  /**
   * Maps a sensitivity level to a multiplier of 0.03 plus 0.003 per level.
   */
  void setSensitivity(int sensitivity) {
    this.sensitivity = (0.03f + sensitivity * 0.003f);
  }


  /**
   * Returns the smoothed offsets for the current sensor type.
   */
  public float[] getOutput() {
    if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {

      if (Math.abs(smoothedX - offsetX) > 0.0001 || Math.abs(smoothedY - offsetY) > 0.0001) {
        float newX = smoothedX + ((offsetX - smoothedX) * STEP);
        float newY = smoothedY + ((offsetY - smoothedY) * STEP);

        smoothedX = newX;
        smoothedY = newY;

        newX = newX / sensitivity;
        newY = newY / sensitivity;

        output[0] = newX;
        output[1] = newY;
      }
    } else if (sensorType == Sensor.TYPE_GRAVITY) {
      output[0] = output[0] + (offsetX - output[0]) * 0.1f;
      output[1] = output[1] + (offsetY - output[1]) * 0.1f;
    }

    return output;

  }
}
