package app.util;

import javax.inject.Provider;

/**
 * Wraps one fixed value as a Provider whose get returns that same reference on each call; of
 * rejects null, which leaves the private EMPTY as the only instance holding null.
 */
final public class InstanceSupplier<T> implements Provider<T>
{

		private static final InstanceSupplier<Object> EMPTY = new InstanceSupplier<Object>(null);

		public static <T> Provider<T> of(T instance)
		{
				return new InstanceSupplier<T>(Preconditions3.checkNotNull(instance, "instance cannot be null"));
		}

		private final T value;

		private InstanceSupplier(T value)
		{
				this.value = value;
		}

		@Override
		public T get()
		{
				return value;
		}

}
