package app.util;

/**
 * How an icon bitmap is put together.
 */
public class RenderType {

    public enum Kind {
        /** A folder: its background with the items drawn over it. */
        LAYERED,
        /** An app: the cached app icon with its label. */
        BADGED,
        /** A custom shortcut: its own drawable with its label. */
        PLAIN
    }
}
