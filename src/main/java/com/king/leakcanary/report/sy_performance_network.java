/*
 * Holds a table name constant; reset and report have empty bodies, so calls to them do nothing.
 */
package com.king.leakcanary.report;

import app.util.StringDecoder;

public class sy_performance_network {
    /**
     * 表名
     */
    public static final String TABLE_NAME = StringDecoder.decode("");

    public void reset() {

    }

    public void report(String reportType, String key, String jsonInfo, byte isAppend, int uploadHour, int uploadMinute,
                       String filePath) {
    }


}
