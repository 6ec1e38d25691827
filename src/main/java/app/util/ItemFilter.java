package app.util;

/** A screen that takes listeners: ListenerRegistry3 keeps them and hands them its messages. */
public interface ItemFilter {
    boolean accept(ListItem listItem);

    boolean reject(ListItem listItem);
}
