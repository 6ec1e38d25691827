/*
 * Immutable wrapper holding a single TweenOwner reference in a public field.
 */
package app.util;

final class ItemHolder2 {

    public final TweenOwner item;

    public ItemHolder2(TweenOwner item) {
        this.item = item;
    }
}
