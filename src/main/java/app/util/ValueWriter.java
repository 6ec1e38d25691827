/*
 * Writes typed values against a FieldKey. Each overload returns a ValueWriter, which allows
 * chained calls, and may throw IOException.
 */
package app.util;

import java.io.IOException;

public interface ValueWriter {
   ValueWriter write(FieldKey field, long v) throws IOException;

   ValueWriter write(FieldKey field, int v) throws IOException;

   ValueWriter write(FieldKey field, boolean v) throws IOException;

   ValueWriter write(FieldKey field, Object v) throws IOException;
}
