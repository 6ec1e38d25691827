/*
 * Defines codes for network traffic types, time kinds and component kinds, plus static entry
 * points for reporting network and CPU usage. networkReport does nothing, while cpuReport logs,
 * posts a check of the two times to the shared background thread and returns at once. getRealType
 * returns 0 for every input, and getProcessName always returns an empty string.
 */
package com.king.leakcanary.report;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.text.TextUtils;

import com.welrovan.cleanboost.util.BackgroundThread;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class SyPerformanceReporter {
    /**
     * Network type codes pair a direction, up or down, with GPRS or Wi-Fi.
     */
    public static final byte TYPE_UPGPRS = 1;
    public static final byte TYPE_UPWIFI = 2;
    public static final byte TYPE_DOWNGPRS = 3;
    public static final byte TYPE_DOWNWIFI = 4;

    /**
     * Distinguishes CPU time from wall-clock real time.
     */
    public static final int TIME_TYPE_CPU = 1;
    public static final int TIME_TYPE_REAL = 2;


    public static final byte CLASSTYPE_ACTIVITY = 1; // activity的时间记录
    public static final byte CLASSTYPE_SERVICE = 2; //  service的时间记录
    public static final byte CLASSTYPE_RECEIVER = 3; // receiver的时间记录

    public static void networkReport(String localReferer, String url,
									 String appPackageName, int flow, int networkType, int status) {
    }

    /**
     * Returns without waiting; the parameters are final so the posted task can capture them.
     */
    public static void cpuReport(final String localReferer, final String url,
								 final String appPackageName, final byte classtype, final int realTime,
								 final int cpuTime)
    {
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
        BackgroundThread.post(new Runnable() {
            // Both limits are inclusive: realTime 500 with cpuTime 120 passes, while 501 for
            // either does not.
            @Override
            public void run() { if (realTime <= 500 && cpuTime <= 500)
				{
					byte type = classtype;
				}
            }
        });

        BaseApplication.getAppContext();
    }


    static byte getRealType(int type) {
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if(!set.isEmpty()){
            set.add(StringDecoder.decode(""));
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return 0;
    }

    /**
     * String.valueOf of a long is never empty, so the condition is always false and the else
     * branch sets the result to an empty string whatever was decoded.
     */
    public static String getProcessName() {
        String processName = StringDecoder.decode("");
        if (TextUtils.isEmpty(processName) && TextUtils.isEmpty(
                String.valueOf(System.currentTimeMillis()))) {
            processName = null;
        } else {
            processName = "";
        }
        int i=0;
        for (int j=0;j<=6;j++){
            if (i/2==0)
            i--;
            else
                i++;
        }

        return processName;
    }

}
