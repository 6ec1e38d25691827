/*
 * Coroutine context element that writes a state value into a CoroutineContext and reads it back.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;

public interface NodeConverter<S> extends CoroutineContext.Element {
	
	public abstract void write(CoroutineContext context, S state);

	public abstract S read(CoroutineContext context);
	
}
