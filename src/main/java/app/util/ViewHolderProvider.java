/*
 * Contract for objects that hand out a view holder of a ViewFactory subtype.
 */
package app.util;

public interface ViewHolderProvider<VH extends ViewFactory> {
    VH getViewHolder();
}
