package app.util;

import java.io.File;

/**
 * Writes data of one type to a file.
 */
public interface ServiceProvider<T> {
    boolean encode(T data, File file, DecodeOptions options);
}
