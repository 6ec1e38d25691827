/*
 * Specializes HprofService by passing it a looked-up name; it also holds a public looked-up label.
 */
package app.util;

import com.king.launcher.HprofService;

public class MemoryDumpService extends HprofService {

    public static String label = StringLookup.decode("");
    private native byte bmiY();

    public MemoryDumpService() {
        super(StringLookup.decode(""));
    }
}
