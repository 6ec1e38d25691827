/*
 * A final concrete ShortcutItemBase subclass that adds no members of its own.
 */
package app.util;

public final class ShortcutTemplate extends ShortcutItemBase {

}
