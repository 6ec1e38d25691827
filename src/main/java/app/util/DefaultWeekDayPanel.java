/*
 * Adds nothing to BasePanel; it only gives it this package-private name.
 */
package app.util;

class DefaultWeekDayPanel extends BasePanel {
}
