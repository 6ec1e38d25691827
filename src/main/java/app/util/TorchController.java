/*
 * Switches a device torch through one of four routes and records the last mode applied. While
 * useCamera2 is set, which the constructor always does, switchTorch uses the Camera2 CameraManager
 * on API 23 and up, or the legacy Camera API below that. Otherwise it writes numeric text to one
 * or two files named by the static paths. The Camera2 route also registers a torch callback that
 * keeps torchMode in line with changes made elsewhere and notifies FlashManager.
 */
package app.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

class TorchController {
    private final static String logTag = StringDecoder.decode("");

    private static TorchController instance;
    private Context context;

    private static String primaryPath;
    private static String secondaryPath;
    /**
     * A negative fallbackValue or secondaryValue makes the mode-3 file write move on to the next
     * choice.
     */
    private static int fallbackValue;
    private static int pendingValue;
    private static int finalValue;
    private static int legacyValue;
    private static int secondaryValue;

    private static boolean useCamera2;
    private CameraManager cameraManager;
    private CameraManager.TorchCallback torchCallback;
    private String cameraId;

    private FileWriter primaryWriter = null;
    private FileWriter secondaryWriter = null;

    /**
     * Holds the mode from the last switch that threw no exception, or the mode set by the Camera2
     * callback. 0 means off and 1 means on.
     */
    private int torchMode = 0;
    private Camera legacyCamera = null;
    private SurfaceTexture previewTexture = null;

    /**
     * Only the application context is kept, so the singleton holds no Activity.
     */
    public static synchronized TorchController getInstance(Context context) {
        if (null == instance) {
            instance = new TorchController(context.getApplicationContext());
        }
        return instance;
    }

    private TorchController(Context context) {
        useCamera2 = true;
        this.context = context;
    }

    private synchronized int getTorchMode() {
        return torchMode;
    }

    public synchronized void setTorchMode(int torchMode) {
        this.torchMode = torchMode;
    }

