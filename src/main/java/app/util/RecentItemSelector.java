/*
 * Picks one string as the result: the item just past the selected count, or the last selected item
 * once there are no more items than selections.
 */
package app.util;

import java.util.List;

public final class RecentItemSelector extends TextProcessor {
	public static final String prefKey = StringDecoder.decode("");

	public RecentItemSelector() {
		super(2002);
	}

	@Override
	protected final void populateItems(final List<BaseJob> c) {
		final List<String> selected = getSelectedItems();
		final List<String> items = getAllItems();
		setTitle(StringDecoder.decode(""));
		// Example: 5 items with 2 selected gives items.get(2); 3 items with 3 selected gives the
		// third selected entry.
		if (items.size() > selected.size()) {
			setResult(items.get(selected.size()));
		} else {
			setResult(selected.get(selected.size() - 1));
		}
	}

}
