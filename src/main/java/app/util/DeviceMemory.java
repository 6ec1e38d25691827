package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

/** Memory figures of the device. */
public class DeviceMemory {

    /** The used-memory percent left once freedBytes were freed from usedPercent. */
    public static int getRemainingPercent(int usedPercent, long freedBytes) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return usedPercent;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return usedPercent;
        }
        int freedPercent = (int) (freedBytes * 100 / info.totalMem);
        return Math.max(0, usedPercent - freedPercent);
    }
}
