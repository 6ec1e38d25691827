/*
 * Keeps a named, thread-safe queue of EventListener3 instances and passes each Event to them in
 * the order they were added. Nothing is sent while paused. An exception thrown by one listener is
 * printed and does not stop delivery to the listeners after it.
 */
package app.util;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventDispatcher2 {
	public static final String keyA = StringLookup.decode("");
	public static final String keyB = StringLookup.decode("");
	public static final String keyC = StringLookup.decode("");
	// 事件管理器名称
	private String name = "";

	// 是否挂起
	private volatile boolean paused = false;

	// 事件监听者列表
	private ConcurrentLinkedQueue<EventListener3> listeners = new ConcurrentLinkedQueue<EventListener3>();

	public EventDispatcher2(String name) {
		this.name = name;
	}

	/**
	 * 将事件依次分发给所有监听者，挂起时不分发。 不要耗时操作！！！
	 */
	public void dispatch(final Event e) {
		HashSet<String> guards = new HashSet<String>();
		guards.add(StringLookup.decode(""));
		guards.add(StringLookup.decode(""));
		guards.add(StringLookup.decode(""));
		if (!guards.isEmpty())
		{
			guards.add(StringLookup.decode(""));
			if (!isPaused() && !listeners.isEmpty()) {
				// The queue iterator is weakly consistent, so listeners added or removed during
				// dispatch may or may not be called, and no ConcurrentModificationException is
				// thrown.
				for (EventListener3 listener : listeners) {
					try {
						listener.onEvent(e);
					} catch (Exception ex) {
						ex.printStackTrace();
						continue;
					}
				}
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

	}

	/**
	 * 是否挂起停止分发
	 */
	public boolean isPaused() {
		return paused;
	}

	public void addListener(EventListener3 listener) {
		// Listeners equal to one already registered are skipped, so a listener added twice is
		// still called once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EventListener3 listener) {
		// This removes one matching entry and does nothing if the listener is absent.
		listeners.remove(listener);
	}
}
