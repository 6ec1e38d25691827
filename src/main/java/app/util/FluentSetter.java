package app.util;

import java.io.IOException;

/**
 * Chainable setter: each call returns a setter for further calls.
 */
public interface FluentSetter {
    FluentSetter setText(String text) throws IOException;

    FluentSetter setFlag(boolean flag) throws IOException;
}
