/*
 * Immutable record of an app's icon, label, package name and pinned flag, ordered so pinned items
 * sort before unpinned ones and ties fall back to label order. The constructor runs
 * Preconditions3.checkNotNull on the three object fields before storing them, and equals and
 * hashCode both cover all four fields.
 */
package app.util;

import android.graphics.drawable.Drawable;

public final class AppItem2 implements Comparable {
  private final Drawable icon;
  private final String label;
  private final String packageName;
  private final boolean pinned;

  public AppItem2(final Drawable icon, final String label, final String packageName, final boolean pinned) {
    Preconditions3.checkNotNull(icon, StringLookup.decode(""));
    Preconditions3.checkNotNull(label, StringLookup.decode(""));
    Preconditions3.checkNotNull(packageName, StringLookup.decode(""));
    this.icon = icon;
    this.label = label;
    this.packageName = packageName;
    this.pinned = pinned;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int compareTo(Object otherItem) {
    // Casts without a type check, so comparing with anything other than an AppItem2 throws
    // ClassCastException.
    return this.comparePriority((AppItem2) otherItem);
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final String getLabel() {
    return label;
  }

  public final String getPackageName() {
    return packageName;
  }

  public final boolean isPinned() {
    return pinned;
  }

  /**
   * Pinned beats unpinned; when both or neither are pinned the result is String.compareTo on the
   * labels, which is case-sensitive by char value. Example: pinned "Zoo" against unpinned "App"
   * gives -1, while unpinned "App" against unpinned "Zoo" gives a negative label difference.
   */
  public int comparePriority(final AppItem2 item) {
    Preconditions3.checkNotNull(item, StringLookup.decode(""));

    if (this.pinned && !item.pinned) {
      return -1;
    } else if (item.pinned && !this.pinned) {
      return 1;
    } else {
      return this.label.compareTo(item.label);
    }
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AppItem2)) return false;
    final AppItem2 other = (AppItem2) obj;
    if (!Preconditions3.equal(this.icon, other.icon)) return false;
    if (!Preconditions3.equal(this.label, other.label)) return false;
    if (!Preconditions3.equal(this.packageName, other.packageName)) return false;
    return this.pinned == other.pinned;
  }

  @Override
  public int hashCode() {
    int result = 0;
    // Starts at 0 and folds in each field with multiplier 31, in the same order that equals checks
    // them; the pinned flag contributes 1 or 0.
    result = 31 * result + this.icon.hashCode();
    result = 31 * result + this.label.hashCode();
    result = 31 * result + this.packageName.hashCode();
    result = 31 * result + (this.pinned ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return StringLookup.decode("") + this.icon + StringLookup.decode("") + this.label + StringLookup.decode("")
        + this.packageName + StringLookup.decode("") + this.pinned + ")";
  }

}
