package app.util;

/** The lifecycle that image requests and targets follow ({@link LifecycleListener2}s added to it). */
public interface ItemListener {
    void addListener(LifecycleListener2 listener);

    void removeListener(LifecycleListener2 listener);
}
