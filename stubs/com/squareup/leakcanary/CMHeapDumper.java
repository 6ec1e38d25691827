// Stand-in for the CMHeapDumper of the customised LeakCanary the leak reporter was built on (Maven
// Central's LeakCanary has AndroidHeapDumper instead): a HeapDumper that writes the dump into the
// directory it is given; SyHeapDumperEx overrides every member the program calls.
package com.squareup.leakcanary;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class CMHeapDumper implements HeapDumper {
    private final String dumpFilePath;

    public CMHeapDumper(Context context, String dumpFilePath, Toast toast) {
        this.dumpFilePath = dumpFilePath;
    }

    @Override
    public File dumpHeap() {
        File heapDumpFile = getHeapDumpFile();
        try {
            Debug.dumpHprofData(heapDumpFile.getAbsolutePath());
            return heapDumpFile;
        } catch (IOException e) {
            return NO_DUMP;
        }
    }

    public void cleanup(boolean async) {
        getHeapDumpFile().delete();
    }

    public File getHeapDumpFile() {
        return new File(dumpFilePath, "heap_dump.hprof");
    }

    public boolean isLeakStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
