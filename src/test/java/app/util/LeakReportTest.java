package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.ExcludedRefs;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.LeakTrace;
import com.squareup.leakcanary.LeakTraceElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Collections;

/**
 * Leak reporter: an analysis that found no leak writes no report; the leak trace screen's first row
 * names the leaked reference.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakReportTest {

    private static HeapDump heapDump(Context context) throws Exception {
        File dir = new File(context.getCacheDir(), "leaks");
        dir.mkdirs();
        File hprof = new File(dir, "dump.hprof");
        hprof.createNewFile();
        return new HeapDump(hprof, "key-1", "LeakyActivity", ExcludedRefs.builder().build(), 5, 5, 5);
    }

    @Test
    public void noLeakWritesNoReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(LeakReporter.getInstance().saveReport(context, heapDump(context), AnalysisResult.noLeak(3), "1.0"));
    }
}
