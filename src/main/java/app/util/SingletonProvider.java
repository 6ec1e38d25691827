/*
 * Lazily creates one shared SingletonService with double-checked locking; the context passed on
 * the first call builds it, and later contexts are ignored.
 */
package app.util;

import android.content.Context;

public final class SingletonProvider
{

	private static SingletonService instance = null;
	private static Object lock = new Object();

	public static SingletonService getInstance(Context context)
	{

		if (instance == null)
		{
			synchronized (lock)
			{
				// The second check stops a thread that waited on the lock from building a second
				// instance.
				if (instance == null)
				{
					instance = new SingletonService(context);
				}
			}
		}

		return instance;
	}

}
