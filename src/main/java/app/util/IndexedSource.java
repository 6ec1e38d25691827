package app.util;

public interface IndexedSource<T> {

	String getName();

	int size();

	int indexOf(T obj);
	
	T itemAt(int pos);
}
