package app.util;

/** Base of the permission entries (AbstractPermissionBase). */
public abstract class PermissionParent {
}
