/*
 * Shows the vault's photo grid inside a tab and reflects background vault tasks (moving photos in,
 * restoring, deleting, local restore, cloud init) in that view. A VaultViewController built in
 * onCreateView owns the content; this fragment wires the title bar buttons to it and switches it
 * between its normal and detailed layouts. Between onResume and onPause the fragment is registered
 * with ProgressEventBus as status and task listener: onProgressBegin and onProgress create or
 * update a MovingDialog, and onProgressEnd dispatches to a per-task handler that closes or
 * completes the dialog, shows an ErrorDialog when items failed and refreshes the controller.
 * Fields such as mMovingDialog, mCancelAddPhoto and mAddListNumber are shared between those
 * callbacks and runnables posted later to mHandler.
 */
package app.vault.view;

import app.util.ErrorDialog;

import app.util.AppLog2;
import app.vault.common.Toaster;
import app.vault.common.VaultManager;
import app.vault.common.VaultStorage;

import app.util.StringDecoder;

import app.widget.progress.MovingDialog;

import app.resources.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.I11lllI11I;
import android.content.res.l1l1lI1Ill;
import android.content.res.lIl1l11IlI;
import android.content.res.llIIlI111l;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.l11IIl111I;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lIIl1llII1;
import androidx.loader.content.drawable.lll11III1l;

import com.king.privacypicture.model.TaskResult;

import java.io.File;
import java.io.NotActiveException;
import java.io.UTFDataFormatException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateParsingException;
import java.util.ArrayList;

import app.vault.task.TaskType;

import app.vault.mover.VaultFileMover;

/**
 * Implements both listener interfaces so that onResume can hand this same instance to
 * ProgressEventBus as status listener and as task listener.
 */
public class VaultTabFragment extends BaseVaultFragment implements VaultTaskListener, VaultStatusListener {

