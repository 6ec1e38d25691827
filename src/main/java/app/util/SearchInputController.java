/*
 * BaseTask subclass (constructed with 1040) that reacts to query edits. An empty query clears the
 * results and deactivates the task. Any other query starts a search and activates it, whether or
 * not it starts with a letter and has no spaces.
 */
package app.util;

import java.util.List;

public final class SearchInputController extends BaseTask {
	
	public static final String DEFAULT_TEXT = StringLookup.decode(""); 
	
	public SearchInputController() {
		super(1040);
	}
	
	@Override
	protected final void onTextChanged(List<Task2> tasks) {
		// Null results mark the cleared state for an empty query.
		if (getQuery().length() == 0) {
			setResults(null);
			setActive(false);
		} else if (!getQuery().contains(" ") 
				&& Character.isLetter(getQuery().charAt(0))) {
			startSearch();
			setActive(true);
		} else {
			startSearch();
			setActive(true);
		}
	}
	
}
