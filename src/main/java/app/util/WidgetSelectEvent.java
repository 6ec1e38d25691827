package app.util;

/**
 * Posted on the event bus when an entry of the widget list (WidgetSelectorDialog) was picked.
 */
public class WidgetSelectEvent {

    public final int type;

    public WidgetSelectEvent(int type) {
        this.type = type;
    }
}
