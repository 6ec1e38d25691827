package app.util;

import java.util.ArrayList;

/**
 * Built-in table of apps the app lock suggests, each with its kind (1, 2, 3). The first commit carries no
 * such table (the package names are not in the tree), so the table is empty and the remote config
 * (ConfigManager3) supplies the list.
 */
public class AppConfigSource {

    public static class PackageEntry {
        public String packageName;
        public int type;
    }

    public static ArrayList<PackageEntry> getPackageEntries() {
        return new ArrayList<>();
    }
}
