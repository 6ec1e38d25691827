/*
 * Concrete delayed task that passes its id, marker and delay unchanged to DelayedTaskBase.
 */
package app.util;

public class DelayedTask3 extends DelayedTaskBase {
    public DelayedTask3(final int id, final DisplayMarker marker, final long delayMillis) {
        super(id, marker, delayMillis);
    }
}
