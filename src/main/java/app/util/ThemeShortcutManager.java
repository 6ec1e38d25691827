/*
 * Drives a prompt on the workspace theme shortcut and on a theme shortcut in the open folder, and
 * notifies observers when the stored shown state changes. Most listener callbacks first ask
 * cancelDrag, which needs a retry count under three, more than twelve hours since the stored
 * update time, and the shown flag set. When it passes, they call refreshIndicator or
 * setFolderVisible for the workspace shortcut, and closeFolder or setFolderPageAnimating for the
 * folder one. Every start made through those paths raises the retry count and restamps the update
 * time, so that gate closes again. State lives in AppSettings2, with a few cached fields, and
 * getLastTouchY hands out the one instance.
 */
package app.util;

import static app.util.StringDecoder.decode;

import android.content.Context;

import com.king.launcher.CellLayout;
import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.ThemeShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Theme shortcut manager.
 */
public class ThemeShortcutManager extends Observable
		implements WorkspaceEvents.ResultCallback, WorkspaceEvents.ProgressCallback,
		WorkspaceEvents.SelectCallback, FolderController.VisibilityCallback,
		DragSource.DragListener, GLViewPager.OnPageChangeListener {
	protected static final String logTag2 = decode("");

	public static final long window48Hours = TimeUnit.HOURS.toMillis(48);
	public static final long window72Hours = TimeUnit.HOURS.toMillis(72);
	/**
	 * Twelve hours in milliseconds, 12 × 3,600,000 = 43,200,000; cancelDrag requires strictly more
	 * than this since the stored last update time.
	 */
	public static final long window12Hours = TimeUnit.HOURS.toMillis(12);

	private long lastOpenTime;
	private long lastShowTime;
	/**
	 * Static cache for onDestroy; any negative value, including this initial -1, makes the next
	 * onDestroy call read settings again.
	 */
	private static int cachedVersion = -1;
	private long lastLaunchTime = 0;
	// how often the workspace shortcut has been shaken automatically
	private int shownCount = -1;

	/**
	 * Created lazily by getLastTouchY and never replaced afterwards.
	 */
	private static ThemeShortcutManager instance = null;

	/**
	 * Loads the three persisted timestamps and clamps any that lie ahead of the current clock.
	 */
	private ThemeShortcutManager() {
		final long now = System.currentTimeMillis();
		this.lastOpenTime = AppSettings2.getInstance().getLongD();
		// A future open time is discarded as 0 rather than kept.
		if (this.lastOpenTime > now) {
			this.lastOpenTime = 0;
		}
		this.lastShowTime = AppSettings2.getInstance().getLongE();
		// Unlike the other two timestamps, a future show time is pulled back to now instead of
		// zeroed.
		if (this.lastShowTime > now) {
			this.lastShowTime = now;
		}
		this.lastLaunchTime = AppSettings2.getInstance().getElapsedMillis();
		if (this.lastLaunchTime > now) {
			this.lastLaunchTime = 0;
		}
	}

	/**
	 * refresh last open time
	 */
	private void refreshFolderTimer() {
		// The field and the setting are written together so the in-memory copy matches what a new
		// instance would load; onShortcutEnabledChanged calls this when shown turns off.
		this.lastOpenTime = System.currentTimeMillis();
		AppSettings2.getInstance().setLongD(this.lastOpenTime);
	}

	/**
	 * Stores the current time; while not active it is also stored as the
	 * last update time.
	 */
	private void notifyFolderPageChanged() {
		this.lastShowTime = System.currentTimeMillis();
		AppSettings2.getInstance().setLongE(this.lastShowTime);
		// isFolderShowing reads the persisted active flag, not the folder controller. While
		// inactive, the update time that cancelDrag measures from is also reset to now, restarting
		// its twelve-hour window.
		if (!isFolderShowing()) {
			AppSettings2.getInstance().setLastUpdateTime2(this.lastShowTime);
		}
	}

	/**
	 * record the launch time
	 */
	private void recordLaunchTime() {
		// Called from handleThemeUpdate while the active flag is still set, just before the drag
		// state is ended.
		this.lastLaunchTime = System.currentTimeMillis();
		AppSettings2.getInstance().setElapsedMillis(this.lastLaunchTime);
	}

	/**
	 * Notifies the observers when a theme shortcut is given.
	 */
	public void notifyShortcutChanged(final ThemeShortcutInfo item) {
		AppLog2.verbose(decode(""), decode(""));
		if (null != item) {// make sure it's a valid shortcut.
			setChanged();
			// Read before anything below can change settings, so the notification reflects the
			// state on entry.
			final boolean wasVisible = AppSettings2.getInstance().isShown();
			final boolean shown = resetTouchState();
			final boolean refresh = cancelDrag();
			if (refresh) {
				// Shakes the workspace shortcut only if cancelDrag allows it; that start also
				// bumps the retry count.
				refreshIndicator(true);
			}
			// Observers get 1 only when shown was set and the dismissed flag is clear, e.g. shown
			// true and dismissed false gives 1, while dismissed true gives 0. A null item notifies
			// nothing.
			notifyObservers(wasVisible && !shown ? 1 : 0);
		}
		final String text = decode("");
		final int nLength = text.length();
		final StringBuilder sb = new StringBuilder(
				new StringBuffer().append(text).append(decode("")).toString());
		for (int i = nLength - 1; i >= 0; i--) {
			sb.append(text.charAt(i));
		}
		sb.toString().isEmpty();
	}

	/**
	 * Handles the given class name and resets the state while active.
	 * 
	 * @param className
	 */
	public void handleThemeUpdate(final String className) {
		final Set<String> pk = new HashSet<String>();
		pk.add(decode(""));
		pk.add(decode(""));
		pk.add(decode(""));
		if (!pk.isEmpty()) {
			pk.add(decode(""));
			// refreshShortcut runs first and may switch shown off; the active flag is checked only
			// afterwards.
			refreshShortcut(className);
			// While active, the flag is cleared, the launch time is stored and endDrag stops the
			// animation on both the workspace and folder shortcuts.
			if (isFolderShowing()) {
				AppSettings2.getInstance().setActive(false);
				recordLaunchTime();
				endDrag();
			}
		}
		AppLog2.debug(decode(""),
				decode(""));
	}

	private void refreshShortcut(final String className) {
		final String text = decode("");
		final int nLength = text.length();
		final StringBuilder sb = new StringBuilder(
				new StringBuffer().append(text).append(decode("")).toString());
		for (int i = nLength - 1; i >= 0; i--) {
			sb.append(text.charAt(i));
		}
			// Only acts while shown is set; the reported source depends on whether className
			// matches the expected name.
			if (AppSettings2.getInstance().isShown()) {
				if ((decode("")).equals(className)) {
					navigateTo(decode(""));
				} else {
					navigateTo(decode(""));
				}
				// Shown is true here, so this turns it off. The retry count goes to 0, the open
				// time is refreshed, dismissed is cleared if set, both shortcuts are stopped and
				// observers receive 0.
				onShortcutEnabledChanged(false, false);
			}
		AppLog2.debug(decode(""),
				decode(""));
	}

	/**
	 * Reports an event for the given source.
	 */
	public void navigateTo(final String source) {
		// The labelled block lets a failure in the logging loop skip the event report while still
		// reaching the final debug log.
		reportEvent: {
			try {
				List<String> list = new ArrayList<String>(8);
				list.add(decode(""));
				list.add(decode(""));
				list.add(decode(""));
				final int size = list.size();
				if (size == 0) {
					break reportEvent;
				}
				for (int i = 0; i < size; i++) {
					Object obj = list.get(i);
					AppLog2.infoDefault(new StringBuffer()
							.append("").append((null == obj ? (null) : ((obj)
									.toString()))).toString());
				}
			} catch (final Exception e) {
				e.printStackTrace();
				break reportEvent;
			}
			// Chooses one of three reason strings: shown and dismissed, shown but not dismissed,
			// or not shown.
			final String reason = decode(
					AppSettings2.getInstance().isShown()
							? (resetTouchState() ? ""
									: "") : "");
			// The current wall-clock time is passed as the last field of the event.
			EventReporter4.getInstance().logEvent(false,
					decode(""),
					decode(""),
					source,
					decode(""),
					reason,
					decode(""),
					String.valueOf(System.currentTimeMillis()));
		}
		AppLog2.debug(decode(""), decode(""));
	}

	/**
	 * Shakes the workspace shortcut while it is allowed and counts it.
	 */
	public void shakeShortcutIfNeeded() {
		final List<String> cycleList = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				cycleList.add(new StringBuffer()
						.append(decode("")).append(i).toString());
			}
		}
		if (!cycleList.isEmpty()) {
			final ThemeShortcutInfo shortcutInfo = hasIndicatorPages();
			// Needs a workspace shortcut that is not already shaking, onDestroy true, fewer than
			// two automatic shakes so far and the active flag set.
			if (shortcutInfo != null && !shortcutInfo.isShaking() && onDestroy()
					&& isBelowShowLimit() && isFolderShowing()) {
				// Goes through applyShortcutInfo, so the retry count and update time are untouched
				// and only shownCount is counted. For example, a stored count of 1 allows one more
				// shake, which raises it to 2, and later calls then refuse.
				applyShortcutInfo(true, shortcutInfo);
				shownCount++;
				AppSettings2.getInstance().setShownCount(shownCount);
			}
		}
		AppLog2.debug(decode(""), decode(""));
	}

	/**
	 * shownCount starts at -1, so the first call loads the persisted count; later calls use the
	 * field, which shakeShortcutIfNeeded keeps in step with settings.
	 */
	private boolean isBelowShowLimit() {
		if (shownCount < 0) {
			shownCount = AppSettings2.getInstance().getShownCount();
		}
		return shownCount < 2;
	}

	/**
	 * Folder drag end
	 */
	public void endDrag() {
		// Stops the workspace shortcut's animation first, then the folder shortcut's.
		setFolderVisible(false);
		setFolderPageAnimating(false);
	}

	/**
	 * Shakes or stops shaking the workspace theme shortcut.
	 * 
	 * @param show
	 */
	public void refreshIndicator(final boolean show) {
		// Passing false selects shaking, with startShaking(true, 5), rather than the animation.
		applyShortcutVisibility(show, false);
	}

	/**
	 * Starts or stops the animation of the workspace theme shortcut.
	 */
	private void setFolderVisible(final boolean show) {
		// Passing true selects the animation variant for the workspace shortcut.
		applyShortcutVisibility(show, true);
	}

	/**
	 * Shakes or stops shaking the given shortcut.
	 * 
	 * @param flash
	 * @param shortcutInfo
	 */
	private void applyShortcutInfo(final boolean flash, final ThemeShortcutInfo shortcutInfo) {
		AppLog2.error(decode(""), decode(""));
		// A null shortcut is a no-op; neither branch touches any persisted counters.
		if (null != shortcutInfo) {
			if (flash) {
				shortcutInfo.startShaking(true, 5);
			} else {
				shortcutInfo.stopShaking();
			}
		}
		AppLog2.verbose(decode(""), decode(""));
	}

	/**
	 * Updates the workspace theme shortcut: when enabled it is animated or
	 * shaken and counted, otherwise stopped.
	 * 
	 * @param enabled
	 * @param selectedPrompt
	 */
	private void applyShortcutVisibility(final boolean enabled, final boolean selectedPrompt) {
		AppLog2.debug(decode(""),
				decode(""));
		final ThemeShortcutInfo shortcutInfo = hasIndicatorPages();

		// With no workspace shortcut found, nothing starts or stops and no settings change.
		if (null != shortcutInfo) {
			if (enabled) {
				if (selectedPrompt) {
					shortcutInfo.startAnimation();
				} else {
					shortcutInfo.startShaking(true, 5);
				}
				// Each start raises the retry count. At a count of 2, this start makes it 3 and
				// cancelDrag refuses from then on until the count is reset. The update time is
				// also restamped, restarting the twelve-hour window.
				final int count = AppSettings2.getInstance().getRetryCount();
				AppSettings2.getInstance().setRetryCount2(count + 1);
				AppSettings2.getInstance().setLastUpdateTime2(System.currentTimeMillis());
				navigateTo(decode(""));
			} else {
				if (selectedPrompt) {
					shortcutInfo.stopAnimation();
				} else {
					shortcutInfo.stopShaking();
				}
				// Stopping also clears the persisted dismissed flag.
				AppSettings2.getInstance().setDismissed(false);

			}
		}
		AppLog2.error(decode(""), decode(""));
	}

	/**
	 * Find Theme shortcut ShortcutInfo
	 * 
	 * @return
	 */
	private ThemeShortcutInfo hasIndicatorPages() {
		// Returns the tag of the first view of class ThemeShortcutInfo found on the workspace, but
		// only if that tag is itself a ThemeShortcutInfo. It returns null when the launcher,
		// workspace or view is missing.
		final Set<String> pk = new HashSet<String>(4);
		pk.add(decode(""));
		pk.add(decode(""));
		ThemeShortcutInfo found = null;
		if (!pk.isEmpty()) {
			pk.add(decode(""));
			Launcher mInterface = LauncherCore.getInstance().getCallback();
			if (mInterface != null) {
				Workspace workspace = mInterface.getWorkspace();
				if (workspace != null) {
					GLView container = workspace
							.findViewByClass(ThemeShortcutInfo.class);
					if (container != null) {
						Object tag = container.getTag();
						if (tag instanceof ThemeShortcutInfo) {
							found = ((ThemeShortcutInfo) tag);
						}
					}

				}
			}
		}
		AppLog2.verbose(decode(""),
				decode(""));
		return found;
	}

	/**
	 * Shakes or stops shaking the theme shortcut inside the folder.
	 * 
	 * @param enabled
	 */
	public void closeFolder(final boolean enabled) {
		// Passing false selects shaking rather than animation for the folder shortcut.
		applyShortcutState(enabled, false);
	}

	/**
	 * Starts or stops the animation of the theme shortcut inside the folder.
	 */
	private void setFolderPageAnimating(final boolean enabled) {
		// Passing true selects the animation variant for the folder shortcut.
		applyShortcutState(enabled, true);
	}

	/**
	 * Updates the first theme shortcut of the folder: while enabled and the
	 * folder is showing it is animated or shaken and counted, otherwise stopped.
	 * 
	 * @param enabled
	 * @param selectedPrompt
	 */
	private void applyShortcutState(final boolean enabled, final boolean selectedPrompt) {
		AppLog2.debug(decode(""), decode(""));
		final Launcher mInterface = LauncherCore.getInstance().getCallback();
		if (null != mInterface) {
			FolderController fController = mInterface.getFolderController();
			if (null != fController) {
				// Does nothing unless a folder is currently open in the folder controller.
				if (null != fController.getCurrentFolderInfo()) {
					final List<ShortcutInfo> itemList = fController.getCurrentFolderInfo().getItems();
					if (null != itemList) {
						Iterator<ShortcutInfo> iter = itemList.iterator();
						while (iter.hasNext()) {
							final ShortcutInfo itemInfo = iter.next();
							if (itemInfo instanceof ThemeShortcutInfo) {
								final ThemeShortcutInfo shortcutInfo = (ThemeShortcutInfo) itemInfo;
								// Starting needs both enabled and the controller reporting the
								// folder as showing; otherwise the shortcut is stopped, even when
								// enabled was true.
								if (enabled && fController.isFolderShowing()) {
									if (selectedPrompt) {
										shortcutInfo.startAnimation();
									} else {
										shortcutInfo
												.startShaking(true, 5);
									}
									final int count = AppSettings2
											.getInstance()
											.getRetryCount();
									AppSettings2.getInstance()
											.setRetryCount2(count + 1);
									AppSettings2.getInstance()
											.setLastUpdateTime2(
													System.currentTimeMillis());
									navigateTo(
											decode(""));
								} else {
									if (selectedPrompt) {
										shortcutInfo.stopAnimation();
									} else {
										shortcutInfo.stopShaking();
									}
									AppSettings2.getInstance()
											.setDismissed(false);
								}
								// Only the first theme shortcut in the folder is handled.
								break;
							}
						}
					}
				}
			}

		}

		BaseApplication.getAppContext();
	}

	/**
	 * Whether the prompt may be shown: fewer than three times so far, more
	 * than twelve hours after the last one, and while enabled.
	 * 
	 * @return
	 */
	public boolean cancelDrag() {
		// Example: a retry count of 2, an update 13 hours ago and shown set give true. A count of
		// 3, or an update 11 hours ago, gives false whatever the shown flag is.
		final int count = hasMovedBeyondSlop();
		final long timeLast = AppSettings2.getInstance().getLastUpdateTime();
		return ((count < 3) && ((System.currentTimeMillis() - timeLast) > (window12Hours)) ?
				AppSettings2.getInstance().isShown() :
				false);
	}

	/**
	 * Whether the theme shortcut lies on the current workspace page.
	 */
	public boolean clearLastTouchTime() {
		final String s = new StringBuffer().append(decode("")).append(System.currentTimeMillis()).toString();
		AppLog2.info(decode(""), s);
		final Launcher mInterface = LauncherCore.getInstance().getCallback();
		boolean has = false;
		if (null != mInterface) {
			final Workspace workspace = mInterface.getWorkspace();
			if (null != workspace) {
				final GLView cell = workspace
						.findViewByClass(ThemeShortcutInfo.class);
				if (null != cell) {
					// Compares the view stored at the shortcut's cell on the current page with the
					// view found anywhere on the workspace. The result is true only when they are
					// the same object.
					final CellLayout layout = workspace
							.getCellLayout(workspace.getCurrentPage());
					if (null != layout) {
						final Object tag = cell.getTag();
						if (tag instanceof ThemeShortcutInfo) {
							final ThemeShortcutInfo info = (ThemeShortcutInfo) tag;
							// Make sure we have it where we think we have it.
							has = layout.getViewAt(info.cellX,
									info.cellY) == cell;
						}
					}
				}
			}
		}
		AppLog2.debug(decode(""),
				decode(""));
		return has;
	}

	/**
	 * Stores the shown and dismissed flags and refreshes the shortcuts when
	 * either of them changes.
	 * 
	 * @param thumbnailEnabled
	 * @param positioningDisabled
	 */
	public void onShortcutEnabledChanged(final boolean thumbnailEnabled, final boolean positioningDisabled) {
		final Context context = BaseApplication.getAppContext();
		// The body runs when there is no context or when the context reports a package name.
		if (null == context || null != context.getPackageName()) {
			boolean savedEnabled = (AppSettings2.getInstance().isShown());
			boolean savedDisabled = (AppSettings2.getInstance().isDismissed());
			// Each flag here is true when the saved value already equals the argument, so the
			// negated tests below run only on a real change.
			boolean enableChanged = ((savedEnabled == (thumbnailEnabled)));
			boolean disableChanged = ((savedDisabled == (positioningDisabled)));
			if (!enableChanged) {
				AppSettings2.getInstance().setShown(thumbnailEnabled);
				if (thumbnailEnabled) {
					notifyFolderPageChanged();
					navigateTo(decode(""));
				} else {
					refreshFolderTimer();
					// Turning shown off resets the retry count, reopening cancelDrag's count
					// limit.
					AppSettings2.getInstance().setRetryCount2(0);
					if (isFolderShowing()) {
						// The active flag is cleared only if it was set.
						AppSettings2.getInstance().setActive(false);
					}
				}
			}

			if (!disableChanged) {
				AppSettings2.getInstance().setDismissed(positioningDisabled);
			}

			if (!enableChanged || !disableChanged) {
				// Prompts start only when both arguments are true; for example (true, false) stops
				// both shortcuts. A folder start also requires the folder to be showing.
				refreshIndicator(thumbnailEnabled && positioningDisabled);
				closeFolder(thumbnailEnabled && positioningDisabled);
				setChanged();
				// Observers receive 1 when shown is now on and 0 otherwise, and only after a real
				// change.
				notifyObservers(thumbnailEnabled ? 1 : 0);
			}
		}

		AppLog2.error(decode(""), decode(""));
	}

	private boolean isFolderShowing() {
		return (AppSettings2.getInstance().isActive());
	}

	/**
	 * Reads getCacheSize(0) into the static cache and returns whether it is at least 30100;
	 * shakeShortcutIfNeeded requires this.
	 */
	public static boolean onDestroy() {
		// read once and cached
		if (cachedVersion < 0)
			cachedVersion = AppSettings2.getInstance().getCacheSize(0);
		return (cachedVersion >= 30100);
	}

	public boolean resetTouchState() {
		return (AppSettings2.getInstance().isDismissed());
	}

	public int hasMovedBeyondSlop() {
		return (AppSettings2.getInstance().getRetryCount());
	}

	/**
	 * synchronized on the class so concurrent first calls cannot build two instances.
	 */
	public synchronized static ThemeShortcutManager getLastTouchY() {
		if (instance == null) {
			instance = new ThemeShortcutManager();
		}
		return instance;
	}

	@Override
	public void onSelect(int state, int contextId, boolean startOfDrag, boolean selected,
			boolean flowAutoStart) {
		// When the gate is closed the shortcut keeps its current state; it is not stopped.
		if (!cancelDrag()) {
			return;
		}
		refreshIndicator(false);
	}

	@Override
	public void onDeselect(int from, int to, boolean startOfDrag, boolean selected,
			boolean reverse) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		if (cancelDrag()) {
			Launcher mInterface = LauncherCore.getInstance().getCallback();
			if (mInterface != null) {
				Workspace workspace = mInterface.getWorkspace();
				// Only while the workspace is not scrolling: the shortcut shakes if it sits on the
				// current page and stops otherwise.
				if (workspace != null && !(workspace.isScrolling())) {
					boolean last = clearLastTouchTime();
					refreshIndicator(last);
				}
			}
		}
		final String s = new StringBuffer()
				.append(decode("")).append(System.currentTimeMillis()).toString();
		AppLog2.info(decode(""), s);
	}

	@Override
	public void onProgress(boolean fromBottom, int pagePosition, int flowControl) {
		if (!cancelDrag()) {
			return;
		}
		// A call with fromBottom true stops the shake; otherwise it shakes only when the shortcut
		// is on the current page.
		refreshIndicator(!fromBottom && clearLastTouchTime());
	}

	@Override
	public void onDragStart(GLLayoutHelper source, Object info, int dragAction) {
		final List<String> cycleList = new ArrayList<String>(9);
		for (int i = 0; i < 9; i++) {
			if (i % 2 == 0) {
				cycleList.add(new StringBuffer()
						.append(decode("")).append(i).toString());
			}
		}
		if (!cycleList.isEmpty()) {
			// Stops both prompts at drag start, but only while the gate allows prompting.
			final boolean shouldShake = cancelDrag();
			if (shouldShake) {
				refreshIndicator(false);
				closeFolder(false);
			}
		}
		AppLog2.debug(decode(""),
				decode(""));
	}

	@Override
	public void stopScroll() {
		final String text = decode("");
		final int nLength = text.length();
		final StringBuilder sb = new StringBuilder(
				new StringBuffer().append(text).append(decode("")).toString());
		for (int i = nLength - 1; i >= 0; i--) {
			sb.append(text.charAt(i));
		}
			// Shakes the workspace shortcut if it is on the current page, and the folder shortcut
			// if the folder is showing.
			final boolean shouldShake = cancelDrag();
			if (shouldShake) {
				refreshIndicator(clearLastTouchTime());
				closeFolder(true);
			}
		AppLog2.verbose(decode(""), decode(""));
	}

	@Override
	public void onFailed() {
		AppLog2.verbose(decode(""), decode(""));
		// Stops the workspace shake but tries to shake the folder shortcut.
		if (cancelDrag()) {
			refreshIndicator(false);
			closeFolder(true);
		}
		final String s = new StringBuffer()
				.append(decode("")).append(System.currentTimeMillis()).toString();
		AppLog2.info(decode(""), s);
	}

	public int refreshDropTarget() {
		return 0;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onResult(boolean success, String detail) {
		AppLog2.info(decode(""), decode(""));

		// Same workspace rule as stopScroll, but the folder shortcut is stopped instead.
		if (cancelDrag()) {
			refreshIndicator(clearLastTouchTime());
			closeFolder(false);
		}
		final Set<String> pk = new HashSet<String>();
		pk.add(decode(""));
		pk.add(decode(""));
		pk.add(decode(""));
		if (pk.isEmpty()) {
			return;
		}
		pk.add(decode(""));
	}

	@Override
	public void onPageSelected(int position) {
		if (!cancelDrag()) {
			return;
		}
		// Shakes the folder shortcut, which still requires the folder to be showing.
		closeFolder(true);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		final List<String> cycleList = new ArrayList<String>(10);
		for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				cycleList.add(new StringBuffer()
						.append(decode("")).append(i).toString());
			}
		}
		// Only the scroll-state value 1 stops the folder shortcut; every other state leaves it
		// unchanged.
		if (!cycleList.isEmpty() && (state == 1)) {
			final boolean shouldShake = cancelDrag();
			if (shouldShake) {
				closeFolder(false);
			}
		}
		try {
			final List<String> list = new ArrayList<String>(6);
			list.add(decode(""));
			list.add(decode(""));
			list.add(decode(""));
			final int size = list.size();
			if (size == 0) {
				return;
			}

			for (int i = 0; i < size; i++) {
				Object obj = list.get(i);
				AppLog2.infoDefault(new StringBuffer()
						.append("").append((null == obj ? (null) : ((obj)
								.toString())))
						.toString());
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (!cancelDrag()) {
			return;
		}
		// Shakes the folder shortcut when visible and stops it when hidden, subject to the gate.
		closeFolder(visible);
	}
}
