package app.util;

/**
 * Base string filter
 */
public interface StringFilter {

    /**
     * check if text matches filter
     * @param text
     * @return
     */
    boolean matches(String text);
}
