/*
 * A process-wide singleton that receives TaskProgress parcels through a Messenger and passes them
 * to the registered ProgressCallbacks according to their status. It also tracks a single integer
 * progress for one ProgressListener. The Messenger is handed to PhotoMover when the first callback
 * is added and taken back when the last one is removed. IncomingHandler unpacks each Message
 * bundle and calls handleProgress. That method picks a dispatch method by status and, for certain
 * result codes, stores the status as currentProgress.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import com.king.privacypicture.model.TaskProgress;
import com.sys.launcher.app.BaseApplication;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class ProgressDispatcher {

    public static final String TAG = (StringLookup.decode("") + ProgressDispatcher.class.getSimpleName());
    /**
     * create() supplies the instance that getInstance casts from holder.get().
     */
    private static LazyValue<ProgressDispatcher> holder = new LazyValue() {
        @Override
        protected Object create() {
            return newInstance();
        }

        protected ProgressDispatcher newInstance() {
            return new ProgressDispatcher();
        }
    };
    protected ProgressListener progressListener;
    protected Messenger messenger = null;

    /**
     * An insertion-ordered set, so callbacks are notified in the order they were registered, and
     * adding an equal callback again changes nothing.
     */
    protected LinkedHashSet<ProgressCallback> callbacks = new LinkedHashSet();
    /**
     * The last value given to setCurrentProgress. handleProgress stores status codes 1, 3 or 4
     * here.
     */
    protected int currentProgress = 0;

    public interface ProgressCallback {
        void onFail(String code, int errorCode, int total, Object extra);

        void onFinish(String code, int value, int total, Object extra);

        void onUpdate(String code, int value, int total, Object extra);

        void onUpdateDetail(String code, TaskProgress.TaskStatus status, int value, int total, Object extra);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    /**
     * Each dispatch method iterates the live set. A callback that adds or removes callbacks during
     * dispatch can cause a ConcurrentModificationException.
     */
    protected void dispatchUpdate(TaskProgress taskProgress) {
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ProgressCallback progressCallback = (ProgressCallback) it.next();
            progressCallback.onUpdate(taskProgress.getResultCode(), taskProgress.getProgressValue(), taskProgress.getTotalValue(), taskProgress.getExtra());
        }
    }

    protected void dispatchFinish(TaskProgress taskProgress) {
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ProgressCallback progressCallback = (ProgressCallback) it.next();
            progressCallback.onFinish(taskProgress.getResultCode(), taskProgress.getProgressValue(), taskProgress.getTotalValue(), taskProgress.getExtra());
        }
    }

    /**
     * Failures pass the error code in the slot where updates and finishes pass the progress value.
     */
    protected void dispatchFailure(TaskProgress taskProgress) {
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ProgressCallback progressCallback = (ProgressCallback) it.next();
            progressCallback.onFail(taskProgress.getResultCode(), taskProgress.getErrorCode(), taskProgress.getTotalValue(), taskProgress.getExtra());
        }
    }

    /**
     * Detail updates carry the detail status and the detail value instead of the main progress
     * value.
     */
    protected void dispatchDetail(TaskProgress taskProgress) {
        for (ProgressCallback progressCallback : this.callbacks) {
            progressCallback.onUpdateDetail(taskProgress.getResultCode(), taskProgress.getDetailStatus(), taskProgress.getDetailValue(), taskProgress.getTotalValue(), taskProgress.getExtra());
        }
    }

    protected void notifyProgressChanged() {
        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(this.currentProgress);
        }
    }

    protected ProgressDispatcher() {
        // The no-argument Handler binds to the looper of the thread that first builds the
        // instance, so that thread must have a Looper, and messages are handled on it.
        this.messenger = new Messenger(new IncomingHandler());
    }

    public static ProgressDispatcher getInstance() {
        return (ProgressDispatcher) holder.get();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCurrentProgress(int progress) {
        this.currentProgress = progress;
        notifyProgressChanged();
    }

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Bundle data = message.getData();
                if (data != null) {
                    // The class loader is set before getParcelable, so the bundle can rebuild the
                    // TaskProgress class when it unparcels.
                    data.setClassLoader(TaskProgress.class.getClassLoader());
                    Parcelable parcelable = data.getParcelable(StringLookup.decode(""));
                    if (parcelable != null && (parcelable instanceof TaskProgress)) {
                        TaskProgress taskProgress = (TaskProgress) parcelable;
                        AppLog2.info(ProgressDispatcher.TAG, String.format(StringLookup.decode(""), new Object[]{taskProgress.getResultCode(), Integer.valueOf(taskProgress.getStatus()), Integer.valueOf(taskProgress.getProgressValue()), Integer.valueOf(taskProgress.getTotalValue()), Integer.valueOf(taskProgress.getDetailValue())}));
                        ProgressDispatcher.this.handleProgress(taskProgress);
                    }
                }
            }
        }
    }

    /**
     * Status 1 means update, 2 finish, 3 detail and 4 failure. Status 5 only notifies the listener
     * again with the stored progress. Any other status dispatches nothing.
     */
    protected void handleProgress(TaskProgress taskProgress) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        int status = taskProgress.getStatus();
        if (status == 1) {
            dispatchUpdate(taskProgress);
        } else if (status == 2) {
            dispatchFinish(taskProgress);
        } else if (status == 4) {
            dispatchFailure(taskProgress);
        } else if (status == 3) {
            dispatchDetail(taskProgress);
        } else if (status == 5) {
            notifyProgressChanged();
        }
        // For an empty result code or TRACKED_RESULT_CODE, statuses 1, 3 and 4 are stored and the
        // listener is notified. Example: status 4 with an empty code calls onFail on every
        // callback, then setCurrentProgress(4). Status 2 leaves the stored value unchanged.
        String resultCode = taskProgress.getResultCode();
        if ("".equals(resultCode)) {
            if (1 == status) {
                setCurrentProgress(1);
            } else if (3 == status) {
                setCurrentProgress(3);
            } else if (4 == status) {
                setCurrentProgress(4);
            }
        } else if (TextUtils.equals(resultCode, ProgressConstants.TRACKED_RESULT_CODE)) {
            if (1 == status) {
                setCurrentProgress(1);
            } else if (3 == status) {
                setCurrentProgress(3);
            } else if (4 == status) {
                setCurrentProgress(4);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    protected void registerMessenger() {
        PhotoMover.setMessenger(this.messenger);
    }

    protected void unregisterMessenger() {
        PhotoMover.setMessenger((Messenger) null);
    }

    /**
     * Registration changes only when the set goes from 0 to 1 callbacks. Duplicate or later
     * additions do not register the Messenger with PhotoMover again.
     */
    public void addCallback(ProgressCallback progressCallback) {
        int size = this.callbacks.size();
        this.callbacks.add(progressCallback);
        if (size == 0 && this.callbacks.size() > 0) {
            registerMessenger();
        }
    }

    /**
     * Removing a callback that is not in the set leaves registration unchanged. Only the removal
     * that empties a non-empty set clears PhotoMover's messenger.
     */
    public void removeCallback(ProgressCallback progressCallback) {
        int size = this.callbacks.size();
        this.callbacks.remove(progressCallback);
        if (size > 0 && this.callbacks.size() == 0) {
            unregisterMessenger();
        }
    }
}
