package com.king.leakcanary.leakanalyzer;

import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapAnalyzer;
import com.squareup.leakcanary.HeapDump;

/**
 * Analyses a heap dump for the leaked reference it names and keeps the result.
 */
public class SyAnalyzerListener implements HeapDump.Listener {
    private AnalysisResult mResult;

    @Override
    public void analyze(HeapDump heapDump) {
        HeapAnalyzer heapAnalyzer = new HeapAnalyzer(heapDump.excludedRefs);
        mResult = heapAnalyzer.checkForLeak(heapDump.heapDumpFile, heapDump.referenceKey);
    }

    public AnalysisResult getResult() {
        return mResult;
    }
}
