/*
 * Keeps four bounded in-memory queues of QueueItem objects, one per AdClient.QueueType, behind a
 * single process-wide instance, and tells registered listeners when the secondary queue changes.
 * Callers add items through putItem, which hands them to enqueue; enqueue prunes an invalid head,
 * skips items whose id is already queued, and then either respects a size cap or evicts the oldest
 * entry. takeItem prunes the same way and returns the item at position limit - 1, removing it only
 * from the tertiary and quaternary queues. Each queue has its own lock object and the listener
 * list has another, so work on different queues can run at the same time. dispatchAsync sends
 * limit changes to AppLauncher4 on a background ThreadManager thread.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QueueManager
{
	/**
	 * Callback that notifyListeners runs with the queue type that changed; within this class only
	 * enqueue into the secondary queue triggers it.
	 */
	public interface Listener
	{
		public abstract void onChanged(AdClient.QueueType paramQueueType);
	}

	private boolean debug = false;
	private String tag = StringDecoder.decode("");
	/**
	 * Caps read by enqueue: the secondary queue refuses items beyond 1, while the tertiary (6) and
	 * quaternary (2) queues evict their oldest item when full.
	 */
	private int secondaryLimit = 1;
	/**
	 * The constructor raises this from 3 to 6 when NetworkInfo2 reports availability.
	 */
	private int defaultLimit = 3;
	private int tertiaryLimit = 6;
	private int quaternaryLimit = 2;
	private int counter = 0;
	private static QueueManager instance;
	/**
	 * Vector methods are each synchronized, but check-then-act steps such as a size test followed
	 * by get need these outer locks to stay consistent.
	 */
	private final Object secondaryLock = new Object();
	private final Object primaryLock = new Object();
	private final Object tertiaryLock = new Object();
	private final Object quaternaryLock = new Object();
	private final Object listenerLock = new Object();
	private List<Listener> listeners = new ArrayList();
	private int primaryCount = 0;
	private boolean initialized = false;
	private Vector<QueueItem> primaryQueue = new Vector();
	private Vector<QueueItem> secondaryQueue = new Vector();
	private Vector<QueueItem> tertiaryQueue = new Vector();
	private Vector<QueueItem> quaternaryQueue = new Vector();

	private QueueManager()
	{
		if (NetworkInfo2.getInstance().isAvailable())
			this.defaultLimit = 6;
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized QueueManager getInstance()
	{
		if (instance == null)
			instance = new QueueManager();
		return instance;
	}

	/**
	 * The trace loop runs first; if it throws, the catch breaks out of the labeled block and the
	 * listener is not registered, though the final mark still runs.
	 */
	public void addListener(Listener paramListener)
	{
		registration:
		{
			try
			{
				ArrayList localArrayList = new ArrayList(8);
				localArrayList.add(StringDecoder.decode(""));
				localArrayList.add(StringDecoder.decode(""));
				localArrayList.add(StringDecoder.decode(""));
				// Three elements were just added, so j is 3 and this break is not taken.
				int j = localArrayList.size();
				if (j == 0)
					break registration;
				for (int i = 0; i < j; i++)
				{
					Tracer.trace(new StringBuffer().append("").append(localArrayList.get(i)).toString());
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
				break registration;
			}
			synchronized (this.listenerLock)
			{
				if (this.debug)
					Log.d(this.tag, StringDecoder.decode("") + paramListener.toString());
				// contains uses equals, so the same listener registered twice is stored once.
				if (!this.listeners.contains(paramListener))
					this.listeners.add(paramListener);
			}
		}
		Tracer.mark(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
	}

	public void removeListener(Listener paramListener)
	{
		Tracer.exit(StringDecoder.decode(""), StringDecoder.decode(""));
		synchronized (this.listenerLock)
		{
			if (this.debug)
				Log.d(this.tag, StringDecoder.decode("") + paramListener.toString());
			// List.remove drops the first equal element and does nothing if the listener is
			// absent.
			this.listeners.remove(paramListener);
		}
		Tracer.enter(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public void setDebug(boolean paramBoolean)
	{
		this.debug = paramBoolean;
	}

	/**
	 * The reset runs at most once, and only while NetworkInfo2 reports no network; if the network
	 * is available, initialized stays false and a later call can still perform it.
	 */
	public void initialize()
	{
		HashSet localHashSet = new HashSet(8);
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		// The set has just had elements added, so it is never empty here and the block always
		// runs.
		if (!localHashSet.isEmpty())
		{
			localHashSet.add(StringDecoder.decode(""));
			if (!this.initialized && !NetworkInfo2.getInstance().isAvailable())
			{
				// A last time of 0 makes takeItem's check |0 - now| >= 3600000 true, so the next
				// offline primary take clears the primary queue.
				SettingsHolder.getInstance().getConfig().setLastTime(0L);
				if (this.debug)
					Log.d(this.tag, StringDecoder.decode(""));
				this.initialized = true;
			}
		}
		Context localContext = BaseApplication.getAppContext();
		if (localContext != null)
			Tracer.trace(localContext.getPackageName());
	}

	public void removeItem(String paramString)
	{
		Tracer.enter(StringDecoder.decode(""), StringDecoder.decode(""));
		if (this.debug)
			Log.d(this.tag, StringDecoder.decode("") + paramString);
		// Removes the first matching item, searching the queues in order and stopping at the first hit
		removal:
		{
			// Tags are compared with equals, so an item with a null tag throws; the Throwable
			// catch swallows it and the remaining queues are not searched.
			try
			{
				int i;
				synchronized (this.primaryLock)
				{
					i = 0;
					for (int j = 0; j < this.primaryQueue.size(); j++)
					{
						if (this.primaryQueue.get(j).getTag().equals(paramString))
						{
							this.primaryQueue.removeElementAt(j);
							// Breaking out of the labeled block releases primaryLock and skips the
							// other queues.
							break removal;
						}
					}
				}
				synchronized (this.secondaryLock)
				{
					for (int j = 0; j < this.secondaryQueue.size(); j++)
					{
						if (this.secondaryQueue.get(j).getTag().equals(paramString))
						{
							this.secondaryQueue.removeElementAt(j);
							break removal;
						}
					}
				}
				synchronized (this.tertiaryLock)
				{
					for (int j = 0; j < this.tertiaryQueue.size(); j++)
					{
						if (this.tertiaryQueue.get(j).getTag().equals(paramString))
						{
							this.tertiaryQueue.removeElementAt(j);
							break removal;
						}
					}
				}
				synchronized (this.quaternaryLock)
				{
					// i starts at 0 from the assignment above and counts through the quaternary
					// queue.
					for (; i < this.quaternaryQueue.size(); i++)
					{
						if (this.quaternaryQueue.get(i).getTag().equals(paramString))
						{
							this.quaternaryQueue.removeElementAt(i);
							break;
						}
					}
				}
			}
			catch (Throwable localThrowable)
			{
			}
		}
		HashSet localHashSet = new HashSet(5);
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		if (localHashSet.isEmpty())
			return;
		localHashSet.add(StringDecoder.decode(""));
	}

	/**
	 * Clears exactly one queue; a type matching no branch clears nothing.
	 */
	public void clearQueue(AdClient.QueueType paramQueueType)
	{
		Tracer.exit(StringDecoder.decode(""), StringDecoder.decode(""));
		if (this.debug)
			Log.d(this.tag, StringDecoder.decode("") + paramQueueType);
		if (paramQueueType == AdClient.QueueType.SECONDARY) {
			synchronized(this.secondaryLock)
			{
				this.secondaryQueue.clear();
			}
		} else if (paramQueueType == AdClient.QueueType.PRIMARY) {
			synchronized(this.primaryQueue)
			{
				this.primaryQueue.clear();
				// The primary count is reset together with its queue so the two stay in step.
				this.primaryCount = 0;
			}
		} else if (paramQueueType == AdClient.QueueType.TERTIARY) {
			synchronized(this.tertiaryLock)
			{
				this.tertiaryQueue.clear();
			}
		} else if (paramQueueType == AdClient.QueueType.QUATERNARY) {
			synchronized(this.quaternaryLock)
			{
				this.quaternaryQueue.clear();
			}
		}
		String str1 = StringDecoder.decode("");
		int intValue = str1.length();
		StringBuilder sbuilder = new StringBuilder(new StringBuffer().append(str1).append(StringDecoder.decode("")).toString());
		for (int i = intValue - 1; i >= 0; i--) {
			sbuilder.append(str1.charAt(i));
		}
		sbuilder.toString().isEmpty();
	}

	/**
	 * Listeners run synchronously while listenerLock is held, so onChanged must not add or remove
	 * listeners: the lock is reentrant, the call would go through, and the for-each iterator would
	 * then throw ConcurrentModificationException.
	 */
	public void notifyListeners(AdClient.QueueType paramQueueType)
	{
		Tracer.exit(StringDecoder.decode(""), StringDecoder.decode(""));
		synchronized (this.listenerLock)
		{
			if (this.debug)
				Log.d(this.tag, StringDecoder.decode("") + paramQueueType);
			for (Listener localListener : this.listeners)
			{
				localListener.onChanged(paramQueueType);
			}
		}
		Context localContext = BaseApplication.getAppContext();
		if (localContext != null)
			Tracer.trace(localContext.getPackageName());
	}

	/**
	 * Does nothing but trace when there is no app context; PRIMARY only updates the launcher's
	 * limit, SECONDARY first empties the local secondary queue and then updates the limit, and
	 * other types post a task that does nothing.
	 */
	public void dispatchAsync(final AdClient.QueueType queueType, final int limit)
	{
		if (BaseApplication.getAppContext() != null)
		{
			if (this.debug)
				Log.d(this.tag, StringDecoder.decode("") + queueType);
			ThreadManager.post(6, new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (queueType == AdClient.QueueType.PRIMARY)
							AppLauncher4.getInstance().getPrimary().setLimit(limit);
						if (queueType == AdClient.QueueType.SECONDARY)
						{
							QueueManager.this.clearQueue(AdClient.QueueType.SECONDARY);
							AppLauncher4.getInstance().getSecondary().setLimit(limit);
						}
					}
					catch (Throwable localThrowable3)
					{
						// Failures on the background thread are swallowed and are only logged when
						// debug is on.
						if (QueueManager.this.debug)
							Log.d(QueueManager.this.tag, StringDecoder.decode(""));
					}
				}
			});
		}
		Tracer.leave(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * limit is a 1-based position: with limit 2 and three queued items the item at index 1 is
	 * returned, with one queued item null is returned, and any limit of 0 or less always gives
	 * null.
	 */
	public QueueItem takeItem(AdClient.QueueType queueType, int limit)
	{
		HashSet localHashSet = new HashSet();
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		boolean empty = localHashSet.isEmpty();
		QueueItem items = null;
		lookup:
		{
			if (!empty)
			{
				localHashSet.add(StringDecoder.decode(""));
				if (this.debug)
					Log.d(this.tag, StringDecoder.decode("") + queueType + StringDecoder.decode("") + limit);
				if (limit > 0)
				{
					if (queueType == AdClient.QueueType.SECONDARY)
					{
						synchronized (this.secondaryLock)
						{
							pruneQueue(AdClient.QueueType.SECONDARY);
							// The secondary and primary branches return the item without removing
							// it, so repeated calls return the same item until it is pruned,
							// removed or cleared.
							if (this.secondaryQueue.size() >= limit)
							{
								if (this.debug)
									Log.d(this.tag, StringDecoder.decode("") + this.secondaryQueue.get(limit - 1).getId());
								items = this.secondaryQueue.get(limit - 1);
								break lookup;
							}
						}
					}
					if (queueType == AdClient.QueueType.PRIMARY)
					{
						synchronized (this.primaryLock)
						{
							// Primary items expire when the stored timestamp is an hour or more away from now
							if (!NetworkInfo2.getInstance().isAvailable() && Math.abs(SettingsHolder.getInstance().getConfig().getLastTime() - System.currentTimeMillis()) >= 3600000L)
							{
								// After clearing, the break leaves items null, so the caller gets
								// nothing for this request.
								this.primaryQueue.clear();
								break lookup;
							}
							pruneQueue(AdClient.QueueType.PRIMARY);
							if (this.primaryQueue.size() >= limit)
							{
								if (this.debug)
									Log.d(this.tag, StringDecoder.decode("") + this.primaryQueue.get(limit - 1).getId());
								items = this.primaryQueue.get(limit - 1);
								break lookup;
							}
						}
					}
					if (queueType == AdClient.QueueType.TERTIARY)
					{
						synchronized (this.tertiaryLock)
						{
							pruneQueue(AdClient.QueueType.TERTIARY);
							if (this.tertiaryQueue.size() >= limit)
							{
								if (this.debug)
									Log.d(this.tag, StringDecoder.decode("") + this.tertiaryQueue.get(limit - 1).getId());
								// The tertiary and quaternary branches remove the returned item,
								// and later items shift down one position.
								items = this.tertiaryQueue.remove(limit - 1);
								break lookup;
							}
						}
					}
					if (queueType == AdClient.QueueType.QUATERNARY)
					{
						pruneQueue(AdClient.QueueType.QUATERNARY);
						synchronized (this.quaternaryLock)
						{
							if (this.quaternaryQueue.size() >= limit)
							{
								if (this.debug)
									Log.d(this.tag, StringDecoder.decode("") + this.quaternaryQueue.get(limit - 1).getId());
								items = this.quaternaryQueue.remove(limit - 1);
							}
						}
					}
				}
			}
		}
		Tracer.mark(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
		return items;
	}

	/**
	 * A null item is only logged and traced, never queued.
	 */
	public void putItem(AdClient.QueueType queueType, QueueItem newItem)
	{
		HashSet localHashSet = new HashSet();
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		if (!localHashSet.isEmpty())
		{
			localHashSet.add(StringDecoder.decode(""));
			if (this.debug)
				Log.d(this.tag, StringDecoder.decode("") + queueType + StringDecoder.decode("") + (newItem != null ? newItem.getId() : null));
			if (newItem != null)
				enqueue(newItem, queueType);
		}
		Tracer.mark(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Matches by getId with equals rather than by reference, and returns false for a null item or
	 * queue.
	 */
	private boolean containsItem(QueueItem tag, Vector<QueueItem> queueItems)
	{
		Tracer.enter(StringDecoder.decode(""), StringDecoder.decode(""));
		boolean found = false;
		if (tag != null && queueItems != null)
		{
			Iterator<QueueItem> localIterator = queueItems.iterator();
			// The loop advances until an id matches; when the iterator runs out it returns false
			// straight away.
			do
			{
				if (!localIterator.hasNext())
				{
					Tracer.exit(StringDecoder.decode(""), StringDecoder.decode(""));
					return found;
				}
			}
			while (!localIterator.next().getId().equals(tag.getId()));
			if (this.debug)
				Log.d(this.tag, StringDecoder.decode("") + tag.getId());
			found = true;
		}
		Tracer.exit(StringDecoder.decode(""), StringDecoder.decode(""));
		return found;
	}

	/**
	 * Only the secondary, tertiary and quaternary heads are pruned; PRIMARY matches no branch, and
	 * a missing app context skips pruning entirely.
	 */
	private void pruneQueue(AdClient.QueueType queueType)
	{
		if (BaseApplication.getAppContext() == null)
		{
			Tracer.flush(StringDecoder.decode(""));
		}
		else if (queueType == AdClient.QueueType.TERTIARY)
		{
			pruneHead(this.tertiaryQueue);
		}
		else if (queueType == AdClient.QueueType.QUATERNARY)
		{
			pruneHead(this.quaternaryQueue);
		}
		else if (queueType == AdClient.QueueType.SECONDARY)
		{
			pruneHead(this.secondaryQueue);
		}

		HashSet localHashSet1 = new HashSet();
		localHashSet1.add(StringDecoder.decode(""));
		localHashSet1.add(StringDecoder.decode(""));
		localHashSet1.add(StringDecoder.decode(""));
		if (localHashSet1.isEmpty())
			return;
		localHashSet1.add(StringDecoder.decode(""));
	}

	/**
	 * Drops the first item of the queue if it is null or no longer valid.
	 */
	private void pruneHead(Vector<QueueItem> paramVector)
	{
		if (BaseApplication.getAppContext() != null && paramVector != null && !paramVector.isEmpty())
		{
			// Only the first item is checked, so with two invalid items at the front the second
			// stays until the next call.
			Iterator<QueueItem> localIterator = paramVector.iterator();
			if (localIterator.hasNext())
			{
				QueueItem localQueueItem = localIterator.next();
				if (localQueueItem == null || !localQueueItem.isValid())
				{
					if (this.debug)
						Log.d(this.tag, StringDecoder.decode("") + (localQueueItem != null ? localQueueItem.getId() : null));
					// Removing through the iterator takes out exactly the element just returned by
					// next.
					localIterator.remove();
				}
			}
		}
		Tracer.mark(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
	}

	/**
	 * PRIMARY matches no branch, so primary items passed here are not stored; only the secondary
	 * branch notifies listeners.
	 */
	private void enqueue(QueueItem queueItem, AdClient.QueueType queueType)
	{
		HashSet localHashSet = new HashSet(4);
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		insertion:
		{
			if (!localHashSet.isEmpty())
			{
				localHashSet.add(StringDecoder.decode(""));
				if (this.debug)
					Log.d(this.tag, StringDecoder.decode("") + queueType + StringDecoder.decode("") + queueItem.getId());
				if (queueType == AdClient.QueueType.SECONDARY)
				{
					pruneQueue(AdClient.QueueType.SECONDARY);
					synchronized (this.secondaryLock)
					{
						// With a cap of 1, a second distinct item is dropped while the first
						// remains, yet listeners are still notified.
						if (this.secondaryQueue.size() < this.secondaryLimit)
						{
							// A duplicate id breaks out of the labeled block, which skips
							// notifyListeners as well as the add.
							if (containsItem(queueItem, this.secondaryQueue))
								break insertion;
							this.secondaryQueue.add(queueItem);
						}
					}
					// Listeners are called after secondaryLock has been released, so they run
					// under listenerLock only.
					notifyListeners(queueType);
				}
				else if (queueType == AdClient.QueueType.TERTIARY)
				{
					synchronized (this.tertiaryLock)
					{
						pruneQueue(AdClient.QueueType.TERTIARY);
						// The duplicate check applies only while there is room; when the queue is
						// full the new item is added even if one with the same id is already
						// queued.
						if (this.tertiaryQueue.size() < this.tertiaryLimit)
						{
							if (!containsItem(queueItem, this.tertiaryQueue))
								this.tertiaryQueue.add(queueItem);
						}
						else
						{
							// Full: drop the oldest item to make room
							this.tertiaryQueue.remove(0);
							// Remove-then-add keeps the size at the cap: a seventh item pushes out
							// index 0 and the size stays 6.
							this.tertiaryQueue.add(queueItem);
						}
					}
				}
				else if (queueType == AdClient.QueueType.QUATERNARY)
				{
					synchronized (this.quaternaryLock)
					{
						pruneQueue(AdClient.QueueType.QUATERNARY);
						if (this.quaternaryQueue.size() < this.quaternaryLimit)
						{
							if (!containsItem(queueItem, this.quaternaryQueue))
								this.quaternaryQueue.add(queueItem);
						}
						else
						{
							// Full: drop the oldest item to make room
							this.quaternaryQueue.remove(0);
							// Same eviction with a cap of 2: a third item replaces the oldest and
							// the size stays 2.
							this.quaternaryQueue.add(queueItem);
						}
					}
				}
			}
		}
		Tracer.leave(StringDecoder.decode(""), StringDecoder.decode(""));
	}
}
