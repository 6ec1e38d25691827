package app.util;

import java.util.Map;

/**
 * Extra headers for a request url. The program sets up none, so every url gets null and the
 * request keeps its own headers.
 */
public class HeaderMaps {
    public static Map<String, String> parse(String url) {
        return null;
    }
}
