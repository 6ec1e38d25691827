package com.king.leakcanary.report;

import app.util.StringDecoder;

/**
 * Describe：CPU
 */
public class sy_performance_cpu {
    /**
     * 表名
     */
    public static final String TABLE_NAME = StringDecoder.decode("");
}
