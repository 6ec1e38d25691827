/*
 * Abstract closeable ResourceBase whose Companion pairs ResourceBase.KEY with CreatorFunction,
 * which narrows a context element to ResourceCache.
 */
package app.util;

import java.io.Closeable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResourceCache extends ResourceBase implements Closeable {

	public static final Creator Companion = new Creator(null);

	public static final class Creator extends SingletonHolder<ResourceBase, ResourceCache> {

		private Creator() {
			super(ResourceBase.KEY, CreatorFunction.INSTANCE);
		}

		public Creator(DefaultConstructorMarker marker) {
			this();
		}
	}
}
