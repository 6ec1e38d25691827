package app.util;

import java.io.IOException;

/**
 * A dedicated {@link IOException} type.
 */
public final class AdapterIoException extends IOException {

    /**
     * Creates a new {@link AdapterIoException} instance.
     */
    public AdapterIoException() {
        super();

    }
}
