/*
 * Names a configuration section and keys for network data and CPU time thresholds, with a getter
 * for each threshold. Every getter returns the fixed value 1 and reads none of the keys.
 */
package com.king.leakcanary.report;

import app.util.StringDecoder;

public class SyPerformanceConfigGetter {

    public static final String COMMON_PERFORMANCE_SECTION = StringDecoder.decode("");
    public static final String KEY_GPRSDOWN_DATA_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_GPRSUP_DATA_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_WIFIDOWN_DATA_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_WIFIUP_DATA_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_CPU_REAL_TIME_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_CPU_CPU_TIME_THRESHOLD = StringDecoder.decode("");


    /**
     * The threshold key constants are not consulted; the value is constant.
     */
    public static int getCpuRealTimeThreshold() {
        return 1;
    }

    public static int getCpuTimeThreshold() {
        return 1;
    }

    public static int getGprsDownNetworkDataThreshold() {
        return 1;
    }

    public static int getGprsUpNetworkDataThreshold() {
        return 1;
    }

    public static int getWifiDownNetworkDataThreshold() {
        return 1;
    }

    public static int getWifiUpNetworkDataThreshold() {
        return 1;
    }
}
