/*
 * Contract for a named, sized source that maps each element to an integer index and can create
 * arrays.
 */
package app.util;

public interface IndexedSource<T> {

	String getName();

	int size();

	int indexOf(T obj);
	
	T newArray(int size);
}
