package app.util;

import android.os.Trace;

/** Marks a timed section of work (systrace): begin with its owner and name, end closes the last one begun. */
public class PerfTracer {

    public static void begin(Object owner, String section) {
        Trace.beginSection(owner.getClass().getSimpleName() + section);
    }

    public static void end() {
        Trace.endSection();
    }
}
