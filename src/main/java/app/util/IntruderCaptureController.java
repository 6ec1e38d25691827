package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

/**
 * CameraManService's camera: takes one picture with the front camera and saves it as the intruder photo of
 * the app last broken into (AppLockPrefs' last intruder file).
 */
public class IntruderCaptureController {

    private final Context context;

    public IntruderCaptureController(Context context) {
        this.context = context;
    }

    public void start(boolean isStartSelfie, boolean isFromCustom) {
        final Camera camera;
        try {
            camera = Camera.open(frontCameraId());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    cam.release();
                    if (data != null) {
                        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (photo != null) {
                            long now = System.currentTimeMillis();
                            IntruderPhotoSaver.saveIntruderPhoto(context, photo,
                                    AppLockPrefs.getInstance().getLastIntruderFile(), now, now + ".jpg");
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            camera.release();
            e.printStackTrace();
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
