/*
 * Runs one-shot and repeating DelayedTasks either on a pool of HandlerThreads coordinated by one
 * control thread, or on the main looper. The public scheduling methods check their arguments and
 * call enqueue(), which stamps the task and posts message 1 to ControlHandler or MainHandler.
 * ControlHandler leases a worker through obtainWorkerHandler() and forwards message 3; the worker
 * reposts message 1 for the next period before it runs the task. A worker quits after a one-shot
 * task. An idle repeating worker goes to the front of idleHandlers with a delayed message 2 that
 * quits it unless it is leased again first. Both handler lists are changed only while lock is
 * held.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.sys.launcher.app.BaseApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时轮询，执行定时任务,线程池方式.
 */

public class TaskScheduler6 {
	/**
	 * Guards both handler lists and the task fields the handlers read. ControlHandler calls
	 * obtainWorkerHandler() while already holding it, which works because Java monitors are
	 * reentrant.
	 */
	private final Object lock = new Object();
	// Handlers that are leased out.
	private List<Handler> workerHandlers = new LinkedList<Handler>();// 线程池
	// Handlers that are idle.
	private LinkedList<Handler> idleHandlers = new LinkedList<Handler>();// 空闲线程池
	/**
	 * Only feeds worker thread names. It goes back to 1 once it reaches 100, so names can repeat;
	 * the number of live workers is capped separately through workerHandlers.
	 */
	private final AtomicInteger threadCounter = new AtomicInteger(1);// 线程计数

	private volatile ControlHandler controlHandler;

	private volatile MainHandler mainHandler;

	private final static String TAG = StringDecoder.decode("");

