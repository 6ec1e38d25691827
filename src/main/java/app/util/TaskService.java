/*
 * A single instance that runs commands delivered as Intents, where each command is chosen by an
 * integer extra, and reports progress to a client over a Messenger. handleCommand hands the Intent
 * to dispatchCommand, which picks a handler by command number. The handlers read list, string or
 * flag extras and enqueue file import, move, cache-clean or scan work. The client Messenger and
 * the latest progress are shared state guarded by lock. A progress published while no client is
 * connected is kept as pendingProgress and sent when a Messenger arrives.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.king.privacypicture.model.TaskProgress;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskService {
    private static final String logTag = StringDecoder.decode("");

    // Intent extra keys
    public static final String commandExtra = StringDecoder.decode("");
    /**
     * Intent extra keys that senders and the handlers below must share.
     */
    public static final String listExtra = StringDecoder.decode("");
    public static final String messengerExtra = StringDecoder.decode("");
    public static final String stringExtra = StringDecoder.decode("");
    public static final String flagExtra = StringDecoder.decode("");

    /**
     * Supplies the single instance through create(); getInstance always reads it from this holder.
     */
    private static LazyValue<TaskService> instanceHolder = new LazyValue<TaskService>() {

        @Override
        protected TaskService create() {
            return newInstance();
        }

        protected TaskService newInstance() {
            return new TaskService();
        }
    };

    /**
     * Guards clientMessenger and pendingProgress wherever handleMessenger and publishProgress read
     * or write them.
     */
    private Object lock = new Object();

    // Client messenger for IPC
    private Messenger clientMessenger;

    // Progress pending delivery
    private TaskProgress pendingProgress;

    // Worker thread
    private Thread worker = null;

    /**
     * Called once from the constructor; it queries a VaultRecordStore for id 0 and discards the
     * result.
     */
    private void initScheduler() {
        VaultRecordStore local = new VaultRecordStore();
        long query = 0L;
        local.getNameById(query);
    }

    private TaskService() {
        initScheduler();
    }

    public static TaskService getInstance() {
        return instanceHolder.get();
    }

    /**
     * Entry point for all command handling
     */
    public void handleCommand(Intent action, int flags, int startResult) {
        // Any exception from a handler is logged and swallowed, so one bad Intent never propagates
        // to the caller.
        try {
            dispatchCommand(action, flags, startResult);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.error(logTag, StringDecoder.decode(""), e);
        }
    }

    protected void dispatchCommand(Intent action, int flags, int startResult) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Does nothing for a null Intent or one without the command extra. getIntExtra yields -1
        // when no int is found, and -1, like any other number missing from the switch, is ignored.
        if (action != null && action.hasExtra(commandExtra)) {
            int command = action.getIntExtra(commandExtra, -1);
            switch (command) {
                case 999:
                    onReset();
                    break;
                case 1:
                    handleStringList(action);
                    break;
                case 2:
                    handleIdList(action);
                    break;
                case 3:
                    handleIdBatch(action);
                    break;
                case 4:
                    handleMessenger(action);
                    break;
                case 5:
                    handleString(action);
                    break;
                case 6:
                    resetTasks();
                    break;
                case 7:
                    shutdown();
                    break;
                case 101:
                    onCommand101();
                    break;
                case 102:
                    onCommand102();
                    break;
                case 103:
                    onCommand103();
                    break;
                case 104:
                    onCommand104();
                    break;
                case 105:
                    flushLog();
                    break;
                case 106:
                    onCommand106();
                    break;
            }
        }
        List<String> addNotNull = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                addNotNull.add(StringDecoder.decode("") + i);
            }
        }
        addNotNull.isEmpty();
    }

    private void flushLog() {
        AppLog2.flush();
    }

    private void handleMessenger(Intent action) {
        // Get app context and log
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
        // A present but null Messenger extra disconnects the client and drops any pending
        // progress. A non-null one becomes the client, receives the stored progress through
        // publishProgress, and then the pending value is cleared because it has been delivered.
        if (action != null && action.hasExtra(messengerExtra)) {
            Parcelable parcelable = action.getParcelableExtra(messengerExtra);
            if (parcelable == null) {
                synchronized (lock) {
                    clientMessenger = null;
                    pendingProgress = null;
                }
            } else {
                synchronized (lock) {
                    clientMessenger = (Messenger) parcelable;
                }
                // If nothing was pending, null is passed and publishProgress sends nothing.
                publishProgress(pendingProgress);
                synchronized (lock) {
                    pendingProgress = null;
                }
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Logs first, then runs clearState and then releaseResources, in that order.
     */
    public void shutdown() {
        String logMessage = StringDecoder.decode("");
        AppLog2.error(logTag, logMessage);
        clearState();
        releaseResources();
    }

    private void handleString(Intent action) {
        Context context = BaseApplication.getAppContext();
        if (context != null && action != null && action.hasExtra(stringExtra)) {
            action.getStringExtra(stringExtra);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sends a finished TaskProgress to the client if one is connected. Unlike publishProgress, it
     * stores nothing when no client is present, so the message is simply not sent.
     */
    public void sendProgress() {
        Set<String> supportedStates = new HashSet<>();
        supportedStates.add(StringDecoder.decode(""));
        supportedStates.add(StringDecoder.decode(""));
        supportedStates.add(StringDecoder.decode(""));
        boolean isEmpty = supportedStates.isEmpty();
        if (!isEmpty) {
            supportedStates.add(StringDecoder.decode(""));
            Messenger messenger = clientMessenger;
            if (messenger != null) {
                TaskProgress progress = TaskProgress.builder()
                        .setText(StringDecoder.decode(""))
                        .markFinished()
                        .build();
                // getData creates the message's Bundle on demand, and the progress travels under a
                // fixed key that the client must read.
                Message msg = Message.obtain();
                Bundle data = msg.getData();
                data.putParcelable(StringDecoder.decode(""), progress);
                try {
                    Messenger targetMessenger = clientMessenger;
                    targetMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    AppLog2.error(logTag, StringDecoder.decode(""), e);
                }
            }
        }
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            counter = counter / 2 == 0 ? --counter : ++counter;
        }
    }

    /**
     * Stores a non-null progress as pendingProgress and sends it to the client if one is
     * connected; a null progress is ignored. If logging the preamble entries throws, break deliver
     * skips storing and sending entirely.
     */
    public void publishProgress(TaskProgress progress) {
        deliver:
        {
            try {
                List<String> initDest = new ArrayList<>(10);
                initDest.add(StringDecoder.decode(""));
                initDest.add(StringDecoder.decode(""));
                initDest.add(StringDecoder.decode(""));
                List<String> pushes = initDest;
                int size = pushes.size();
                if (size == 0) {
                    break deliver;
                }
                for (int i = 0; i < size; i++) {
                    String item = pushes.get(i);
                    StringBuilder builder = new StringBuilder();
                    builder.append("").append(item);
                    String output = builder.toString();
                    AppLog2.infoDefault(output);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break deliver;
            }
            // The progress stays stored even after a successful send, so a client that connects
            // later still gets the latest value. A failed send is only logged.
            synchronized (lock) {
                if (progress != null) {
                    pendingProgress = progress;
                    Messenger messenger = clientMessenger;
                    if (messenger != null) {
                        Message msg = Message.obtain();
                        Bundle data = msg.getData();
                        data.putParcelable(StringDecoder.decode(""), progress);
                        try {
                            Messenger targetMessenger = clientMessenger;
                            targetMessenger.send(msg);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            AppLog2.error(logTag, StringDecoder.decode(""), e);
                        }
                    }
                }
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            boolean isNull = pkg == null;
            if (isNull) {
                // no-op
            }
        }
    }

    private void handleStringList(Intent action) {
        Context context = BaseApplication.getAppContext();
        // Runs only when the list extra is present and the context check passes, that is, when
        // there is no context or the context has a package name.
        if ((context == null || context.getPackageName() != null) && action.hasExtra(listExtra)) {
            boolean force = false;
            if (action != null) {
                action.getIntExtra(StringDecoder.decode(""), 1);
                // The force flag defaults to false when the extra is absent, and it is passed to
                // FileImportTask together with the path list.
                force = action.getBooleanExtra(flagExtra, false);
            }
            ArrayList<String> extraStrings = action.getStringArrayListExtra(listExtra);
            FileImportTask.enqueue(extraStrings, force);
        }
    }

    private void handleIdList(Intent action) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (action.hasExtra(listExtra)) {
            // Boxes the long[] extra into a list of Long, keeping order and duplicates, and hands
            // it to FileMoveTask. A null array enqueues nothing, while an empty array enqueues an
            // empty list.
            long[] longArray = action.getLongArrayExtra(listExtra);
            if (longArray != null) {
                ArrayList<Long> idList = new ArrayList<>();
                for (int j = 0; j < longArray.length; j++) {
                    long v = longArray[j];
                    idList.add(v);
                }
                FileMoveTask.enqueue(idList);
            }
        }
        BaseApplication.getAppContext();
    }

    private void handleIdBatch(Intent action) {
        Set<String> supportedModes = new HashSet<>();
        supportedModes.add(StringDecoder.decode(""));
        supportedModes.add(StringDecoder.decode(""));
        supportedModes.add(StringDecoder.decode(""));
        boolean canHandle = !supportedModes.isEmpty();
        if (canHandle) {
            supportedModes.add(StringDecoder.decode(""));
            // Performs the same long[] to list conversion as handleIdList, but passes the ids to
            // CacheCleanTask.saveIds.
            if (action.hasExtra(listExtra)) {
                long[] longArray = action.getLongArrayExtra(listExtra);
                if (longArray != null) {
                    ArrayList<Long> idList = new ArrayList<>();
                    for (int j = 0; j < longArray.length; j++) {
                        long v = longArray[j];
                        idList.add(v);
                    }
                    CacheCleanTask.saveIds(idList);
                }
            }
        }
        Set<String> tasks = new HashSet<>(4);
        tasks.add(StringDecoder.decode(""));
        tasks.add(StringDecoder.decode(""));
        boolean skipHide = tasks.isEmpty();
        if (skipHide) return;
        tasks.add(StringDecoder.decode(""));
    }

    /**
     * Command 6 enqueues a file scan that takes no arguments.
     */
    public void resetTasks() {
        FileScanTask.enqueue();
    }

    // Placeholder methods
    public void clearState() { }
    public void releaseResources() { }
    public void onCommand101() { }
    public void onCommand102() { }
    private void onCommand103() { }
    private void onCommand104() { }
    private void onCommand106() { }
    private void onReset() { }
}
