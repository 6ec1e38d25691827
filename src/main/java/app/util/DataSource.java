/*
 * Closeable source that opens input streams and exposes a name, a key and a validity flag.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface DataSource extends Closeable {
	InputStream openStream() throws IOException;

	String getName();

	String getKey();

	boolean isValid();
}
