/*
 * Countable whose count is always the fixed index it was built with; reset changes nothing.
 */
package app.util;

final class ProgressCounter implements Countable {
	private final int index;

	public ProgressCounter(int index) {
		this.index = index;
	}

	@Override
	public int count() {
		return index;
	}

	@Override
	public void reset() {

	}

}
