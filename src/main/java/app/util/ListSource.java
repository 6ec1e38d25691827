package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the app lists leave out: the launcher's own.
 */
public class ListSource {

    public static List<String> createList() {
        List<String> packages = new ArrayList<>();
        packages.add(LauncherUtils3.getAppContext().getPackageName());
        return packages;
    }
}
