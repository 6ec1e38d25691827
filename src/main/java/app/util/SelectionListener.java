/*
 * Callback contract, each call given the launcher, for an entry being toggled, highlighted or
 * animated, with its selected state and whether to update the selection count, and for scale
 * changes.
 */
package app.util;

import com.king.launcher.Launcher;

public interface SelectionListener {
  void onEntryToggled(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount);

  void onEntryHighlighted(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount);

  void onEntryAnimated(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount);

  void onEntryScaled(Launcher launcher, float scale);
}
