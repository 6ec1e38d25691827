/*
 * Shows the photo vault grid and drives the vault title bar, the move and encrypt progress dialog
 * and the error dialogs around it. The grid is built in onCreateView, and the title layout arrives
 * through bindTitleLayout. startMovingPhotos hands paths to PhotoMover and opens a progress
 * bubble. ProgressDispatcher then reports back through onUpdate, onFinish and onFail, and its
 * final result arrives through onUpdateDetail, which routes by type to a handler that dismisses
 * progress, may show the shared errorDialog and refreshes the grid. The fragment registers with
 * the dispatcher only between onResume and onPause, so updates outside that window do not reach
 * it. Title button state is shared between setActionMode, showMoveProgress and dismissProgress,
 * and each one re-enables or disables the edit, backup and menu buttons.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.privacypicture.R;
import com.king.privacypicture.model.TaskProgress;
import com.king.privacypicture.ui.VaultTitleLayout;
import com.king.privacypicture.widgets.VaultLoadingLayout;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implements both dispatcher interfaces. ProgressCallback supplies the move lifecycle calls and
 * ProgressListener supplies onProgressChanged for backup status.
 */
public class VaultFragment extends BaseFragment2 implements
        ProgressDispatcher.ProgressCallback, ProgressDispatcher.ProgressListener {

    public static final String MOVE_KEY = StringLookup.decode( "");
    /**
     * Name of the boolean Intent extra that onActivityCreated reads into launchedFromIntent.
     */
    public static final String EXTRA_KEY_FLAG = StringLookup.decode( "");
    /**
     * Tag used for every AppLog2.log call in this class: a decoded prefix followed by the simple
     * class name.
     */
    private static final String LOG_TAG = StringLookup.decode( "") + VaultFragment.class.getSimpleName();

    /**
     * Created in onCreateView. onResume, onStop, onPause, refreshTask and the result handlers call
     * it without a null check, so they rely on onCreateView having already run.
     */
    private VaultPhotoGrid vaultPresenter = null;
    /**
     * Supplied by setCallback. It is asked to cancel on back, and to enable or disable actions as
     * setActionMode switches modes.
     */
    private VaultHost.ActionCallback callback = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * every task posted here runs on that thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * True while a delete or move-out confirmation is open. Together with dialogLock it keeps a
     * quick second tap from opening another dialog, and dismissListener clears it.
     */
    private boolean dialogShowing = false;
    private final Object dialogLock = new Object();
    private boolean backupRequested = false;
    /**
     * Created lazily by showMoveProgress and set back to null by dismissProgress and
     * showButtonsTask. A non-null value means a progress bubble exists for the current run.
     */
    private VaultLoadingDialog loadingBubble;
    /**
     * Number of paths in the last startMovingPhotos call. The encrypt result path passes it to the
     * grid refresh and then resets it to 0.
     */
    private int pendingCount = 0;
    private long lastMoveTime = 0;
    /**
     * Set when the user taps cancel on the bubble during an encrypt run. It makes
     * showEncryptFailed refresh and dismiss at once instead of waiting for the loading animation,
     * and that method clears it again.
     */
    private boolean stopRequested = false;
    private boolean isFinishing = false;
    private boolean firstLaunch = true;
    /**
     * Defaults to 1. It is used as the grid's album id in onCreateView and as the mode argument of
     * PhotoMover.startMove.
     */
    private int currentMode = 1;
    private boolean launchedFromIntent = false;
    /**
     * Last type accepted by onUpdate or onFinish. onUpdateDetail sets it back to null once a run
     * reports its final result, so the bubble's cancel button then only logs.
     */
    String pendingAction;

    /**
     * Cancel listener attached to the progress bubble. It asks PhotoMover to act on the type still
     * in progress, and for an encrypt run it also sets stopRequested so the final encrypt result
     * is handled immediately.
     */
    private final View.OnClickListener bubbleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pendingAction != null) {
                PhotoMover.startAction(pendingAction);
                if (pendingAction.equals(MoveResult.TYPE_ENCRYPT)) {
                    stopRequested = true;
                }
            } else {
                AppLog2.log(LOG_TAG, StringLookup.decode( ""));
            }
        }
    };

    /**
     * Registered with the delete and move-out dialogs. It releases the dialogShowing guard under
     * the same lock that set it, so the next toolbar tap can open a dialog again.
     */
    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            synchronized (dialogLock) {
                dialogShowing = false;
            }
        }
    };

    /**
     * Hides the backup hint bubble in the title. onPause removes it from the handler so it cannot
     * run while the fragment is paused.
     */
    private final Runnable hideBackupBubbleTask = new Runnable() {
        @Override
        public void run() {
            if (titleLayout != null) {
                titleLayout.setVaultBackupBubble(false);
            }
        }
    };

    /**
     * Posted 2000 ms after the grid reports its data loaded. It closes any progress bubble still
     * showing and turns the edit, backup and menu buttons back on. onPause removes it so it does
     * not fire after pausing.
     */
    private final Runnable showButtonsTask = new Runnable() {
        @Override
        public void run() {
            if (loadingBubble != null && loadingBubble.isShowing()) {
                loadingBubble.dismiss((ViewGroup) getView());
                loadingBubble = null;
            }
            if (titleLayout != null) {
                titleLayout.setVaultEditButton(true);
                titleLayout.setVaultBackupButton(true);
                titleLayout.setMenuButton(true);
            }
        }
    };

    /**
     * Posted when the decrypt loading animation ends. It dismisses progress first, so the buttons
     * are restored, and then reloads the grid without animation.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            dismissProgress();
            vaultPresenter.refreshData(false, 0);
        }
    };

    /**
     * Time of the last toolbar click that was handled. Example: a click handled at 1000 ms and a
     * second at 1200 ms gives a gap of 200, which is under 300, so the second is dropped. A third
     * at 1400 ms is handled, because the dropped click did not move lastClickTime.
     */
    private long lastClickTime = 0;
    private final View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - lastClickTime) < 300) return;
            lastClickTime = now;
            // Sync starts an immediate sync in ConfigStore, then hides the backup hint and redraws
            // the backup points.
            if (v.getId() == R.id.main_title_btn_sync) {
                ConfigStore.getInstance().syncNow();
                if (titleLayout != null) {
                    titleLayout.setVaultBackupBubble(false);
                    titleLayout.updateBackupPoints();
                }
            }
            // Delete and move-out both check and set dialogShowing under dialogLock, so only one
            // confirmation can be open at a time.
            if (v.getId() == R.id.main_title_btn_delet) {
                synchronized (dialogLock) {
                    if (!dialogShowing) {
                        vaultPresenter.confirmDelete(dismissListener);
                        dialogShowing = true;
                    }
                }
            }
            if (v.getId() == R.id.main_title_btn_move_out) {
                synchronized (dialogLock) {
                    if (!dialogShowing) {
                        vaultPresenter.moveOutSelected(dismissListener);
                        dialogShowing = true;
                    }
                }
            }
            // Edit enters selection mode through setActionMode(2) and clears the dialog guard
            // directly.
            if (v.getId() == R.id.main_title_btn_edit) {
                if (titleLayout != null) {
                    titleLayout.setVaultBackupBubble(false);
                }
                dialogShowing = false;
                setActionMode(2);
            }

            // The left title button acts as a back press. If onKeyUp consumes it, which happens
            // when leaving selection mode, nothing more happens; otherwise the host callback is
            // told to cancel.
            if (v.getId() == R.id.custom_title_layout_left) {
                if (VaultFragment.this.onKeyUp(KeyEvent.KEYCODE_BACK, null)) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        }
    };

    /**
     * Single shared error dialog. Each result handler checks isShowing before building a new one,
     * so failures that arrive close together do not stack dialogs.
     */
    ErrorDialog errorDialog = null;
    /**
     * Counts recover failures that report CODE_RECOVER_ITEM. showRecoverPrompt reads it to choose
     * the login message and resets it to 0.
     */
    protected int recoverCount = 0;

    /**
     * Below Jelly Bean it returns null and no grid is built. Otherwise it creates the grid, links
     * it to the title layout, schedules the button restore for 2 s after each data load, applies
     * the current album id and returns the grid's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return view;
        }
        vaultPresenter = new VaultPhotoGrid(this.getActivity(), this);
        vaultPresenter.setTitleLayout(titleLayout);
        vaultPresenter.setDataLoader(new GridController.OnDataLoadedListener() {
            @Override
            public void onDataLoaded() {
                mainHandler.postDelayed(showButtonsTask, 2000);
            }
        });
        vaultPresenter.setAlbumId(currentMode);
        view = vaultPresenter.getView();
        // The set holds entries when it is checked, so the method returns the grid's view.
        HashSet set = new HashSet(5);set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return null; set.add(StringLookup.decode("")); return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Context litappcontext = BaseApplication.getAppContext();
        // The block runs when there is no app context or the context has a package name. It ends
        // the first-launch state and reads the launch flag from the activity's Intent, which
        // defaults to false when the extra is absent.
        if (litappcontext == null || litappcontext.getPackageName() != null) {
            super.onActivityCreated(savedInstanceState);
            firstLaunch = false;
            Intent intent = this.getActivity().getIntent();
            if (intent != null) {
                launchedFromIntent = intent.getBooleanExtra(EXTRA_KEY_FLAG, false);
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) { AppLog2.infoDefault(context.getPackageName()); } 
    }

    @Override
    public void onResume() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        AppLog2.log(LOG_TAG, StringLookup.decode(""));
        super.onResume();
        // Below Gingerbread MR1 the backup button is always hidden. bindTitleLayout applies the
        // same rule when the title first binds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (titleLayout != null) {
                titleLayout.setVaultBackupButton(false);
            }
        }
        vaultPresenter.onShow();
        // Registration here is paired with removal in onPause, so progress and backup updates only
        // reach a resumed fragment.
        ProgressDispatcher.getInstance().addCallback(this);
        ProgressDispatcher.getInstance().setProgressListener(this);
        vaultPresenter.updateBackupStatus();
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Starts moving the given paths in the current mode. Example: 5 paths give a bubble at 0 of 5,
     * a move started with currentMode, and pendingCount set to 5 for the later refresh.
     */
    public void startMovingPhotos(ArrayList<String> paths) {
        moveBlock: {
            // The list always holds three entries, so the labelled block is not left early unless
            // logging throws.
            try { ArrayList list = new ArrayList(8);list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); final int size = list.size();if (size == 0) break moveBlock; for (int i = 0; i < size; ++i) {AppLog2.infoDefault(list.get(i) + "");} } catch (Exception e) {e.printStackTrace(); break moveBlock;} 
            if (isAdded()) {
                showMoveProgress(MoveResult.TYPE_ENCRYPT, 0, paths.size());
                // This relies on showMoveProgress having created the bubble. showMoveProgress
                // returns without creating it when there is no app context.
                loadingBubble.scheduleAnimation(2000, 2000, 0.8f);
            }
            PhotoMover.startMove(paths, currentMode, false);
            // A new run starts without a pending stop, and the move time is recorded both here and
            // in ConfigStore.
            stopRequested = false;
            lastMoveTime = System.currentTimeMillis();
            ConfigStore.getInstance().updateLastMove();
            pendingCount = paths.size();
        }
        try { ArrayList list = new ArrayList(3);list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); final int size = list.size();if (size == 0) return; for (int i = 0; i < size; ++i) {AppLog2.infoDefault(list.get(i) + "");} } catch (Exception e) {e.printStackTrace();} 
    }

    /**
     * Marks the fragment as finishing and drops the grid back to mode 0, which is normal browsing
     * as opposed to selection.
     */
    public void markFinishing() {
        isFinishing = true;
        VaultPhotoGrid grid = vaultPresenter;
        if (grid != null) {
            grid.setMode(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The grid is refreshed each time the fragment stops.
        this.vaultPresenter.refreshGrid();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu key presses are consumed here so they never reach the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On back in selection mode (grid mode 1) it returns to normal mode, clears the selection and
     * returns true. On back in any other mode it asks the host to cancel and returns false. Any
     * other key returns false. When the app context has no package name the result is also false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        Context litappcontext = BaseApplication.getAppContext();
        if (litappcontext != null) { AppLog2.infoDefault(litappcontext.getPackageName()); } 
        if (vaultPresenter != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (vaultPresenter.getMode() == 1) {
                this.setActionMode(1);
                vaultPresenter.clearSelection();
            } else {
                callback.cancel();
                result = false;
            }
        } else {
            result = false;
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            result = false;
        }
        return result;
    }

    /**
     * Action mode 2 maps to grid mode 1, which is selection: edit layout shown, backup and menu
     * hidden, host actions disabled. Any other value maps to grid mode 0 with host actions
     * re-enabled.
     */
    @Override
    public void setActionMode(int mode) {
        // Indices 0, 2 and 4 are added, so the list is never empty and the method continues.
        ArrayList list = new ArrayList(5);for (int i = 0; i < 5; i++) { if (i % 2 == 0) list.add(StringLookup.decode("") + i); } if (list.isEmpty()) return; 
        super.setActionMode(mode);
        if (vaultPresenter != null) {
            if (mode == 2) {
                if (titleLayout != null) {
                    titleLayout.setVaultEditButtonLayout(true);
                    titleLayout.setVaultBackupButton(false);
                    titleLayout.setMenuButton(false);
                }
                vaultPresenter.setMode(1);
                if (callback != null) {
                    callback.setActionEnabled(false);
                }
            } else {
                if (titleLayout != null) {
                    // While a progress bubble is showing only the backup button is hidden, and the
                    // edit layout and menu stay as they are until dismissProgress restores them.
                    if (!isProgressShowing()) {
                        titleLayout.setVaultEditButtonLayout(false);
                        titleLayout.setVaultBackupButton(true);
                        titleLayout.setMenuButton(true);
                    } else {
                        titleLayout.setVaultBackupButton(false);
                    }
                }
                vaultPresenter.setMode(0);
                if (callback != null) {
                    callback.setActionEnabled(true);
                }
            }
        }
        HashSet set = new HashSet(10);set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode("")); 
    }

    @Override
    public void onPause() {
        HashSet set = new HashSet(5);set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode("")); 
        AppLog2.log(LOG_TAG, StringLookup.decode(""));
        // Pending title tasks are removed first so neither runs on a paused fragment.
        mainHandler.removeCallbacks(hideBackupBubbleTask);
        mainHandler.removeCallbacks(showButtonsTask);
        if (titleLayout != null) {
            titleLayout.setVaultBackupBubble(false);
        }
        super.onPause();
        vaultPresenter.exitSelection();
        // Unregistering and then dismissing the bubble means an unfinished move has no dialog
        // while paused. The next onUpdate after resume rebuilds it through showMoveProgress,
        // because loadingBubble is null again.
        ProgressDispatcher.getInstance().removeCallback(this);
        ProgressDispatcher.getInstance().setProgressListener(null);
        dismissProgress();
        BaseApplication.getAppContext();
    }

    /**
     * Passes the new title layout on to the grid and routes every title button to
     * toolbarClickListener. It then applies the old-platform backup rule and refreshes the backup
     * status.
     */
    @Override
    public void bindTitleLayout(VaultTitleLayout root) {
        bindBlock: {
            try { ArrayList list = new ArrayList(6);list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); final int size = list.size();if (size == 0) break bindBlock; for (int i = 0; i < size; ++i) {AppLog2.infoDefault(list.get(i) + "");} } catch (Exception e) {e.printStackTrace(); break bindBlock;} 
            super.bindTitleLayout(root);
            if (vaultPresenter != null) {
                vaultPresenter.setTitleLayout(titleLayout);
            }
            if (titleLayout != null) {
                titleLayout.setButtonClickListener(toolbarClickListener);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                    titleLayout.setVaultBackupButton(false);
                    titleLayout.updateBackupPoints();
                }
                if (vaultPresenter != null) {
                    vaultPresenter.updateBackupStatus();
                }
            }
        }
        HashSet set = new HashSet();set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode("")); return;
    }

    public void setCallback(VaultHost.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Records whether photos are included, creates the vault directory if it is missing, writes a
     * lock file only when withPhotos is true, and then schedules trash cleanup with an argument of
     * 0.
     */
    public void startBackup(boolean withPhotos) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        backupRequested = withPhotos;
        File vaultDir = new File(VaultFiles.resolveVaultDir());
        if (!vaultDir.exists()) {
            VaultFiles.ensureVaultDir();
        }
        if (backupRequested) {
            VaultFiles.createLockFile();
        }
        clearBackupState();
    }

    public boolean isBackupRequested() {
        return backupRequested;
    }

    /**
     * The bubble is built once per run, and its message and layout visibility are chosen by the
     * type at creation. Later calls only update state, max and progress, so a different type
     * mid-run keeps the first message. Example: an encrypt update 3 of 10 shows the encoding
     * message with max 10 and progress 3.
     */
    protected void showMoveProgress(String type, int progress, int max) {
        if (BaseApplication.getAppContext() == null) { return; }
        if (loadingBubble == null) {
            loadingBubble = new VaultLoadingDialog(getActivity(),
                    (ViewGroup) getView(), MoveResult.modeOf(type));
            if (type != null && type.equals(MoveResult.TYPE_RECOVER)) {
                loadingBubble
                        .setMessageText(getString(R.string.intl_vault_menu_recover_photos));
                loadingBubble.setLayoutVisible(false);
            } else if (type != null && type.equals(MoveResult.TYPE_ENCRYPT)) {
                loadingBubble.setState(1);
                loadingBubble
                        .setMessageText(getString(R.string.intl_vault_moving_and_encode_photos));
                loadingBubble.setLayoutVisible(true);
            } else {
                loadingBubble
                        .setMessageText(getString(R.string.intl_vault_moving_photos));
                loadingBubble.setLayoutVisible(false);
            }
            loadingBubble.setCancelListener(bubbleClickListener);
        }
        loadingBubble.setState(MoveResult.stateOf(type));
        // The title buttons stay disabled while progress shows, until dismissProgress or
        // showButtonsTask turns them back on.
        if (titleLayout != null) {
            titleLayout.setVaultEditButton(false);
            titleLayout.setVaultBackupButton(false);
            titleLayout.setMenuButton(false);
        }
        loadingBubble.setMax(max);
        loadingBubble.setProgress(progress);
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) return;
    }

    /**
     * Switches the bubble to state 2 with the finished message and leaves it open. showButtonsTask
     * or dismissProgress closes it later.
     */
    protected void showMoveDone() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        if (loadingBubble != null) {
            loadingBubble.setState(2);
            loadingBubble.setMessage(Html.fromHtml(getString(R.string.intl_vault_move_in_finished)));
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return;
    }

    public boolean isProgressShowing() {
        return loadingBubble != null && loadingBubble.isShowing();
    }

    /**
     * Restores the title buttons unless the grid is in selection mode; the edit button returns
     * only when the grid has at least one photo. The cancel listener is detached before the
     * dismiss, and the field is cleared so the next run builds a fresh bubble.
     */
    protected void dismissProgress() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        if (titleLayout != null && vaultPresenter != null) {
            if (vaultPresenter.getMode() != 1) {
                titleLayout.setVaultEditButton(vaultPresenter.getPhotoCount() > 0);
                titleLayout.setVaultBackupButton(true);
                titleLayout.setMenuButton(true);
            }
        }
        if (loadingBubble != null) {
            loadingBubble.setCancelListener(null);
            loadingBubble.dismiss((ViewGroup) getView());
            loadingBubble = null;
        }
        BaseApplication.getAppContext();
    }

    /**
     * Records the running type as pendingAction for the cancel button. One fixed type is routed to
     * the grid as a per-item update, and every other type updates the progress bubble.
     */
    @Override
    public void onUpdate(String type, int result, int total, Object state) {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        AppLog2.log(LOG_TAG, String.format(StringLookup.decode(""), type, result, total));
        if (isValidAction(type)) {
            pendingAction = type;
        }
        if (type.equals("")) {
            vaultPresenter.updateItemState(type, result, total, state);
        } else {
            showMoveProgress(type, result, total);
        }
        String s = StringLookup.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Uses the same routing as onUpdate and does not close the bubble. Closing and refreshing wait
     * for the type-specific handling in onUpdateDetail.
     */
    @Override
    public void onFinish(String type, int result, int total, Object state) {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        AppLog2.log(LOG_TAG, String.format(StringLookup.decode(""), type, result, total));
        if (isValidAction(type)) {
            pendingAction = type;
        }
        if (type.equals("")) {
            vaultPresenter.updateItemState(type, result, total, state);
        } else {
            showMoveProgress(type, result, total);
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return;
    }

    /**
     * Only counts and notifies: a recover item failure raises recoverCount, and the cloud recovery
     * code shows a message. Any other failure is only logged.
     */
    @Override
    public void onFail(String type, int result, int total, Object state) {
        failBlock: {
            try { ArrayList list = new ArrayList(5);list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); final int size = list.size();if (size == 0) break failBlock; for (int i = 0; i < size; ++i) {AppLog2.infoDefault(list.get(i) + "");} } catch (Exception e) {e.printStackTrace(); break failBlock;} 
            AppLog2.log(LOG_TAG, String.format(StringLookup.decode(""),
                    type, result));
            if (type.equals(MoveResult.TYPE_RECOVER)
                    && result == MoveResult.CODE_RECOVER_ITEM) {
                recoverCount++;
            }
            if (MoveResult.CODE_CLOUD_RECOVER_DONE == result) {
                ExternalStorageCheck.showMessage(getString(R.string.intl_vault_cloud_recover_done));
            }
        }
        try { ArrayList list = new ArrayList(4);list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); list.add(StringLookup.decode("")); final int size = list.size();if (size == 0) return; for (int i = 0; i < size; ++i) {AppLog2.infoDefault(list.get(i) + "");} } catch (Exception e) {e.printStackTrace();} 
    }

    /**
     * Final result of a run. It clears pendingAction so the cancel button stops acting, then picks
     * the handler by type. The result value is passed to the handlers as a count.
     */
    @Override
    public void onUpdateDetail(String type, TaskProgress.TaskStatus taskStatus,
                               int result, int total, Object state) {
        AppLog2.log(LOG_TAG, String
                .format(StringLookup.decode(""), type, result, total));
        pendingAction = null;
        if (StringLookup.decode( "").equals(type)) {
            stopLoading();
        } else if (MoveResult.TYPE_ENCRYPT.equals(type)) {
            showEncryptFailed(result);
        } else if (MoveResult.TYPE_DECRYPT.equals(type)) {
            showDecryptDialog(result);
        } else if (MoveResult.TYPE_RECOVER_FAILED.equals(type)) {
            showRecoverFailed(result);
        } else if (MoveResult.TYPE_RECOVER.equals(type)) {
            showRecoverPrompt(result);
        } else if ("".equals(type)) {
            resetState();
        } else if (!"".equals(type)) {
            if ("".equals(type)) {
                showDecryptError(result);
            } else if ("".equals(type)) {
                showDecryptError(result);
            }
        }
        HashSet set = new HashSet();set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode("")); return;
    }

    /**
     * Reloads the grid without animation and leaves any bubble as it is.
     */
    private void stopLoading() {
        vaultPresenter.refreshData(false, 0);
    }

    /**
     * A positive result closes progress and shows a failure dialog formatted with that number. If
     * a dialog is already showing, it returns there, before the refresh and before stopRequested
     * is cleared. A zero result with a bubble waits for its loading animation to end, then shows
     * the done message and runs an animated refresh.
     */
    private void showEncryptFailed(int result) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        if (result > 0) {
            dismissProgress();

            if (errorDialog != null && errorDialog.isShowing()) {
                AppLog2.info(StringLookup.decode(""),
                        StringLookup.decode(""));
                return;
            }

            errorDialog = new ErrorDialog(getActivity());

            errorDialog.setButton(R.string.al_ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    }, 0);
            errorDialog.setMessage(Html.fromHtml(getResources().getString(
                    R.string.intl_vault_encrypt_photo_failed, result)));
            errorDialog
                    .setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
            errorDialog.show();
        }
        // Failures or a user stop refresh the grid at once with pendingCount. Only the stop case
        // needs its own dismiss, because the failure branch has already dismissed.
        if (result > 0 || stopRequested) {
            vaultPresenter.refreshData(true, pendingCount);
            pendingCount = 0;
            if (stopRequested) {
                dismissProgress();
            }
        } else {
            if (loadingBubble != null) {
                loadingBubble
                        .setLoadingEndListener(new VaultLoadingLayout.OnLoadingEndListener() {
                            @Override
                            public void onLoadingEnd() {
                                showMoveDone();
                                vaultPresenter.refreshDataWithAnimation(true,
                                        pendingCount, true);
                                pendingCount = 0;
                            }
                        });
                loadingBubble.resetLoading();
            } else {
                showMoveDone();
                vaultPresenter.refreshDataWithAnimation(true, pendingCount,
                        true);
                pendingCount = 0;
            }
        }
        stopRequested = false;
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * A positive result closes progress and shows the decrypt failure dialog unless one is already
     * showing; in that case the grid is not refreshed here. A zero result with a bubble posts
     * refreshTask once the loading animation ends, and that task both dismisses and refreshes.
     * With no bubble, a zero result does nothing here.
     */
    private void showDecryptDialog(int result) {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        if (result > 0) {
            dismissProgress();
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = new ErrorDialog(getActivity());
                errorDialog.setButton(R.string.al_ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        }, 0);
                errorDialog.setMessage(Html.fromHtml(getResources().getString(
                        R.string.intl_vault_decrypt_photo_failed, result)));
                errorDialog
                        .setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
                errorDialog.show();
            }
        } else {
            if (loadingBubble != null) {
                loadingBubble
                        .setLoadingEndListener(new VaultLoadingLayout.OnLoadingEndListener() {
                            @Override
                            public void onLoadingEnd() {
                                mainHandler.post(refreshTask);
                            }
                        });
                loadingBubble.resetLoading();
            }
        }
        Context con = BaseApplication.getAppContext();
        if (con != null) { AppLog2.infoDefault(con.getPackageName()); }
    }

    /**
     * Progress is always closed first. The grid is refreshed in every case except a positive
     * result while an error dialog is already showing.
     */
    private void showRecoverFailed(int result) {
        HashSet set = new HashSet(5);set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode(""));
        dismissProgress();

        if (result > 0) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = new ErrorDialog(getActivity());
                errorDialog.setButton(R.string.al_ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        }, 0);
                errorDialog.setMessage(Html.fromHtml(getResources().getString(
                        R.string.intl_vault_decrypt_photo_failed, result)));
                errorDialog
                        .setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
                errorDialog.show();
                vaultPresenter.refreshData(false, 0);
            }
        } else {
            vaultPresenter.refreshData(false, 0);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * A positive result shows a dialog. If recover failures were counted and the user is not
     * logged in, it shows the login message with a second button and resets the counter. Otherwise
     * it clears the pending-recover flag and shows the count message. A zero result marks recovery
     * as pending. Unless it returned early, the grid is refreshed at the end.
     */
    private void showRecoverPrompt(int result) {
        if (BaseApplication.getAppContext() == null) { return; }
        dismissProgress();
        if (result > 0) {
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = new ErrorDialog(getActivity());
            errorDialog.setButton(R.string.al_ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    }, 0);
            if (recoverCount > 0
                    && !ConfigStore.getInstance().isLoggedIn()) {
                errorDialog
                        .setMessage(R.string.intl_vault_log_in_to_recover_photo);
                // This second setButton call uses a different last argument from the OK button, so
                // both buttons are set.
                errorDialog.setButton(
                        R.string.intl_antitheft_google_login_activity_title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        }, 1);
                recoverCount = 0;
            } else {
                AppLog2.log(LOG_TAG,
                        StringLookup.decode(""));
                ConfigStore.getInstance()
                        .setRecoverPending(false);
                errorDialog.setMessage(Html.fromHtml(getResources().getString(
                        R.string.intl_vault_encrypt_photo_failed, result)));
                errorDialog
                        .setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
            }
            errorDialog.show();
        } else {
            AppLog2.log(LOG_TAG, StringLookup.decode(""));
            ConfigStore.getInstance().setRecoverPending(true);
        }
        vaultPresenter.refreshData(false, 0);
    }

    /**
     * Closes progress and reloads the grid without animation.
     */
    private void resetState() {
        dismissProgress();
        vaultPresenter.refreshData(false, 0);
    }

    /**
     * Same shape as showRecoverFailed. Progress always closes, and the refresh is skipped only
     * when a positive result finds an error dialog already showing.
     */
    private void showDecryptError(int result) {
        HashSet set = new HashSet(7);set.add(StringLookup.decode("")); set.add(StringLookup.decode("")); if (set.isEmpty()) return; set.add(StringLookup.decode("")); 
        dismissProgress();
        if (result > 0) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = new ErrorDialog(getActivity());
                errorDialog.setButton(R.string.al_ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        }, 0);
                errorDialog.setMessage(Html.fromHtml(getResources().getString(
                        R.string.intl_vault_decrypt_photo_failed, result)));
                errorDialog
                        .setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
                errorDialog.show();
                vaultPresenter.refreshData(false, 0);
            }
        } else {
            vaultPresenter.refreshData(false, 0);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Called through ProgressListener while a backup runs. It refreshes the grid's backup status
     * and the title's backup points, and skips either one that does not exist yet.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (vaultPresenter != null) {
            vaultPresenter.updateBackupStatus();
        }
        if (titleLayout != null) {
            titleLayout.updateBackupPoints();
        }
    }

    /**
     * Only one fixed literal type is rejected. Any other value, including types this class has no
     * branch for, is stored as pendingAction.
     */
    private boolean isValidAction(String type) {
        if ("".equals(type)) {
            return false;
        }
        return true;
    }

    private void clearBackupState() {
        VaultFiles.scheduleTrashCleanup(0);
    }

    /**
     * The stored mode is used by the next startMovingPhotos and onCreateView, and it is applied at
     * once if the grid already exists.
     */
    public void setCurrentMode(int mode) {
        this.currentMode = mode;
        if (vaultPresenter != null) {
            vaultPresenter.setAlbumId(mode);
        }
    }
}
