/*
 * Supplies a list of InsertDatabaseHelper table module classes together with an integer version.
 */
package app.util;

import java.util.List;

public interface ComponentRegistry {
    List<Class<? extends InsertDatabaseHelper.TableModule>> getComponents();
    int getVersion();
}
