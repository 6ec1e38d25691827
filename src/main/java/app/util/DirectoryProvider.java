/*
 * Supplies six application directories, cache through backup, as File objects.
 */
package app.util;

import java.io.File;

public interface DirectoryProvider {
    File getCacheDir();

    File getDataDir();

    File getTempDir();

    File getLogDir();

    File getConfigDir();

    File getBackupDir();
}
