package app.util;

/**
 * A folder item the server's folder config puts in when it has no app for a place; not counted as an app.
 */
public class FallbackConfig extends ShortcutInfo {
}
