/*
 * Runs tasks one at a time on whichever thread finds the worker idle, ordered by time and then by
 * arrival. Each worker has a priority queue and an in-progress counter. The caller that raises the
 * counter from zero drains the queue until the counter drops back to zero, and callers that arrive
 * meanwhile only enqueue. So tasks in one worker never overlap, and a task scheduled from inside a
 * running task runs after that task returns. The single shared instance makes a new worker on each
 * createWorker call.
 */
package app.util;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class SerialScheduler extends BaseScheduler {
    public static final SerialScheduler INSTANCE = new SerialScheduler();

    private SerialScheduler() {
    }

    /**
     * Tasks are ordered by time, then by sequence number, so equal times run in queue order. For
     * example, (time 5, seq 2) comes before (time 5, seq 3) and after (time 4, seq 9).
     */
    static final class PrioritizedTask implements Comparable<PrioritizedTask> {
        final Cancelable task;
        final int sequence;
        final Long time;

        PrioritizedTask(Cancelable req, Long pri, int seqNum) {
            this.task = req;
            this.time = pri;
            this.sequence = seqNum;
        }

        @Override
        public int compareTo(PrioritizedTask other) {
            int timeCompare = this.time.compareTo(other.time);
            if (timeCompare == 0) {
                return compareInts(this.sequence, other.sequence);
            }
            return timeCompare;
        }
    }

    /**
     * Returns -1, 0 or 1; for example, compareInts(3, 7) is -1.
     */
    static int compareInts(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    static final class SchedulerWorker extends BaseScheduler.Worker2 implements CoverLoader {
        final PriorityBlockingQueue<PrioritizedTask> queue = new PriorityBlockingQueue<>();
        private final CancellationState lifecycle = new CancellationState();
        /**
         * Incremented as each task is wrapped, so sequence numbers rise in enqueue order within
         * one worker.
         */
        final AtomicInteger sequenceCounter = new AtomicInteger();
        /**
         * Counts scheduled tasks the drain loop has not yet passed over; zero means no thread is
         * draining.
         */
        private final AtomicInteger workInProgress = new AtomicInteger();

        SchedulerWorker() {
        }

        @Override
        public CoverLoader schedule(Cancelable action) {
            // Uses now() as the time, so these tasks run in scheduling order, with the sequence
            // number breaking ties.
            return enqueue(action, this.now());
        }

        private CoverLoader enqueue(Cancelable action, long execTime) {
            // After unsubscribe, new work is dropped and an empty handle is returned.
            if (this.lifecycle.isUnsubscribed()) {
                return EmptyCallbacks.getEmpty();
            }
            final PrioritizedTask prioritizedContainer = new PrioritizedTask(action, Long.valueOf(execTime),
                    this.sequenceCounter.incrementAndGet());
            this.queue.add(prioritizedContainer);
            // Only the first caller drains the queue; nested calls just enqueue.
            if (this.workInProgress.getAndIncrement() == 0) {
                // Each pass polls at most one task and decrements the counter once. The loop
                // therefore makes exactly one pass for every increment, including increments made
                // by callers that arrive during the drain.
                do {
                    PrioritizedTask polled = this.queue.poll();
                    // Null when a cancel handle removed the queued task first; the pass still
                    // counts down.
                    if (polled != null) {
                        polled.task.call();
                    }
                } while (this.workInProgress.decrementAndGet() > 0);

                // The task has already run by the time this returns, so there is nothing left to
                // cancel.
                return EmptyCallbacks.getEmpty();
            } else {
                // The handle removes the wrapper from the queue. If the drain loop has already
                // taken the task, remove finds nothing and the task still runs.
                Cancelable removeRequest = new Cancelable() {
                    @Override
                    public void call() {
                        SchedulerWorker.this.queue.remove(prioritizedContainer);
                    }
                };
                return EmptyCallbacks.fromSource(removeRequest);
            }
        }

        @Override
        public void unsubscribe() {
            this.lifecycle.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return this.lifecycle.isUnsubscribed();
        }
    }


    @Override
    public BaseScheduler.Worker2 createWorker() {
        return new SchedulerWorker();
    }
}
