package app.util;

/** A 3D clock widget's content: takes the weather/menu data it shows, a listener, and the size it gets. */
public interface EventHandler {

    void onEvent(LaunchConfig event);

    void setListener(MarkerInterface2 listener);

    void onSizeChange(float width, float height);
}
