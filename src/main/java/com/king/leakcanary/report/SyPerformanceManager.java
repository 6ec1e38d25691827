/*
 * Holds a shared log tag and a logging switch fixed at false.
 */
package com.king.leakcanary.report;

import app.util.StringDecoder;

public class SyPerformanceManager {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean LOGABLE = false;

}
