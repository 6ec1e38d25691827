package app.util;

/**
 * The item of a folder-like icon drawn as a custom shortcut (its bitmap is rendered like a shortcut's).
 */
public class FolderTag extends ItemInfo {
}
