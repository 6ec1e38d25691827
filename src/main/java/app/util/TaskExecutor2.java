/*
 * Runs SequencedTask jobs on a shared pool and delivers their results to TaskResultHub.
 * TaskWorker's process wraps each task in a FutureTask, queues that future for FutureWorker and
 * then starts it on executorPool. FutureWorker's process blocks on one future until it completes
 * and then delivers the result. Because futures are queued in the order TaskWorker handles them,
 * results are delivered in that order even if tasks finish out of order.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskExecutor2 {
    /**
     * Created eagerly when the class loads, and the constructor starts both workers.
     */
    private static TaskExecutor2 instance = new TaskExecutor2();
    /**
     * Capacity comes from ImageCache.maxSize, so the task queue is bounded; futureQueue has no
     * bound.
     */
    private BlockingQueue<SequencedTask> taskQueue = new LinkedBlockingQueue<>(ImageCache.maxSize);
    private BlockingQueue<FutureTask<TaskResult>> futureQueue = new LinkedBlockingQueue<>();
    private TaskWorker taskWorker = new TaskWorker(taskQueue);
    private FutureWorker futureWorker = new FutureWorker(futureQueue);
    private ExecutorService executorPool = Executors.newFixedThreadPool(ImageCache.threadCount);

    private TaskExecutor2() {
        taskWorker.start();
        futureWorker.start();
    }

    public static TaskExecutor2 getInstance() {
        return instance;
    }

    public void submit(FutureTask<TaskResult> task) {
        futureWorker.enqueue(task);
    }

    class FutureWorker extends QueueWorker<FutureTask<TaskResult>> {
        public FutureWorker(BlockingQueue<FutureTask<TaskResult>> workerQueue) {
            this.taskQueue = workerQueue;
            executor = Executors.newFixedThreadPool(1);
            setName( StringLookup.decode(""));
        }

        @Override
        public TaskResult process(FutureTask<TaskResult> futureTask) {
            TaskResult taskResult;
            try {
                // get blocks until the task has run. An interruption, a task failure or a delivery
                // error is printed and that future is skipped; process returns null in every case.
                taskResult = futureTask.get();
                TaskResultHub resultDispatcher = TaskResultHub.getInstance();
                resultDispatcher.deliver(taskResult);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    class TaskWorker extends QueueWorker<SequencedTask> {
        public TaskWorker(BlockingQueue<SequencedTask> tasks) {
            this.taskQueue = tasks;
            // TaskWorker's own executor has ImageCache.priority threads, while FutureWorker's has
            // one.
            executor = Executors.newFixedThreadPool(ImageCache.priority);
            setName( StringLookup.decode(""));
        }

        @Override
        public TaskResult process(SequencedTask task) {
            FutureTask futureTask = new FutureTask(task);
            // The future is queued for waiting before it is started on executorPool, which is
            // sized by ImageCache.threadCount.
            TaskExecutor2.this.submit(futureTask);
            TaskExecutor2.this.executorPool.submit(futureTask);
            return null;
        }
    }
}
