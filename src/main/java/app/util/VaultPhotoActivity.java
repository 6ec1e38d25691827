/*
 * Shows vault photos in a swipeable pager and lets the user move the current photo out or delete
 * it after a confirmation dialog, while background photo move progress drives a loading overlay.
 * The pager adapter reloads its items on each resume, and its onLoaded callback rebinds the
 * adapter when a progress event has marked it dirty, then jumps to pendingPage. A single lock
 * guards isBusy, which the title buttons, the pager's scroll state and the dialogs' dismiss
 * listeners share, so a second action is refused while one is pending. Progress callbacks from
 * ProgressDispatcher are registered in onResume and removed in onPause, and only encrypt and
 * decrypt task types reach the overlay and error dialog logic.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.viewpager.widget.ViewPager;

import com.king.privacypicture.R;
import com.king.privacypicture.model.TaskProgress;
import com.king.privacypicture.ui.SecuredActivity;
import com.king.privacypicture.widgets.VaultLoadingLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class VaultPhotoActivity extends SecuredActivity implements ProgressDispatcher.ProgressCallback {

    private static final String tag = StringLookup.decode("");
    private VaultPagerAdapter pagerAdapter;
    private boolean isSecured = false;
    /**
     * Page index to select once the adapter reports it has loaded; -1 means nothing is pending. It
     * is overwritten from the intent extra and after each removal.
     */
    private int pendingPage = 0;

    private View topLayout;
    private View bottomLayout;
    /**
     * Time of the last accepted chrome toggle, used for the 200 ms debounce in toggleChrome.
     */
    private long lastAnimationTime = 0L;

    /**
     * Guarded by lock. It is set while a confirmation dialog is open, after back is pressed, and
     * while the pager is dragging or settling.
     */
    private boolean isBusy = false;
    /**
     * Set by onUpdateDetail after a reload so that the next onLoaded detaches and reattaches the
     * adapter.
     */
    private boolean adapterDirty = false;
    /**
     * True when the pager held exactly one photo when a move finished, so the activity closes with
     * result -1 once the overlay ends.
     */
    private boolean finishWhenDone = false;
    private Object lock = new Object();
    private ViewPager viewPager;
    private ErrorDialog dialog;
    /**
     * Shared by the restore and delete buttons, so a tap on either within 300 ms of the last tap
     * on either is ignored.
     */
    private long lastClickTime = 0L;
    private int mode = 1;
    private ViewGroup photoRoot;
    private VaultLoadingDialog loadingOverlay;
    /**
     * Task type of the latest encrypt or decrypt progress event. It picks the overlay style, is
     * handed to PhotoMover.openPath by the cancel listener, and is cleared at the end of
     * onUpdateDetail.
     */
    private String selectedItem;
    private VaultPagerAdapter.VaultCallback pagerListener = new VaultPagerAdapter.VaultCallback() {
        @Override
        public void onLoaded() {
            // A negative value means the page was already applied. Returning here also skips the
            // adapterDirty rebind, so a rebind only happens while a page is pending.
            if (pendingPage < 0) {
                return;
            }

            if (adapterDirty) {
                // Setting null first makes the ViewPager drop its existing pages before the same
                // adapter instance is attached again.
                viewPager.setAdapter(null);
                viewPager.setAdapter(pagerAdapter);
                adapterDirty = false;
            }

            applyPendingPage();
        }

        @Override
        public void onItemClick() {
            toggleChrome();
        }
    };
    /**
     * One listener serves the back, restore and delete buttons and branches on the clicked view's
     * id.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.applock_title_back_text) {
                synchronized (lock) {
                    if (isBusy) {
                        return;
                    }

                    // isBusy is left true on purpose because the activity is finishing, so further
                    // taps are refused.
                    isBusy = true;

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }


                    // -1 is Activity.RESULT_OK.
                    setResult(-1, null);
                    finish();
                }
            }

            if (view.getId() == R.id.applock_title_restore_text) {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    // Math.abs also rejects a negative gap. Example: a tap at 1000 ms then one at
                    // 1250 ms gives 250 < 300, so the second tap is dropped.
                    if (Math.abs(now - lastClickTime) < 300L) {
                        return;
                    }

                    // The timestamp is updated before the busy check, so a tap refused as busy
                    // still restarts the 300 ms window.
                    lastClickTime = now;
                    if (isBusy) {
                        return;
                    }

                    // Stays true until the dialog's dismiss listener clears it.
                    isBusy = true;
                    showMoveOutDialog();
                }
            }

            if (view.getId() == R.id.applock_title_delete_text) {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    if (Math.abs(now - lastClickTime) < 300L) {
                        return;
                    }

                    lastClickTime = now;
                    if (isBusy) {
                        return;
                    }

                    isBusy = true;
                    // The delete target is fixed at tap time, whereas move-out reads the current
                    // item only when the user confirms.
                    showDeleteDialog(viewPager.getCurrentItem());
                }
            }
        }
    };
    /**
     * Created lazily on the first failure report and then reused for later ones.
     */
    private ErrorDialog errorDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.intl_activity_layout_applock_vault_pager);
        initViews();
        // Runs after initViews because it uses pagerAdapter.
        readIntentExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog2.log(tag, StringLookup.decode(""));
        // Paired with removeCallback in onPause, so progress events only arrive while the activity
        // is resumed.
        ProgressDispatcher.getInstance().addCallback(this);
        // Reloads the items on every resume; the adapter's onLoaded callback then applies any
        // pending page.
        pagerAdapter.loadItems();
    }

    @Override
    public void onPause() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.onPause();
            AppLog2.log(tag, StringLookup.decode(""));
            ErrorDialog dialog;
            // Dismissing here fires the dialog's dismiss listener, which clears isBusy.
            if (this.dialog != null && this.dialog.isShowing()) {
                dialog = this.dialog;
                dialog.dismiss();
            }

            ProgressDispatcher.getInstance().removeCallback(this);
            // Passing 0 for both resources turns off the transition animation.
            overridePendingTransition(0, 0);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog2.log(tag, StringLookup.decode(""));
    }

    private void initViews() {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        photoRoot = (ViewGroup) findViewById(R.id.applock_vault_photo_root);
        viewPager = (ViewPager) findViewById(R.id.vault_view_pager);
        pagerAdapter = new VaultPagerAdapter(this, pagerListener);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {
                synchronized (lock) {
                    // 0 is SCROLL_STATE_IDLE. Any drag or settle marks the screen busy, so the
                    // title buttons are ignored mid-swipe.
                    if (state == 0) {
                        isBusy = false;
                    } else {
                        isBusy = true;
                    }
                }
            }
        });
        topLayout = findViewById(R.id.applock_up_layout);
        bottomLayout = findViewById(R.id.applock_bottom_layout);
        findViewById(R.id.applock_title_back_text).setOnClickListener(titleClickListener);
        findViewById(R.id.applock_title_delete_text).setOnClickListener(titleClickListener);
        findViewById(R.id.applock_title_restore_text).setOnClickListener(titleClickListener);
        isSecured = ExternalStorageCheck.isAvailable();
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Loads the items, then reads the mode (default 1) and the start page (default 0) into
     * pendingPage, which onLoaded applies.
     */
    private void readIntentExtras() {
        pagerAdapter.loadItems();
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra(StringLookup.decode(""), 1);
            pendingPage = intent.getIntExtra(StringLookup.decode(""), 0);
        }

        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    private void applyPendingPage() {
        // Jumps without smooth scrolling. The -1 that follows stops later loads from moving the
        // user away from the page they chose.
        viewPager.setCurrentItem(pendingPage, false);
        pendingPage = -1;
    }

    private void toggleChrome() {
        toggle:
        {
            try {
                ArrayList<String> labels = new ArrayList<String>(1);
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                int len = labels.size();
                if (len == 0) {
                    break toggle;
                }
                for (int i = 0; i < len; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(labels.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception in the logging block breaks out of the labelled block, so the
                // chrome is not toggled on that call.
                break toggle;
            }

            long now = System.currentTimeMillis();
            // Ignore toggles that come too fast after the previous one
            if (now - lastAnimationTime < 200L) {
            } else {
                lastAnimationTime = now;
                // 0 is View.VISIBLE. Both bars follow the top bar's state: if it is hidden, both
                // slide in, otherwise both slide out.
                if (topLayout.getVisibility() != 0) {
                    slideTopPanel(R.anim.intl_slide_in_from_top);
                    slideBottomPanel(R.anim.intl_slide_in_from_bottom);
                } else {
                    slideTopPanel(R.anim.intl_slide_out_applock_to_top);
                    slideBottomPanel(R.anim.intl_slide_out_applock_to_bottom);
                }
            }
        }
        BaseApplication.getAppContext();
    }

    private void slideTopPanel(int resId) {
        if (topLayout == null) {
            return;
        }

        Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, resId);
        // Overrides the resource duration to 200 ms, which matches the toggle debounce.
        animation.setDuration(200L);
        topLayout.setAnimation(animation);
        // The slide-in resource gives VISIBLE (0), and any other resource gives INVISIBLE (4),
        // which keeps the bar's layout space.
        topLayout.setVisibility(R.anim.intl_slide_in_from_top == resId ? 0 : 4);
    }

    private void slideBottomPanel(int resId) {
        if (bottomLayout == null) {
            return;
        }

        Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, resId);
        animation.setDuration(200L);
        bottomLayout.setAnimation(animation);
        bottomLayout.setVisibility(R.anim.intl_slide_in_from_bottom == resId ? 0 : 4);
    }

    /**
     * Chooses the page to show after a photo is removed and stores it in pendingPage for onLoaded.
     * The count is read right after the move or delete call. Examples: with count 5 and removed
     * index 2, 5 > 3 keeps index 2. With count 3 and removed index 2, the last page was removed,
     * so the result is index 1. With count 1 and removed index 0, the result is -1. A count of 0
     * leaves pendingPage unchanged.
     */
    private void onItemRemoved(int removedPosition) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        int itemCount = pagerAdapter.getCount();
        if (itemCount != 0) {
            int targetPosition = itemCount > removedPosition + 1 ? removedPosition :
                    (itemCount > 1 && itemCount == removedPosition + 1 ? removedPosition - 1 : -1);
            pendingPage = targetPosition;
        }
        BaseApplication.getAppContext();
    }

    private void showMoveOutDialog() {
        // Each dialog replaces the dialog field, so onPause and the back button dismiss whichever
        // dialog is current.
        dialog = new ErrorDialog(this);
        dialog.setTitle(R.string.applock_vault_dialog_confirm_move_out_posi_btn);
        dialog.setContent(R.string.applock_vault_dialog_confirm_move_out_content);
        dialog.addButton(R.string.intl_vault_dialog_move_out, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page at confirm time, then removes that photo and picks the next page.
                int index = viewPager.getCurrentItem();
                moveOutPhoto(index);
                onItemRemoved(index);
                dialog.dismiss();
            }
        }, 1);
        dialog.addNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Every dismiss path clears isBusy: confirm, cancel, and the dismiss in onPause.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                synchronized (lock) {
                    isBusy = false;
                }
            }
        });
        dialog.show();
        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Moves out one photo, identified by its timestamp in a one-element list. It does nothing
     * except log when the app context is null, the index is out of range or the adapter returns
     * null.
     */
    public void moveOutPhoto(int position) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            int total = pagerAdapter.getCount();
            if (position >= 0 && position < total && total != 0) {
                VaultPagerAdapter.VaultItem vaultItem = pagerAdapter.getItem(position);
                if (vaultItem != null) {
                    AppLog2.log(tag, StringLookup.decode("") + position + StringLookup.decode("") + vaultItem.getTimestamp());
                    ArrayList<Long> infos = new ArrayList<Long>(1);
                    infos.add(vaultItem.getTimestamp());
                    PhotoMover.moveOut(infos);
                }
            }
        }

        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void showDeleteDialog(int position) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            dialog = new ErrorDialog(this);
            dialog.setTitle(R.string.intl_vault_confirm_remove_title);
            dialog.setContent(R.string.intl_vault_confirm_remove_body);
            dialog.addButton(R.string.call_recorder_detail_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the dialog was opened.
                    deletePhoto(position);
                    onItemRemoved(position);
                    dialog.dismiss();
                }
            }, 2);
            dialog.addNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    synchronized (lock) {
                        isBusy = false;
                    }
                }
            });

            dialog.show();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Same bounds and null checks as moveOutPhoto, but the item goes to PhotoMover.delete. The app
     * context is only checked after the deletion.
     */
    public void deletePhoto(int position) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        final int total = pagerAdapter.getCount();
        if (position >= 0 && position < total && total != 0) {
            VaultPagerAdapter.VaultItem vaultItem = pagerAdapter.getItem(position);
            if (vaultItem != null) {
                AppLog2.log(tag, StringLookup.decode("") + position + StringLookup.decode("") + vaultItem.getTimestamp());
                ArrayList<Long> infos = new ArrayList<Long>(1);
                infos.add(vaultItem.getTimestamp());
                PhotoMover.delete(infos);
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (context.getPackageName() == null) {
                return;
            }
        }
    }

    /**
     * Shows or updates the moving-photos overlay. The overlay is built on the first progress event
     * and reused after that, so later events only update its max and progress.
     */
    protected void startMove(int progress, int maxValue) {
        HashSet<String> str = new HashSet<String>();
        str.add(StringLookup.decode(""));
        str.add(StringLookup.decode(""));
        str.add(StringLookup.decode(""));
        boolean empty = str.isEmpty();
        if (empty) {
        } else {
            str.add(StringLookup.decode(""));
            if (loadingOverlay == null) {
                // True when the current task is ENCRYPT. It is fixed at creation for the life of
                // this overlay.
                boolean vis = MoveResult.ENCRYPT.equals(selectedItem);
                loadingOverlay = new VaultLoadingDialog(this, photoRoot, vis);
                loadingOverlay.setMessageText(getString(R.string.intl_vault_moving_photos));
                // Tapping cancel hands selectedItem to PhotoMover.openPath.
                loadingOverlay.setCancelListener(openClickListener);
                loadingOverlay.scheduleAnimation(2000L, 1000L, 0.9F);
                loadingOverlay.setLayoutVisible(false);
            }

            // The max is set before the progress, so the progress is measured against the new
            // total.
            loadingOverlay.setMax(maxValue);
            loadingOverlay.setProgress(progress);
        }

        try {
            ArrayList<String> members = new ArrayList<String>(7);
            members.add(StringLookup.decode(""));
            members.add(StringLookup.decode(""));
            members.add(StringLookup.decode(""));
            int count = members.size();
            if (count == 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(members.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;

    }

    protected boolean isPhotoTask(String moveType) {
        // Throws NullPointerException on a null moveType because equals is called on it.
        return moveType.equals(MoveResult.ENCRYPT) || moveType.equals(MoveResult.DECRYPT);
    }

    @Override
    public void onUpdate(String progressType, int progress, int total, Object msg) {
        if (!isPhotoTask(progressType)) {
            return;
        }

        // Recorded before startMove because the overlay style reads it.
        selectedItem = progressType;
        startMove(progress, total);
    }

    @Override
    public void onFinish(String progressType, int progress, int total, Object msg) {
        if (!isPhotoTask(progressType)) {
            return;
        }

        selectedItem = progressType;
        startMove(progress, total);
    }

    @Override
    public void onFail(String progressType, int progress, int total, Object msg) {
        if (!isPhotoTask(progressType)) {
        }
    }

    @Override
    public void onUpdateDetail(String progressType, TaskProgress.TaskStatus status, int updateCount, int totalCount, Object msg) {
        Context context = BaseApplication.getAppContext();
        if (context != null && isPhotoTask(progressType)) {

            // A count of 1 means the moved photo was the last one, so the activity finishes
            // instead of reloading. Otherwise it reloads and marks the adapter dirty so onLoaded
            // rebinds.
            if (1 == pagerAdapter.getCount()) {
                finishWhenDone = true;
            } else {
                pagerAdapter.loadItems();
                adapterDirty = true;
                finishWhenDone = false;
            }

            // A positive updateCount is shown as the number of photos that failed. The overlay is
            // removed at once and the error dialog opens.
            if (updateCount > 0) {
                if (loadingOverlay != null) {
                    loadingOverlay.setCancelListener((View.OnClickListener) null);
                    loadingOverlay.dismiss(photoRoot);
                    loadingOverlay = null;
                }

                if (errorDialog == null) {
                    errorDialog = new ErrorDialog(this);
                    errorDialog.setContent(R.string.intl_vault_encrypt_photo_failed_detail);
                    errorDialog.addButton(R.string.al_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            errorDialog.dismiss();
                        }
                    }, 0);
                }

                boolean isDecrypt = progressType.equals(MoveResult.DECRYPT);

                try {
                    if (isDecrypt) {
                        // The count is formatted into the string and parsed as HTML. If this
                        // throws, the message is left as it was and the dialog is still shown.
                        errorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_decrypt_photo_failed, updateCount)));
                    } else {
                        errorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_encrypt_photo_failed, updateCount)));
                    }
                } catch (Exception e) {
                }

                errorDialog.show();
            } else if (loadingOverlay != null) {
                // A successful encrypt waits for the overlay's minimum display time before
                // closing.
                if (MoveResult.ENCRYPT.equals(progressType)) {
                    if (loadingOverlay.isMinTimeElapsed()) {
                        if (loadingOverlay != null) {
                            loadingOverlay.setCancelListener((View.OnClickListener) null);
                            loadingOverlay.dismiss(photoRoot);
                            loadingOverlay = null;
                        }
                    } else {
                        // Plays the progress animation first. When it ends, the overlay is removed
                        // and, if finishWhenDone is set, the activity finishes with result -1.
                        loadingOverlay.startProgressAnimation(new android.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(android.animation.Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(android.animation.Animator arg0) {
                            }

                            @Override
                            public void onAnimationEnd(android.animation.Animator arg0) {
                                if (loadingOverlay != null) {
                                    loadingOverlay.setCancelListener((View.OnClickListener) null);
                                    loadingOverlay.dismiss(photoRoot);
                                    loadingOverlay = null;
                                }

                                if (finishWhenDone) {
                                    setResult(-1, null);
                                    finish();
                                }
                            }

                            @Override
                            public void onAnimationCancel(android.animation.Animator arg0) {
                            }
                        });
                    }
                } else {
                    // Any other photo task type waits for the loading end, then either finishes
                    // the activity or just removes the overlay.
                    loadingOverlay.setLoadingEndListener(new VaultLoadingLayout.OnLoadingEndListener() {
                        @Override
                        public void onLoadingEnd() {
                            if (finishWhenDone) {
                                setResult(-1, null);
                                finish();
                            } else {
                                loadingOverlay.setCancelListener((View.OnClickListener) null);
                                loadingOverlay.dismiss(photoRoot);
                                loadingOverlay = null;
                            }
                        }
                    });
                    // Restarts the overlay's loading sequence, which leads to the loading end
                    // callback registered above.
                    loadingOverlay.resetLoading();
                }
            }

            // Cleared so the overlay's cancel listener does nothing after the task ends.
            selectedItem = null;
        }

        String sbb = StringLookup.decode("");
        int len = sbb.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(sbb)
                .append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            sb.append(sbb.charAt(i));
        }

        String s = sb.toString();

    }

    @Override
    public int[] getLockedViewIds() {
        // The photo root is the only view id reported as locked.
        return new int[]{R.id.applock_vault_photo_root};
    }

    @Override
    public boolean shouldFlagOnFinish() {
        return true;
    }

    /**
     * Used as the overlay's cancel listener. It does nothing once selectedItem has been cleared.
     */
    private View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedItem != null) {
                PhotoMover.openPath(selectedItem);
            }
        }
    };
}
