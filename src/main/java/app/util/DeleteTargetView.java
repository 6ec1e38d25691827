/*
 * A drop target for the launcher's drop-target bar. It tints its icon and label by enabled state,
 * workspace lock and wallpaper darkness, grows while an item is over it, and shrinks back when the
 * item leaves. After a drop it either handles the result directly or through a confirmation
 * dialog. The shared dropMode field links the callbacks: release and dispatch set it to 2,
 * onDragOver sets it to 1, and handleDragResult and the dialog listeners branch on it.
 * onFinishInflate must have set labelView and iconView before any tint method runs, and
 * attachDropTargetBar must run before handleDragResult, which reads dropTargetBar.
 */
package app.util;

import app.util.DragController.ItemState;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.ItemInfo.ItemHolder;

import com.king.launcher.DragLayer;
import com.king.launcher.Hotseat;
import com.king.launcher.DropTargetBar;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.AllAppsShortcutInfo;
import com.king.launcher.customitem.AppManagerShortcutInfo;
import com.king.launcher.customitem.BillingShortcutInfo;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.EffectManagementShortcutInfo;
import com.king.launcher.customitem.FeedbackShortcutInfo;
import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.king.launcher.customitem.GameCenterShortcutInfo;
import com.king.launcher.customitem.MagicShowShourtcutInfo;
import com.king.launcher.customitem.MessageSpiritShortcutInfo;
import com.king.launcher.customitem.RecentlyOpenedShortcutInfo;
import com.king.launcher.customitem.ThemePushShortcutInfo;
import com.king.launcher.customitem.UpgradeShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeleteTargetView extends GLLinearLayout implements
        DragController, DragSource.DragListener {

    /**
     * Destination passed to Logger7.report by processDrop, detach, handleDragResult and
     * logDragResult; onItemRemoved has a parameter of the same name that hides it inside that
     * method.
     */
    private static final String logPath = StringLookup.decode("");

    /**
     * Holds the dialog built by showConfirmDialog so that stopScroll can dismiss it if it is still
     * showing when the drag ends; it may be null when no Launcher callback was available.
     */
    protected Dialog confirmDialog;
    protected DropTargetBar dropTargetBar;
    public Launcher launcher;
    /**
     * Current drop phase: 1 after onDragOver, 2 after release or dispatch; handleDragResult and
     * the dialog's buttons choose their path by it, and every log line records it next to
     * getDropMode().
     */
    protected int dropMode;
    protected int pendingState;
    /**
     * True from onDragStart until stopScroll; isActive also requires the view to be enabled.
     */
    protected boolean dragActive;
    protected int hoverTintColor = 0;
    protected int disabledTintColor = 0;
    /**
     * normalTint keeps the white baseline read at inflate, while normalTextColor is the label
     * colour applyTintState last chose and resetTint restores.
     */
    protected int normalTint = 0;
    protected int normalTextColor;

    /**
     * Guards attachDropTargetBar so the view registers with a bar through addTarget at most once.
     */
    private boolean attachedToBar = false;

    protected GLTextView labelView;
    protected GLImageView iconView;

    protected final int bgTransitionDuration;
    protected Drawable iconDrawable;
    /**
     * Extra pixels added below the hit rectangle in setBounds, so the drop area reaches past the
     * view's bottom edge.
     */
    private int dragPadding;

    public DeleteTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteTargetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources r = getResources();
        bgTransitionDuration = r.getInteger(R.integer.config_dropTargetBgTransitionDuration);
        dragPadding = r.getDimensionPixelSize(R.dimen.drop_target_drag_padding);

    }

    @Override
    public void onFinishInflate() {
        // The child lookups and colours are set only when an application context exists; otherwise
        // labelView and iconView stay null, and setLabelText, resetTint and the other tint methods
        // need them.
        if (BaseApplication.getAppContext() != null) {
            super.onFinishInflate();
            labelView = (GLTextView) findViewById(com.appsflyer.R.id.text);
            iconView = (GLImageView) findViewById(com.appsflyer.R.id.icon);

            disabledTintColor = getResources().getColor(R.color.delete_target_disable_tint);

            // Label colour and normalTint both start as white; later applyTintState changes
            // normalTextColor only, so normalTint stays the enabled, non-dark colour.
            normalTextColor = normalTint = getResources().getColor(com.king.theme.R.color.white);
            hoverTintColor = getResources().getColor(R.color.delete_target_hover_tint);

            iconDrawable = loadIconDrawable();

            Configuration configuration = getResources().getConfiguration();
            // In landscape the label text is cleared so only the icon shows; detach still makes
            // the label visible if it was GONE.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLabelText("");
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The field is replaced on every call, but registration with the bar happens only on the first
     * non-null bar, under the mode getDropMode returns (0 in this class). Passing null later
     * clears the field without unregistering.
     */
    public void attachDropTargetBar(DropTargetBar bar) {
        this.dropTargetBar = bar;

        if (null != dropTargetBar && !attachedToBar) {
            attachedToBar = true;
            dropTargetBar.addTarget(this, getDropMode());
        }
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
    }

    /**
     * Reads the drawable currently set on the icon child, so onDragStart calls it again to pick up
     * any change since inflation.
     */
    protected Drawable loadIconDrawable() {
        return ((GLImageView) findViewById(com.appsflyer.R.id.icon)).getDrawable();
    }

    /**
     * Accepts every dragged item.
     */
    @Override
    public boolean canHandle(DragController.ItemState fi) {
        return true;
    }

    @Override
    public void attach(ItemState fi) {
    }

    @Override
    public void release(ItemState fi) {

        // Mode 2 is set before processDrop so the logged report records the release phase.
        dropMode = 2;
        processDrop(fi);

    }

    public void onDragOver(ItemState fi) {
        dropMode = 1;
        processDrop(fi);
    }

    /**
     * Builds one report: a header with dropMode, getDropMode() and the dragged tag, then a line
     * for each pending holder that has a view, giving its container key and the view's tag. A null
     * fi logs only the timing line.
     */
    protected void processDrop(ItemState fi) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        if (fi != null) {
            // fi.tag must be an ItemInfo or null; any other type throws ClassCastException here.
            ItemInfo info = (ItemInfo) fi.tag;
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            sb.append(dropMode).append(StringLookup.decode("")).append(getDropMode());
            sb.append(StringLookup.decode("")).append(info).append("\r\n");

            Map patchObjects = new LinkedHashMap<>();
            // Copying fi.pending into a new map, and each holder list into an ArrayList below,
            // means the loops walk snapshots and not the live collections, while keeping the
            // pending map's iteration order.
            patchObjects.putAll(fi.pending);
            Set<GLLayoutHelper> patchObjectKeys = (Set<GLLayoutHelper>) patchObjects.keySet();
            List<ItemHolder> tempArrayList;
            Iterator<ItemHolder> holderIterator;
            ItemInfo tempItemInfo;
            ItemHolder tempItemHolder;

            for (GLLayoutHelper key : patchObjectKeys) {

                tempArrayList = new ArrayList<>((Collection<ItemHolder>) patchObjects.get(key));
                holderIterator = tempArrayList.iterator();

                while (holderIterator.hasNext()) {
                    tempItemHolder = holderIterator.next();

                    // Holders without a view are skipped, so they add no line to the report.
                    if (tempItemHolder.view != null) {
                        tempItemInfo = (ItemInfo) tempItemHolder.view.getTag();

                        sb.append(StringLookup.decode("")).append(key).append(StringLookup.decode("")).append(tempItemInfo);
                        sb.append("\r\n");
                    }
                }
            }

            if (!TextUtils.isEmpty(sb)) {
                Logger7.report(logPath, sb.toString());
            }

        }

        AppLog2.info(StringLookup.decode(""),
                (new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void restoreDragState() {

        // Clears whatever mode ModeManager currently reports, ending any multi-select state left
        // by the drag.
        ModeManager.getInstance().clearMode(ModeManager.getInstance().getModeType());
    }

    @Override
    public void onDragStart(GLLayoutHelper source, Object info, int dragAction) {
        // Refreshes the cached drawable at each drag start.
        iconDrawable = loadIconDrawable();

        ItemInfo itemInfo = (ItemInfo) info;

        dragActive = true;
        // resetTint runs first so the label returns to normalTextColor before applyTintState picks
        // the new colours.
        resetTint();
        // The dark variant is used only when the workspace is unlocked and the wallpaper is dark.
        // Example: unlocked and dark gives the R.color.dark label with a black icon; locked gives
        // the white label with a white icon; a disabled view gets disabledTintColor either way.
        boolean shouldToggleTint = !launcher.isWorkspaceLocked() && WallpaperUtils2.dark;

        applyTintState(shouldToggleTint);
    }

    @Override
    public boolean isActive() {
        return dragActive && isEnabled();
    }

    /**
     * Ends the active state and closes an open confirmation dialog, so the dialog cannot act on a
     * drag that is over.
     */
    @Override
    public void stopScroll() {
        dragActive = false;

        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void detach(ItemState fi) {
        int allNum = 0;

        for (int i = 0; i <= 5; i++) {
            if (allNum / 2 == 0) {
                --allNum;
            } else {
                ++allNum;
            }
        }

        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            // Logs the same report that processDrop builds, using the dropMode left by the last
            // callback.
            if (fi != null) {
                ItemInfo info = (ItemInfo) fi.tag;
                StringBuilder sb = new StringBuilder();
                sb.append(StringLookup.decode(""));
                sb.append(dropMode).append(StringLookup.decode("")).append(getDropMode());
                sb.append(StringLookup.decode("")).append(info).append("\r\n");

                Map patchObjects = new LinkedHashMap<>();
                patchObjects.putAll(fi.pending);

                Set<GLLayoutHelper> patchObjectKeys = (Set<GLLayoutHelper>) patchObjects.keySet();
                List<ItemHolder> tempArrayList;
                Iterator<ItemHolder> holderIterator;
                ItemInfo tempItemInfo;
                ItemHolder tempItemHolder;

                for (GLLayoutHelper key : patchObjectKeys) {

                    tempArrayList = new ArrayList<>((Collection<ItemHolder>) patchObjects.get(key));
                    holderIterator = tempArrayList.iterator();

                    while (holderIterator.hasNext()) {
                        tempItemHolder = holderIterator.next();

                        if (tempItemHolder.view != null) {
                            tempItemInfo = (ItemInfo) tempItemHolder.view.getTag();

                            sb.append(StringLookup.decode("")).append(key).append(StringLookup.decode("")).append(tempItemInfo);
                            sb.append("\r\n");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sb)) {
                    Logger7.report(logPath, sb.toString());
                }
            }
            // Grows the view to 120% while the item is over it; recycle sets the scale back to 1.
            setScaleX(1.2f);
            setScaleY(1.2f);

            if (labelView.getVisibility() == View.GONE) {
                labelView.setVisibility(View.VISIBLE);
            }

            // From here fi.tag is read without a null check, so fi must be non-null. Shortcut
            // items with an animator get their container folders closed and the animator started,
            // folder items with an animator just start it, and all other items get the hover tint.
            if ((fi.tag instanceof ShortcutInfo || fi.tag instanceof BaseShortcutInfo) && fi.animator != null) {

                Set<GLLayoutHelper> lhs = fi.pending.keySet();

                // Each Folder among the pending containers is closed; when nothing is pending, the
                // item's source key is closed instead if it is a Folder.
                if (lhs != null && lhs.isEmpty() == false) {

                    for (GLLayoutHelper layoutHelper : lhs) {
                        if (layoutHelper instanceof Folder) {
                            launcher.getWorkspace().closeFolder((Folder) layoutHelper);

                        }

                    }
                } else {
                    if (fi.key instanceof Folder) {
                        launcher.getWorkspace().closeFolder((Folder) fi.key);
                    }
                }

                // getDragObject returns null in this class, and that value is handed to the
                // animator before it starts.
                fi.animator.setDragObject(getDragObject());
                fi.animator.start();

            } else if (fi.tag instanceof FolderData && fi.animator != null) {

                fi.animator.setDragObject(getDragObject());
                fi.animator.start();
            } else {
                // The animator, when present, takes the same hover colour as the label and icon.
                if (fi.animator != null) {
                    fi.animator.setTint(hoverTintColor);
                }
                applyHoverTint();
            }

        }
    }

    @Override
    public void recycle(ItemState fi) {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Undoes the 1.2 scale applied in detach.
            setScaleX(1f);
            setScaleY(1f);

            // Shortcut and folder items that have an animator only reset it. Other items clear the
            // animator tint first. They keep the hover colour when fi.dirty is set; otherwise the
            // view's label and icon go back to normal through resetTint.
            if ((fi.tag instanceof ShortcutInfo
                    || fi.tag instanceof BaseShortcutInfo
                    || fi.tag instanceof FolderData) && fi.animator != null) {

                fi.animator.resetState();
            } else {
                if (fi.animator != null) {
                    fi.animator.setTint(Color.TRANSPARENT);
                }

                // In the dirty case only the animator is re-tinted, and the view keeps whatever
                // tint detach applied.
                if (fi.dirty) {
                    if (fi.animator != null) {
                        fi.animator.setTint(hoverTintColor);
                    }

                } else {
                    resetTint();

                }
            }
        }

        Set<String> folderNameSet = new HashSet<String>(9);

        folderNameSet.add(StringLookup.decode(""));
        folderNameSet.add(StringLookup.decode(""));

        if (!folderNameSet.isEmpty()) {
            folderNameSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Fills drawRect with this view's hit area in drag-layer coordinates, extended downward by
     * dragPadding. Example: hit rect (0,0,200,80), dragPadding 10 and a relative location of
     * (300,20) give (300,20,500,110). When a context exists but has no package name, drawRect is
     * left unchanged.
     */
    @Override
    public void setBounds(Rect drawRect) {
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return;
        }
        super.getHitRect(drawRect);

        int bottomPad = dragPadding;
        drawRect.bottom += bottomPad;

        int[] tmpXY = new int[2];
        // launcher must be set before this call; offsetTo moves the rectangle while keeping its
        // padded width and height.
        launcher.getDragLayer().getRelativeLocation(this, tmpXY);
        drawRect.offsetTo(tmpXY[0], tmpXY[1]);

        int counter = 0;
        for (int f = 0; f <= 7; f++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }

    private boolean isRtlLayout() {
        return DeviceCompat.isRtl(this);
    }

    /**
     * Places a dragRectWidth×dragRectHeight rectangle beside the icon's padded start edge, centred
     * vertically on the icon. It then shifts the rectangle up and left by half the size
     * difference, so its top-left is where a viewWidth×viewHeight view centred on it would begin.
     */
    protected Rect computeDragRect(int viewWidth, int viewHeight, int dragRectWidth, int dragRectHeight) {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

        DragLayer parent = launcher.getDragLayer();

        Rect r = new Rect();
        parent.getRelativeRect(iconView, r);

        int x, y, l;
        // RTL anchors the right edge at the icon's right minus right padding, and LTR anchors the
        // left edge at its left plus left padding. Example LTR: icon left 100, top 50, padding 8,
        // icon height 60, drag rect 40×40 and view 80×80 give (108,60,148,100), which the offset
        // of -20,-20 turns into (88,40,128,80).
        if (isRtlLayout()) {
            x = r.right - getPaddingRight();
            l = x - dragRectWidth;
        } else {
            l = r.left + getPaddingLeft();
            x = l + dragRectWidth;
        }

        y = r.top + (iconView.getMeasuredHeight() - dragRectHeight) / 2;
        int top = y;
        int bottom = top + dragRectHeight;

        r.set(l, top, x, bottom);
        r.offset(-(viewWidth - dragRectWidth) / 2, -(viewHeight - dragRectHeight) / 2);
        return r;
    }

    public void onDragRelease() {
        // Unlike onDragStart, the dark variant here depends only on the wallpaper, not on the
        // workspace lock.
        boolean toggleTintState = WallpaperUtils2.dark;
        applyTintState(toggleTintState);
    }

    /**
     * Restores the label to the colour applyTintState last stored and puts a black filter on the
     * icon.
     */
    protected void resetTint() {
        setLabelColor(normalTextColor);
        iconView.setColorFilter(Color.BLACK);
    }

    protected void applyHoverTint() {
        setLabelColor(hoverTintColor);
        iconView.setColorFilter(hoverTintColor);
    }

    /**
     * With this value 0, the getDropMode() == 2 and == 4 branches in the dialog listener and
     * handleDragResult are not taken.
     */
    public int getDropMode() {
        return 0;
    }

    /**
     * Chooses the label colour from enabled state and the toggle, and stores it in normalTextColor
     * so a later resetTint after hover returns to it. A disabled view uses disabledTintColor for
     * both label and icon whatever the toggle says.
     */
    protected void applyTintState(boolean shouldToggle) {
        int targetTextColor;
        if (isEnabled()) {
            if (shouldToggle) {
                targetTextColor = getResources().getColor(R.color.dark);
            } else {
                targetTextColor = normalTint;
            }
        } else {
            targetTextColor = disabledTintColor;
        }

        normalTextColor = targetTextColor;
        setLabelColor(targetTextColor);

        int iconColor;
        if (!isEnabled()) {
            iconColor = disabledTintColor;
        } else {
            iconColor = shouldToggle ? Color.BLACK : Color.WHITE;
        }
        iconView.setColorFilter(iconColor);
    }

    @Override
    public void dispatch(DragSource controller,
            DragController.ItemState ui, DragController sourcePatcher) {
        // Only records mode 2; the drop itself is acted on by handleDragResult or the dialog
        // listeners.
        onDragStartedWithMode(controller, ui, sourcePatcher, 2);

    }

    /** Whether the drop waits (for a confirmation) instead of being handled at once; here it never does. */
    public boolean shouldDeferDrop(ItemState itemState) {
        return false;
    }

    public void onDragStartedWithMode(DragSource controller,
            ItemState ui, DragController sourcePatcher, int mode) {
        dropMode = mode;
    }

    /**
     * Shows a confirmation dialog for a drop. Cancelling it ends the drag. The negative button
     * logs through logDragResult, which ends the drag in mode 2. The positive button either
     * removes items directly or hands off to handleDragResult.
     */
    public void showConfirmDialog(final DragSource controller,
            final ItemState ui, final DragController sourcePatcher,
            String header, String message, String leftText, String rightText, boolean runConfirmation
    ) {
        try {
            List<String> listData = new ArrayList<String>(6);

            listData.add(StringLookup.decode(""));
            listData.add(StringLookup.decode(""));
            listData.add(StringLookup.decode(""));
            int size = listData.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(listData.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Ending the drag on cancel keeps the controller from staying mid-drag after the dialog is
        // dismissed without a button.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                controller.endDrag();

            }
        };
        Dialog dg = createConfirmDialog(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logDragResult(controller, ui, sourcePatcher);

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ItemInfo info = (ItemInfo) ui.tag;

                // Direct removal runs only when getDropMode() is 2 and FeatureGate2.shouldPrompt()
                // is true. The drag is ended (only in drop mode 2) and the bar hidden before
                // removing. Under mode type 2, removal by scope ALL runs first and the runnable
                // then removes by id. Every other case goes to handleDragResult.
                if (2 == getDropMode()) {

                    if (FeatureGate2.shouldPrompt()) {

                        if (2 == dropMode) {
                            controller.endDrag();
                        }
                        dropTargetBar.hideBar();

                        if (ModeManager.getInstance().getModeType() == 2) {
                            launcher.getWorkspace().removeItemById(false, false,
                                    RemoveScope.Target.ALL, new Runnable() {

                                        @Override
                                        public void run() {
                                            launcher.getWorkspace()
                                                    .removeItemById(StringLookup.decode(""),
                                                            true);
                                        }
                                    }, null);
                        } else {
                            launcher.getWorkspace().removeItemById(StringLookup.decode(""), true);
                        }
                    } else {
                        handleDragResult(controller, ui, sourcePatcher);
                    }
                } else {
                    handleDragResult(controller, ui, sourcePatcher);
                }

            }
        }, cancelListener,
                header, message, leftText, rightText, runConfirmation
        );
        // Stored even when null; it is shown only if it is a CustomAlertDialog3.
        confirmDialog = dg;

        if (null != confirmDialog) {
            if (confirmDialog instanceof CustomAlertDialog3) {
                ((CustomAlertDialog3) confirmDialog).showDialog(true);
            }
        }

        Set<String> folderNameSet = new HashSet<String>(7);
        folderNameSet.add(StringLookup.decode(""));
        folderNameSet.add(StringLookup.decode(""));


        if (!folderNameSet.isEmpty()) {
            folderNameSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Builds the dialog on the Launcher returned by LauncherCore's callback and returns null when
     * there is none. The listeners cross over: leftListener goes on the negative button labelled
     * rightText, and rightListener on the positive button labelled leftText.
     */
    public static Dialog createConfirmDialog(
            DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnCancelListener cancelListener, String header, String message,
            String leftText, String rightText, boolean runConfirmation) {

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        Dialog confirmDialog = null;
        LauncherCore factory = LauncherCore.getInstance();
        Launcher lh = factory.getCallback();
        if (lh == null) {
            return confirmDialog;
        }

        CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(lh);
        builder = builder.setHeader(lh, header).setMessage(message)
                .setNegativeButton(rightText, leftListener)
                .setPositiveButton(leftText, rightListener);
        confirmDialog = builder.create();
        ((CustomAlertDialog3) confirmDialog).setButtonsStyled(false);
        if (null != confirmDialog) {
            // The cancel listener is what ends the drag when the dialog is dismissed without
            // pressing a button.
            confirmDialog.setOnCancelListener(cancelListener);
        }

        List<String> list = new ArrayList<String>(5);
        int i = 0;

        while (i < 5) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
            ++i;
        }

        if (list.isEmpty()) {
            return null;
        }
        return confirmDialog;
    }

    /**
     * Applies a drop according to dropMode. In mode 2, when an animator exists or a selection is
     * active, the item is released from sourcePatcher, re-laid out in each affected container, the
     * drag cancelled and the mode cleared. Otherwise the drag is just ended. Mode 1 forwards
     * onDragOver and re-lays out. Any other mode only clears the selection mode.
     */
    void handleDragResult(DragSource controller, ItemState itemState, DragController sourcePatcher) {

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        StringBuilder sb = new StringBuilder();

        sb.append(StringLookup.decode("")).append(dropMode);
        sb.append(StringLookup.decode("")).append(getDropMode()).append("\r\n");

        if (!TextUtils.isEmpty(sb)) {
            Logger7.report(logPath, sb.toString());
        }

        // Containers from the bar's folder-items map take priority; only when the map is null or
        // empty is the item's own source key laid out. dropTargetBar must already be attached.
        LinkedHashMap<GLLayoutHelper, ArrayList<ItemHolder>> folderItmsMap = dropTargetBar.getFolderItemsMap();

        if (2 == dropMode) {

            if (itemState != null
                    && (itemState.animator != null
                            || (ModeManager.getInstance().isSelectionActive()))) {

                // With getDropMode() 0 in this class, the animator is not cancelled here.
                if (4 == getDropMode()) {
                    if (itemState.animator != null) {
                        itemState.animator.cancel();
                    }
                }

                ItemInfo info;
                info = (ItemInfo) itemState.tag;

                // sourcePatcher must be a GLView, because it is cast to one for every applyLayout
                // call below.
                sourcePatcher.release(itemState);

                if (folderItmsMap != null && folderItmsMap.size() > 0) {
                    for (GLLayoutHelper layoutHelper : folderItmsMap
                            .keySet()) {

                        if (layoutHelper != null) {
                            layoutHelper.applyLayout((GLView) sourcePatcher,
                                    itemState, false, true, dropMode);
                        }
                    }
                } else {
                    if (itemState.key != null) {
                        itemState.key.applyLayout((GLView) sourcePatcher, itemState, false, true, dropMode);
                    }
                }

                controller.cancelDrag();
                restoreDragState();
            } else {
                controller.endDrag();
            }
        } else {

            if (1 == dropMode) {

                // onDragOver on the source target sets that target's dropMode to 1 and logs its
                // report. In this mode itemState.key is read without an itemState null check.
                if (sourcePatcher != null && sourcePatcher instanceof DeleteTargetView) {
                    ((DeleteTargetView) sourcePatcher).onDragOver(itemState);
                }

                if (folderItmsMap != null && folderItmsMap.size() > 0) {
                    for (GLLayoutHelper layoutHelper : folderItmsMap.keySet()) {
                        if (layoutHelper != null) {
                            layoutHelper.applyLayout((GLView) sourcePatcher,
                                    itemState, false, true, dropMode);
                        }
                    }
                } else {
                    if (itemState.key != null) {
                        itemState.key.applyLayout((GLView) sourcePatcher,
                                itemState, false, true, dropMode);
                    }
                }
            }

            // Runs for every mode other than 2, including mode 0.
            restoreDragState();
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    void logDragResult(DragSource controller, ItemState itemState, DragController sourcePatcher) {

        String testStr = StringLookup.decode("");
        String otherStr = testStr + StringLookup.decode("");
        StringBuilder tempSB = new StringBuilder(otherStr);
        for (int i = testStr.length() - 1; i >= 0; i--) {
            tempSB.append(testStr.charAt(i));
        }

            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            sb.append(dropMode).append(StringLookup.decode("")).append(getDropMode()).append("\r\n");

            if (!TextUtils.isEmpty(sb)) {
                Logger7.report(logPath, sb.toString());
            }

            // Only a released drop (mode 2) is ended here; in hover mode the drag keeps going.
            if (2 == dropMode) {
                controller.endDrag();
            }

        Set<String> folderTagSet = new HashSet<String>(2);
        folderTagSet.add(StringLookup.decode(""));
        folderTagSet.add(StringLookup.decode(""));

        if (!folderTagSet.isEmpty()) {
            folderTagSet.add(StringLookup.decode(""));
        }
    }

    protected void onItemRemoved(ItemState itemState, String logPath) {
        AppLog2.info(StringLookup.decode(""),
                (new StringBuffer()).append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());

        StringLookup.decode("");

        if (itemState.tag instanceof BaseShortcutInfo) {
            ((BaseShortcutInfo) itemState.tag).getLabel();
        } else if (itemState.tag instanceof AppWidgetItem) {
            ((AppWidgetItem) itemState.tag).getTitle();
        }

        StringLookup.decode("");

        try {
            if (itemState.tag instanceof ThemePushShortcutInfo) {
                ((ThemePushShortcutInfo) itemState.tag).getPushedPackageName();
            }
            if (itemState.tag instanceof FolderAppShortcutInfo) {
                ((FolderAppShortcutInfo) itemState.tag).getCompositeKey();
            }
        } catch (Exception e) {
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Disabling paints the label and icon with the disabled colour. Enabling reapplies the
     * wallpaper-based tint through onDragRelease, which also resets normalTextColor.
     */
    public void setDropEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            setLabelColor(disabledTintColor);
            iconView.setColorFilter(disabledTintColor);
        } else {
            onDragRelease();
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public boolean remove(ItemState itemState) {
        // Reports success for every item without acting on it.
        return true;
    }

    /**
     * True when the item came from the workspace, a folder or the hotseat; the two checks below
     * narrow this by the item's type.
     */
    protected boolean isWorkspaceSource(ItemState itemState) {
        return itemState.key instanceof Workspace
                || itemState.key instanceof Folder
                || itemState.key instanceof Hotseat;
    }

    protected boolean isFolderSource(ItemState itemState) {
        return isWorkspaceSource(itemState) && (itemState.tag instanceof ShortcutInfo);

    }

    protected boolean isShortcutSource(ItemState itemState) {
        return isWorkspaceSource(itemState) && (itemState.tag instanceof AppShortcutInfo);
    }

    protected DragBitmapView.DropMode getDragObject() {
        return null;
    }

    /**
     * Returns bit flags for the current drag: 1 when ordinary items are selected, 2 when system
     * shortcuts are, 3 for both. Outside selection mode the result is 2, and it is 0 with no
     * context, no mode or only skipped items. Example: [plain app, CleanMemoryShortcutInfo] gives
     * 1, then 3, and the loop stops.
     */
    protected int computeDropFlags(ItemState itemState) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return 0;
        }

        int flags = 0;

        if (ModeManager.getInstance().isSelectionActive()) {
            ModeManager.Mode mode = ModeManager.getInstance().getMode();

            if (mode == null) {
                return flags;
            }

            for (ItemHolder holder : mode.getItems()) {

                // Folder-app and theme-push items add no flag.
                if (!isFolderAppItem(holder.item) && !isThemePushItem(holder.item)) {
                    if (isSystemShortcut(holder.item)) {
                        flags |= 2;
                    } else {
                        flags |= 1;
                    }
                }

                // stop once both kinds of items have been seen
                if ((0xffff & flags) == 3) {

                    break;
                }
            }

        } else {
            flags = 2;
        }

        return flags;
    }

    /**
     * Classifies the listed custom shortcut types, AppShortcutInfo included, as system shortcuts;
     * every other ItemInfo gives false.
     */
    protected boolean isSystemShortcut(final ItemInfo info) {

        boolean state = info instanceof CleanMemoryShortcutInfo
                || info instanceof RecentlyOpenedShortcutInfo
                || info instanceof AllAppsShortcutInfo
                || info instanceof AppManagerShortcutInfo
                || info instanceof MessageSpiritShortcutInfo
                || info instanceof FeedbackShortcutInfo
                || info instanceof UpgradeShortcutInfo
                || info instanceof EffectManagementShortcutInfo
                || info instanceof MagicShowShourtcutInfo
                || info instanceof AppShortcutInfo
                || info instanceof GameCenterShortcutInfo
                || info instanceof BillingShortcutInfo;

        try {
            List<String> listData = new ArrayList<String>(9);

            listData.add(StringLookup.decode(""));
            listData.add(StringLookup.decode(""));
            listData.add(StringLookup.decode(""));
            int size = listData.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(listData.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return state;
    }

    /**
     * True only for FolderAppShortcutInfo, whose items computeDropFlags leaves out.
     */
    protected boolean isFolderAppItem(final ItemInfo info) {

        if (info instanceof FolderAppShortcutInfo) {
            return true;
        }

        return false;
    }

    private static boolean isThemePushItem(ItemInfo item) {
        if (item instanceof ThemePushShortcutInfo) {
            return true;
        }
        return false;
    }

}
