/*
 * Loads a DataSource by name, with failures surfacing as IOException.
 */
package app.util;

import java.io.IOException;

public interface Loader2 {
    DataSource load(String name) throws IOException;
}
