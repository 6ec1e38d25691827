package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the actions on the thread of a Looper.
 */
final class LooperScheduler extends BaseScheduler {
    private final Handler handler;

    LooperScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public Worker2 createWorker() {
        return new HandlerWorker(handler);
    }

    static final class HandlerWorker extends Worker2 {
        private final Handler handler;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public CoverLoader schedule(Cancelable action) {
            ScheduledAction scheduledAction = new ScheduledAction(action, handler);
            if (unsubscribed) {
                scheduledAction.unsubscribe();
                return scheduledAction;
            }
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this;
            handler.sendMessage(message);
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                scheduledAction.unsubscribe();
            }
            return scheduledAction;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }

    static final class ScheduledAction implements Runnable, CoverLoader {
        private final Cancelable action;
        private final Handler handler;
        private volatile boolean unsubscribed;

        ScheduledAction(Cancelable action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (!unsubscribed) {
                action.call();
            }
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
