/*
 * Runs queued SyncTask objects one at a time through a lazily created shared instance. enqueue
 * adds a task while holding the pending list's lock, and schedules it only when the queue was
 * empty. dequeue removes a task and schedules whatever is then at the head, so each running task
 * must be dequeued before the next one starts.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CallbackQueue2
{
	private static volatile CallbackQueue2 instance;
	private List<SyncTask> pending = new LinkedList<>();

	/**
	 * The instance is built with double-checked locking on the volatile field. It is handed out
	 * only after the startup lookups fill the feature list; if they throw, the exception is
	 * printed and null is returned.
	 */
	public static CallbackQueue2 getInstance()
	{
		CallbackQueue2 result = null;
		boolean ready = false;

		try
		{
			List<String> features = new ArrayList<>(9);
			features.add(StringLookup.decode(""));
			features.add(StringLookup.decode(""));
			features.add(StringLookup.decode(""));

			int count = features.size();
			if(count != 0)
			{
				for(int i = 0; i < count; i++)
				{
					AppLog2.infoDefault(new StringBuilder().append("")
									.append(features.get(i))
									.toString());
				}
				ready = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(ready)
		{
			if(instance == null)
			{
				synchronized(CallbackQueue2.class)
				{
					if(instance == null)
					{
						instance = new CallbackQueue2();
					}
				}
			}
			result = instance;
		}

		Set<String> tags = new HashSet<>();
		tags.add(StringLookup.decode(""));
		tags.add(StringLookup.decode(""));
		tags.add(StringLookup.decode(""));

		if(tags.isEmpty())
		{
			return null;
		}
		tags.add(StringLookup.decode(""));
		return result;
	}

	public void enqueue(SyncTask task)
	{
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		synchronized(pending)
		{
			pending.add(task);
			if(pending.size() == 1)
			{
				task.schedule();
			}
		}
	}

	public void dequeue(SyncTask task)
	{
		// Without an application context, the task stays in the queue and nothing further is
		// scheduled.
		if(BaseApplication.getAppContext() == null)
		{
			AppLog2.warnDefault(StringLookup.decode(""));
		}
		else
		{
			synchronized(pending)
			{
				if(pending.remove(task))
				{
					if(!pending.isEmpty())
					{
						pending.get(0).schedule();
					}
				}
				else if(LogHub.DEBUG)
				{
					LogHub.error(StringLookup.decode(""));
				}
			}
		}

		BaseApplication.getAppContext();
	}
}
