package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Two-stage task execution system.
 *
 * TaskDispatcher pumps tasks from the input queue through a thread pool.
 * ResultWorker pumps task results from the output queue via another thread pool.
 */
public class TaskRunner2 {

    private static TaskRunner2 instance;

    static {
        instance = new TaskRunner2();
    }

    private BlockingQueue<SequencedJob> taskQueue = new LinkedBlockingQueue<>(CacheManager.maxSize);
    private BlockingQueue<FutureTask<TaskResult>> futureQueue = new LinkedBlockingQueue<>();
    private TaskDispatcher dispatcher;
    private ResultWorker resultWorker;
    private ExecutorService executor;

    private TaskRunner2() {
        dispatcher = new TaskDispatcher(taskQueue);
        resultWorker = new ResultWorker(futureQueue);
        executor = Executors.newFixedThreadPool(CacheManager.policyTwo);
        dispatcher.start();
        resultWorker.start();
    }

    public static TaskRunner2 getInstance() {
        return instance;
    }

    /**
     * Submits a FutureTask for result processing.
     *
     * @param task Task whose result will be retrieved and delivered
     */
    public void submit(FutureTask<TaskResult> task) {
        resultWorker.enqueue(task);
    }

    /**
     * Dispatches tasks from input queue to execution pool.
     */
    class TaskDispatcher extends QueueWorkerThread<SequencedJob> {

        public TaskDispatcher(BlockingQueue<SequencedJob> queue) {
            this.queue = queue;
            this.executor = Executors.newFixedThreadPool(CacheManager.policyDefault);
            setName(StringDecoder.decode(""));
        }

        @Override
        public TaskResult createTask(SequencedJob task) {
            FutureTask<TaskResult> futureTask = new FutureTask<>(task);
            TaskRunner2.this.submit(futureTask);
            TaskRunner2.this.executor.submit(futureTask);
            return null;
        }
    }

    /**
     * Processes task results and delivers to TaskResultHub.
     */
    class ResultWorker extends QueueWorkerThread<FutureTask<TaskResult>> {

        public ResultWorker(BlockingQueue<FutureTask<TaskResult>> queue) {
            this.queue = queue;
            this.executor = Executors.newFixedThreadPool(1);
            setName(StringDecoder.decode(""));
        }

        @Override
        public TaskResult createTask(FutureTask<TaskResult> futureTask) {
            try {
                TaskResult result = futureTask.get();
                TaskResultHub.getInstance().deliver(result);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
