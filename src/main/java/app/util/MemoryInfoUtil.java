/*
 * Reads system memory figures from ActivityManager and converts total and available byte counts to
 * double megabyte values.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存工具类
 */
public class MemoryInfoUtil {

    /**
     * 获取内存使用情况
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A new MemoryInfo is filled on every call, so each helper reports current figures.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * 获取总内存
     */
    public static double getTotalMemoryMb(Context context) {
        // Multiplying by 1.0 forces floating division, e.g. 3,221,225,472 bytes gives exactly
        // 3072.0.
        return getMemoryInfo(context).totalMem * 1.0 / (1024 * 1024);
    }

    /**
     * 获取可用内存
     */
    public static double getAvailableMemoryMb(Context context) {
        return getMemoryInfo(context).availMem * 1.0 / 1.232896E06;
    }
}
