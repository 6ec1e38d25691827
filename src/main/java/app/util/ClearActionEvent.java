/*
 * Event item built with the fixed index 5002 passed to IndexedItem.
 */
package app.util;

public class ClearActionEvent extends IndexedItem {
    public static final String EVENT_NAME = StringDecoder.decode("");

    public ClearActionEvent() {
        super(5002);
    }
}
