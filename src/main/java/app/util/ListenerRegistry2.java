/*
 * Process-wide singleton that holds a set of KeyPair listeners. It is created lazily with
 * double-checked locking, and the volatile field makes the constructed instance visible to other
 * threads.
 */
package app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry2 {
	
	private static volatile ListenerRegistry2 instance;
	private final Set<KeyPair> listeners = new HashSet<KeyPair>();
	
	/*package*/ListenerRegistry2() {
	}

	/*package*/Set<KeyPair> getListeners() {
		// Returns a read-only wrapper, created while holding the set's lock.
		synchronized (listeners) {
			return Collections.unmodifiableSet(listeners);
		}
	}

	public static ListenerRegistry2 getInstance() {
		if (instance == null) {
			synchronized (ListenerRegistry2.class) {
				if (instance == null) {
					instance = new ListenerRegistry2();
				}
			}
		}
		return instance;
	}
}
