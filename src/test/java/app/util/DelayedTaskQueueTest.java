package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cancelling a task that waits in line leaves the task being shown as it is. */
@RunWith(RobolectricTestRunner.class)
public class DelayedTaskQueueTest {

    @Test
    public void cancellingWaitingTaskDoesNotShowRunningOneAgain() {
        DelayedTaskQueue queue = DelayedTaskQueue.getInstance();
        final int[] shows = {0};
        Task5 shown = new Task5() {
            @Override
            public void show() {
                shows[0]++;
            }

            @Override
            public void cancel() {
            }
        };
        Task5 waiting = new Task5() {
            @Override
            public void show() {
            }

            @Override
            public void cancel() {
            }
        };
        queue.enqueue(shown, 0);
        queue.enqueue(waiting, 0);

        queue.cancel(waiting);

        assertEquals(1, shows[0]);
        queue.cancel(shown);
    }
}
