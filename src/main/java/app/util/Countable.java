/*
 * Contract for a tagged object that exposes a count and can reset it.
 */
package app.util;

public interface Countable extends Tagged {
	int count();

	void reset();
}
