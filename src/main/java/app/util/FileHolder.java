/*
 * Declares one accessor for anything that exposes a backing java.io.File.
 */
package app.util;

import java.io.File;

public interface FileHolder {
    File getFile();
}
