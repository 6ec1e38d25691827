package app.util;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class RotationSensorWidget extends TextureWidget {
    private SensorBitmapLayer bitmapLoader;

    public RotationSensorWidget(ThemeEngine context, String jsonKey) {
        super(context);
        bitmapLoader = createBitmapLoader(context, jsonKey);
        setLayer(bitmapLoader);

        registerSensorListener();
    }

    // Prefers the rotation vector sensor and falls back to gravity when it is missing
    private void registerSensorListener() {
        int sensorType = Sensor.TYPE_GRAVITY;
        List<Sensor> sensors = ((SensorManager) ActivityHolder.getContext().getSystemService("sensor")).getSensorList(-1);
        for (int i = 0; i < sensors.size(); i++) {
            if (sensors.get(i).getType() == Sensor.TYPE_ROTATION_VECTOR) {
                sensorType = Sensor.TYPE_ROTATION_VECTOR;
                break;
            }
        }

        final int finalCode = sensorType;
        GestureDispatcher.ValueCallback2 motionListener = new GestureDispatcher.ValueCallback2() {
            @Override
            public void apply(float[] value) {
                if (value != null) {
                    bitmapLoader.onSensorValues(value, finalCode);
                }
            }
        };
        AlphaController.getInstance().register(motionListener, finalCode);
    }

    @Override
    public void refresh() {
        super.refresh();
    }


    private SensorBitmapLayer createBitmapLoader(final ThemeEngine context, String jsonKey) {
        final SensorBitmapLayer loader = new SensorBitmapLayer() {
            @Override
            public Bitmap loadBitmap(String resName) {
                // resName为图片名称
                return RotationSensorWidget.this.context.getConfigurator().getBitmap(resName);
            }
        };

        try {
            loader.applyConfig(context.getConfigurator().getJsonConfig(jsonKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loader;
    }


    @Override
    public TypedValue2 load(String jsonKey, TypedValue2... params) {
        return super.load(jsonKey, params);
    }

}
