package app.util;

/**
 * An item of a folder grid that stands for a folder entry rather than an app: sorting keeps it last.
 */
public interface FolderTag {
}
