/*
 * Places a single launcher shortcut, identified by its title, on the workspace, and checks whether
 * it is already present. install first builds an item from an Intent carrying the title; the item
 * is built once and then reused. It then looks for a free cell big enough for the item: first the
 * current page and the pages to its right, then the pages to its left, and finally a newly added
 * screen. The position found travels in a three-int array holding two cell coordinates and the
 * screen id, which the search and placement methods share. Placing the item adds its view to the
 * screen and may hand a matching hotseat shortcut to an open folder. It then writes the item to
 * the launcher database and switches to that screen if needed.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortcutInstaller {
	private String shortcutTitle;
	private ItemInfo cachedItem;
	private final String TAG = StringDecoder.decode("");

	public ShortcutInstaller(String title) {
		shortcutTitle = title;
	}

	/**
	 * Nothing is placed when no item can be built.
	 */
	public void install(Launcher callback) {
		ItemInfo item = createItem(callback);
		if (item != null) {
			addToWorkspace(item);
		}
	}

	/**
	 * The item is built only on the first successful call and reused afterwards, so the
	 * constructor's title is read only once. If the factory returns null, the next call tries
	 * again.
	 */
	private ItemInfo createItem(Launcher callback) {
		final String logTag = StringDecoder.decode("");
		AppLog2.debug(logTag, StringDecoder.decode(""));
		DebugLogger.debug(TAG, StringDecoder.decode("") + cachedItem);
		if (cachedItem == null) {
			// 创建Intent
			Intent shortcutIntent = new Intent();
			IconCache iconCache = LauncherCore.getInstance().getIconCache();

			// The title travels as an Intent extra. The factory receives the Intent as a URI
			// string from toUri(0), together with the icon cache.
			shortcutIntent.putExtra(StringDecoder.decode(""), shortcutTitle);
			cachedItem = ShortcutInfoFactory.createFromUri(callback,
					shortcutIntent.toUri(0), iconCache);
		}
		ItemInfo info = cachedItem;
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
		return info;
	}

	public boolean isInstalled(Launcher callback) {
		final String logTag = StringDecoder.decode("");
		final String logMessage = StringDecoder.decode("");
		AppLog2.debug(logTag, logMessage);
		ItemInfo item = createItem(callback);
		boolean ret = false;
		// && binds tighter than ||. The item counts as installed in two cases: the workspace shows
		// a view for it and no hotseat shortcut matches it, or the hotseat exists and holds it as
		// child info.
		if (item != null) {
			ret = callback.getWorkspace().getViewForItem(item) != null
					&& findItemInfo(item) == null
					|| callback.getHotseat() != null
					&& callback.getHotseat().getChildInfo(item) != null;
		}
		// Without an application instance the result is always false, whatever the checks above
		// found.
		if (BaseApplication.getInstance() == null) {
			return false;
		}
		return ret;
	}

	private void addToWorkspace(ItemInfo item) {
		final String logTag = StringDecoder.decode("");
		final String logMessage = StringDecoder.decode("");
		AppLog2.debug(logTag, logMessage);
		// cell[0] and cell[1] receive the free cell's position and cell[2] the screen id of its
		// page; searchScreen fills the array.
		final int cell[] = new int[3];
		final int spanX = item.spanX;
		final int spanY = item.spanY;

		// Leaving this labelled block with break skips placement entirely. That happens when there
		// is no launcher callback, or no room even on a new screen.
		place: {
			Launcher callback = LauncherCore.getInstance().getCallback();
			if (callback == null) {
				break place;
			}
			boolean searched = false;
			final Workspace workspace = callback.getWorkspace();
			// look for a free cell, starting at the current screen
			searched = searchAllScreens(callback, cell, spanX, spanY);

			if (!searched) {
				// no free cell found: add a new screen and search it
				long id = LauncherCore.getProvider().getNextScreenId();
				workspace.addScreen(id);
				searched = searchScreenById(callback, id, cell, spanX, spanY);
				workspace.refreshScreens();
			}
			if (!searched) {
				break place;
			}
			GLView childView = null;
			// Only shortcut items get an inflated view. The view is bound to the page for cell[2],
			// the launcher handles its clicks, and the item is recorded in the item tracker.
			if (item instanceof BaseShortcutInfo) {
				BaseShortcutInfo shortcut = (BaseShortcutInfo) item;
				childView = shortcut.inflateView(callback, LauncherCore
						.getInstance().getIconCache(), workspace.getPageByScreenId(cell[2]));
				childView.setOnClickListener(callback);
				shortcut.onDetach();

				callback.getItemTracker().add(
						item);
			}
			addItemToCell(workspace, item, childView, cell, spanX, spanY);
		}
		final Context context = BaseApplication.getInstance();
		if (context != null) {
			if (context.getPackageName() == null) {
			}
		}
	}

	private void addItemToCell(final Workspace workspace, ItemInfo item,
							   GLView childView, final int[] cell, int spanX, int spanY) {
		Set<String> shouldIntercept = new HashSet();
		shouldIntercept.add(StringDecoder.decode(""));
		shouldIntercept.add(StringDecoder.decode(""));
		shouldIntercept.add(StringDecoder.decode(""));
		if (!shouldIntercept.isEmpty()) {
			shouldIntercept.add(StringDecoder.decode(""));
			// The same container value, -100L, goes both to the screen and to the database record,
			// so the two describe the same place.
			workspace.addInScreen(childView,
					-100L, cell[2],
					cell[0], cell[1], spanX, spanY);
			ItemInfo itemInfo = item;
			// When addToFolder returns a hotseat shortcut, that info replaces the item both as the
			// view's tag and as the record written to the database.
			ItemInfo temp = addToFolder(item);

			if (temp != null) {
				itemInfo = temp;
				childView.setTag(itemInfo);
			}

			LauncherModel.addItemToDatabase(
					workspace.getContext(), itemInfo, -100L,
					cell[2], cell[0], cell[1], false);

			// This compares screen ids, not page indexes. The snap runs 100 ms later; if the
			// screen id maps to no page (index -1), the current page is kept.
			if (cell[2] != workspace.getCurrentScreenId()) {

				// the item landed on another screen: switch to it once layout is done
				workspace.postDelayed(new Runnable() {

					@Override
					public void run() {
						int index = workspace.getPageIndexForScreenId(cell[2]);

						index = index == -1 ? workspace.getCurrentPage() : index;

						workspace.snapToPage(index, null);
					}
				}, 100);
			}

			Toast.makeText(workspace.getContext(), R.string.add_success,
					Toast.LENGTH_SHORT).show();
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Scans the hotseat's content layout and returns the first child whose tag
	 * BaseShortcutInfo.matchesTag pairs with the item. Returns null when there is no callback, no
	 * layout or no match.
	 */
	private ShortcutInfo findItemInfo(ItemInfo item) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		Launcher callback = LauncherCore.getInstance().getCallback();
		ShortcutInfo shortcutInfo = null;
		if (callback != null) {
			CellContainer container = callback.getHotseat()
					.getContentLayout();
			if (container != null) {
				int count = container.getChildCount();
				for (int i = 0; i < count; i++) {
					GLView childView = container.getChildAt(i);
					if (BaseShortcutInfo.matchesTag(item, childView)) {
						shortcutInfo = (ShortcutInfo) childView.getTag();
						break;
					}
				}
			}
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		return shortcutInfo;
	}

	/**
	 * Adds the matching hotseat shortcut to the hotseat's open folder and returns it. Returns null
	 * when there is no callback, no open folder or no match.
	 */
	private ItemInfo addToFolder(ItemInfo po) {
		final String logTag = StringDecoder.decode("");
		AppLog2.verbose(logTag, StringDecoder.decode(""));
		Launcher callback = LauncherCore.getInstance().getCallback();
		ShortcutInfo shortcutInfo = null;
		Folder folder;
		if (callback != null && (folder = callback.getHotseat().getOpenFolder()) != null
				&& (shortcutInfo = findItemInfo(po)) != null) {
			List<ShortcutInfo> infoList = new ArrayList<ShortcutInfo>();
			infoList.add(shortcutInfo);
			folder.addItems(infoList);
			folder.updateItems(infoList);
		} else {
			shortcutInfo = null;
		}
		final String seed = StringDecoder.decode("");
		final int length = seed.length();
		final StringBuilder check = new StringBuilder(seed + StringDecoder.decode(""));
		for (int i = length - 1; i >= 0; i--) {
			check.append(seed.charAt(i));
		}
		return shortcutInfo;
	}

	/**
	 * With five pages and page 2 current, pages are tried in the order 2, 3, 4, 1, 0, and the
	 * first hit stops the search. With no application context only a warning is logged and false
	 * is returned.
	 */
	private boolean searchAllScreens(Launcher callback, int[] cell,
			int spanX, int spanY) {
		boolean searched = false;
		Context context = BaseApplication.getInstance();
		if (context == null) {
			final String message = StringDecoder.decode("");
			AppLog2.warnDefault(message);
		} else {
			Workspace workspace = callback.getWorkspace();
			int startScreen = workspace.getCurrentPage();

			// search current screen and right screen firstly
			for (int i = startScreen; i < workspace.getPageCount(); i++) {
				if (searchScreen(callback, i, cell, spanX, spanY)) {
					searched = true;
					break;
				}
			}
			if (!searched) {
				// search left screen
				for (int i = startScreen - 1; i >= 0; i--) {
					if (searchScreen(callback, i, cell, spanX, spanY)) {
						searched = true;
						break;
					}
				}
			}
		}
		final String logTag = StringDecoder.decode("");
		final String logMessage = StringDecoder.decode("");
		AppLog2.error(logTag, logMessage);
		return searched;
	}

	/**
	 * An out-of-range index is rejected. On success, cell[2] receives the page's screen id,
	 * narrowed from long to int.
	 */
	private boolean searchScreen(Launcher callback, int screen, int[] cell,
			int spanX, int spanY) {
		boolean searched = false;
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		final Workspace workspace = callback.getWorkspace();
		if (screen >= 0 && screen < workspace.getPageCount()) {
			CellLayout cellLayout = (CellLayout) workspace.getPageAt(screen);
			if (cellLayout != null
					&& cellLayout.findCellForSpan(cell, spanX, spanY)) {
				// remember the screen id of the page that has room
				cell[2] = (int) workspace.getScreenIdForPage(screen);
				searched = true;

			}
		}

		Context context = BaseApplication.getInstance();
		if (context != null) {
			// A null package name turns any hit into a miss.
			if (context.getPackageName() == null) {
				searched = false;
			}
		}
		return searched;
	}

	/**
	 * The id is first mapped to a page index; an index outside the page range, such as -1, makes
	 * searchScreen return false.
	 */
	private boolean searchScreenById(Launcher callback, long screenId,
			int[] cell, int spanX, int spanY) {
		return searchScreen(callback, callback.getWorkspace().getPageIndexForScreenId(
				screenId), cell, spanX, spanY);
	}

}
