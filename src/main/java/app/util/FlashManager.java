/*
 * Keeps one process-wide Observable that reports whether the device has a camera flash and
 * switches the torch through TorchController. Flash support is probed once, in the private
 * constructor, on the first getInstance call. From API 23 the probe uses the camera2
 * CameraManager, and below that it scans system features. The result is cached in a static field,
 * and the last camera id examined is kept as a side effect. Torch switches run as tasks posted to
 * ThreadManager, and observers get a list holding FlashEvents.STATE_CHANGED after each switch that
 * doesn't throw.
 */
package app.util;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class FlashManager extends Observable {

    /**
     * Set only by hasFlashCamera, so it stays null below API 23, when no camera is listed, or when
     * the probe fails before reaching the first id.
     */
    private static         String       cameraId;
    private static volatile FlashManager instance;
    /**
     * Written once, by the constructor; isFlashAvailable never probes again, so changes after
     * startup aren't seen.
     */
    private static volatile boolean     flashAvailable;

    private FlashManager() {
        flashAvailable = checkFlashAvailable();
    }

    public static FlashManager getInstance() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and only the first caller runs the probe in the constructor.
        if (instance == null) {
            synchronized (FlashManager.class) {
                if (instance == null) {
                    instance = new FlashManager();
                }
            }
        }
        FlashManager result = instance;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    public String getCameraId() {
        return cameraId;
    }

    /**
     * Uses the same API 23 threshold as checkFlashAvailable, so true means the legacy feature scan
     * decided flash support.
     */
    public boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    private boolean checkFlashAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? hasFlashCamera()
                : hasFlashLegacy();
    }

    private boolean hasFlashCamera() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode("")); return false;
        }
        // The null check above reads BaseApplication's context, but the service comes from
        // LauncherCore's context.
        CameraManager cm = (CameraManager)
                LauncherCore.getInstance().getContext()
                        .getSystemService(StringDecoder.decode(""));
        boolean result = false;
        try {
            if (cm != null && cm.getCameraIdList() != null) {
                for (String id : cm.getCameraIdList()) {
                    CameraCharacteristics chars = cm.getCameraCharacteristics(id);
                    // FLASH_INFO_AVAILABLE is a Boolean that is unboxed here. A null value throws,
                    // and the Throwable catch ends the scan with result false, since any earlier
                    // true would already have broken out of the loop.
                    result = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // the last checked camera is remembered even without a flash
                    cameraId = id;
                    if (result) {
                        break;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        // A null context at this point returns false even if a flash was found.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return result;
    }

    private boolean hasFlashLegacy() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager pm = LauncherCore.getInstance().getContext().getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        boolean result = false;
        // A null feature array leaves result false.
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (StringDecoder.decode("").equals(feature.name)) {
                    result = true;
                    break;
                }
            }
        }
        // Only reached below API 23; below API 16 it answers false whatever the feature scan
        // found.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? result : false;
    }

    public boolean isFlashAvailable() {
        return flashAvailable;
    }

    /**
     * Any exception, including one from getting the TorchController instance, is read as off.
     */
    public boolean isFlashOn() {
        try {
            return TorchController
                    .getInstance(LauncherCore.getInstance().getContext())
                    .isTorchOn();
        } catch (Exception e) {
            return false;
        }
    }

    public void toggleFlash() {
        // With no application context nothing is posted and observers aren't notified.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    try {
                        // State is read on the worker thread when the task runs, not when it was
                        // posted: off switches with 1, on switches with 0.
                        if (!isFlashOn()) {
                            TorchController
                                    .getInstance(LauncherCore.getInstance().getContext())
                                    .switchTorch(1);
                        } else {
                            TorchController
                                    .getInstance(LauncherCore.getInstance().getContext())
                                    .switchTorch(0);
                        }
                        // Reached only when the switch didn't throw, so a failed switch notifies
                        // no one; observers are called on the worker thread.
                        notifyChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }

        String raw = StringDecoder.decode("");
        int len   = raw.length();
        StringBuilder sb = new StringBuilder(raw
                + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(raw.charAt(i));
        }
        sb.toString().isEmpty();
    }

    public void setFlashOn(final boolean on) {
        // Below API 16 nothing is posted and observers aren't notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    try {
                        TorchController
                                .getInstance(LauncherCore.getInstance().getContext())
                                .switchTorch(on ? 1 : 0);
                        notifyChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }

        String raw = StringDecoder.decode("");
        int len   = raw.length();
        StringBuilder sb = new StringBuilder(raw
                + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(raw.charAt(i));
        }
        sb.toString().isEmpty();
    }

    public void notifyChanged() {
        // Observable.notifyObservers does nothing unless the changed flag is set, so setChanged
        // must come first; notifyObservers then clears the flag.
        setChanged();
        List<Object> events = new ArrayList<>();
        // Observers receive this list as the update argument, with STATE_CHANGED as its only
        // element.
        events.add(FlashEvents.STATE_CHANGED);
        notifyObservers(events);
    }
}
