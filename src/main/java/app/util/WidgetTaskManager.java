/*
 * Schedules runnables for a host driven by frames. Worker and UI queues share one lock and are
 * drained one task at a time by drainWorkerTasks and flushAndDispatch, and each enqueue asks the
 * host for another frame. Delayed tasks wait on the host's frame handler and then join the UI
 * queue, while other work can go straight to the main thread or to a dedicated background thread.
 * flushAndDispatch also ticks countdown timers, runs each one that runs out, and holds back its
 * removal until the tick loop ends.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class WidgetTaskManager {
	private final Handler mainHandler;
	private Handler dbHandler;
	private HandlerThread dbThread;
	private ActivityHolder host;
	private ArrayList<Runnable> workerTasks;
	private ArrayList<Runnable> uiTasks;
	private Vector<TaskState> timers;
	private boolean running;
	private HashMap<Runnable, Runnable> delayedTasks;
	private Object lock;
	/**
	 * This list is static, so pending timer changes are shared by every instance.
	 */
	private static ArrayList<PendingEvent> pendingActions = new ArrayList<PendingEvent>();
 
  public WidgetTaskManager(ActivityHolder host){
    this.running = false;
    this.delayedTasks = new HashMap<Runnable, Runnable>();
    this.timers = new Vector<TaskState>();
    this.host = host;
    this.uiTasks = new ArrayList<Runnable>();
    this.workerTasks = new ArrayList<Runnable>();
    this.lock = new Object();
    this.dbThread = new HandlerThread("WidgetManager Database Operating");
    dbThread.start();
    this.dbHandler = new Handler(dbThread.getLooper());
    // This handler is bound to the looper of the constructing thread, so the constructor must run
    // on a thread that has one.
    this.mainHandler = new Handler();
	}

  public void postToMain(Runnable entry){
  	mainHandler.post(entry);
  }
  
  public void postToMainDelayed(Runnable entry, long expiry){
  	mainHandler.postDelayed(entry, expiry);
  }
  
  public void enqueueWorker(Runnable item) {
  	if(item == null) {
  		return;
  	}
  	
  	synchronized(lock) {
  		workerTasks.add(item);
  		host.requestFrame();
  	}
  }
  
  public void enqueueUi(Runnable item) {
  	if(item == null) {
  		return;
  	}
  	
  	synchronized (lock) {
  		uiTasks.add(item);
  		host.requestFrame();
  	}
  }
  
  // Queues the task for the UI list once the delay has passed on the host's handler
  public void postDelayedTask(final Runnable taskScheduled, long delay)
  {
    Runnable forwarder = new Runnable()
    {
      @Override
      public void run(){
      	// The mapping is dropped before queuing, so cancel then finds no forwarder and removes the
      	// task from the UI queue instead.
      	delayedTasks.remove(taskScheduled);
        enqueueUi(taskScheduled);
      }
    };
   
    // Put our forwarder, so we can remove it later
    delayedTasks.put(taskScheduled, forwarder);

    host.getFrameHandler().postDelayed(forwarder, delay);
  }

  public void postToDb(Runnable entry){
		dbHandler.post(entry);
	}
  
  public void cancel(Runnable taskScheduled)
  {
    // Check for null
    if(taskScheduled == null) return;

    // See if we have a forwarder, and then cancel it on the host
    Runnable forwarder = delayedTasks.get(taskScheduled);

    // With no forwarder, the task has already fired or was never delayed, so the first matching
    // entry in the UI queue is removed; worker tasks are not touched.
    if(forwarder != null)
    {
      delayedTasks.remove(taskScheduled);
      host.getFrameHandler().removeCallbacks(forwarder);
    }
    else
    {
      synchronized (lock)
      {
        uiTasks.remove(taskScheduled);
      }
    }
  }
  
  public void drainWorkerTasks()
	{
		running = true;
		
		while(true)
		{
			synchronized(lock)
			{
				if(workerTasks.isEmpty())
				{
					break;
				}
				
				// The task runs while the lock is held. A task that enqueues on this thread
				// re-enters the lock and is run by this same loop.
				workerTasks.remove(0).run();
			}
		}
		
		running = false;
	}
 
	// Runs the queued UI tasks, then ticks the timers
	public void flushAndDispatch()
	{
		running = true;
		
		while(true)
		{
			synchronized(lock)
			{
				if(uiTasks.isEmpty())
				{
					break;
				}
				
				uiTasks.remove(0).run();
			}
		}
			
		GlUtils.assertGlError("");
		if(timers.size() > 0)
		{
			Enumeration<TaskState> temp = timers.elements();
			TaskState currentTimer;
			while(temp.hasMoreElements())
			{
				currentTimer = temp.nextElement();
				// Each flush counts every timer down by one. Below 1, the timer is run according
				// to its limit: 0 on the main thread, 1 inline, 2 on the background thread, and
				// any other value not at all.
				currentTimer.count = currentTimer.count - 1;
			  
				if(currentTimer.count < 1)
				{
					// Removal is held back so the Vector is not changed while it is being walked.
					pendingActions.add(new PendingEvent(currentTimer, false));
					
					switch(currentTimer.limit)
					{
						case 0:
							postToMain(currentTimer);
							break;
						case 1:
							currentTimer.run();
							break;
						case 2:
							postToDb(currentTimer);
							break;
						default:
								break;
					}
				}
				else if(currentTimer.finished)
				{
					host.requestFrame();
				}
			}
		}
		
		running = false;
		
		// Queued additions and removals are applied only after the tick loop, and then the list is
		// cleared.
		for(int i=0;i < pendingActions.size();i++)
		{
			PendingEvent evt = pendingActions.get(i);
			if(evt != null) {
				if(evt.adding)
				{
					timers.addElement(evt.timer);
				}
				else
				{
					timers.removeElement(evt.timer);
				}
			}
		}
		
		pendingActions.clear();
		
		GlUtils.assertGlError("");
		TweenManager.update();
	}
	
	/**
	 * Records one held-back addition or removal of a timer, applied at the end of
	 * flushAndDispatch.
	 */
	class PendingEvent
	{
		public boolean adding;
		public TaskState timer;
		
		public PendingEvent(TaskState timer, boolean adding)
		{
			this.timer = timer;
			this.adding = adding;
		}
	}
}
