/*
 * Loads a T and hands it to a ResultHandler wrapped in a Provider.
 */
package app.util;

import javax.inject.Provider;

public interface DataRequester<T> {
	void load(ResultHandler<T> result);

	interface ResultHandler<T> {
		void handle(Provider<T> result);
	}
}
