package com.king.leakcanary.report;

import com.squareup.leakcanary.HeapDump;

/**
 * Told by sy_performance_mem when a heap dump is ready, and asked whether one should be taken.
 */
public interface ISyHprofAnalyzer {
    void onAnalyzer(HeapDump heapDump, boolean isLeak, long generateDumpTime);

    boolean checkIfDumpHeapFile(boolean isLeak);
}
