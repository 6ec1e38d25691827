/*
 * Holds scan settings: static paths and names decoded through StringLookup when the class loads,
 * plus per-instance flags, ID sets and last-scan details.
 */
package app.util;

import java.io.File;
import java.util.Set;

public class ScanConfig {
    public static final String prefix = StringLookup.decode("");
    public static String cacheDir = StringLookup.decode("");
    public static String logFile = StringLookup.decode("");
    public static String reportFile = StringLookup.decode("");
    public static String serverUrl = StringLookup.decode("");
    public static String signatureFile = StringLookup.decode("");
    public static String ruleFile = StringLookup.decode("");
    public static String whitelistFile = StringLookup.decode("");
    public static String userAgent = StringLookup.decode("");

    public boolean scanEnabled = false;
    public boolean verbose = false;
    /**
     * Null until assigned, so callers must check before reading either set.
     */
    public Set<Integer> ignoredIds = null;
    public Set<Integer> enabledIds = null;
    public boolean deepScan = false;
    public String lastScanId = "";
    public String lastScanPath = "";
    public int maxThreads = 0;

    /**
     * Computed per instance from the launcher's app files path, so LauncherCore must already hold
     * a context when a ScanConfig is built.
     */
    public final String baseDir = PathResolver.getAppFilesPath(LauncherCore.getInstance().getContext()) + File.separator + StringLookup.decode("");
}
