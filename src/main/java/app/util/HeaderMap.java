/*
 * Plain holder exposing a public map of header names to values, which stays null until something
 * assigns it.
 */
package app.util;

import java.util.Map;

public class HeaderMap {

    public Map<String, String> headers;
}
