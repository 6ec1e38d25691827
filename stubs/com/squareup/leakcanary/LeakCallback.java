// Stand-in for the LeakCallback of the customised LeakCanary the leak reporter was built on (Maven
// Central's LeakCanary has only HeapDump.Listener): the listener the RefWatcher hands each heap dump,
// plus the leak size/class, the analysed trace and the should-we-dump question.
package com.squareup.leakcanary;

public interface LeakCallback extends HeapDump.Listener {
    void leaked(int memSize, String className);

    void onTraceAnalyzed(String leakTrace);

    boolean checkIfDumpHeapFile();
}