    public void switchTorch(int mode) {
        if (BaseApplication.getAppContext() != null) {
            try {
                // 根据 useCamera2 和 SDK 版本选择不同的闪光灯控制方式
                if (useCamera2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTorchCamera2(mode);
                    } else {
                        setTorchLegacy(mode);
                    }
                } else if (secondaryPath != null && secondaryPath.length() > 0) {
                    // Writers are opened lazily and kept open across calls. Only mode 0 closes and
                    // clears both, so the next call reopens them, and FileWriter(path) truncates
                    // the file on each open.
                    if (primaryWriter == null) {
                        primaryWriter = new FileWriter(primaryPath);
                    }
                    if (secondaryWriter == null) {
                        secondaryWriter = new FileWriter(secondaryPath);
                    }
                    primaryWriter.write(String.valueOf(pendingValue));
                    primaryWriter.flush();

                    // 根据 mode 控制闪光灯并写入文件
                    switch (mode) {
                        // Mode 0 writes legacyValue to the secondary file, then finalValue to the
                        // primary file, and closes both writers. Modes other than 0, 1, 3 and -1
                        // write only pendingValue.
                        case 0:
                            secondaryWriter.write(String.valueOf(legacyValue));
                            secondaryWriter.close();
                            secondaryWriter = null;
                            primaryWriter.write(String.valueOf(finalValue));
                            primaryWriter.close();
                            primaryWriter = null;
                            break;
                        case 1:
                            secondaryWriter.write(String.valueOf(legacyValue));
                            secondaryWriter.flush();
                            break;
                        // Writes the first non-negative value of secondaryValue and fallbackValue,
                        // or 0 if neither is. With secondaryValue -1 and fallbackValue 2, it
                        // writes 2.
                        case 3:
                            if (secondaryValue >= 0) {
                                secondaryWriter.write(String.valueOf(secondaryValue));
                                secondaryWriter.flush();
                            } else if (fallbackValue >= 0) {
                                secondaryWriter.write(String.valueOf(fallbackValue));
                                secondaryWriter.flush();
                            } else {
                                secondaryWriter.write(String.valueOf(0));
                                secondaryWriter.flush();
                            }
                            break;
                        case -1:
                            primaryWriter.write(String.valueOf(0));
                            primaryWriter.flush();
                            break;
                    }
                } else {
                    if (primaryWriter == null) {
                        primaryWriter = new FileWriter(primaryPath);
                    }

                    // 根据 mode 控制闪光灯并写入文件
                    if (mode != torchMode) {
                        primaryWriter.write(String.valueOf(mode));
                        primaryWriter.flush();
                    }
                    if (mode == 0) {
                        primaryWriter.close();
                        primaryWriter = null;
                    }
                }
                // This is reached only when nothing threw. A failed switch leaves the recorded
                // mode, and so isTorchOn, unchanged.
                setTorchMode(mode);
            } catch (Exception e) {
                // 捕获异常并记录日志
                if (LogHub.enabled) {
                    LogHub.log(logTag, StringDecoder.decode(""), e);
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void setTorchCamera2(int mode) throws CameraAccessException {
        AppLog2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (null == cameraManager) {
            cameraManager = (CameraManager) context.getSystemService(StringDecoder.decode(""));
            torchCallback = new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeUnavailable(String cameraId) {
                    super.onTorchModeUnavailable(cameraId);
                    if (torchMode == 1) {
                        // Here mode is the argument of the call that first created this callback,
                        // not of the current call.
                        setTorchMode(mode);
                        FlashManager.getInstance().notifyChanged();
                    }
                }

                @Override
                public void onTorchModeChanged(String cameraId, boolean enabled) {
                    super.onTorchModeChanged(cameraId, enabled);
                    // An external change is mirrored into torchMode: the torch turning off while
                    // recorded as 1 sets 0, and turning on while recorded as 0 sets 1. Any other
                    // recorded mode is left alone.
                    if (torchMode == 1 && !enabled) {
                        setTorchMode(0);
                        FlashManager.getInstance().notifyChanged();
                    } else if (torchMode == 0 && enabled) {
                        setTorchMode(1);
                        FlashManager.getInstance().notifyChanged();
                    }
                }
            };
            cameraManager.registerTorchCallback(torchCallback, null);
        }
        // The chosen id is cached, so the search below runs only until an id has been found.
        if (TextUtils.isEmpty(cameraId)) {
            cameraId = FlashManager.getInstance().getCameraId();
        }
        if (TextUtils.isEmpty(cameraId)) {
            // Prefer the first camera that has a flash unit
            String[] ids = cameraManager.getCameraIdList();
            int count = ids.length;

            // Each id is stored as it is checked, and the loop stops at the first one with a
            // flash. Ids 0, 1, 2 with a flash only on 1 pick 1; with no flash anywhere, the last
            // id stays. An empty id list makes the [0] access below throw, which switchTorch
            // catches.
            for (int index = 0; index < count; ++index) {
                String id = ids[index];
                CameraCharacteristics cc = cameraManager.getCameraCharacteristics(id);
                boolean flashAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                cameraId = id;
                if (flashAvailable) {
                    break;
                }
            }

            if (TextUtils.isEmpty(cameraId)) {
                cameraId = cameraManager.getCameraIdList()[0];
            }
        }

        // Any mode other than 0, including 3 and -1, turns the torch on.
        if (mode == 0) {
            cameraManager.setTorchMode(cameraId, false);
        } else {
            cameraManager.setTorchMode(cameraId, true);
        }
        ArrayList<String> values = new ArrayList(5);

        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                values.add(StringDecoder.decode("") + i);
            }
        }

        if (!values.isEmpty()) {
            ;
        }
    }

    private void setTorchLegacy(int mode) throws IOException {
        if (BaseApplication.getAppContext() != null) {
            // The camera is opened on first use and held until a mode-0 call releases it together
            // with the preview texture.
            if (null == legacyCamera) {
                legacyCamera = Camera.open();
            }
            if (mode == 0) {
                Camera.Parameters param = legacyCamera.getParameters();
                param.setFlashMode(StringDecoder.decode(""));
                legacyCamera.setParameters(param);
                if (mode != -1) {
                    legacyCamera.stopPreview();
                    legacyCamera.release();
                    legacyCamera = null;
                    if (previewTexture != null) {
                        previewTexture.release();
                        previewTexture = null;
                    }
                }
                return;
            }
            // The preview is started once, on a SurfaceTexture with texture name 0, and left
            // running. Later non-zero calls only set the flash mode again.
            if (null == previewTexture) {
                previewTexture = new SurfaceTexture(0);
                legacyCamera.setPreviewTexture(previewTexture);
                legacyCamera.startPreview();
            }
            Camera.Parameters param = legacyCamera.getParameters();
            param.setFlashMode(StringDecoder.decode(""));
            legacyCamera.setParameters(param);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ;
        }
    }

    /**
     * Modes 3 and -1 count as off here, even though the Camera2 route turns the torch on for them.
     */
    public boolean isTorchOn() {
        return 1 == getTorchMode();
    }
}
