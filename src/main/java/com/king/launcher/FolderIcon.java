/*
 * Draws a folder's launcher icon as a live 2×2 preview of up to four of its item icons, and runs
 * the animations for dragging and dropping items onto it. The icon owns an offscreen bitmap
 * iconSize pixels square, shown as its top drawable. drawPreview clears that bitmap, paints the
 * folder background, then paints each item drawable through an ItemTransform whose place comes
 * from the static PreviewLayout geometry. FolderData listener callbacks, drops and animator frames
 * all end in drawPreview, so the same bitmap is repainted in place. PreviewLayout's static sizes
 * are reloaded on the main thread while sPreviewDirty is set, and must be loaded before any slot
 * geometry is computed.
 */
package com.king.launcher;

import app.util.IconCache;
import app.util.ItemInfo;
import app.util.RenderItem;
import app.util.DeviceCompat;
import app.util.DragController;
import app.util.GridProfile;
import app.util.ImageUtils2;
import app.util.AppUsageTracker;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.FolderData;
import app.util.Logger7;
import app.util.AppSettings2;
import app.util.BaseShortcutInfo;
import app.util.ShortcutInfo;
import app.util.ShortcutTag;
import app.util.WallpaperUtils2;
import app.util.TouchTracker;
import app.util.AppInfo3;
import app.util.DensityUtils;
import app.util.IconLabelRenderer;
import app.util.AppLog2;
import app.util.AnimatedGLView;
import app.util.CacheFlusher;
import app.util.StringLookup;
import app.util.PlaceholderView;
import app.util.AnimationHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.king.launcher.customitem.GameMoreAppShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Registers with its FolderData in createFolderIcon, so content, title and readiness changes reach
 * the callbacks below and repaint the preview or label. The Folder that this icon opens is also
 * created and bound there.
 */
public class FolderIcon extends BubbleTextView implements FolderData.Listener {

    /**
     * Last background chosen by loadPreviewDrawables: a BitmapDrawable over the settings bitmap
     * when one exists, otherwise the icon_folder resource.
     */
    public static Drawable sDefaultDrawable = null;

    private FolderData folderInfo;
    private Launcher launcher;
    private Folder folder;

    /**
     * Drop highlight for this icon, created once in createFolderIcon. onDrop adds it to the parent
     * CellLayout, and animateClose removes it again when its shrink ends.
     */
    PreviewLayout previewLayout = null;

    /**
     * While true, the next PreviewLayout constructor reloads the static preview sizes and
     * drawables. It is set again on state save and by invalidatePreviewCache, and cleared only
     * after a reload.
     */
    private static boolean sPreviewDirty = true;

    private final static String TAG = StringLookup
            .decode("");

    /**
     * True from the start to the end of animatePreviewDrawable; meanwhile drawPreview draws only
     * endTransform instead of the item slots.
     */
    boolean animating = false;

    private final int touchSlop;

    /**
     * Derived in computeTextOffset: the inner width left for the 2×2 grid, and slotSpacing, the
     * side of one slot, which is half of it.
     */
    private int previewWidth;
    private float slotSpacing;

    private Rect boundsTemp = new Rect();

    /**
     * previewScale shrinks an item icon to one slot; previewOffsetX and previewPaddingTop shift
     * every slot inside the bitmap.
     */
    private float previewScale;
    private int previewOffsetX;
    private int previewPaddingTop;
    /**
     * Reused by obtainTransform for every slot that is drawn or measured, so its values hold only
     * until the next call.
     */
    private ItemTransform currentTransform = new ItemTransform(0f, 0f, 0f, 0);

    /**
     * Items whose views are still flying into the preview; drawPreview skips their slots until the
     * timer in animateItemsIntoPreview removes them.
     */
    private ArrayList<ShortcutInfo> hiddenItems = new ArrayList<>();

    /**
     * Position, scale and drawable of the one icon moved by animatePreviewDrawable. Its alpha
     * keeps the 0 set here and is never changed.
     */
    private ItemTransform endTransform = new ItemTransform(0f, 0f, 0f, 0);
    private TouchTracker touchHelper;
    /**
     * Item icon width that the slot geometry was last computed for; computeTextOffset recomputes
     * only when a different width arrives.
     */
    private int previewItemSize;

    /**
     * Label captured in createFolderIcon and restored by setLabelVisible(true).
     */
    private String title = "";
    /**
     * Canvas over the bitmap that is shown as the top drawable; every drawPreview call paints
     * here.
     */
    private Canvas previewCanvas = null;
    private Paint clearPaint = null;
    /**
     * Side in pixels of the preview bitmap, taken from the grid profile; it stays -1 until the
     * constructor sets it.
     */
    private int iconSize = -1;
    /**
     * Painted first on every preview; loadPreviewDrawables must set it before drawBackground runs.
     */
    private Drawable previewBackground = null;

    /**
     * Scratch list, rebuilt on each drawPreview, of the folder views that may show in the preview.
     */
    private ArrayList<GLView> previewViews = null;
    /**
     * This icon's bounds in drag-layer coordinates, refreshed on every layout. They are the
     * fallback target rect when the icon has no parent.
     */
    private Rect previewBounds = new Rect();

    private int lastIndex = -1;

