/*
 * A singleton one-argument function that casts a coroutine context element to ResourceCache and
 * returns null for any other element. ResourceCache.Creator passes it to its base constructor.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CreatorFunction extends Lambda implements Function1 {

	public static final CreatorFunction INSTANCE = new CreatorFunction();

	public final ResourceCache create(CoroutineContext.Element m) {
		if (m instanceof ResourceCache) {
			return (ResourceCache) m;
		}
		return null;
	}

	@Override
	public Object invoke(Object p1) {
		return create((CoroutineContext.Element) p1);
	}

	CreatorFunction() {
		super(1);
	}
}
