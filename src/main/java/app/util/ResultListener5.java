package app.util;

public interface ResultListener5<T> extends GenericTag<T> {
	/**
	 * Called with the result.
	 * 
	 * @param object
	 *            the result
	 */
	void onResult(T object);
}