    /**
     * The setup in getDotDistance reads the LauncherCore grid profile, so that profile must
     * already be available when the view is inflated.
     */
    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        getDotDistance();
    }

    /**
     * Builds the offscreen preview: an ARGB_8888 bitmap iconSize pixels square, a Canvas over it,
     * and a drawable wrapping it that becomes the top compound drawable. Drawing on previewCanvas
     * therefore changes what the icon shows after the next invalidate. It also sets the view's
     * minimum size to the hotseat cell size and creates the touch tracker.
     */
    private void getDotDistance() {
        HashSet<String> modes = new HashSet<>();
        modes.add(StringLookup.decode(""));
        modes.add(StringLookup.decode(""));
        modes.add(StringLookup.decode(""));
        if (!modes.isEmpty()) {
            modes.add(StringLookup.decode(""));
            GridProfile grid = LauncherCore.getInstance().getScreenLayout().getProfile();
            iconSize = grid.iconSizePx;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap previewBitmap = DeviceCompat.createBitmapCompat(metrics, iconSize, iconSize, Bitmap.Config.ARGB_8888);
            previewCanvas = new Canvas(previewBitmap);
            clearPaint = new Paint();
            Drawable currentDrawable = ImageUtils2.createDrawable(previewBitmap);
            setDrawables(null, currentDrawable, null, null);
            applyCellSize(grid.hotseatCellPx);
            previewViews = new ArrayList<>();
            touchHelper = new TouchTracker(this);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Inflates the icon, binds it to folderInfo and launcher, and builds its Folder with the
     * grid's edge padding and column count. The order matters. folder and previewLayout must exist
     * before the first drawPreview, which reads the folder's item views and PreviewLayout's static
     * sizes. loadPreviewDrawables must set previewBackground before drawBackground uses it. Clicks
     * go to the launcher as listener.
     */
    public static FolderIcon createFolderIcon(int resId, Launcher launcher, GLViewGroup group, FolderData folderInfo, IconCache config) {

        AppLog2.info(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.setText(folderInfo.title);
        icon.title = folderInfo.title.toString();

        // The dark label style is applied only on a light wallpaper; otherwise the inflated style
        // stays until onReady picks one.
        if (!WallpaperUtils2.dark) {
            icon.applyLightStyle();
        }

        GridProfile grid = LauncherCore.getInstance().getScreenLayout().getProfile();

        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;
        icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));

        Folder folder = Folder.fromContext(launcher);
        folder.setPadding(grid.edgePadding, 0, grid.edgePadding, 0);
        folder.setColumns(grid.columns);
        folder.setFolderIcon(icon);
        folder.setFolderInfo(folderInfo);
        icon.folder = folder;
        icon.previewLayout = new PreviewLayout(launcher, icon);

        folderInfo.addListener(icon);

        loadPreviewDrawables(icon, icon.getResources());
        icon.drawPreview(icon.previewCanvas, 1f);
        if (TextUtils.isEmpty(StringLookup
                .decode(""))) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                return null;
            }
        }
        return icon;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Marks the shared preview geometry stale, so the next PreviewLayout constructed reloads
        // it.
        sPreviewDirty = true;
        return super.onSaveInstanceState();
    }

    /**
     * Only a PreviewLayout constructed afterwards picks up new values; existing icons keep their
     * background until onReady reloads it.
     */
    public static void invalidatePreviewCache() {
        sPreviewDirty = true;
    }

    public Folder getFolder() {
        return folder;
    }

    public FolderData getFolderInfo() {
        return folderInfo;
    }

    /**
     * dragInfo must be an ItemInfo, or the cast throws. Both checks run before the result so that
     * each is logged. The item is accepted only when the folder has room and acceptItem allows it.
     */
    public boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;
        final boolean isFull = folder.isFull();
        boolean accept = folder.acceptItem(item);
        Logger7.track(TAG, StringLookup
                .decode("") + isFull + StringLookup
                .decode("") + accept);
        return !isFull && accept;
    }

    /**
     * Changes the data model only; the FolderData listener callbacks do the redraw.
     */
    public void addItem(ShortcutInfo item) {
        folderInfo.addItem(item);
    }

    public void setItems(List<ShortcutInfo> items) {
        // Ignored until createFolderIcon has bound folderInfo.
        if (folderInfo != null) {
            folderInfo.addItems(items);
        }
    }

    /**
     * Only starts the drop highlight; the items themselves are added by animateDropIntoFolder or
     * bindInfo. When the folder can take the item, the PreviewLayout is placed at this icon's
     * cell, attached to the CellLayout two parents up, and grown. The layout params must be
     * CellLayout.LayoutParams.
     */
    public void onDrop(Object dragInfo) {
        AppLog2.debug(StringLookup
                        .decode(""),
                StringLookup
                        .decode("") + System.currentTimeMillis());

        final ItemInfo item = (ItemInfo) dragInfo;
        if (!folder.isFull() && folder.acceptItem(item)) {
            CellLayout.LayoutParams params = (CellLayout.LayoutParams) getLayoutParams();
            CellLayout parentLayout = (CellLayout) getParent().getParent();
            previewLayout.setPosition(params.cellX, params.cellY);
            previewLayout.setParentLayout(parentLayout);
            // An empty token blanks the title of the view at that cell until animateClose or a
            // cancel restores it.
            previewLayout.animateOpen("");
            parentLayout.addFolderPreview(previewLayout);
        }

        AppLog2.verbose(StringLookup
                        .decode(""),
                    StringLookup
                        .decode(""));
    }

    /**
     * Moves the dragged icon into slot 0 over 350 ms, then animates destViews toward slots 1 and
     * up inside dest, scaled by scaleRelativeToDragLayer. The item is added only when destInfos
     * does not already hold it, so it is not added twice. A ShortcutInfo is also written back
     * through the model when a model exists. postAnim goes to the animation of the last view.
     */
    public void animateDropIntoFolder(final ItemInfo item, GLView dragView, final ArrayList<ShortcutInfo> destInfos, final List<AnimatedGLView> destViews, Rect dest, float scaleRelativeToDragLayer, final Runnable postAnim) {
        AppLog2.info(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));

        // Takes the top compound drawable for text views and the shortcut's own icon otherwise. d
        // must end up non-null, because its width is read next.
        Drawable d = null;
        if (dragView instanceof GLTextView) {
            d = ((GLTextView) dragView).getCompoundDrawables()[1];
        } else if (dragView instanceof BubbleTextView) {
            d = ((BubbleTextView) dragView).getDrawables()[1];
        } else if (dragView.getTag() instanceof BaseShortcutInfo) {
            d = ((BaseShortcutInfo) dragView.getTag()).getIcon();
        }
        int width = d.getIntrinsicWidth();
        int measuredWidth = dragView.getMeasuredWidth();
        // Recomputes the slot geometry for this icon's size before animatePreviewDrawable reads
        // obtainTransform.
        computeTextOffset(width, measuredWidth);

        final int duration = 350;
        animatePreviewDrawable(d, duration, false, null);

        if (item instanceof ShortcutInfo && !destInfos.contains((ShortcutInfo) item)) {
            addItem((ShortcutInfo) item);
        }

        LauncherModel model = LauncherCore.getInstance().getModel();
        if (model != null && (item instanceof ShortcutInfo)) {
            model.updateShortcut((ShortcutInfo) item);
        }

        // Starting at index 1 leaves slot 0 to the dragged icon animated above.
        animateItemsIntoPreview(destInfos, destViews, dest, scaleRelativeToDragLayer, 1, postAnim, null, true);

        Context ca = BaseApplication.getAppContext();
        if (ca != null) {
            AppLog2.print(ca.getPackageName());
        }
    }

    /**
     * Reverse of the drop: slot 0's drawable moves back to the centre and grows to full size over
     * 200 ms while the background fades out. postAnim runs before the final full redraw. v must be
     * a BubbleTextView, or the cast throws.
     */
    public void animateFromView(GLView v, Runnable postAnim) {

        Context c = BaseApplication.getAppContext();
        if (c == null || c.getPackageName() != null) {
            Drawable d = ((BubbleTextView) v).getDrawables()[1];
            int width = d.getIntrinsicWidth();
            int measuredWidth = v.getMeasuredWidth();
            computeTextOffset(width, measuredWidth);

            final int duration = 200;
            animatePreviewDrawable(d, duration, true, postAnim);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }
    }

    public void onDragExit(Object dragInfo) {
        shouldDrawBubble();
    }

    /**
     * Shrinks the drop highlight; animateClose also restores the anchor's label and redraws this
     * preview.
     */
    public void shouldDrawBubble() {
        previewLayout.animateClose();
    }

    /**
     * Moves item views from their drag-layer positions into preview slots, starting at slot
     * index_from. Null infos are removed, and the rest get cellX and cellY of -1. With animate set
     * and views present, each view heads for the centre of its slot, which computeItemPosition
     * gives. The target sits in from, or, when from is null, in previewBounds or in the rect
     * measured by getScaleToRect. Without animation the infos are only added.
     */
    private void animateItemsIntoPreview(final ArrayList<ShortcutInfo> destInfos, final List<AnimatedGLView> destViews, Rect from, float scaleRelativeToDragLayer, int index_from, final Runnable postAnim, DragController.ItemState newItemState, boolean animate) {

        ArrayList<String> qUrls = new ArrayList<>(5);
        for (int n = 0; n < 5; n++) {
            if (n % 2 == 0) {
                qUrls.add(StringLookup
                        .decode("") + n);
            }
        }

        if (!qUrls.isEmpty() && destInfos != null) {
            for (Iterator<ShortcutInfo> iterator = destInfos.iterator(); iterator.hasNext(); ) {
                ShortcutInfo info = iterator.next();
                if (info == null) {
                    iterator.remove();
                } else {
                    info.cellX = -1;
                    info.cellY = -1;
                }
            }
            if (animate && destViews != null && !destViews.isEmpty()) {
                int count = destViews.size();
                int delay = 0;
                float delay_offset = 30f;

                // Views and infos are paired only by order; the target slot index grows by one for
                // each view.
                for (int index = 0; index < count; index++) {
                    AnimatedGLView glv = destViews.get(index);
                    DragLayer dragLayer = launcher.getDragLayer();
                    Rect fromRect = new Rect();
                    dragLayer.getRelativeRect(glv, fromRect);
                    Rect toRect = from;

                    // With no explicit target, a detached icon uses the bounds cached in onLayout,
                    // and an attached one measures its bounds and scale now.
                    if (toRect == null) {
                        toRect = new Rect();
                        if (getParent() == null) {
                            toRect.set(previewBounds);
                        } else {
                            scaleRelativeToDragLayer = getScaleToRect(toRect);
                        }
                    }

                    int[] toPos = new int[2];
                    // At slot 0 the geometry is recomputed from the flying view's own width.
                    if (index_from == 0) {
                        computeTextOffset(glv.getBoundsWidth(), getMeasuredWidth());
                    }
                    // computeItemPosition clamps indices above 3, so the fifth and later views all
                    // head for slot 3.
                    float scale = computeItemPosition(index_from, toPos);
                    toPos[0] = Math.round(toPos[0] * scaleRelativeToDragLayer);
                    toPos[1] = Math.round(toPos[1] * scaleRelativeToDragLayer);
                    toRect = new Rect(toRect);
                    // Offsetting by half the view's size puts the view's centre on the slot
                    // centre.
                    toRect.offset(toPos[0] - glv.getMeasuredWidth() / 2, toPos[1] - glv.getMeasuredHeight() / 2);
                    float alpha = 0f;
                    // Views bound for the four visible slots end half transparent; later ones fade
                    // out fully, because the preview never draws them.
                    if (index_from < 4) {
                        alpha = 0.5f;
                    }
                    boolean finalAnimation = false;
                    // Only the last view's animation is flagged final and carries postAnim.
                    if (index == count - 1) {
                        finalAnimation = true;
                    }

                    Runnable endRunnable = null;
                    if (finalAnimation) {
                        endRunnable = postAnim;
                    }
                    // Slot scale times drag-layer scale, so each view ends at the size its icon is
                    // drawn in the preview.
                    float finalTranslateScale = scale * scaleRelativeToDragLayer;
                    dragLayer.animateView(glv, fromRect, toRect, alpha, 1f, 1f, finalTranslateScale, finalTranslateScale, 400, new DecelerateInterpolator(2), new AccelerateInterpolator(2), endRunnable, 0,
                            null, null, finalAnimation, delay);

                    // each following item starts a little sooner after the previous one
                    delay = (int) (delay + delay_offset);
                    // Each gap is 10% shorter than the one before; after int truncation the start
                    // delays are 0, 30, 57, 81 and 102 ms.
                    delay_offset *= 0.9f;
                    index_from++;
                }
                // Items are added after every animation is scheduled, then hidden, so the preview
                // does not paint them in their slots before the flying views arrive.
                setItems(destInfos);
                hiddenItems.addAll(destInfos);
                for (ShortcutInfo shortcut : destInfos) {
                    if (shortcut == null) {
                        continue;
                    }
                    folder.onItemHidden(shortcut);
                }
                // After 400 ms, the length of one view animation, the items are unhidden, the
                // folder is told they are shown, and the preview is repainted.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (ShortcutInfo shortcut : destInfos) {
                            if (shortcut == null) {
                                continue;
                            }
                            hiddenItems.remove(shortcut);
                            folder.onItemShown(shortcut);
                        }
                        drawPreview(previewCanvas, 1f);
                    }
                }, 400);
            } else {
                setItems(destInfos);
            }
        }

        AppLog2.debug(StringLookup
                        .decode(""),
                    StringLookup
                        .decode("") + System.currentTimeMillis());
    }

    // relative to drag layer
    private float getScaleToRect(Rect r) {
        Context cc = BaseApplication.getAppContext();
        if (cc != null && cc.getPackageName() == null) {
            return 0f;
        }

        DragLayer dragLayer = launcher.getDragLayer();
        Workspace workspace = launcher.getWorkspace();
        // Workspace layout is paused and this view's scale reset to 1 around the measurement, so
        // the rect reflects the unscaled icon. Both are restored before returning.
        workspace.disableLayout();
        float oldScaleX = getScaleX();
        float oldScaleY = getScaleY();
        setScaleX(1.0f);
        setScaleY(1.0f);
        float scaleToRect = dragLayer.getScaleToRect(this, r);
        setScaleX(oldScaleX);
        setScaleY(oldScaleY);
        workspace.enableLayout();
        return scaleToRect;
    }

    public void onDropInfo(DragController.ItemState newItemState) {
        // Binds the dropped items with the animation enabled.
        bindInfo(newItemState, true);
    }

    /**
     * Gathers the shortcuts carried by a drag: one per queued holder for a multi-item drag,
     * otherwise from the single tag. Apps become new shortcuts, shortcuts are used as they are,
     * and a folder adds all of its shortcuts through collectShortcuts. The items go to the Folder
     * first; animateItemsIntoPreview then moves the views, starting at the folder's item count at
     * that moment. newItemState.action runs after the last view.
     */
    public void bindInfo(DragController.ItemState newItemState, boolean animate) {
        AppLog2.warn(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        ArrayList<ShortcutInfo> destInfos = new ArrayList<>();
        ArrayList destViews = new ArrayList();
        ShortcutInfo ii = null;
        if (newItemState.queue != null && newItemState.queue.size() > 0) {
            for (ItemInfo.ItemHolder holder : newItemState.queue) {
                if (holder != null && holder.item != null) {
                    if (holder.item instanceof AppInfo3) {
                        destInfos.add(((AppInfo3) newItemState.tag).createShortcut());
                    } else if (holder.item instanceof ShortcutInfo) {
                        destInfos.add((ShortcutInfo) holder.item);
                    } else if (holder.item instanceof FolderData) {
                        ((FolderData) holder.item).collectShortcuts(launcher, destInfos);
                    }
                }
                if (holder != null && holder.view != null) {
                    destViews.add(holder.view);
                }
            }
        } else {
            if (newItemState.tag instanceof AppInfo3) {
                ii = ((AppInfo3) newItemState.tag).createShortcut();
            } else if (newItemState.tag instanceof ShortcutInfo) {
                ii = (ShortcutInfo) newItemState.tag;
            } else if (newItemState.tag instanceof FolderData) {
                ((FolderData) newItemState.tag).collectShortcuts(launcher, destInfos);
            }
            if (newItemState.view != null) {
                destViews.add(newItemState.view);
            }
        }
        // A single dragged app or shortcut is held only in ii, so it is added here when nothing
        // else was collected.
        if (destInfos.isEmpty()) {
            destInfos.add(ii);
        }
        // When there are neither per-item views nor children, the drag's own view is animated.
        if (destViews.isEmpty() && newItemState.children.isEmpty() && newItemState.view != null) {
            destViews.add(newItemState.view);
        }
        folder.addItems(destInfos);
        // When no views were gathered, the drag's children list is animated instead.
        animateItemsIntoPreview(destInfos, destViews.isEmpty() ? newItemState.children : destViews, null, 1f, folderInfo.items.size(), newItemState.action, newItemState, animate);

        Context cs = BaseApplication.getAppContext();
        if (cs != null && cs.getPackageName() == null) {
            return;
        }
    }

    /**
     * Derives the preview grid from iconSize and the PreviewLayout paddings, and skips the work
     * when itemSize matches the last call. Example: iconSize 144, padding 12 and middle padding 8
     * give previewWidth 144 - 24 - 8 = 112 and slotSpacing 56; a 144-pixel item then gets
     * previewScale 56 / 144 ≈ 0.39. PreviewLayout's statics must be loaded first, or their -1
     * defaults enter these sums.
     */
    private void computeTextOffset(int itemSize, int width) {
        String token1 = StringLookup
                .decode("");
        int len = token1.length();
        StringBuilder builder = new StringBuilder(token1 + StringLookup.decode(""));
        for (int j = len - 1; j >= 0; j--) {
            builder.append(token1.charAt(j));
        }
        if (previewItemSize != itemSize) {
            previewItemSize = itemSize;
            previewWidth = iconSize - PreviewLayout.sPreviewPadding * 2
                    - PreviewLayout.sMiddlePadding;
            slotSpacing = previewWidth / 2f;
            previewScale = slotSpacing / itemSize;
            previewOffsetX = PreviewLayout.sPreviewPadding;
            previewPaddingTop = PreviewLayout.sPreviewPadding;
            // A set maximum item size replaces the outer padding as the top offset.
            if (PreviewLayout.sMaxItemSize != Integer.MAX_VALUE) {
                previewPaddingTop = PreviewLayout.sMaxItemSize;
            }
        }
        Context cs = BaseApplication.getAppContext();
        if (cs != null && cs.getPackageName() == null) {
            return;
        }
    }

    /**
     * Uses the drawable's intrinsic width as the item size; bi must not be null.
     */
    private void computeTextOffset(Drawable bi) {
        int textWidth = bi.getIntrinsicWidth();
        computeTextOffset(textWidth, getMeasuredWidth());
    }

    /**
     * Returns a slot's scale and writes its centre, in this view's pixels, into pos. The slot
     * offset is shifted by the preview offsets, half the scaled item size is added, then the
     * bitmap's top-left inside the view. Example with the optional sizes unset: slot 3,
     * slotSpacing 56, middle 8, offsets 12, scale 0.39 and previewItemSize 144 give x = 64 + 12 +
     * 28 = 104 before the bitmap offset. currentTransform is overwritten.
     */
    private float computeItemPosition(int index, int[] pos) {
        float result;
        Context cs = BaseApplication.getAppContext();
        if (cs != null && cs.getPackageName() == null) {
            result = 0f;
        } else {
            index = Math.min(3, index);
            currentTransform = obtainTransform(index, currentTransform, 0);
            currentTransform.x += previewOffsetX;
            currentTransform.y += previewPaddingTop;
            float centerX = currentTransform.x + ((currentTransform.scale * previewItemSize) / 2);
            float centerY = currentTransform.y + ((currentTransform.scale * previewItemSize) / 2);
            Rect scaledDotSize = getScaledDotSize();
            centerX += scaledDotSize.left;
            centerY += scaledDotSize.top;

            pos[0] = Math.round(centerX);
            pos[1] = Math.round(centerY);
            result = currentTransform.scale;
        }

        AppLog2.info(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        return result;
    }

    /**
     * Locates the bitmap inside the view. It is centred horizontally on previewItemSize, and
     * centred vertically with the label's text size and a 5 dp gap counted beneath.
     * computeItemPosition reads only left and top; right and bottom add iconSize.
     */
    private Rect getScaledDotSize() {
        final Rect scaledSize = new Rect();
        int padding = (getMeasuredWidth() - previewItemSize) / 2;
        int topOffset = (int) (getMeasuredHeight()
                - previewItemSize - IconLabelRenderer.getTextSizePx() - DensityUtils.dpToPx(LauncherApplication.getAppContext(), 5f)) / 2;
        final int scaledDotSize = iconSize;
        scaledSize.set(padding,
                topOffset,
                padding + scaledDotSize,
                topOffset + scaledDotSize);
        return scaledSize;
    }

    /**
     * Maps slot index 0 to 3 onto a 2×2 grid, row by row: index / 2 is the row and index % 2 the
     * column, and the second row or column is pushed on by the middle padding. A set
     * sMaxPreviewHeight adds the outer padding to every y and that height to row 1. Example:
     * slotSpacing 56, middle 8, index 2 gives x 0 and y 64. A drawableSize of 0 selects
     * previewScale. reuse is updated in place when given.
     */
    private ItemTransform obtainTransform(int index,
                                          ItemTransform reuse,
                                          int drawableSize) {
        ItemTransform transform;

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            transform = null;
        } else {
            final int row = index / 2;
            final int col = index % 2;
            float y = row * slotSpacing
                    + ((row != 0) ? PreviewLayout.sMiddlePadding : 0);
            if (PreviewLayout.sMaxPreviewHeight != Integer.MAX_VALUE) {
                y += PreviewLayout.sPreviewPadding;
                if (row == 1) {
                    y += PreviewLayout.sMaxPreviewHeight;
                }
            }
            float x = col * slotSpacing
                    + ((col != 0) ? PreviewLayout.sMiddlePadding : 0);
            float scale = (drawableSize == 0) ? previewScale
                    : slotSpacing / drawableSize;

            if (reuse == null) {
                reuse = new ItemTransform(x, y, scale, 1);
            } else {
                reuse.x = x;
                reuse.y = y;
                reuse.scale = scale;
                reuse.alpha = 1;
            }
            transform = reuse;
        }

        AppLog2.debug(StringLookup
                        .decode(""),
                    StringLookup
                        .decode(""));
        return transform;
    }

    /**
     * Draws one slot: translates by the slot position plus the preview offsets, scales, and draws
     * the drawable at its intrinsic size. The drawable belongs to an item view or shortcut, so its
     * bounds, filter flag and colour filter are put back afterwards, leaving its owner unchanged.
     * The transform's alpha sets the alpha of a white SRC_ATOP tint, not of the icon.
     */
    private void drawItemTransform(Canvas canvas, ItemTransform transform) {
        canvas.save();
        canvas.translate(transform.x + previewOffsetX, transform.y
                + previewPaddingTop);

        canvas.scale(transform.scale, transform.scale);

        Drawable d = transform.drawable;

        if (d != null) {
            boundsTemp.set(d.getBounds());
            d.setBounds(0,
                    0,
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            d.setFilterBitmap(true);
            d.setColorFilter(Color.argb(transform.alpha,
                            255,
                            255,
                            255),
                    PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(boundsTemp);
        }

        canvas.restore();
        if (Build.VERSION.SDK_INT >= 11) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        AppLog2.verbose(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        super.onAttachedToWindow();

        // Views tagged GameMoreAppShortcutInfo are registered with AppUsageTracker for this icon;
        // onDetachedFromWindow unregisters views of the same type.
        if (folder != null) {
            ArrayList<GLView> views = folder.getItemViews();
            if (views != null) {
                for (GLView v : views) {
                    if (v.getTag() instanceof GameMoreAppShortcutInfo) {
                        AppUsageTracker.getInstance().register(this, (ItemInfo) v.getTag());
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 11) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        HashSet<String> modes = new HashSet<>(4);
        modes.add(StringLookup.decode(""));
        modes.add(StringLookup.decode(""));
        if (modes.isEmpty()) {
            return;
        }
        modes.add(StringLookup.decode(""));
        super.onDetachedFromWindow();
        if (folder != null) {
            ArrayList<GLView> views = folder.getItemViews();
            if (views != null) {
                for (GLView v : views) {
                    if (v.getTag() instanceof GameMoreAppShortcutInfo) {
                        AppUsageTracker.getInstance().unregister(this, (ItemInfo) v.getTag());
                    }
                }
            }
        }
    }

    /**
     * Draws the folder preview onto the given canvas.
     */
    public void drawPreview(Canvas canvas, float alpha) {
        AppLog2.debug(StringLookup
                        .decode(""),
                StringLookup
                        .decode("") + System.currentTimeMillis());

        // Nothing is drawn until createFolderIcon sets folder. The preview takes folder views in
        // order and leaves out placeholders, GameMoreAppShortcutInfo items and ShortcutTag items.
        if (folder != null) {
            ArrayList<GLView> views = folder.getItemViews();
            previewViews.clear();
            for (GLView view : views) {
                if (!(view.getTag() instanceof PlaceholderView)
                        && !(view.getTag() instanceof GameMoreAppShortcutInfo)
                        && !(view.getTag() instanceof ShortcutTag)) {
                    previewViews.add(view);
                }
            }

            // The geometry follows the moving drawable during an animation, and otherwise the
            // first preview view's icon, which must be found because a null drawable cannot be
            // measured.
            if (animating) {
                computeTextOffset(endTransform.drawable);
            } else if (previewViews.size() > 0) {
                Drawable d = null;
                if (previewViews.get(0) instanceof GLTextView) {
                    d = ((GLTextView) previewViews.get(0)).getCompoundDrawables()[1];
                } else if (previewViews.get(0) instanceof BubbleTextView) {
                    d = ((BubbleTextView) previewViews.get(0)).getDrawables()[1];
                } else if (previewViews.get(0).getTag() instanceof BaseShortcutInfo) {
                    d = ((BaseShortcutInfo) previewViews.get(0).getTag()).getIcon();
                }
                computeTextOffset(d);
            }
            int count = Math.min(previewViews.size(), 4);
            // drawBackground first clears the whole bitmap, so no slot from an earlier frame
            // remains.
            drawBackground(canvas, alpha);

            if (!animating) {
                // Slots are drawn from last to first so that slot 0 lands on top. Views in
                // hiddenItems are skipped while their flying copies are in the air; the
                // shortcut-tag branch draws only a non-null icon.
                for (int i = count - 1; i >= 0; i--) {
                    if (previewViews.get(i) instanceof GLTextView) {
                        GLView v = previewViews.get(i);
                        if (!hiddenItems.contains(v.getTag())) {
                            Drawable d = ((GLTextView) v).getCompoundDrawables()[1];
                            int drawableSize = d.getIntrinsicWidth();
                            currentTransform = obtainTransform(i, currentTransform, drawableSize);
                            currentTransform.drawable = d;
                            drawItemTransform(canvas, currentTransform);
                        }
                    } else if (previewViews.get(i) instanceof BubbleTextView) {
                        GLView v = previewViews.get(i);
                        if (!hiddenItems.contains(v.getTag())) {
                            Drawable d = ((BubbleTextView) v).getDrawables()[1];
                            int drawableSize = d.getIntrinsicWidth();
                            currentTransform = obtainTransform(i, currentTransform, drawableSize);
                            currentTransform.drawable = d;
                            drawItemTransform(canvas, currentTransform);
                        }
                    } else if (previewViews.get(i).getTag() instanceof BaseShortcutInfo) {
                        Drawable d = ((BaseShortcutInfo) previewViews.get(i).getTag()).getIcon();
                        if (d != null) {
                            int drawableSize = d.getIntrinsicWidth();
                            currentTransform = obtainTransform(i, currentTransform, drawableSize);
                            currentTransform.drawable = d;
                            drawItemTransform(canvas, currentTransform);
                        }
                    }
                }
            } else {
                // During animatePreviewDrawable only the moving icon is drawn over the background.
                drawItemTransform(canvas, endTransform);
            }
            // Hands this folder to the render cache's flush, marks the icon updated and
            // invalidates the view so the repaint shows.
            CacheFlusher.flush(RenderItem.of(folderInfo));

            markIconUpdated();

            invalidate();
        }
        BaseApplication.getAppContext();
    }

    private void drawBackground(Canvas canvas, float alpha) {
        AppLog2.debug(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));

        // Erases the bitmap with a CLEAR paint. The background is then drawn stretched to
        // iconSize, at alpha × 255; 0.5 gives 127.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        canvas.drawPaint(clearPaint);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        canvas.save();

        // The bounds and alpha are put back afterwards, because this drawable may also be held by
        // PreviewLayout's statics.
        boundsTemp.set(previewBackground.getBounds());
        previewBackground.setBounds(0, 0, iconSize, iconSize);

        previewBackground.setAlpha((int) (alpha * 255f));

        previewBackground.draw(canvas);
        previewBackground.setBounds(boundsTemp);
        canvas.restore();
        previewBackground.setAlpha(255);
        AppLog2.warn(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
    }

    @Override
    protected boolean isDeletable() {
        AppLog2.verbose(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        boolean pinned = false;
        // Returns true as soon as one BaseShortcutInfo item reports isPinned, and false when none
        // does, including for an empty folder.
        for (ShortcutInfo i : folderInfo.getItems()) {
            if (i instanceof BaseShortcutInfo) {
                BaseShortcutInfo s = (BaseShortcutInfo) i;
                if (s.isPinned()) {
                    pinned = true;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup
                .decode(""))) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                pinned = false;
            }
        }
        return pinned;
    }

    /**
     * Moves d between the centre of the preview area and slot 0. Forward runs keep the background
     * at full alpha. Reverse runs go from slot 0 to the centre while the background alpha falls
     * from 1 to 0. Each frame sets endTransform and redraws. At the end the flag clears,
     * onCompleteRunnable runs, then the full preview is drawn.
     */
    private void animatePreviewDrawable(final Drawable d, int duration, final boolean reverse, final Runnable onCompleteRunnable) {
        AppLog2.info(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
        final ItemTransform finalTransform = obtainTransform(0, null, d.getIntrinsicWidth());

        // start centered in the preview area
        final float transX = (previewWidth - d.getIntrinsicWidth()) / 2;
        // Both start values use integer division: previewWidth 112 with a 144-pixel icon gives
        // (112 - 144) / 2 = -16.
        final float transY = (previewWidth - d.getIntrinsicHeight()) / 2;
        endTransform.drawable = d;

        ValueAnimator va = AnimationHelper.createFloatAnimator(this, new float[]{0f, 1f});
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                float alpha;
                if (reverse) {
                    progress = 1f - progress;
                    alpha = progress;
                } else {
                    alpha = 1f;
                }
                endTransform.x = transX + (finalTransform.x - transX) * progress;
                endTransform.y = transY + (finalTransform.y - transY) * progress;
                // Scale runs from 1 at progress 0 to the slot scale at 1; halfway, with a slot
                // scale of 0.39, it is 0.5 × (0.39 - 1) + 1 = 0.695.
                endTransform.scale = progress * (finalTransform.scale - 1f) + 1f;
                drawPreview(previewCanvas, alpha);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // From here until the end drawPreview draws only endTransform.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
                drawPreview(previewCanvas, 1f);
            }
        });
        va.setDuration(duration);
        va.start();
        AppLog2.warn(StringLookup
                        .decode(""),
                StringLookup
                        .decode(""));
    }

    /**
     * Mutable slot state: the offset inside the grid before the preview offsets, a uniform scale,
     * the tint alpha, and the drawable to paint. Instances are reused across frames rather than
     * allocated per slot.
     */
    class ItemTransform {
        float x;
        float y;
        float scale;
        int alpha;
        Drawable drawable;

        ItemTransform(float x, float y, float scale, int alpha) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.alpha = alpha;
        }
    }

    /**
     * Returns iconSize, the side of the preview bitmap in pixels.
     */
    public int isTrackedItem() {
        return iconSize;
    }

    /**
     * Writes the screen position of the preview bitmap's top-left: the view's x plus half its
     * spare width, and its y plus the top padding. Example: a 200-pixel-wide view at x 40 with
     * iconSize 144 gives 40 + 28 = 68.
     */
    public final void getPreviewPosition(int[] pos) {
        int[] mLocation = new int[2];
        this.getLocationOnScreen(mLocation);
        pos[0] = mLocation[0] + (this.getWidth() - iconSize) / 2;
        pos[1] = mLocation[1] + this.getPaddingTop();
    }

    /**
     * Chooses the folder background. With a settings bitmap, the icon and each static get their
     * own BitmapDrawable over that bitmap. Otherwise one icon_folder drawable is shared by all of
     * them. icon may be null to refresh only the statics, and a null Resources changes nothing.
     */
    public static void loadPreviewDrawables(FolderIcon icon, Resources r) {
        HashSet<String> modes = new HashSet<>(3);
        modes.add(StringLookup.decode(""));
        modes.add(StringLookup.decode(""));
        if (modes.isEmpty()) {
            return;
        }
        modes.add(StringLookup.decode(""));
        if (r != null) {
            final Bitmap bitmap = AppSettings2.getInstance().getIconBitmap();

            if (bitmap != null) {
                if (icon != null) {
                    icon.previewBackground = new BitmapDrawable(r, bitmap);
                }
                PreviewLayout.sPreviewDrawable = new BitmapDrawable(r, bitmap);
                PreviewLayout.sPreviewBackground = new BitmapDrawable(r, bitmap);

                sDefaultDrawable = new BitmapDrawable(r, bitmap);
            } else {
                Drawable iconFolder = r.getDrawable(R.drawable.icon_folder);
                if (icon != null) {
                    icon.previewBackground = iconFolder;
                }
                PreviewLayout.sPreviewDrawable = iconFolder;
                PreviewLayout.sPreviewBackground = iconFolder;

                sDefaultDrawable = iconFolder;
            }
        }

        Context cs = BaseApplication.getAppContext();
        if (cs != null) {
            if (cs.getPackageName() == null) {
                return;
            }
        }
    }

    /**
     * Drop highlight that the parent CellLayout draws at cell x, y; its size grows to 1.3 ×
     * sPreviewSize while open. Its static fields also hold the preview geometry shared by every
     * FolderIcon. Integer.MAX_VALUE in sMaxItemSize or sMaxPreviewHeight means that optional size
     * is not set, and -1 means not loaded.
     */
    public static class PreviewLayout {
        public int x;
        public int y;
        public float scale;
        public float size;


        public FolderIcon owner = null;

        private ValueAnimator openAnimator;
        private ValueAnimator closeAnimator;

        public static int sMaxItemSize = Integer.MAX_VALUE;
        public static int sPreviewSize = -1;
        public static int sPreviewPadding = -1;
        public static int sMaxPreviewHeight = Integer.MAX_VALUE;
        public static int sMiddlePadding = -1;

        private GLView anchorView;
        private String originalTitle;

        public static Drawable sPreviewDrawable;
        public static Drawable sPreviewBackground;
        private CellLayout parentLayout;

        public PreviewLayout(Launcher launcher, FolderIcon icon) {
            owner = icon;
            Resources r = launcher.getResources();

            // Reloads only while sPreviewDirty is set, and throws a RuntimeException on any thread
            // but the main one. Defaults come from dimension resources. The static drawables are
            // reloaded too, then the flag clears.
            if (sPreviewDirty) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new RuntimeException(StringLookup
                            .decode("")
                            + Thread.currentThread());
                }
                sPreviewSize = LauncherCore.getInstance().getScreenLayout().getProfile().iconSizePx;

                sPreviewPadding = r.getDimensionPixelSize(R.dimen.folder_preview_padding);
                sMiddlePadding = r.getDimensionPixelSize(R.dimen.folder_preview_middle_padding);
                sMaxItemSize = Integer.MAX_VALUE;
                sMaxPreviewHeight = Integer.MAX_VALUE;

                float[] settingSizes = AppSettings2.getInstance().getPreviewSizes();

                Context ca = LauncherApplication.getInstance().getApplicationContext();
                if (settingSizes != null) {
                    // The settings array holds, in dp: outer padding, middle padding, maximum
                    // preview height and maximum item size. Each overrides its default only when
                    // it is not the unset marker.
                    float dpPreviewPadding = settingSizes[0];
                    float dpMiddlePadding = settingSizes[1];
                    float dpMaxPreviewHeight = settingSizes[2];
                    float dpMaxItemSize = settingSizes[3];

                    // 2.1474836E09F marks a size that is not set
                    if (dpMiddlePadding != 2.1474836E09F) {
                        sMiddlePadding = DensityUtils.dpToPx(ca, dpMiddlePadding);
                    }
                    if (dpPreviewPadding != 2.1474836E09F) {
                        sPreviewPadding = DensityUtils.dpToPx(ca, dpPreviewPadding);
                    }
                    if (dpMaxPreviewHeight != 2.1474836E09F) {
                        sMaxPreviewHeight = DensityUtils.dpToPx(ca, dpMaxPreviewHeight);
                    }
                    if (dpMaxItemSize != 2.1474836E09F) {
                        sMaxItemSize = DensityUtils.dpToPx(ca, dpMaxItemSize);
                    }
                }
                loadPreviewDrawables(null, r);
                sPreviewDirty = false;
            }
        }

        /**
         * Grows the highlight from 1 to 1.3 × sPreviewSize over 100 ms, so 144 becomes 187.2,
         * after cancelling any close. setParentLayout must come first, because the animator and
         * the start listener use parentLayout. At start the owner redraws with a transparent
         * background. If the view at the cell is a BubbleTextView showing its shortcut's title,
         * that title is saved and replaced by token1, or blanked when token1 is empty.
         */
        public void animateOpen(final String token1) {
            if (closeAnimator !=  null) {
                closeAnimator.cancel();
            }

            openAnimator = AnimationHelper.createFloatAnimator(parentLayout, new float[]{0f, 1f});
            openAnimator.setDuration(100);

            final int previewSize = sPreviewSize;
            openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float percent = (Float) animation.getAnimatedValue();
                    final float factor = percent * .3f + 1f; // 1 -> 1.3
                    scale = previewSize * factor;
                    size = factor * previewSize;
                    if (parentLayout != null) {
                        parentLayout.invalidate();
                    }
                }
            });
            openAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (owner != null) {
                        owner.drawPreview(owner.previewCanvas, 0f);
                    }

                    anchorView = parentLayout.getViewAt(x, y);

                    Object tag = anchorView.getTag();

                    if (anchorView != null && (anchorView instanceof BubbleTextView)) {

                        if (tag != null && tag instanceof ShortcutInfo) {

                            ShortcutInfo item = (ShortcutInfo) tag;

                        if (item != null && item.title != null) {

                            if (item.title.equals(((BubbleTextView) anchorView).getText())) {
                                originalTitle = ((BubbleTextView) anchorView).getText().toString();
                                ((BubbleTextView) anchorView).setText(TextUtils.isEmpty(token1) ? "" : token1);
                            }
                        }
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled open puts back the title saved at start.
                    if (anchorView != null) {
                        if (anchorView instanceof BubbleTextView) {
                            if (originalTitle != null) {
                                ((BubbleTextView) anchorView).setText(originalTitle == null ? "" : originalTitle);
                            }
                        }
                    }
                    super.onAnimationCancel(animation);
                }
            });
            openAnimator.start();
        }

        /**
         * Shrinks the highlight from 1.3 back to 1 over 100 ms, or at once while the parent is
         * itself animating, after cancelling any open. At the end it removes itself from the
         * parent, restores the anchor's saved title and redraws the owner at full alpha. A cancel
         * only restores the title.
         */
        public void animateClose() {
            if (openAnimator != null) {
                openAnimator.cancel();
            }

            closeAnimator = AnimationHelper.createFloatAnimator(parentLayout, new float[]{0f, 1f});
            if (parentLayout != null && parentLayout.isAnimating()) {
                closeAnimator.setDuration(0);
            } else {
                closeAnimator.setDuration(100);
            }

            final int previewSize = sPreviewSize;

            closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float percent = (Float) animation.getAnimatedValue();
                    final float factor = (1f - percent) * .3f + 1f; // 1.3 -> 1

                    scale = previewSize * factor;
                    size = factor * previewSize;

                    if (parentLayout != null) {
                        parentLayout.invalidate();
                    }
                }
            });

            closeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (parentLayout != null) {
                        parentLayout.removeFolderPreview(PreviewLayout.this);
                        if (anchorView != null) {
                            if (anchorView instanceof BubbleTextView) {
                                if (originalTitle != null) {
                                    ((BubbleTextView) anchorView).setText(originalTitle);
                                }
                            }
                        }
                    }

                    if (owner != null) {
                        owner.drawPreview(owner.previewCanvas, 1f);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (anchorView != null) {
                        if (anchorView instanceof BubbleTextView) {
                            if (originalTitle != null) {
                                ((BubbleTextView) anchorView).setText(originalTitle == null ? "" : originalTitle);
                            }
                        }
                    }
                    super.onAnimationCancel(animation);
                }


            });
            closeAnimator.start();
        }

        public void setPosition(int cellX, int cellY) {
            x = cellX;
            y = cellY;
        }

        public void setParentLayout(CellLayout layout) {
            parentLayout = layout;
        }

        public float getSize() {
            return size;
        }


    }

    public void setLabelVisible(boolean visible) {
        // Showing restores the title captured at creation, not the current folder title.
        if (visible) {
            setText(title);
        } else {
            setText("");
        }
    }

    public boolean isInFolderSet() {
        // Reports whether the label is currently shown, that is non-empty.
        boolean isinfolder = false;
        if (TextUtils.isEmpty(getText())) {
        } else {
            isinfolder = true;
        }
        return isinfolder;
    }

    @Override
    public void onChanged() {
        // Any content change repaints the whole preview.
        drawPreview(previewCanvas, 1f);
    }

    @Override
    public void onReady() {
        HashSet<String> modes = new HashSet<>(3);
        modes.add(StringLookup.decode(""));
        modes.add(StringLookup.decode(""));
        if (!modes.isEmpty()) {
            modes.add(StringLookup.decode(""));
            // Reloads the background first, so the redraw below already uses it, and picks the
            // label style for the wallpaper.
            loadPreviewDrawables(this, getResources());
            if (WallpaperUtils2.dark) {
                applyDarkStyle();
            } else {
                applyLightStyle();
            }
            drawPreview(previewCanvas, 1f);
        }

        AppLog2.debug(StringLookup
                        .decode(""),
                StringLookup
                        .decode("") + System.currentTimeMillis());
    }

    @Override
    public void onOpened() {
        drawPreview(previewCanvas, 1f);

    }

    @Override
    public void onItemAdded(ShortcutInfo item) {
        // Each added item is registered with AppUsageTracker for this icon and unregistered in
        // onItemRemoved.
        AppUsageTracker.getInstance().register(this, (ItemInfo) item);
        drawPreview(previewCanvas, 1f);
    }

    @Override
    public void onItemsAdded(List<ShortcutInfo> items) {
        // A batch registers and redraws only on API 16 or later and only for a non-empty list; a
        // null or empty list does nothing.
        if (Build.VERSION.SDK_INT >= 16 && items != null && items.size() > 0) {
            for (final ShortcutInfo item : items) {
                AppUsageTracker.getInstance().register(this, (ItemInfo) item);
            }
            drawPreview(previewCanvas, 1f);
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        AppUsageTracker.getInstance().unregister(this, item);
        drawPreview(previewCanvas, 1f);
    }

    @Override
    public void onItemsRemoved(List<ShortcutInfo> items) {
        // Each removed item is unregistered, then the preview is redrawn once for the whole batch.
        if (items != null && items.size() > 0) {
            for (final ShortcutInfo item : items) {
                AppUsageTracker.getInstance().unregister(this, item);
            }
            drawPreview(previewCanvas, 1f);
        }

        try
        {
            ArrayList<String> qUrls = new ArrayList<>(7);
            qUrls.add(StringLookup.decode(""));
            qUrls.add(StringLookup.decode(""));
            qUrls.add(StringLookup.decode(""));
            final int count = qUrls.size();

            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.print("" + qUrls.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // Updates the label and its accessibility text; the stored title used by setLabelVisible
        // is left as it was.
        setText(title.toString());
        setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Context ccp = BaseApplication.getAppContext();
        if (ccp != null) {
            if (ccp.getPackageName() == null) {
                return false;
            }
        }
        // The superclass handles the event first; down, move, up and cancel are then fed to the
        // touch tracker. The event is reported consumed whenever an app context exists.
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchHelper.start(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchHelper.update(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchHelper.update(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchHelper.update(event);
                break;
            }
        }

        Context ca = BaseApplication.getAppContext();
        if (ca == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }

        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // The tracker is cancelled too, so its tracking ends together with the press.
        touchHelper.cancel();
    }

    @Override
    public void setTag(Object tag) {
        // Registers every non-null tag with AppUsageTracker before storing it, so the tag must be
        // an ItemInfo or the cast throws; a null tag is stored without registration.
        if (tag != null) {
            AppUsageTracker.getInstance().register(this, (ItemInfo) tag);
        }

        super.setTag(tag);

    }

    public Drawable isHotseatItem() {
        // Returns the background drawable currently painted under the preview slots.
        return previewBackground;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshes previewBounds in drag-layer coordinates after every layout; the returned scale
        // is discarded.
        getScaleToRect(previewBounds);
    }

    /** The folder icon takes at least a cell of the given size. */
    public void applyCellSize(int cellSize) {
        setMinimumWidth(cellSize);
        setMinimumHeight(cellSize);
    }

    /** On a light wallpaper the title draws dark, without a shadow. */
    public void applyLightStyle() {
        getTextPaint().setColor(0xFF333333);
        clearShadow(true);
        invalidate();
    }

    /** On a dark wallpaper the title draws white. */
    public void applyDarkStyle() {
        getTextPaint().setColor(0xFFFFFFFF);
        clearShadow(false);
        invalidate();
    }
}
