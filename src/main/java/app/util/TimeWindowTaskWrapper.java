/*
 * Subclasses AppInfo3; it is built from an existing AppInfo3 through the superclass constructor
 * and adds no members.
 */
package app.util;

public class TimeWindowTaskWrapper extends AppInfo3 {
    public TimeWindowTaskWrapper(AppInfo3 source) {
        super(source);
    }
}