	public static final String EXTRA_ADD_FILE_ARRAY = StringDecoder.decode(new byte[]{});
	/**
	 * Intent extra key read in onActivityCreated to fill mIsLaunchFromExternal; it defaults to
	 * false when the extra is absent.
	 */
	public static final String EXTRA_LAUNCH_FROM_EXTERNAL = StringDecoder.decode(new byte[]{});
	static final String TAG = StringDecoder.decode(new byte[]{}) + VaultTabFragment.class.getSimpleName();
	/**
	 * Created in onCreateView. Many methods null-check it, but onResume, onStop, onPause and
	 * onClickEditButton call it directly, so they rely on onCreateView having run first.
	 */
	VaultViewController mViewController = null;
	/**
	 * Injected through setVaultTabActivityProxy; back presses, stack clearing and enabling of the
	 * tab bar all go through it.
	 */
	VaultTabProxy mVaultTabActivityProxy = null;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment, so the
	 * delayed cancel runnables and CancelTask run on that thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Holds the type of the task being reported while it is non-empty; onProgressEnd resets it to
	 * null.
	 */
	String mCurrentTaskType;
	/**
	 * Created lazily by showAndUpdateProgressDialog and set back to null by closeProgressDialog;
	 * null means no progress UI is attached.
	 */
	MovingDialog mMovingDialog;
	/**
	 * The two delayed cancel runnables cancel the dialog only while this is false, whereas
	 * CancelTask cancels at once when it is true.
	 */
	boolean mPerformingVaultOperation = false;
	/**
	 * Lock under which the delayed cancel runnables read mPerformingVaultOperation and cancel the
	 * dialog, so the check and the cancel happen together.
	 */
	final Object mObject = new Object();
	private boolean mIsSupportHidePhoto = false;
	/**
	 * Number of paths passed to the last addPhoto; handed to the controller's refresh when the
	 * move-in ends and then reset to 0.
	 */
	int mAddListNumber = 0;
	private long mAddPhotoStartTime = 0;
	/**
	 * Both timings are passed with 0.8F to MovingDialog.setTimings, only for dialogs opened by
	 * addPhoto.
	 */
	private static final long MIN_MOVING_TIME = 2000;
	private static final long SHOW_ADD_PHOTO_FINISHED_TIME = 2000;
	/**
	 * Set by the dialog's cancel button and cleared by addPhoto and at the end of move-in
	 * handling; it decides whether a finished move-in completes the dialog or simply closes it.
	 */
	boolean mCancelAddPhoto = false;
	private boolean mLeaveDetailedView = false;
	private boolean isFirstTime = true;
	/**
	 * Vault source, default 1, forwarded to the controller and to VaultFileMover.moveIn.
	 */
	private int mVaultSource = 1;
	private boolean mIsLaunchFromExternal = false;
	// cancel button listener of the moving dialog
	private final View.OnClickListener mCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only while a moving dialog exists: it flags the cancellation, stops every
			// running move, and 100 ms later lets CancelTask decide whether the dialog can go
			// away.
			if (mMovingDialog != null) {
				mCancelAddPhoto = true;
				VaultFileMover.stopAllMove();
				mHandler.postDelayed(new CancelTask(mHandler), 100);
			}
		}

		// Runs on the handler it was given: if a URL move-in task id is stored it stops that task,
		// otherwise it asks whether the MOVE_IN task is done, then it either cancels the dialog or
		// queues message 101.
		class CancelTask implements Runnable {
			boolean isCompleted = false;
			Handler handler;

			CancelTask(Handler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				long urlMoveInTaskId = VaultPreference.getUrlMoveInTaskId();
				if (urlMoveInTaskId != VaultPreference.VAULT_URL_MOVE_IN_TASK_ID_INVALID) {
					TaskUtil.stopTask(getActivity(), urlMoveInTaskId, TaskUtil.TASK_MODULE_PRIVATES);
				} else {
					// isCompleted is a field of this task instance, so it stays false on the URL
					// path, where only mPerformingVaultOperation can trigger the cancel.
					isCompleted = TaskUtil.isTaskDone(TaskType.MOVE_IN, GlobalConstants.TASK_MODULE);
				}
				// Example: a URL task id is stored and no vault operation is running, so
				// isCompleted is false and message 101 is sent instead of cancelling; hasMessages
				// keeps a second 101 from being queued.
				if (isCompleted || mPerformingVaultOperation) {
					mMovingDialog.cancel();
				} else if (!mHandler.hasMessages(101)) {
					handler.sendMessage(handler.obtainMessage(101));
				}
			}
		}
	};
	final DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
		}
	};
	/**
	 * Hides the backup bubble; onPause and the more button remove it from mHandler before it runs.
	 */
	private final Runnable mCancelBubble = new Runnable() {

		@Override
		public void run() {
			if (mTitleBarLayout != null) {
				mTitleBarLayout.setVaultBackupBubble(false);
			}
		}

	};

	/**
	 * Posted 500 ms after the OK button of the move-in error dialog; onPause removes it from
	 * mHandler.
	 */
	final Runnable mCancelMovingDialogForMoveIn = new Runnable() {

		@Override
		public void run() {
			if (mMovingDialog != null) {
				synchronized (mObject) {
					if (!mPerformingVaultOperation) {
						mMovingDialog.cancel();
					}
				}
			}
		}
	};

	/**
	 * Same body as the move-in runnable, but posted after the restore error dialog's OK button;
	 * onPause does not remove this one from mHandler.
	 */
	final Runnable mCancelMovingDialogForMoveOutAndDelete = new Runnable() {

		@Override
		public void run() {
			if (mMovingDialog != null) {
				synchronized (mObject) {
					if (!mPerformingVaultOperation) {
						mMovingDialog.cancel();
					}
				}
			}
		}
	};

	// click listener for the vault title bar buttons
	long mPreTitleClickMillis = 0;
	/**
	 * Edit, more and backup clicks within 600 ms of the previous one are ignored, but the
	 * timestamp in mPreTitleClickMillis is still updated, so a run of quick taps keeps being
	 * ignored.
	 */
	private final View.OnClickListener mTitleBarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_vault_back:
				mVaultTabActivityProxy.onBackPressed();
				break;
			case R.id.ll_vault_done:
				if (mViewController == null) {
					return;
				}
				// Toggles between edit and look mode, then tells the controller that edit mode
				// ended whichever way it switched.
				switchMode(getLayoutMode() == VaultViewController.LAYOUT_MODE_EDIT ? VaultViewController.LAYOUT_MODE_LOOK : VaultViewController.LAYOUT_MODE_EDIT);
				mViewController.onExitEditMode();
				break;
			case R.id.ll_vault_edit:
				// Example: taps at 0 ms and 400 ms; the second is ignored and moves the timestamp
				// to 400, so a tap at 900 ms (500 ms later) is ignored too.
				if (System.currentTimeMillis() - mPreTitleClickMillis > 600) {
					// Request code 0x11; when permission is missing the method returns before the
					// timestamp is updated, so the next tap is not throttled.
					if (!PermissionUtils.checkStoragePermissions(getActivity(), 0x11)) {
						return;
					}
					mViewController.onMenuAddPhoto();
				}
				mPreTitleClickMillis = System.currentTimeMillis();
				break;
			case R.id.ll_vault_more:
				if (System.currentTimeMillis() - mPreTitleClickMillis > 600) {
					if (mViewController == null || mTitleBarLayout == null) {
						return;
					}
					// When a duplicate vault exists, the bubble state is restored, the backup show
					// state set to 2 and any pending bubble hide dropped before the menu opens.
					if (VaultTab.isDuplicateVaultExist()) {
						mTitleBarLayout.resotreBubbleOperation();
						mTitleBarLayout.setVaultBackupShowState(2);
						mHandler.removeCallbacks(mCancelBubble);
					}
					mViewController.refreshTitleBar();
					// The popup menu is anchored at half of the clicked button's width.
					mViewController.onMenuMore(v, (v.getWidth()) / 2);
				}
				mPreTitleClickMillis = System.currentTimeMillis();
				break;
			case R.id.ll_vault_backup:
				if (System.currentTimeMillis() - mPreTitleClickMillis > 600) {
					if (!PermissionUtils.checkStoragePermissions(getActivity(), 0x11)) {
						return;
					}
					VaultAdvancedPreference vaultAdvancedPreference = (VaultAdvancedPreference) getActivity().getFragmentManager().findFragmentById(R.id.settings_fragment_container);
					// With the settings fragment visible, a backup picker is opened on the vault
					// folder with a result code; otherwise the backup and restore settings open,
					// but only when no duplicate vault exists.
					if (vaultAdvancedPreference != null && vaultAdvancedPreference.isVisible()) {
						// jump to backup temp location
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.putExtra(FileBackupActivity.EXTRA_FUNCTION, FileBackupActivity.EXTRA_FUNCTION_BACKUP);
						intent.putExtra(FileBackupActivity.EXTRA_FUNCTION_START_FROM, FileBackupActivity.EXTRA_FUNCTION_START_FROM_SETTINGS);
						intent.setData(Uri.fromFile(new File(VaultStorage.getVaultPath())));
						getActivity().startActivityForResult(intent, VaultTabActivity.REQUEST_CODE_BACKUP_TMP_FOLDER);
					} else {
						if (!VaultTab.isDuplicateVaultExist()) {
							// jump to backup and restore menu
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setClass(getActivity(), PreferenceMainActivity.class);
							intent.putExtra(PreferenceMainActivity.EXTRA_BACKUP_RESTORE_ENTRY, true);
							startActivity(intent);
						}
					}
				}
				mPreTitleClickMillis = System.currentTimeMillis();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shared by every task-end handler; while it is showing, a new failure does not open a second
	 * dialog.
	 */
	ErrorDialog mErrorDialog = null;
	/**
	 * Counts LOCAL_RESTORE errors with ERROR_CLOUD_KEY_NOT_FOUND; it is reset only when the login
	 * prompt is shown.
	 */
	protected int mCloudKeyNotFoundCount = 0;

	/**
	 * Builds a new controller each time the view is created, hands it the title bar from the base
	 * class and a callback that routes its events back here; the controller's root view becomes
	 * this fragment's view, to which the moving dialog later attaches.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewController = new VaultViewController(getActivity(), this);
		mViewController.setTitleBarLayout(mTitleBarLayout);
		mViewController.setCallback(new IViewControllerCallback() {

			@Override
			public void onViewHolderEvent(int event, int total) {
				handleViewHolderEvent(event, total);
			}

			@Override
			public boolean isEmpty() {
				// Without a proxy yet, the content is reported as empty.
				if (mVaultTabActivityProxy != null) {
					return mVaultTabActivityProxy.isEmpty();
				}
				return true;
			}

			@Override
			public void onSwitchMode(int mode) {
				switchMode(mode);
			}

			@Override
			public Activity getActivity() {
				return VaultTabFragment.this.getActivity();
			}

			@Override
			public void onClearStack() {
				mVaultTabActivityProxy.clearStack();
			}
		});
		// A source set through setVaultSource before the view existed is applied here.
		mViewController.setVaultSource(mVaultSource);
		return mViewController.getRootView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (l11IIl111I.l1IIIIllII(1285127557L)) {
			throw new NoSuchFieldError(StringDecoder.decode(new byte[]{}));
		}
		super.onActivityCreated(savedInstanceState);
		// Cleared once the host activity exists; the launch-from-external flag is read from the
		// activity's intent at this point.
		isFirstTime = false;
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			mIsLaunchFromExternal = intent.getBooleanExtra(EXTRA_LAUNCH_FROM_EXTERNAL, false);
		}
	}

	@Override
	public void onResume() {
		AppLog2.log(TAG, StringDecoder.decode(new byte[]{}));
		super.onResume();
		// Below SDK 10 the backup button is hidden on every resume.
		if (android.os.Build.VERSION.SDK_INT < 10) {
			if (mTitleBarLayout != null) {
				mTitleBarLayout.setVaultBackupButton(false);
			}
		}
		mViewController.onResume();
		// The casts select the listener interface for each bus call; registration happens after
		// the controller resumes and before the title bar is refreshed.
		ProgressEventBus.getInstance().registerStatusListener((VaultStatusListener) this);
		ProgressEventBus.getInstance().setTaskListener((VaultTaskListener) this);
		mViewController.refreshTitleBar();
	}

	public void addPhoto(ArrayList<String> photoArray) throws IllegalAccessException, InstantiationException,
			NoSuchFieldException, NoSuchAlgorithmException, SignatureException {
		// The progress dialog is opened only while the fragment is attached, but the move-in
		// starts either way; photoArray must not be null because its size is read. Example: 3
		// paths give a dialog with max 3 and progress 0, and mAddListNumber becomes 3.
		if (isAdded()) {
			showAndUpdateProgressDialog(TaskType.MOVE_IN, 0, photoArray.size());
			mMovingDialog.setTimings(MIN_MOVING_TIME, SHOW_ADD_PHOTO_FINISHED_TIME, 0.8F);
		}
		VaultFileMover.moveIn(photoArray, mVaultSource, false);
		// State for this batch is reset after VaultFileMover.moveIn is called, and the start time
		// is recorded.
		mCancelAddPhoto = false;
		mAddPhotoStartTime = System.currentTimeMillis();
		VaultManager.getInstance().onAddPhotoStart();
		mAddListNumber = photoArray.size();
	}

	/**
	 * Marks that the detailed view was left and returns the controller to layout 0; any Throwable,
	 * including checked ones, is rethrown unchanged through sneakyThrow.
	 */
	public void leaveDetailedView() {
		try {
			if (lIIl1llII1.lI1III111l(7306)) {
				throw new IllegalAccessException(StringDecoder.decode(new byte[]{}));
			}
			mLeaveDetailedView = true;
			if (mViewController != null) {
				mViewController.setDetailedViewLayout(0);
			}
			if (ll1IIlI1l1.l1IIlI1I1I(173364979L)) {
				throw new ExceptionInInitializerError(StringDecoder.decode(new byte[]{}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Forwards the stop to the controller after the base class.
	 */
	@Override
	public void onStop() {
		super.onStop();
		mViewController.onStop();
	}

	/**
	 * Shows the controller's detailed layout; assumes the view was created.
	 */
	public void onClickEditButton() {
		mViewController.setDetailedViewLayout(1);
	}

	/**
	 * The menu key is consumed here; every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) throws CertificateParsingException {
		if (ll11lI1IIl.IlIllI11lI(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (I11111I1ll.lI1III111l(StringDecoder.decode(new byte[]{}), 8724)) {
				throw new LinkageError(StringDecoder.decode(new byte[]{}));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back in controller mode 1 leaves edit mode and consumes the key; otherwise the back press
	 * goes to the proxy and false is returned. A null controller makes every key unhandled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			if (ll1IIlI1l1.l1IIlI1I1I(207319541L)) {
				throw new UTFDataFormatException(StringDecoder.decode(new byte[]{}));
			}
			if (mViewController == null) {
				return false;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU: {
				return false;
			}
			case KeyEvent.KEYCODE_BACK: {
				if (mViewController.getMode() == 1) {
					switchMode(1);
					mViewController.onExitEditMode();
					if (android.icu.util.l11IIl111I.ll1Ill1IlI(6271)) {
						throw new NegativeArraySizeException(StringDecoder.decode(new byte[]{}));
					}
					return true;
				}
				mVaultTabActivityProxy.onBackPressed();
				return false;
			}
			default:
				break;
			}
			return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Mode 2 shows the edit title bar, detailed layout 1 and disables the tab bar; any other mode
	 * restores the normal bar, layout 0 and the tab bar. Example: switchMode(1) while the moving
	 * dialog shows only hides the backup button, leaving edit and menu buttons as the dialog set
	 * them.
	 */
	@Override
	public void switchMode(int layoutMode) {
		super.switchMode(layoutMode);
		if (mViewController == null) {
			return;
		}
		if (layoutMode != 2) {
			if (mTitleBarLayout != null) {
				if (!isMovingDialigShow()) {
					mTitleBarLayout.setVaultEditButtonLayout(false);
					mTitleBarLayout.setVaultBackupButton(true);
					mTitleBarLayout.setMenuButton(true);
				} else {
					mTitleBarLayout.setVaultBackupButton(false);
				}
			}
			mViewController.setDetailedViewLayout(0);

			if (mVaultTabActivityProxy != null) {
				mVaultTabActivityProxy.setTabBarEnabled(true);
			}
		} else {
			if (mTitleBarLayout != null) {
				mTitleBarLayout.setVaultEditButtonLayout(true);
				mTitleBarLayout.setVaultBackupButton(false);
				mTitleBarLayout.setMenuButton(false);
			}
			mViewController.setDetailedViewLayout(1);

			if (mVaultTabActivityProxy != null) {
				mVaultTabActivityProxy.setTabBarEnabled(false);
			}
		}
	}

	/**
	 * Removes the bubble and move-in cancel runnables, unregisters from the bus and closes the
	 * progress dialog, so a later progress event builds a fresh dialog.
	 */
	@Override
	public void onPause() {
		AppLog2.log(TAG, StringDecoder.decode(new byte[]{}));
		mHandler.removeCallbacks(mCancelBubble);
		mHandler.removeCallbacks(mCancelMovingDialogForMoveIn);
		if (mTitleBarLayout != null) {
			mTitleBarLayout.setVaultBackupBubble(false);
		}
		super.onPause();

		mViewController.onPause();

		ProgressEventBus.getInstance().unregisterStatusListener(this);
		ProgressEventBus.getInstance().setTaskListener((VaultTaskListener) null);
		closeProgressDialog();
	}

	/**
	 * The base class may replace mTitleBarLayout, so the controller is re-pointed at it and the
	 * click listener reattached.
	 */
	@Override
	public void handlerTitleBar(TitleBarData titleBarData) {
		super.handlerTitleBar(titleBarData);
		if (mViewController != null) {
			mViewController.setTitleBarLayout(mTitleBarLayout);
		}
		if (mTitleBarLayout != null) {
			mTitleBarLayout.setButtonClickListener(mTitleBarClickListener);
			if (android.os.Build.VERSION.SDK_INT < 10) {
				mTitleBarLayout.setVaultBackupButton(false);
				mTitleBarLayout.refreshBackupState();
			}
			if (mViewController != null) {
				mViewController.refreshTitleBar();
			}
		}
	}

	/**
	 * Reads the red point state straight from the title bar, which must be non-null.
	 */
	private int getBackupRedPointShowed() {
		return mTitleBarLayout.getVaultBackupButtonPoint();
	}

	public void setVaultTabActivityProxy(VaultTabProxy proxy) {
		mVaultTabActivityProxy = proxy;
	}

	/**
	 * Ensures the vault folder exists, prepares hiding when supported, then runs the pending
	 * check.
	 */
	public void setIsSupportHidePhoto(boolean isSupport) {
		if (l1I111I1Il.llIII1III1(StringDecoder.decode(new byte[]{}), 173454426L)) {
			throw new UnsupportedClassVersionError(StringDecoder.decode(new byte[]{}));
		}
		mIsSupportHidePhoto = isSupport;
		if (!new File(VaultStorage.getVaultPath()).exists()) {
			VaultStorage.createVaultFolder();
		}
		if (mIsSupportHidePhoto) {
			VaultStorage.prepareHidePhoto();
		}
		pendingCheck();
	}

	public boolean isSupportHidePhoto() {
		if (I11lllI11I.ll11111I1l(StringDecoder.decode(new byte[]{}), 208683655L)) {
			Log.v(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			return false;
		}
		return mIsSupportHidePhoto;
	}

	/**
	 * Show progress dialog and update its progress
	 */
	protected void showAndUpdateProgressDialog(String title, int progress, int max) throws IllegalAccessException,
			InstantiationException, SignatureException {
		// Text and cancel button are set only when the dialog is created, from the first task
		// type. Example: a MOVE_IN dialog later updated for RESTORE keeps the MOVE_IN text and
		// visible cancel button; only progress style, max and progress change. Title bar buttons
		// are hidden on every call.
		if (mMovingDialog == null) {
			mMovingDialog = new MovingDialog(getActivity(), (ViewGroup) getView(), TaskType.getDialogStyle(title));
			if (title != null && title.equals(TaskType.LOCAL_RESTORE)) {
				mMovingDialog.setText(getString(R.string.intl_vault_menu_recover_photos));
				mMovingDialog.setCancelButtonVisible(false);
			} else if (title != null && title.equals(TaskType.MOVE_IN)) {
				mMovingDialog.setMode(1);
				mMovingDialog.setText(getString(R.string.intl_vault_moving_and_encode_photos));
				mMovingDialog.setCancelButtonVisible(true);
			} else {
				mMovingDialog.setText(getString(R.string.intl_vault_moving_photos));
				mMovingDialog.setCancelButtonVisible(false);
			}
			mMovingDialog.setCancelClickListener(mCancelClickListener);
		}
		mMovingDialog.setProgressStyle(TaskType.getProgressStyle(title));
		if (mTitleBarLayout != null) {
			mTitleBarLayout.setVaultEditButton(false);
			mTitleBarLayout.setVaultBackupButton(false);
			mTitleBarLayout.setMenuButton(false);
		}
		mMovingDialog.setMax(max);
		mMovingDialog.setProgress(progress);
	}

	/**
	 * Switches an existing dialog to mode 2 with the finished text rendered from HTML; does
	 * nothing when no dialog exists.
	 */
	protected void showHintDialogAfter() {
		try {
			if (mMovingDialog == null) {
				return;
			}
			mMovingDialog.setMode(2);
			mMovingDialog.setText(Html.fromHtml(getString(R.string.intl_vault_move_in_finished)));
			if (lIl1l11IlI.l1IIlI1I1I(509223521L)) {
				throw new SignatureException(StringDecoder.decode(new byte[]{}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public boolean isMovingDialigShow() {
		return mMovingDialog != null && mMovingDialog.isShowing();
	}

	/**
	 * close progress dialog
	 */
	protected void closeProgressDialog() {
		// Buttons are restored unless the controller is in mode 1, with edit shown only when items
		// exist; the dialog's cancel listener is cleared before it is detached and dropped.
		if (mTitleBarLayout != null && mViewController != null) {
			if (mViewController.getMode() != 1) {
				mTitleBarLayout.setVaultEditButton(mViewController.getItemCount() > 0);
				mTitleBarLayout.setVaultBackupButton(true);
				mTitleBarLayout.setMenuButton(true);
			}
		}
		if (mMovingDialog != null) {
			mMovingDialog.setCancelClickListener((android.view.View.OnClickListener) null);
			mMovingDialog.detach((ViewGroup) getView());
			mMovingDialog = null;
		}
	}

	/**
	 * An empty task type sends progress to the controller; any other type drives the moving
	 * dialog, and only non-empty types are stored in mCurrentTaskType.
	 */
	@Override
	public void onProgressBegin(String taskType, int progress, int max, Object attachment) throws IllegalAccessException,
			InstantiationException, SignatureException, CertificateParsingException {
		AppLog2.log(TAG, String.format(StringDecoder.decode(new byte[]{}), taskType, progress, max));
		if (shouldCloseDialog(taskType)) {
			mCurrentTaskType = taskType;
		}
		if (taskType.equals("")) {
			mViewController.updateProgress(taskType, progress, max, attachment);
		} else {
			showAndUpdateProgressDialog(taskType, progress, max);
		}
	}

	/**
	 * Same routing as onProgressBegin for each later progress step.
	 */
	@Override
	public void onProgress(String taskType, int progress, int max, Object attachment) throws IllegalAccessException,
			InstantiationException, SignatureException, CertificateParsingException {
		AppLog2.log(TAG, String.format(StringDecoder.decode(new byte[]{}), taskType, progress, max));
		if (shouldCloseDialog(taskType)) {
			mCurrentTaskType = taskType;
		}
		if (taskType.equals("")) {
			mViewController.updateProgress(taskType, progress, max, attachment);
		} else {
			showAndUpdateProgressDialog(taskType, progress, max);
		}
		if (android.content.res.l11IIl111I.lll1l1llIl(227924996L)) {
			throw new VerifyError(StringDecoder.decode(new byte[]{}));
		}
	}

	/**
	 * Only counts cloud-key errors for LOCAL_RESTORE and shows a toast for CLOUD_RECOVER_DONE of
	 * any task type; the dialog is left untouched here.
	 */
	@Override
	public void onProgressError(String taskType, int errorCode, int percents, Object attachment) throws InterruptedException {
		AppLog2.log(TAG, String.format(StringDecoder.decode(new byte[]{}), taskType, errorCode));
		if (taskType.equals(TaskType.LOCAL_RESTORE) && errorCode == TaskType.ERROR_CLOUD_KEY_NOT_FOUND) {
			mCloudKeyNotFoundCount++;
		}
		if (TaskType.CLOUD_RECOVER_DONE == errorCode) {
			Toaster.show(getString(R.string.intl_vault_cloud_recover_done));
		}
		if (I1IIII11II.lI1III111l(StringDecoder.decode(new byte[]{}))) {
			throw new ArrayStoreException(StringDecoder.decode(new byte[]{}));
		}
	}

	/**
	 * Clears the current task type and dispatches on the task type to the matching end handler.
	 */
	@Override
	public void onProgressEnd(String taskType, TaskResult container, int successCount, int failedCount, Object attachment) throws ClassNotFoundException,
			KeyException, CertificateEncodingException, CertificateExpiredException {
		AppLog2.log(TAG, String.format(StringDecoder.decode(new byte[]{}), taskType, successCount, failedCount));
		mCurrentTaskType = null;
		if (StringDecoder.decode(new byte[]{}).equals(taskType)) {
			handleRefreshUI();
		} else if (TaskType.MOVE_IN.equals(taskType)) {
			handleMovePhotosToVaultTaskEnd(failedCount);
		} else if (TaskType.RESTORE.equals(taskType)) {
			handleRestorePhotosFromVaultTaskEnd(failedCount);
		} else if (TaskType.DELETE.equals(taskType)) {
			handleDeletePhotosInVaultTaskEnd(failedCount);
		} else if (TaskType.LOCAL_RESTORE.equals(taskType)) {
			handleLocalRestoreToDatabaseTaskEnd(failedCount);
		} else if ("".equals(taskType)) {
			handleInitCloudTaskEnd();
		} else if (!"".equals(taskType)) {
			if ("".equals(taskType)) {
				handleDownloadAndRestoreVaultFileTaskEnd(failedCount);
			} else if ("".equals(taskType)) {
				handleDownloadAndRestoreVaultFileTaskEnd(failedCount);
			}
		}
		if (androidx.appcompat.view.l11IIl111I.Il1II1lIlI(8412)) {
			Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
	}

	private void handleRefreshUI() {
		mViewController.refresh(false, 0);
	}

	/**
	 * Example: 5 paths added, 2 failed: the dialog closes, the error dialog opens, refresh(true,
	 * 5) runs and the counter returns to 0. With no failures and no cancel, the dialog completes
	 * and the refresh runs on dismiss. If an error dialog is already up, the method returns before
	 * resetting mAddListNumber and mCancelAddPhoto.
	 */
	private void handleMovePhotosToVaultTaskEnd(int failedCount) throws CertificateEncodingException {
		// show error dialog
		if (failedCount > 0) {
			closeProgressDialog();
			if (mErrorDialog != null && mErrorDialog.isShowing()) {
				// an error dialog is already showing, ignore
				return;
			}
			mErrorDialog = new ErrorDialog(getActivity());
			mErrorDialog.setButton(R.string.al_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.postDelayed(mCancelMovingDialogForMoveIn, 500);
				}
			}, 0);
			mErrorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_encrypt_photo_failed, failedCount)));
			mErrorDialog.setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
			mErrorDialog.show();
		}
		if (failedCount <= 0 && !mCancelAddPhoto) {
			if (mMovingDialog != null) {
				mMovingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						mViewController.refresh(true, mAddListNumber);
						
						mAddListNumber = 0;
					}
				});
				mMovingDialog.complete();
			} else {
				showHintDialogAfter();
				mViewController.refresh(true, mAddListNumber, true);
				mAddListNumber = 0;
			}
		} else {
			mViewController.refresh(true, mAddListNumber);
			mAddListNumber = 0;
			if (mCancelAddPhoto) {
				closeProgressDialog();
			}
		}
		mCancelAddPhoto = false;
	}

	/**
	 * On failure the OK button posts the move-out cancel runnable after 500 ms; on success with a
	 * dialog, completing it calls onClickRestoreDone on dismiss, with failedCount 0 on that path.
	 */
	private void handleRestorePhotosFromVaultTaskEnd(final int failedCount) throws CertificateEncodingException {
		if (failedCount > 0) {
			closeProgressDialog();
			if (mErrorDialog != null && mErrorDialog.isShowing()) {
				// an error dialog is already showing, ignore
				return;
			}
			mErrorDialog = new ErrorDialog(getActivity());
			mErrorDialog.setButton(R.string.al_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.postDelayed(mCancelMovingDialogForMoveOutAndDelete, 500);
				}
			}, 0);
			mErrorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_decrypt_photo_failed, failedCount)));
			mErrorDialog.setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
			mErrorDialog.show();
		} else {
			if (mMovingDialog != null) {
				mMovingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						mViewController.onClickRestoreDone(null, failedCount);
					}
				});
				mMovingDialog.complete();
			}
		}
	}

	/**
	 * Always closes the dialog first and refreshes at the end, except when an error dialog is
	 * already showing, which returns early.
	 */
	private void handleDeletePhotosInVaultTaskEnd(int failedCount) throws KeyException {
		if (I1IIII11II.I11lIll1lI(StringDecoder.decode(new byte[]{}), 3401)) {
			throw new KeyException(StringDecoder.decode(new byte[]{}));
		}
		closeProgressDialog();
		if (failedCount > 0) {
			if (mErrorDialog != null && mErrorDialog.isShowing()) {
				// an error dialog is already showing, ignore
				if (llIIlI111l.l1l1lIlI11(StringDecoder.decode(new byte[]{}), 6434)) {
					Log.v(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
				}
				return;
			}
			mErrorDialog = new ErrorDialog(getActivity());
			mErrorDialog.setButton(R.string.al_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}, 0);
			mErrorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_decrypt_photo_failed, failedCount)));
			mErrorDialog.setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
			mErrorDialog.show();
		}
		mViewController.refresh(false, 0);
	}

	/**
	 * Failures after cloud-key errors while logged out replace the OK button with a login button
	 * at index 1 and reset the count; other failures turn cloud sync off, and success turns it on.
	 */
	private void handleLocalRestoreToDatabaseTaskEnd(final int failedCount) {
		if (lIIl1llII1.ll11111I1l(9383)) {
			throw new VerifyError(StringDecoder.decode(new byte[]{}));
		}
		closeProgressDialog();
		if (failedCount > 0) {
			if (mErrorDialog != null && mErrorDialog.isShowing()) {
				// an error dialog is already showing, ignore
				return;
			}
			mErrorDialog = new ErrorDialog(getActivity());
			mErrorDialog.setButton(R.string.al_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}, 0);

			if (mCloudKeyNotFoundCount > 0 && !VaultManager.getInstance().isLoggedIn()) {
				mErrorDialog.setMessage(R.string.intl_vault_log_in_to_recover_photo);
				mErrorDialog.setButton(R.string.intl_antitheft_google_login_activity_title, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent();
						i.putExtra("type", GoogleLoginReason.REASON_PRIVACY_CLOUD_RESTORE);
						// Opens the login screen for a result under REQUEST_CODE_GOOGLE_LOGIN,
						// with the restore reason in the "type" extra.
						IntentUtil.startActivityForResult(getActivity(), GoogleLoginActivity.class, i, VaultTabActivity.REQUEST_CODE_GOOGLE_LOGIN);
					}
				}, 1);

				// reset count
				mCloudKeyNotFoundCount = 0;
			} else {
				AppLog2.log(TAG, StringDecoder.decode(new byte[]{}));
				VaultManager.getInstance().setCloudSyncEnabled(false);
				mErrorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_encrypt_photo_failed, failedCount)));
				mErrorDialog.setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
			}

			mErrorDialog.show();
		} else {
			AppLog2.log(TAG, StringDecoder.decode(new byte[]{}));
			VaultManager.getInstance().setCloudSyncEnabled(true);
		}
		mViewController.refresh(false, 0);
	}

	/**
	 * Closes the dialog and refreshes the controller without a failure count.
	 */
	private void handleInitCloudTaskEnd() throws ClassNotFoundException {
		if (l1l1lI1Ill.ll11111I1l(StringDecoder.decode(new byte[]{}), 1094366435L)) {
			throw new StackOverflowError(StringDecoder.decode(new byte[]{}));
		}
		closeProgressDialog();
		mViewController.refresh(false, 0);
		if (I11lllI11I.l1IIlI1I1I(StringDecoder.decode(new byte[]{}), 390282527L)) {
			throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}));
		}
	}

	/**
	 * Same pattern as delete: close, error dialog unless one is showing, then refresh.
	 */
	private void handleDownloadAndRestoreVaultFileTaskEnd(int failedCount) throws CertificateExpiredException {
		closeProgressDialog();
		if (failedCount > 0) {
			if (mErrorDialog != null && mErrorDialog.isShowing()) {
				// an error dialog is already showing, ignore
				if (lll11III1l.llI1lI111l(294902955L)) {
					throw new CertificateExpiredException(StringDecoder.decode(new byte[]{}));
				}
				return;
			}
			mErrorDialog = new ErrorDialog(getActivity());
			mErrorDialog.setButton(R.string.al_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}, 0);
			mErrorDialog.setMessage(Html.fromHtml(getResources().getString(R.string.intl_vault_decrypt_photo_failed, failedCount)));
			mErrorDialog.setDetail(R.string.intl_vault_encrypt_photo_failed_detail);
			mErrorDialog.show();
		}
		mViewController.refresh(false, 0);
	}

	/**
	 * The status value is not read; every change refreshes the title bar and backup state.
	 */
	@Override
	public void onStatusChanged(int status) throws UnrecoverableKeyException {
		if (mViewController != null) {
			mViewController.refreshTitleBar();
		}
		if (mTitleBarLayout != null) {
			mTitleBarLayout.refreshBackupState();
		}
		if (I1IIIl1l1l.ll1l1I1lI1(StringDecoder.decode(new byte[]{}), 1271)) {
			throw new UnrecoverableKeyException(StringDecoder.decode(new byte[]{}));
		}
	}

	/**
	 * True for every task type except the empty string, including null.
	 */
	private boolean shouldCloseDialog(String taskType) {
		return !"".equals(taskType);
	}

	/**
	 * Runs VaultStorage.checkPending(0); any Throwable is rethrown unchecked.
	 */
	private void pendingCheck() {
		try {
			if (lIIl1llII1.l1IIlI1I1I(4837)) {
				throw new CertificateEncodingException(StringDecoder.decode(new byte[]{}));
			}
			VaultStorage.checkPending(0);
			if (I11lllI11I.l1IIlI1I1I(StringDecoder.decode(new byte[]{}), 167508405L)) {
				throw new NotActiveException(StringDecoder.decode(new byte[]{}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Stored for later views and for addPhoto, and pushed to the controller at once if it exists.
	 */
	public void setVaultSource(int vaultSource) {
		mVaultSource = vaultSource;
		if (mViewController != null) {
			mViewController.setVaultSource(vaultSource);
		}
	}

	// rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast does nothing at runtime and the original throwable propagates
		// unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
