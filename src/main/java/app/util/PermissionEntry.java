package app.util;

/** A permission entry (AbstractPermissionBase). */
public interface PermissionEntry {
}
