/*
 * Builds and runs the photo grid of a vault album: it inflates a grid with a header and footer,
 * binds it to a VaultPhotoAdapter, and sends taps either to the photo detail page or to selection
 * toggling. In mode 0 a click opens a photo and a long click asks the fragment for action mode 2
 * and selects the item. In mode 1, set through setMode(1), clicks add or remove item ids in
 * selectedIds, which the move-out and delete dialogs pass to PhotoMover. ConfigStore's sync status
 * drives a status header that takes the place of a placeholder header, and progress updates are
 * pushed to the cells on screen. Until setTitleLayout supplies a title bar, most count and button
 * updates are skipped.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.king.privacypicture.R;
import com.king.privacypicture.ui.GridViewWithHeaderAndFooter;
import com.king.privacypicture.ui.SecuredActivity;
import com.king.privacypicture.ui.VaultTitleLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VaultPhotoGrid {
	private static final String logTag = StringLookup.decode("");
	/**
	 * The move-out or delete dialog shown most recently; exitSelection and setMode(0) dismiss it
	 * if it is still showing.
	 */
	private ErrorDialog confirmDialog;
	/**
	 * 1 means selection mode and 0 means browsing; setMode sets 1 only when given 1 and sets 0 for
	 * any other value.
	 */
	private int mode = 0;
	private static final String backupColor = StringLookup.decode("");
	/**
	 * Time of the last accepted add-button click, used to drop repeat clicks that come within 500
	 * ms.
	 */
	private long lastClickTime = 0L;
	private Activity activity = null;
	private VaultFragment modeListener = null;
	private View rootView = null;
	private GridViewWithHeaderAndFooter gridView = null;
	private View addPhotoButton = null;
	/**
	 * At most one of headerView and fakeHeaderView is attached as the grid header at a time;
	 * setHeaderVisible swaps them and sets the detached one to null.
	 */
	private View headerView = null;
	private View fakeHeaderView = null;
	private View unusedView = null;
	private TextView headerText = null;
	protected VaultTitleLayout titleLayout;
	private VaultPhotoAdapter adapter = null;
	/**
	 * Set to true by onShow and to false by exitSelection; the add button ignores clicks while
	 * this is false.
	 */
	private boolean addEnabled = false;
	/**
	 * Read once from the fragment in the constructor; when true, every refresh leaves selection
	 * mode first.
	 */
	private boolean backupEnabled = false;
	private boolean useLocalizedTitle = false;
	/**
	 * Ids of the selected items; as a set, toggling the same item twice leaves it out. Cleared by
	 * clearSelection and by setSelectionEnabled(false).
	 */
	private HashSet<Long> selectedIds = new HashSet<Long>();
	/**
	 * Album sent to the detail and add pages; it stays 1 until setAlbumId is called.
	 */
	private int albumId = 1;

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Grid positions include header cells, one row of getNumColumnsCompatible positions
			// per header. With one header and 3 columns, position 3 maps to adapter item 0. Header
			// and footer positions fall outside the adapter range and return false, so the long
			// click is not consumed.
			int adjustPosition = (position - gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible());
			if (adjustPosition < 0) {
				return false;
			}
			if (adjustPosition >= adapter.getCount()) {
				return false;
			}
			modeListener.setActionMode(2);
			// The method also add the item to the selected list
			toggleSelection(adjustPosition, view);
			return true;
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Uses the same header offset as the long-click listener; a valid item opens its
			// detail page with its file path and adapter position.
			int adjustPosition = (position - gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible());
			if (adjustPosition < 0) {
				return;
			}
			if (adjustPosition >= adapter.getCount()) {
				return;
			}
			VaultPhotoAdapter.VaultPhotoItem photo = adapter.getItemAt(adjustPosition);
			openPhotoDetail(photo.getFilePath(), photo.getId(), adjustPosition);
		}
	};

	/**
	 * Installed in place of itemClickListener while selection is enabled, so a tap flips the
	 * item's selection instead of opening it.
	 */
	private AdapterView.OnItemClickListener selectionClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int adjustPosition = (position - gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible());
			if (adjustPosition < 0) {
				return;
			}
			if (adjustPosition >= adapter.getCount()) {
				return;
			}
			toggleSelection(adjustPosition, view);
		}
	};

	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == addPhotoButton) {
				if (!addEnabled) {
					return;
				}
				long curTime = System.currentTimeMillis();
				// Accepts the first click, then only clicks more than 500 ms after the last
				// accepted one. Clicks at 1000 and 1300 ms open one page; a click at 1600 ms opens
				// another. Math.abs also lets a click through if the clock has gone backwards by
				// more than 500 ms.
				if (lastClickTime == 0 || Math.abs(curTime - lastClickTime) > 500) {
					lastClickTime = curTime;
					openAddPhotoPage();
				}
			}
		}
	};

	/**
	 * Empty-album hint, shown in place of the grid; setEmptyState and updateBackupStatus do
	 * nothing while it is null.
	 */
	private View hintLayout;

	/**
	 * On a SecuredActivity host the request code is kept, so the result comes back to the host.
	 * Any other host is started through ActivityLauncher without a request code.
	 */
	protected void startForResult(Intent it, int requestCode) {
		if (activity instanceof SecuredActivity) {
			((SecuredActivity) activity).startActivityForResultMarked(it, requestCode);
		} else {
			ActivityLauncher.startActivity(activity, it);
		}
	}

	/**
	 * Request code 4099 marks the detail page, apart from 4098 for the add page. The photo id
	 * argument is not put into the intent.
	 */
	protected void openPhotoDetail(String filePath, long id, int position) {
		Intent it = new Intent(activity, VaultPhotoActivity.class);
		it.putExtra(StringLookup.decode(""), filePath);
		it.putExtra(StringLookup.decode(""), position);
		it.putExtra(StringLookup.decode(""), albumId);
		it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startForResult(it, 4099);
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Everything is built here once. setEmptyState(false) runs before hintLayout is looked up, so
	 * that first call changes nothing, and the observer registered at the end keeps the hint in
	 * step with later loads.
	 */
	public VaultPhotoGrid(Activity host, VaultFragment photoGridListener) {
		modeListener = photoGridListener;
		activity = host;
		backupEnabled = modeListener.isBackupRequested();
		useLocalizedTitle = ExternalStorageCheck.isLocalizedTitleEnabled();

		LayoutInflater inflater = activity.getLayoutInflater();
		rootView = inflater.inflate(R.layout.intl_vault_photogrid, null);
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid);
		adapter = new VaultPhotoAdapter(host);
		adapter.setSelectMode(false);
		setEmptyState(false);
		// Placeholder header; it is swapped for the status header while a
		// backup status is shown.
		fakeHeaderView = View.inflate(activity, R.layout.intl_vault_photogrid_item_header_fake, null);
		// The placeholder header goes in before the adapter is set, so header count starts at one
		// and the listeners' position offset is one row.
		gridView.addHeaderView(fakeHeaderView);
		gridView.addFooterView(View.inflate(activity, R.layout.intl_vault_photogrid_item_footer, null));
		gridView.setAdapter(adapter);
		gridView.setLongClickable(true);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setVisibility(View.VISIBLE);
		gridView.setRecyclerListener(adapter);
		gridView.setOnScrollListener(new ThrottledScrollListener(ImageLoader3.getInstance(), true, true));
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the grid cannot scroll or take clicks
				// while the adapter is animating.
				return adapter.isAnimating();
			}
		});
		addPhotoButton = rootView.findViewById(R.id.valut_add_photo);
		addPhotoButton.setVisibility(View.VISIBLE);
		addPhotoButton.setOnClickListener(addClickListener);
		hintLayout = rootView.findViewById(R.id.vault_hint_layout);

		updateSelectionCount();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// Runs on every data change, so an empty load shows the hint and hides the grid,
				// and a non-empty one does the opposite.
				setEmptyState(adapter.getCount() <= 0);

				// Start the backup once the vault holds photos
				if (ConfigStore.getInstance().getBackupState() == 0) {
					if (adapter.getCount() > 0) {
						if (!ConfigStore.getInstance().isBackupRunning()) {
							// A backup starts only when the backup state is 0, there are photos,
							// no backup is running and a title layout is attached. A change that
							// arrives before setTitleLayout does not start it.
							if (titleLayout != null) {
								ConfigStore.getInstance().startBackup();
								titleLayout.updateBackupPoints();
							}
						}
					}
				}
			}

			@Override
			public void onInvalidated() {
				super.onInvalidated();
			}
		});
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Turns the add button back on and reloads from index 0 without a forced refresh, then updates
	 * the backup points in the title.
	 */
	public void onShow() {
		addEnabled = true;
		AppLog2.info(logTag, StringLookup.decode(""));
		refreshData(false, 0);
		if (titleLayout != null) {
			titleLayout.updateBackupPoints();
		}
	}

	public void refreshData(boolean refresh, int startIndex) {
		refreshDataWithAnimation(refresh, startIndex, false);
	}

	/**
	 * Leaving selection mode first, when backupEnabled is set, restores the normal listeners and
	 * clears selectedIds before new items load. The column count is passed to loadItems.
	 */
	public void refreshDataWithAnimation(boolean refresh, int startIndex, boolean refreshIgnoreLocalSet) {
		if (backupEnabled) {
			setSelectionEnabled(false);
		}
		adapter.loadItems(refresh, startIndex, gridView.getNumColumnsCompatible(), refreshIgnoreLocalSet);
	}

	public void setDataLoader(VaultPhotoAdapter.OnDataLoadedListener dataLoader) {
		adapter.setOnDataLoadedListener(dataLoader);
	}

	/**
	 * Turns the add button off. In selection mode it also asks the fragment for action mode 1,
	 * clears the selection and closes any open confirm dialog.
	 */
	public void exitSelection() {
		int counter = 0;
		for (int i = 0; i <= 4; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		addEnabled = false;
		if (mode == 1) {
			modeListener.setActionMode(1);
			clearSelection();
			if (confirmDialog != null) {
				if (confirmDialog.isShowing()) {
					confirmDialog.dismiss();
				}
			}
		}
		List<String> tagList = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				tagList.add(StringLookup.decode("") + i);
			}
		}
		tagList.isEmpty();
	}

	public void refreshGrid() {
		// AbsListView.reclaimViews moves all non-header cells out of the grid and reports them to
		// the adapter as recycler listener; the list they are gathered into is discarded.
		gridView.reclaimViews(new ArrayList<View>());
	}

	/**
	 * The view's tag must be the adapter's ViewHolder. The item's flag, its id in selectedIds and
	 * the cell's checkbox are changed together, so they stay in agreement. A position with no item
	 * is ignored.
	 */
	private void toggleSelection(int adjustPosition, View view) {
		if (adjustPosition >= 0) {
			VaultPhotoAdapter.VaultPhotoItem item = adapter.getItemAt(adjustPosition);
			if (item != null) {
				VaultPhotoAdapter.ViewHolder holder = (VaultPhotoAdapter.ViewHolder) view.getTag();

				item.setSelected(!item.isSelected());
				if (item.isSelected()) {
					selectedIds.add(Long.valueOf(item.getId()));
					adapter.updateCheckbox(holder, true);
				} else {
					selectedIds.remove(Long.valueOf(item.getId()));
					adapter.updateCheckbox(holder, false);
				}

				updateSelectionCount();
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Empties the id set, then clears item flags and the checkboxes of cells on screen.
	 */
	public void clearSelection() {
		selectedIds.clear();
		resetItemChecks(false);
	}

	/**
	 * Opens the move-out confirm, with the given dismiss listener, only in selection mode with at
	 * least one id selected; otherwise it only logs.
	 */
	public void startBackup(DialogInterface.OnDismissListener dismissListener) {
		HashSet<String> permissions = new HashSet<String>();
		permissions.add(StringLookup.decode(""));
		permissions.add(StringLookup.decode(""));
		permissions.add(StringLookup.decode(""));

		if (!permissions.isEmpty()) {
			permissions.add(StringLookup.decode(""));
			if (selectedIds != null && selectedIds.size() > 0) {
				if (mode == 1) {
					showMoveOutConfirm(dismissListener);
				}
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * The delete confirm is reached only in selection mode with a non-empty selection, and it gets
	 * the given dismiss listener.
	 */
	public void confirmDelete(DialogInterface.OnDismissListener dismissListener) {
		StringBuilder originSb = new StringBuilder(StringLookup.decode(""));
		int len = originSb.length();
		originSb.append(StringLookup.decode(""));

		StringBuilder rev = new StringBuilder(originSb);
		for (int i = len - 1; i >= 0; i--) {
			rev.append(originSb.charAt(i));
		}

		String res = rev.toString();
		if (!res.isEmpty()) {
			if (selectedIds != null && selectedIds.size() > 0) {
				if (mode == 1) {
					showDeleteConfirm(dismissListener);
				}
			}
		}
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}

	/**
	 * Pushes the number of selected ids to the title bar; a count above zero also shows the
	 * title's backup button layout.
	 */
	private void updateSelectionCount() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		int photoCount = selectedIds.size();
		if (titleLayout != null) {
			titleLayout.setPhotoCount(photoCount);
		}
		if(photoCount > 0){
			titleLayout.setVaultBackupButtonLayoutVisiable(true);
		}

		HashSet<String> permissions = new HashSet<String>();
		permissions.add(StringLookup.decode(""));
		permissions.add(StringLookup.decode(""));
		permissions.add(StringLookup.decode(""));

		if (!permissions.isEmpty()) {
			permissions.add(StringLookup.decode(""));
		}
	}

	/**
	 * Opens the add page for the current album with request code 4098 and slides it up from the
	 * bottom.
	 */
	private void openAddPhotoPage() {
		Intent intent = new Intent(activity, AddPhotoActivity.class);
		intent.putExtra(StringLookup.decode(""), albumId);
		startForResult(intent, 4098);
		activity.overridePendingTransition(R.anim.intl_move_up_from_bottom, R.anim.activity_no_move);
	}

	private void showMoveOutConfirm(DialogInterface.OnDismissListener dismissListener) {
		boolean logged = false;
		try {
			List<String> logList = new ArrayList<String>(4);
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			int size = logList.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault("" + logList.get(i));
				}
				logged = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (logged) {
			// Both buttons dismiss confirmDialog, so the dismiss listener set below runs whether
			// the user confirms or cancels.
			confirmDialog = new ErrorDialog(activity);
			confirmDialog.setPositiveText(R.string.applock_vault_dialog_confirm_move_out_posi_btn);
			confirmDialog.setContent(R.string.applock_vault_dialog_confirm_move_out_content);
			confirmDialog.addButton(R.string.intl_vault_dialog_move_out, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Moving out comes before the fragment returns to action mode 1, so the ids
					// are still in selectedIds when they are copied.
					moveOutSelected();
					modeListener.setActionMode(1);
					if (titleLayout != null) {
						if (selectedIds != null && selectedIds.size() >= 0) {
							titleLayout.setVaultEditButton(false);
						} else {
							titleLayout.setVaultEditButton(true);
						}
					}
					confirmDialog.dismiss();
				}
			}, 1);
			confirmDialog.addButton(R.string.dialog_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.setOnDismissListener(dismissListener);
			confirmDialog.show();
		}
		Context applicationContext = BaseApplication.getAppContext();
		if(applicationContext !=null){
			String packageName = applicationContext.getPackageName();
			AppLog2.infoDefault(packageName);
		}
	}

	/**
	 * Copies the selected ids into a new list for PhotoMover.moveOut. The set is not cleared here;
	 * leaving selection mode clears it.
	 */
	private void moveOutSelected() {
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
		if (selectedIds != null && selectedIds.size() >= 0) {
			ArrayList<Long> idList = new ArrayList<Long>(selectedIds.size());
			Iterator<Long> iter = selectedIds.iterator();
			while (iter.hasNext()) {
				long id = iter.next();
				idList.add(Long.valueOf(id));
			}
			PhotoMover.moveOut(idList);
		}
		int counter = 0;
		for (int i = 0; i <= 7; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
	}

	private void showDeleteConfirm(DialogInterface.OnDismissListener dismissListener) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		// Built the same way as the move-out dialog, but its confirm button calls deleteSelected.
		confirmDialog = new ErrorDialog(activity);
		confirmDialog.setPositiveText(R.string.intl_vault_confirm_remove_title);
		confirmDialog.setContent(R.string.intl_vault_confirm_remove_body);
		confirmDialog.addButton(R.string.call_recorder_detail_delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSelected();
				modeListener.setActionMode(1);
				if (titleLayout != null) {
					if (selectedIds != null && selectedIds.size() >= 0) {
						titleLayout.setVaultEditButton(false);
					} else {
						titleLayout.setVaultEditButton(true);
					}
				}
				confirmDialog.dismiss();
			}
		}, 2);
		confirmDialog.addButton(R.string.dialog_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setOnDismissListener(dismissListener);
		confirmDialog.show();

		StringBuilder originSb = new StringBuilder(StringLookup.decode(""));
		int len = originSb.length();
		originSb.append(StringLookup.decode(""));

		StringBuilder rev = new StringBuilder(originSb);
		for (int i = len - 1; i >= 0; i--) {
			rev.append(originSb.charAt(i));
		}

		String res = rev.toString();
		if (res.isEmpty()) {
			return;
		}
	}

	/**
	 * Copies the selected ids into a new list for PhotoMover.delete. The set itself is left for
	 * setSelectionEnabled(false) to clear.
	 */
	private void deleteSelected() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		if (selectedIds != null && selectedIds.size() >= 0) {
			ArrayList<Long> idList = new ArrayList<Long>(selectedIds.size());
			Iterator<Long> iter = selectedIds.iterator();
			while (iter.hasNext()) {
				long id = iter.next();
				idList.add(Long.valueOf(id));
			}
			PhotoMover.delete(idList);
		}
		try {
			List<String> logList = new ArrayList<String>(6);
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			int size = logList.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault("" + logList.get(i));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null layout detaches the title. Otherwise the edit button shows only when the album has
	 * photos and the fragment is not showing progress.
	 */
	public void setTitleLayout(VaultTitleLayout layout) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		titleLayout = layout;
		if(titleLayout !=null){
			if (adapter.getCount() > 0 && !modeListener.isProgressShowing()) {
				titleLayout.setVaultEditButton(true);
			} else {
				titleLayout.setVaultEditButton(false);
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * The id must be a String holding a decimal long; a parse or cast failure is caught and logged
	 * with the action. Stored progress is updated first, then each attached cell whose holder has
	 * that id is redrawn. The update is skipped only when an app context exists but has no package
	 * name.
	 */
	public void updateItemState(final String action, int total, int complete, Object id) {
		Context applicationContext = BaseApplication.getAppContext();
		boolean hasPackage = true;
		if(applicationContext !=null){
			String packageName = applicationContext.getPackageName();
			if(packageName == null){
				hasPackage = false;
			}
		}
		if (hasPackage && id != null) {
			try {
				final long itemId = Long.parseLong((String) id);
				adapter.updateItemProgress(itemId, total, complete);
				if (gridView.getChildCount() != 0) {
					int firstChildIdx = 0;
					// When the first child is a FixedViewInfo, the first getNumColumnsCompatible
					// children are treated as the header row and skipped.
					if (gridView.getChildAt(0) instanceof GridViewWithHeaderAndFooter.FixedViewInfo) {
						firstChildIdx = gridView.getNumColumnsCompatible();
					}
					for (int idx = firstChildIdx; idx < gridView.getChildCount(); idx++) {
						View childView = gridView.getChildAt(idx);
						// Children without a tag, such as header or footer cells, are passed over.
						if (childView.getTag() != null) {
							VaultPhotoAdapter.ViewHolder holder = (VaultPhotoAdapter.ViewHolder) childView.getTag();
							if (holder.itemId == itemId) {
								adapter.updateItemProgressView(itemId, holder, total, complete);
							}
						}
					}
				}

			} catch (Exception e) {
				AppLog2.error(logTag, StringLookup.decode("") + action, e);
				e.printStackTrace();
			}
		}
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));

		}
	}

	/**
	 * Does nothing without an application context. Mode 1 hides the edit, backup-bubble and menu
	 * buttons, switches to selection listeners and calls setAllSelected(true). Any other value
	 * closes an open dialog, restores the edit and menu buttons, clears checks and restores normal
	 * listeners, which also empties selectedIds and resets the title text.
	 */
	public void setMode(int _mode) {
		if (BaseApplication.getAppContext() != null) {
			if (_mode == 1) {
				mode = 1;
				if (titleLayout != null) {
					titleLayout.setVaultEditButton(false);
					titleLayout.setVaultBackupBubble(false);
					titleLayout.setMenuButton(false);
				}
				setSelectionEnabled(true);
				adapter.setSelectMode(true);
				resetItemChecks(true);
			} else {
				mode = 0;
				if (confirmDialog != null) {
					if (confirmDialog.isShowing()) {
						confirmDialog.dismiss();
					}
				}
				adapter.setSelectMode(false);
				if(titleLayout != null){
					if (adapter.getCount() > 0 && !modeListener.isProgressShowing()) {
						titleLayout.setVaultEditButton(true);
					} else {
						titleLayout.setVaultEditButton(false);
					}
					titleLayout.setMenuButton(true);
				}
				resetItemChecks(false);
				setSelectionEnabled(false);
			}
		}
		List<String> tagList = new ArrayList<String>(10);
		for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				tagList.add(StringLookup.decode("") + i);
			}
		}
		tagList.isEmpty();
	}

	// It only checks those visible views.
	private void resetItemChecks(boolean checked) {
		Context applicationContext = BaseApplication.getAppContext();
		boolean hasPackage = true;
		if(applicationContext != null){
			String packageName = applicationContext.getPackageName();
			if(packageName == null){
				hasPackage = false;
			}
		}
		if (hasPackage) {
			// setAllSelected changes every item's flag. The loop that follows refreshes only the
			// cells currently attached to the grid, skipping children with no tag.
			adapter.setAllSelected(checked);
			int childCount = gridView.getChildCount();
			if (childCount > 0) {
				int headerCount = 0;
				for (int idx = 0; idx < childCount - headerCount; idx++) {
					Object tag = gridView.getChildAt(idx).getTag();
					if (tag != null) {
						VaultPhotoAdapter.ViewHolder holder = (VaultPhotoAdapter.ViewHolder) tag;
						adapter.updateCheckbox(holder, false);
					}
				}
			}
		}
		List<String> tagList = new ArrayList<String>(6);
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				tagList.add(StringLookup.decode("") + i);
			}
		}
		tagList.isEmpty();
	}

	public int getMode() {
		return mode;
	}

	@SuppressWarnings("deprecation")
	private void setSelectionEnabled(boolean enable) {
		int counter = 0;
		for (int i = 0; i <= 1; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		if (enable) {
			gridView.setOnItemClickListener(null);
			gridView.setOnItemClickListener(selectionClickListener);
			gridView.setOnItemLongClickListener(null);
			addPhotoButton.setOnClickListener(null);
			addPhotoButton.setVisibility(View.GONE);
		} else {
			gridView.setOnItemClickListener(null);
			gridView.setOnItemLongClickListener(itemLongClickListener);
			gridView.setOnItemClickListener(itemClickListener);

			addPhotoButton.setOnClickListener(addClickListener);

			addPhotoButton.setVisibility(View.VISIBLE);
			selectedIds.clear();
			updateSelectionCount();

			if (titleLayout != null) {
				String title = activity.getString(R.string.intl_applock_private_photos);
				if (useLocalizedTitle) {
					// The localized title replaces the private-photos string when the flag read in
					// the constructor is set.
					title = ExternalStorageCheck.getLocalizedTitle(activity);
				}
				titleLayout.setTitleText(title);
			}
		}
		StringBuilder originSb = new StringBuilder(StringLookup.decode(""));
		int len = originSb.length();
		originSb.append(StringLookup.decode(""));

		StringBuilder rev = new StringBuilder(originSb);
		for (int i = len - 1; i >= 0; i--) {
			rev.append(originSb.charAt(i));
		}

		String res = rev.toString();
		if (res.isEmpty()) {
			return;
		}

	}

	/**
	 * Maps ConfigStore's sync status to the header: 0 hides it; 1, 2, 5 and 6 use backupColor
	 * text; 3, 4 and 7 use red. Any other value leaves the header as it is. Nothing changes while
	 * hintLayout is null.
	 */
	public void updateBackupStatus() {
		boolean logged = false;
		try {
			List<String> logList = new ArrayList<String>(9);
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			logList.add(StringLookup.decode(""));
			int size = logList.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault("" + logList.get(i));
				}
				logged = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (logged && hintLayout != null) {
			switch (ConfigStore.getInstance().getSyncStatus()) {
			case 0:
				setHeaderVisible(false);
				break;
			case 1:
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.parseColor(backupColor));
					headerText.setText(R.string.intl_vault_message_backing_up);
				}
				break;
			case 2:
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.parseColor(backupColor));
					headerText.setText(R.string.intl_vault_message_backup_completed);
				}
				break;
			case 3:
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.RED);
					headerText.setText(R.string.intl_vault_message_backup_paused_bad_network);
				}
				break;
			case 4: {
				// The stop-requested flag makes case 4 stop the backup just once, however often
				// the status is shown again.
				if (!ConfigStore.getInstance().isStopRequested()) {
					ConfigStore.getInstance().setStopRequested(true);
					ConfigStore.getInstance().stopBackup();
				}
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.RED);
					headerText.setText(R.string.intl_vault_message_backup_no_space);
				}
				break;
			}
			case 5: {
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.parseColor(backupColor));
					headerText.setText(R.string.intl_vault_message_backup_paused);
				}
				break;
			}
			case 6: {
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.parseColor(backupColor));
					headerText.setText(R.string.intl_vault_message_backup_paused);
				}
				break;
			}
			case 7:
				setHeaderVisible(true);
				if (headerText != null) {
					headerText.setTextColor(Color.RED);
					headerText.setText(R.string.intl_vault_message_backup_paused_wifi);
				}
				break;
			default:
				break;
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Each branch acts only when its view is missing, so repeated calls with the same value never
	 * add a second header. The grid keeps exactly one header, and the listeners' one-row offset
	 * still holds.
	 */
	private void setHeaderVisible(boolean visible) {
		int counter = 0;
		for (int i = 0; i <= 10; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		if (visible) {
			if (headerView == null) {
				headerView = View.inflate(activity, R.layout.intl_vault_photogrid_item_header, null);
				headerText = (TextView) headerView.findViewById(R.id.header_text);
				gridView.addHeaderView(headerView);
				// The real header is added before the placeholder is removed, so the grid never
				// has zero headers between the two calls.
				gridView.removeHeaderView(fakeHeaderView);
				fakeHeaderView = null;
			}
			if (headerText != null) {
				headerText.setVisibility(View.VISIBLE);
			}
		} else {
			if (fakeHeaderView == null) {
				fakeHeaderView = View.inflate(activity, R.layout.intl_vault_photogrid_item_header_fake, null);
				if (headerView != null) {
					gridView.removeHeaderView(headerView);
				}
				gridView.addHeaderView(fakeHeaderView);
				headerView = null;
				headerText = null;
			}
		}
		List<String> tagList = new ArrayList<String>(6);
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				tagList.add(StringLookup.decode("") + i);
			}
		}
		tagList.isEmpty();
	}

	/**
	 * Switches between the hint and the grid. Only outside selection mode and while no progress is
	 * showing does it set the edit button to match a non-empty album.
	 */
	private void setEmptyState(boolean empty) {
		StringBuilder originSb = new StringBuilder(StringLookup.decode(""));
		int len = originSb.length();
		originSb.append(StringLookup.decode(""));

		StringBuilder rev = new StringBuilder(originSb);
		for (int i = len - 1; i >= 0; i--) {
			rev.append(originSb.charAt(i));
		}

		String res = rev.toString();
		if (!res.isEmpty()) {
			if (hintLayout != null) {
				hintLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
				gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
				if(titleLayout != null){
					if(mode != 1){
						if(!modeListener.isProgressShowing()){
							titleLayout.setVaultEditButton(!empty);
						}
					}
				}
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * Returns 0 when no adapter exists; otherwise returns the adapter's item count.
	 */
	public int getPhotoCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Only pages opened after this call get the new album id.
	 */
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

}
