/*
 * Callback with no arguments and no result, run only for its effect.
 */
package app.util;

public interface  ActionCallback2 { void invoke(); }
