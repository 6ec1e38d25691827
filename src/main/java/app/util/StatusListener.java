/*
 * Interface that adds no members to ChartEntryProvider and only gives that contract another type
 * name.
 */
package app.util;

public interface StatusListener extends ChartEntryProvider {
}
