/*
 * Contract for components that report whether they handle an Intent, receive activity results, and
 * import or export against a File and an OutputStream, each returning a boolean.
 */
package app.util;

import android.content.Intent;

import java.io.File;
import java.io.OutputStream;

public interface ResultHandler {
    boolean canHandle(Intent intent);

    void onActivityResult(Intent intent, int requestCode, int resultCode);

    boolean importFrom(File defaultFilename, OutputStream dest);

    boolean exportTo(File defaultFilename, OutputStream dest);
}
