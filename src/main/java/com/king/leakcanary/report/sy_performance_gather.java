package com.king.leakcanary.report;

import app.util.StringDecoder;

/**
 * Describe：上报数据
 */
public class sy_performance_gather {
    /**
     * 表名
     */
    public static final String TAB_NAME = StringDecoder.decode("");
}
