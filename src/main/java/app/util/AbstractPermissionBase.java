/*
 * Abstract type joining the PermissionParent superclass with the PermissionEntry interface, adding
 * no members of its own.
 */
package app.util;

public abstract class AbstractPermissionBase extends PermissionParent implements PermissionEntry {
}
