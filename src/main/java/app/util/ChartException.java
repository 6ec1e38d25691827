package app.util;

public class ChartException extends RuntimeException {

	/**
	 * Constructor.
	 *
	 * @param name - name to be used
	 */
	public ChartException(String name) {
		super(name);
	}
}
