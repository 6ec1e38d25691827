package app.util;

public interface DataRequester<T> {
	void load(ResultHandler<T> result);

	interface ResultHandler<T> {
		void handle(ProviderList<T> result);
	}
}