	/**
	 * Starts the control thread here, so ControlHandler can take messages before any task is
	 * posted.
	 */
	private TaskScheduler6() {
		HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""));
		handlerThread.start();
		controlHandler = new ControlHandler(handlerThread.getLooper());
		mainHandler = new MainHandler(Looper.getMainLooper());
	}

	/**
	 * WorkHandler线程空闲之后，触发此函数，将其从空闲List转转到空闲List最前面，下次利用时直接利用，并且去额外添加一个Msg
	 * 增加延时的msg，设置给controlHandler,如此延时一段时间之后，检查此线程是否一直空闲。
	 * 如果一直空闲，释放此线程。
	 * 
	 * @param workerHandler
	 */
	private void scheduleRecycle(WorkerHandler workerHandler) {
		AppLog2.info(StringDecoder.decode(""),StringDecoder.decode(""));
		Logger7.info(TAG, StringDecoder.decode("")+ Thread.currentThread().getId());
		// The caller must hold lock. Adding at index 0 means obtainWorkerHandler(), which removes
		// index 0, reuses the most recently idled worker first.
		idleHandlers.add(0, workerHandler);
		Message msg = Message.obtain();
		msg.obj = workerHandler;
		msg.what = 2;
		Logger7.info(TAG, StringDecoder.decode("")+ workerHandler);
		// If no task leases this worker within 60000 ms, ControlHandler case 2 quits it and drops
		// it from both lists. A lease before then removes this message (ControlHandler case 1).
		controlHandler.sendMessageDelayed(msg, 60000L);
		AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
	}

	public static final TaskScheduler6 getInstance() {
		// The holder class builds the instance on the first call.
		return SingletonHolder.instance;
	}

	/*
	 * get idle handler or create new
	 * 根据规则获取线程
	 */
	public Handler obtainWorkerHandler() {
		Handler worHandler = null;
		//只有当context存在时才处理
		Context context = BaseApplication.getAppContext();
		//如果context已经不存在了，不再处理
		if (null == context) {
			// Without an app context nothing is leased or created, and null is returned.
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			synchronized (lock) {
				//如果有空闲的线程，拿过来使用
				if (idleHandlers.size() > 0) {
					// 如果有空闲线程，拿出第一个
					// remove from the idleHandlers list
					worHandler = idleHandlers.remove(0);
				}
			}
			// 没有空闲线程
			if (worHandler == null) {
				// 重置线程计数
				if (threadCounter.get() >= 100) {
					// Example: a counter at 100 is reset to 1, so this thread gets suffix 1 and
					// the counter moves on to 2.
					threadCounter.set(1);
				}
				StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
				sb.append(threadCounter.getAndIncrement());
				//创建新线程
				HandlerThread handlerThread = new HandlerThread(sb.toString());
				try {
					handlerThread.start();
					WorkerHandler newHandler = new WorkerHandler(handlerThread.getLooper());
					synchronized (lock) {
						// At most 100 workers. The throw is caught below, so the caller gets null
						// rather than an exception.
						if( workerHandlers.size() >= 100 ){
							throw new RuntimeException(StringDecoder.decode(""));
						}
						workerHandlers.add(newHandler);
						worHandler = newHandler;
					}
				} catch (Throwable tErr) {
					Logger7.info(TAG, StringDecoder.decode("")+ tErr);
					tErr.printStackTrace();
				}
			}
		}
		AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
		return worHandler;
	}

	public void postDelayedOnMain(final DelayedTask task, final long delay ,final boolean isOnMain) {
		// A period of -1 makes the task one-shot; isOnMain chooses MainHandler over the worker
		// pool.
		if (delay < 0) {
			throw new IllegalArgumentException(StringDecoder.decode("") + delay);
		}
		enqueue(task, delay, -1, false,isOnMain);
	}

	// Schedules a timer task.
	/**
	 * 开始启动线程调用函数
	 * 
	 * @param task
	 * @param delay
	 */
	public void postDelayed(final DelayedTask task, final long delay) {
		if (delay < 0) {
			throw new IllegalArgumentException(StringDecoder.decode("") + delay);
		}
		// Runs on the worker pool, not on the main thread.
		postDelayedOnMain( task,  delay ,false);

	}

	// Schedules a periodic timer task with fixed delay.
	// The first execution occurs after the delay.
	/**
	 * 定义重复任务函数
	 * 
	 * @param task
	 * @param delay
	 * @param period
	 */
	public void schedulePeriodic(final DelayedTask task, final long delay, final long period) {
		// The handlers treat a period of 0 or less as one-shot, so a repeating task needs a
		// positive period.
		if (delay < 0 || period <= 0) {
			throw new IllegalArgumentException();
		}
		// Fixed delay: each next run is timed from the moment the previous run begins.
		schedulePeriodicOnMain(task, delay ,period, false);
	}

	public void schedulePeriodicOnMain(final DelayedTask task, final long delay, final long period,boolean isMain) {
		if (delay < 0 || period <= 0) {
			throw new IllegalArgumentException();
		}

		enqueue(task, delay, period, false,isMain);
	}

	// Schedules a periodic timer task at fixed rate.
	// The first execution occurs after the delay.
	// The next execution is scheduled period ms after the first execution.
	public void scheduleFixedRate(final DelayedTask task, final long delay, final long period) {
		if (delay < 0 || period <= 0) {
			throw new IllegalArgumentException();
		}

		// Fixed rate: each fire time is the previous fire time plus the period. Worker pool only,
		// since MainHandler always reschedules from the current time.
		enqueue(task, delay, period, true,false);
	}

	/**
	 * Enqueue the task.
	 * 
	 * @param task
	 *            the timer task to enqueue or reenqueue
	 * @param delay
	 *            the delay from the current time
	 * @param period
	 *            the period for this task; < 0 if non-repeating;
	 */
	private boolean enqueue(final DelayedTask task, long delay, long period, boolean fixedRate,boolean isMain) {
		AppLog2.info(StringDecoder.decode(""),StringDecoder.decode(""));
		// Uses the uptime clock, the same base that sendMessageAtTime() takes for the repeats.
		long now = SystemClock.uptimeMillis();

		long start = now + delay;
		// Catches long overflow, where a huge delay wraps now + delay to a negative value.
		if (start < 0) {
			throw new IllegalArgumentException(StringDecoder.decode("") + start);
		}
		boolean canEnqueue = false;
		synchronized (lock) {
			if( task.isCancelled() ){
				canEnqueue = false;
				Logger7.debug(TAG, StringDecoder.decode(""));
			}else{
				// 如果已经发布，且线程没有启动，实始化
				if (!task.started) { // if the task has not been scheduled, init
					canEnqueue = true;// initialize
					task.interval = start;// 首次触发时间。根据准备在次触发时间。
					task.delay = delay;
					// The handlers treat a value above 0 as repeating, so the -1 from
					// postDelayedOnMain() makes the task one-shot.
					task.lastRunTime = period;// 间隔时间.
					// Carries the fixed-rate flag that WorkerHandler reads when it reschedules.
					task.running = fixedRate;
					task.cancel();
					
					if(isMain){
						// Marks a main-thread task, so cancel() removes its MainHandler messages
						// instead of quitting a worker.
						task.repeating = true;
					}
				}else{
					// A task whose started flag is set is not posted again.
					Logger7.debug(TAG, StringDecoder.decode(""));
				}
			}
		}

		// Posted outside the lock; message 1 reaches the chosen handler after the delay.
		if (canEnqueue) {
			Message msg = Message.obtain();
			msg.obj = task;
			msg.what = 1;
			if(isMain ){
				mainHandler.sendMessageDelayed(msg, delay);
			}else{
				controlHandler.sendMessageDelayed(msg, delay);
			}
		}

		// The message above is already posted even when this returns false.
		Context context = BaseApplication.getAppContext();
		//如果context已经不存在了，不再执行此处代码
		if (null == context) {
			return false ;
		}

		return canEnqueue;
	}

	//从线程池中将对应的handler删除。由事务队列中的重复任务，触发此方法
	public void cancel(DelayedTask task) {
		AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
		if (task != null) {
			// The order is important.
			synchronized (lock) {// 同步
				// Nothing is removed unless tryStart() returns true.
				if(task.tryStart()){//未启动
					if(task.repeating){
						// A main-thread task has no worker, so dropping its pending message 1 is
						// enough.
						mainHandler.removeMessages(1, task) ;
					}else{

						Handler worHandle = task.handler;

						if (null != worHandle) {
							Looper looper = worHandle.getLooper();
							if (null != looper) {
								// Quitting the looper discards the worker's queued message 3;
								// removing it from both lists keeps it from being leased again.
								looper.quit();
							}
							idleHandlers.remove(worHandle);
							workerHandlers.remove(worHandle);
						}
					}
				}
			}
		}
		BaseApplication.getAppContext();
	}
	
	

	/**
	 * A worker thread that receives tasks and schedule them. Currently tasks are
	 * processed serially in FIFO order.
	 */
	class WorkerHandler extends Handler {

		WorkerHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Set while this worker's looper is being quit, so the code after a run does not offer it
		 * for recycling.
		 */
		boolean quitting = false;

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			//从消息类中取出自定义任块
			DelayedTask task = msg.obj instanceof DelayedTask ? (DelayedTask) msg.obj: null;
			
			Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+ what + StringDecoder.decode("") + Thread.currentThread().getId() + StringDecoder.decode("") + this + StringDecoder.decode("") + task);
			
			switch (what) {
			// Message 3: run a task that ControlHandler leased to this worker.
			case 3:
				synchronized (lock) {// 同步
					// A task whose started flag is set is released, not run. Otherwise this worker
					// leaves the idle pool and its pending recycle message is dropped.
					if ( null == task || !task.started) {//任务没有启动。从空闲线程池中移除此线程
						idleHandlers.remove(this);
						//移除调此线程调度，否则此线程变为僵尸线程
						controlHandler.removeMessages(2, this);
					}else{
						//任务已取消，释放handler
						task.handler = null ;
						return ;
					}
				}
				if (null != task) {
					//有任务，进行安排
					Message messageRecycle = Message.obtain();
					//设置重复执行任务
					if (task.lastRunTime > 0) {// 重复执行的则重新安排
						// Example: with interval 1000 and period 500, fixed rate gives 1500
						// however long run() takes; fixed delay gives uptime + 500.
						if (task.running) {
							task.interval = task.interval + task.lastRunTime;
						} else {
							task.interval = SystemClock.uptimeMillis() + task.lastRunTime;
						}
						messageRecycle.obj = task;
						messageRecycle.what = 1;
						Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+ what + StringDecoder.decode("") + Thread.currentThread().getId() + StringDecoder.decode("") + this + StringDecoder.decode("") + task + StringDecoder.decode("") + task.interval + StringDecoder.decode("") + SystemClock.uptimeMillis());
						// Posted before run(), so the next message 1 is already queued even if the
						// task throws; the catch removes it.
						controlHandler.sendMessageAtTime(messageRecycle, task.interval);
					}
					
					//执行任务，不允许抛异常，抛异常则将handler从线程池中去掉
					try{
						task.run();
					}catch( Throwable theThrowable ){
						synchronized( lock ){
							// 从controlHandler的发送队列中去掉本task定义的重复任务
							controlHandler.removeMessages(1, task);
							Looper worHandleLooper = this.getLooper() ;
							task.handler = null ;
							// Keeps the code below from recycling a worker whose looper is
							// quitting. The throwable is not rethrown.
							quitting = true ;
							if( null != worHandleLooper ){
								worHandleLooper.quit();
							}
						}
					}
					
					synchronized( lock ){
						//任务执行后，判断是否还有task任务需处理，如果没有把回收消息放入调度线程
						boolean hasNext = this.hasMessages( 3 , task ) ;
						Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+hasNext+StringDecoder.decode("")+task.running+StringDecoder.decode("")+task.lastRunTime+StringDecoder.decode("")+task+StringDecoder.decode("")+task.started);

						// One-shot tasks use up their worker: it quits and leaves both lists.
						if( task.lastRunTime <= 0 ){// 不重复则退出线程
							//清理线程数据。
							Looper worHandleLooper = this.getLooper() ;
							if( null != worHandleLooper ){
								worHandleLooper.quit();
							}
							idleHandlers.remove(this);
							workerHandlers.remove(this);
							
							task.handler = null ;
							return ;
						}
						if( !hasNext ){
							// Clearing handler makes the next message 1 lease through
							// obtainWorkerHandler(), which takes idle workers from the front
							// first.
							task.handler = null ;
							//这里的判断，是为了防止在cancel后，这个请求还在队列中执行。
							if( task.started || quitting){
								return ;
							}
							//进行后期的回收处理！！
							scheduleRecycle(this);
						}
					}
				} // else noop.
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Accepts requests to schedule timer tasks and new thread creation.
	 */
	class ControlHandler extends Handler {
		ControlHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			DelayedTask task = null;
			int what = msg.what;
			Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+ what + StringDecoder.decode("") + Thread.currentThread().getId());
			
			//调用线程池处理
			switch (what) {
			// Message 1: hand a due task to a worker.
			case 1:
				task = (DelayedTask) msg.obj;
				if ( null != task) {
					synchronized (lock) {// 同步
						// Dropping a started task here also ends its repeat chain, because only
						// the worker posts the next message 1.
						if(task.started){
							return;
						}
						Handler workHandler = task.handler;
						Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+workHandler+StringDecoder.decode("")+task.lastRunTime+StringDecoder.decode("")+task);
						//如果此时获取不到可用的handler，从可用handler线程池中取handler
						if (null == workHandler) {
							// Reuse the worker bound to the task, else lease one. A null result
							// (no app context, or the pool is full) drops this run and every later
							// repeat.
							workHandler = obtainWorkerHandler();
						}
						
						Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+workHandler);
						//如果handler不为空，通知调度器，handler指定任务，消息（3），到工作线程
						if (null != workHandler) {
							// Cancels any pending recycle so the worker is not quit while it holds
							// this task.
							controlHandler.removeMessages(2, workHandler);
							task.handler = workHandler ;
							Message messageTimer = Message.obtain();
							// 将需要跑的定时任务塞入线程中。
							messageTimer.obj = task;
							messageTimer.what = 3;
							workHandler.sendMessage(messageTimer);
						}
					}
				}
				break;
			// Message 2: the 60000 ms idle timeout from scheduleRecycle() has passed without a new
			// lease.
			case 2:
				WorkerHandler wHandler = (WorkerHandler)msg.obj ;

				Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+ wHandler);
				synchronized (lock) {
					//WorkerHandler没有事情执行，清理
					Looper worHandleLooper = wHandler.getLooper() ;
					wHandler.quitting = true ;
					if( null != worHandleLooper ){
						worHandleLooper.quit();
					}
				    //清理线程信息。
					idleHandlers.remove(wHandler);
					workerHandlers.remove(wHandler);
				}
				break;
			}
		}

		
	}
	

	class MainHandler extends Handler {
		MainHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			DelayedTask task = null;
			int what = msg.what;

			//调用线程池处理
			switch (what) {
			// Main-thread path, with no workers and no recycling.
			case 1:
				task = (DelayedTask) msg.obj;
				if (null != task ) {
					synchronized (lock) {// 同步
						if(task.started){
							// Drops any queued repeat and skips the run.
							mainHandler.removeMessages(1,task) ;
							return ;
						}
					}

					Message messageRecycle = Message.obtain();
					//设置重复执行任务
					if (task.lastRunTime > 0) {// 重复执行的则重新安排
						// Always a fixed delay from now, whatever the fixed-rate flag says, and
						// queued before run().
						task.interval = SystemClock.uptimeMillis() + task.lastRunTime;
						messageRecycle.obj = task;
						messageRecycle.what = 1;
						Logger7.info(StringDecoder.decode(""),StringDecoder.decode("")+ what + StringDecoder.decode("") + Thread.currentThread().getId() + StringDecoder.decode("") + this + StringDecoder.decode("") + task + StringDecoder.decode("") + task.interval + StringDecoder.decode("") + SystemClock.uptimeMillis());
						mainHandler.sendMessageAtTime(messageRecycle, task.interval);
					}
					
					// No try/catch here, so a throw reaches the main looper; the repeat is already
					// queued.
					task.run();
				}
				break;
			}
		}
	}


	static class SingletonHolder {
		/**
		 * The JVM initialises this holder class once, on the first getInstance() call.
		 */
		private static final TaskScheduler6 instance = new TaskScheduler6();
	}
}
