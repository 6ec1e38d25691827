/*
 * Declares a final subclass of CharCompare that adds no members.
 */
package app.util;

public final class PlaceholderResult extends CharCompare {

}
