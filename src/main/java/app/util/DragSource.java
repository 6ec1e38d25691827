/*
 * Runs a drag-and-drop gesture in the launcher's GL view tree. A start method builds a
 * DragController.ItemState with a floating bitmap view, touch events move that view and pick the
 * topmost active drop target, and release either hands the item to that target or returns it to
 * its source layouts. The start methods, onTouch/handleTouchEvent, dropAt, endDrag and cancelDrag
 * all share the fields dragging, dragObject and activeDropTarget. An ACTION_DOWN must set
 * lastTouchX/lastTouchY before a start call, because the drag view is anchored there. While the
 * pointer is over the Workspace near a horizontal edge, a delayed ScrollRunnable asks the Playback
 * scroller to page and then checks the edge again.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.king.launcher.BubbleTextView;
import com.king.launcher.CellLayout;
import com.king.launcher.DragLayer;
import com.king.launcher.DropTargetBar;
import com.king.launcher.Folder;
import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.UninstallDropTarget;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class DragSource {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Scratch rectangle reused by findDropTarget to receive each target's bounds, so no Rect is
     * allocated per move.
     */
    private Rect dropRect;
    /**
     * Two-element output array that findDropTarget fills with the touch point mapped into the
     * found target's coordinates. It is then copied into dragObject.index and row, and keeps its
     * old contents when no target is found.
     */
    private final int[] dragOffset;
    /**
     * Registered drop targets. findDropTarget scans them from last to first, so a later-added
     * target wins where bounds overlap.
     */
    private ArrayList<DragController> dropTargets;
    private Handler handler;
    /**
     * Written only on ACTION_DOWN by handleTouchEvent or onTouch. The start methods anchor the
     * drag view at this point.
     */
    private int lastTouchX;
    private int lastTouchY;
    private Launcher launcher;

    /**
     * Set through setCurrentDropView. onUnhandledMove forwards focus moves to it.
     */
    private GLView currentDropView;
    private ArrayList<DragSource.DragListener> dragListeners;
    private ScrollRunnable scrollRunnable;
    /**
     * 0 while no auto-scroll is pending, 1 once checkAutoScroll or onTouch has claimed one.
     * ScrollRunnable and stopScroll set it back to 0.
     */
    private int scrollState;
    private boolean dragging;
    /**
     * Supplied by setScroller. checkAutoScroll and stopScroll use it without a null check, so it
     * must be set before a drag can reach the Workspace.
     */
    private Playback scroller;
    /**
     * Supplied by setDragLayer. Its width marks the right-hand scroll band in onTouch and
     * checkAutoScroll, so it must be set before touches arrive.
     */
    private GLView dragLayer;
    /**
     * Target currently under the pointer. It gets recycle(dragObject) when the pointer leaves it,
     * when a drag ends, and when endDrag runs.
     */
    private DragController activeDropTarget;
    public static int STATE_IDLE = 0;
    public static int STATE_DRAGGING = 1;

    /**
     * Pixel width of the band along each side edge that triggers auto-scroll.
     */
    private int scrollZone;
    private IBinder windowToken;
    private InputMethodManager inputMethodManager;

    /**
     * State of the current or most recent drag, replaced by each start call. cancelDrag nulls its
     * animator but keeps the object.
     */
    public DragController.ItemState dragObject;

    /**
     * Last point passed to moveDrag. refreshDropTarget and ScrollRunnable re-evaluate from it, and
     * moveDrag measures totalMoveDistance from it.
     */
    private int[] lastTouchPos = new int[]{0, 0};
    private VelocityTracker velocityTracker;
    /**
     * Minimum fling velocity, taken from a resource integer multiplied by display density; at
     * density 2.0 the configured value doubles.
     */
    protected int flingDeleteVelocity;
    /**
     * Time of the last ACTION_UP seen by handleTouchEvent; -1 means none, which clearLastTouchTime
     * restores.
     */
    private long lastTouchUpTime = -1;
    /**
     * Path length accumulated by moveDrag, truncated to int on each step; a move from (100,100) to
     * (103,104) adds 5. ScrollRunnable resets it, and checkAutoScroll uses it to choose the scroll
     * delay.
     */
    private int totalMoveDistance = 0;

    /**
     * Shared result array of clampToVisible. Callers read both entries before the next call
     * overwrites them.
     */
    private int[] visibleCoords = new int[2];
    private Rect visibleRect = new Rect();
    /**
     * Position of the first touch of the current gesture; -1 in either entry means not yet
     * recorded.
     */
    private float[] downPos = new float[]{-1f, -1f};
    private boolean movedBeyondSlop = false;
    /**
     * Per-axis distance from downPos at which movedBeyondSlop becomes true.
     */
    private float touchSlop = 0;

    /**
     * Clears the drag layer's hint. refreshDragView posts it with a delay, and each start call
     * removes it so a clear left over from an earlier drag cannot fire during a new one.
     */
    private Runnable clearDragCallback = new Runnable() {
        @Override
        public void run() {
            launcher.getDragLayer().setDragHint(StringDecoder.decode(""));
        }
    };

    /**
     * Item position captured just before a target's release call, so commitDropInfo can tell
     * whether the drop moved the item; it is null outside that window.
     */
    private ItemInfo lastDropInfo = null;

    public DragSource(Launcher launcher) {
        this.scrollState = 0;
        this.dropRect = new Rect();
        this.dragOffset = new int[2];
        this.dropTargets = new ArrayList();
        this.dragListeners = new ArrayList();
        this.scrollRunnable = new DragSource.ScrollRunnable();
        final Resources res = launcher.getResources();
        this.launcher = launcher;
        this.handler = new Handler();
        this.scrollZone = res.getDimensionPixelSize(R.dimen.scroll_zone);
        this.velocityTracker = VelocityTracker.obtain();
        final float density = res.getDisplayMetrics().density;
        // The int cast truncates the scaled value toward zero.
        this.flingDeleteVelocity = (int) (res.getInteger(R.integer.config_flingToDeleteMinVelocity) * density);
        touchSlop = launcher.getResources().getDimension(R.dimen.move_scope);
    }

    public void startDrag(Bitmap b, int dragOffsetX, int dragOffsetY, GLLayoutHelper key, Object dragInfo, int dragAction, final Point dragOffset, Rect dragRegion, float initialDragViewScale, GLView dragView) {
        int counter = 0;
        for (int a = 0; a <= 9; a++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Cancels any hint clear still queued by refreshDragView.
        launcher.getDragLayer().removeCallbacks(clearDragCallback);
        // With the workspace locked nothing is set up and dragging stays false.
        if (!launcher.isWorkspaceLocked()) {
            // The input method service is looked up on first use and cached.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) launcher.getSystemService(StringDecoder.decode(""));
            }

            // Hides the soft keyboard for the token given through setWindowToken.
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0);
            // Listeners are told about the start before the drag state exists.
            for (DragSource.DragListener listener : dragListeners) {
                listener.onDragStart(key, dragInfo, dragAction);
            }

            // Places the bitmap so the finger keeps its offset inside it. A touch at x 300 with
            // dragOffsetX 40 puts the bitmap's left edge at 260.
            int dragRegionLeft = this.lastTouchX - dragOffsetX;
            int dragRegionTop = this.lastTouchY - dragOffsetY;
            int dragViewRegionLeft = dragRegion == null ? 0 : dragRegion.left;
            int dragViewRegionTop = dragRegion == null ? 0 : dragRegion.top;

            // Decides whether the drag region's top is left out of depth. It stays true only for a
            // Workspace cell holding a BubbleTextView, or for a Folder source.
            boolean vertical = true;
            this.dragging = true;

            DragController.ItemState state = new DragController.ItemState();
            this.dragObject = state;

            boolean isWorkspace = key instanceof Workspace;
            if (isWorkspace) {
                CellLayout.CellInfo c = ((Workspace) key).getTouchedCell();
                if (c != null) {
                    vertical = c.view instanceof BubbleTextView;
                } else {
                    vertical = false;
                }
            } else if (!(key instanceof Folder)) {
                vertical = false;
            }

            state.dirty = false;
            // Touch point relative to the region's corner. Touch x 300, dragOffsetX 40 and region
            // left 8 give column 252; when vertical is true, only dragOffsetY is subtracted for
            // depth.
            state.column = this.lastTouchX - (dragOffsetX + dragViewRegionLeft);
            state.depth = this.lastTouchY - (dragOffsetY + (vertical ? 0 : dragViewRegionTop));
            state.key = key;
            state.tag = dragInfo;
            state.owner = this;

            // The ready flag is copied from the touched Workspace cell; every other source starts
            // with false.
            if (isWorkspace && ((Workspace) key).getTouchedCell() != null) {
                state.ready = ((Workspace) key).getTouchedCell().ready;
            } else {
                state.ready = false;
            }

            // This path uses a FadeGLView sized to dragView, not to the bitmap, and cancelDrag
            // later reads its content view.
            DragBitmapView animator = new FadeGLView(launcher, b, dragRegionLeft, dragRegionTop, 0, 0, dragView.getWidth(), dragView.getHeight(), initialDragViewScale, dragView);
            state.animator = animator;

            // Copies are handed over so the caller's Point and Rect are not shared with the
            // animator.
            if (dragOffset != null) {
                animator.setOffset(new Point(dragOffset));
            }
            if (dragRegion != null) {
                animator.setBounds(new Rect(dragRegion));
            }

            // Feedback constant 0 is the long-press haptic.
            this.launcher.getDragLayer().performHapticFeedback(0);
            AppSettings2.getInstance().setDragContext(launcher.getBaseContext());
            // Positions the view at the touch point, then runs moveDrag once so the first target
            // and the distance bookkeeping start from here.
            animator.setPosition(this.lastTouchX, this.lastTouchY);
            this.moveDrag(this.lastTouchX, this.lastTouchY);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Starts a drag that can carry several items. In the active multi-select mode, every grouped
     * item's layout helper builds child views that follow the bitmap; otherwise the single dragged
     * item is wrapped in a holder that records its origin cell.
     */
    public void startDragWithLayout(Bitmap b, int dragOffsetX, int dragOffsetY, final GLLayoutHelper key, Object dragInfo, int dragAction, final Point dragOffset, Rect dragRegion, float initialDragViewScale, GLView dragView, CellLayout cellLayout) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        launcher.getDragLayer().removeCallbacks(clearDragCallback);
        if (!launcher.isWorkspaceLocked()) {
            boolean vertical = true;
            // Guide bookkeeping marks the drag active and records the down point; dropAt and
            // cancelDrag mark it inactive.
            GuideSettings.setDragActive(true);
            GuideSettings.setTouchDown(lastTouchX, lastTouchY);
            GuideSettings.recordTouch(lastTouchX, lastTouchY);

            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) launcher.getSystemService(StringDecoder.decode(""));
            }

            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0);
            for (DragSource.DragListener listener : dragListeners) {
                listener.onDragStart(key, dragInfo, dragAction);
            }

            int dragRegionLeft = this.lastTouchX - dragOffsetX;
            int dragRegionTop = this.lastTouchY - dragOffsetY;
            int dragViewRegionLeft = dragRegion == null ? 0 : dragRegion.left;
            int dragViewRegionTop = dragRegion == null ? 0 : dragRegion.top;

            this.dragging = true;

            DragController.ItemState state = new DragController.ItemState();
            this.dragObject = state;

            boolean isWorkspace = key instanceof Workspace;
            if (isWorkspace) {
                CellLayout.CellInfo c = ((Workspace) key).getTouchedCell();
                if (c != null) {
                    vertical = c.view instanceof BubbleTextView;
                } else {
                    vertical = false;
                }
            } else if (!(key instanceof Folder) && !(key instanceof Hotseat)) {
                vertical = false;
            }

            state.dirty = false;
            state.column = this.lastTouchX - (dragOffsetX + dragViewRegionLeft);
            state.depth = this.lastTouchY - (dragOffsetY + (vertical ? 0 : dragViewRegionTop));
            state.key = key;
            state.tag = dragInfo;
            state.owner = this;

            // Null-safe form of the same ready copy.
            if (isWorkspace) {
                CellLayout.CellInfo c = ((Workspace) key).getTouchedCell();
                state.ready = c != null && c.ready;
            } else {
                state.ready = false;
            }

            // This animator is sized from the bitmap itself.
            DragBitmapView animator = new DragBitmapView(launcher, b, dragRegionLeft, dragRegionTop, 0, 0, b.getWidth(), b.getHeight(), initialDragViewScale, dragView);
            state.animator = animator;

            if (dragOffset != null) {
                animator.setOffset(new Point(dragOffset));
            }

            // Collects the child views built by each source layout helper; they move with the
            // animator.
            List<DragChildView> items = new ArrayList<>();

            // With a mode active, pending maps each source helper to its held items and queue
            // lists every item in the mode's order.
            ModeManager.Mode mode = ModeManager.getInstance().getMode();
            if (mode != null) {
                state.pending.putAll(mode.getItemsByGroup());
                state.queue.addAll(mode.getItems());
                LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> groups = ModeManager.getInstance().getMode().getItemsByGroup();
                if (groups != null) {
                    for (GLLayoutHelper g : groups.keySet()) {
                        List<ItemInfo.ItemHolder> pending = groups.get(g);
                        List<DragChildView> result = g.buildItems(state, dragView, pending);
                        if (result != null) {
                            items.addAll(result);
                        }
                    }
                }
            } else {
                ItemInfo.ItemHolder pendingView = new ItemInfo.ItemHolder((ItemInfo) dragInfo, dragView, cellLayout, animator);
                if (dragView.getLayoutParams() instanceof CellLayout.CellLayoutParams) {
                    CellLayout.CellLayoutParams layoutParams = (CellLayout.CellLayoutParams) dragView.getLayoutParams();
                    pendingView.layoutParams = new CellLayout.CellLayoutParams(layoutParams);
                }
                if (dragInfo != null) {
                    // The holder records the container and screen the item came from.
                    pendingView.container = ((ItemInfo) dragInfo).container;
                    pendingView.screenId = ((ItemInfo) dragInfo).screenId;
                }
                ArrayList<ItemInfo.ItemHolder> pending = new ArrayList<>();
                pending.add(pendingView);
                state.pending.put(key, pending);
                state.queue.addAll(pending);
                List<DragChildView> result = key.buildItems(state, dragView, pending);
                if (result != null) {
                    items.addAll(result);
                }
            }

            // children holds the animator first, then the built items. cancelDrag refreshes this
            // list and the bounds loop below clips each entry.
            animator.setChildren(items);
            state.children.add(state.animator);
            state.children.addAll(items);

            // Every child gets its own copy of the drag region as bounds.
            if (dragRegion != null) {
                for (AnimatedGLView a : state.children) {
                    a.setBounds(new Rect(dragRegion));
                }
            }

            this.launcher.getDragLayer().performHapticFeedback(0);
            AppSettings2.getInstance().setDragContext(launcher.getBaseContext());
            animator.setPosition(this.lastTouchX, this.lastTouchY);
            this.moveDrag(this.lastTouchX, this.lastTouchY);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public boolean isDragging() {
        return this.dragging;
    }

    /**
     * Consumes every key while a drag is in progress without reading the event.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return this.dragging;
    }

    /**
     * Aborts the drag and returns the items to where they came from, then resets through
     * cancelDrag, which runs even when no drag was active.
     */
    public void endDrag() {
        boolean logged = false;
        try {

            ArrayList<String> l = new ArrayList<>(8);
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            int t = l.size();
            if (0 != t) {
                for (int a = 0; a < t; a++) {
                    AppLog2.infoDefault(l.get(a) + "");
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (logged) {
            if (this.dragging) {

                // The current target is left first, so it stops showing the drag over it.
                if (activeDropTarget != null) {
                    activeDropTarget.recycle(dragObject);
                }

                DragController.ItemState state = this.dragObject;
                // With enabled set to false, cancelDrag treats the drag as not persisted and
                // refreshes its views.
                state.enabled = false;
                state.hidden = true;
                state.dirty = true;

                // A drag with no pending groups re-lays out only its source. Otherwise each
                // group's helper does, with the hotseat highlight cleared before and restored
                // after; the null target and false accepted flag mark a return with no drop.
                if (state.pending == null || state.pending.size() <= 0) {
                    state.key.applyLayout(null, state, false, false, 2);
                } else {
                    Set<GLLayoutHelper> keys = state.pending.keySet();
                    Hotseat hotseat = this.launcher.getHotseat();
                    CellLayout delegate = null;
                    if (hotseat != null) {
                        delegate = hotseat.getLayout();
                    }
                    if (delegate != null) {
                        delegate.clearHighlight();
                    }
                    for (GLLayoutHelper key : keys) {
                        key.applyLayout(null, state, false, false, 2);
                    }
                    if (delegate != null) {
                        delegate.setDropHighlight(true, false);
                    }
                }
            }
            this.cancelDrag();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Ends the drag when a removed package holds the component of the shortcut being dragged. Only
     * ShortcutInfo tags with an intent are checked, and the loop stops at the first match.
     */
    public void onPackagesRemoved(ArrayList<AppInfo3> packages, Context context) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            if (this.dragObject != null) {
                Object tag = this.dragObject.tag;
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    for (AppInfo3 packageInfo : packages) {
                        if (info != null && info.intent != null) {
                            ComponentName componentName = info.intent.getComponent();
                            if (componentName != null && componentName.equals(packageInfo.componentName)) {
                                this.endDrag();
                                break;
                            }
                        }
                    }
                }
            }
        }

        ArrayList<String> l = new ArrayList<>(5);
        for (int a = 0; a < 5; a++) {
            if (a % 2 == 0) {
                l.add(StringDecoder.decode("") + a);
            }
        }
        l.isEmpty();
    }

    /**
     * Tears down drag state. A live drag is stopped and its views are refreshed unless
     * dragObject.enabled asks to keep them; touch and velocity state are reset in every case.
     */
    public void cancelDrag() {
        boolean persist = false;
        int counter = 0;
        for (int a = 0; a <= 1; a++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        if (this.dragging) {
            this.dragging = false;
            GuideSettings.setDragActive(false);
            // The pending edge scroll is dropped before the drag view is released.
            stopScroll();
            if (this.dragObject.animator != null) {
                // persist mirrors dragObject.enabled. When it is false, each child view is
                // refreshed, or only the animator if there are no children.
                persist = this.dragObject.enabled;
                if (!persist) {
                    if (this.dragObject.children != null && !this.dragObject.children.isEmpty()) {
                        for (AnimatedGLView view : this.dragObject.children) {
                            view.refresh();
                        }
                    } else {
                        this.dragObject.animator.refresh();
                    }
                }
                // A dragged CleanMemoryShortcutInfo's own view is made visible again.
                if (this.dragObject.animator instanceof FadeGLView) {
                    GLView contentView = ((FadeGLView) this.dragObject.animator).getContentView();
                    Object tag = contentView.getTag();
                    if (tag != null && tag instanceof CleanMemoryShortcutInfo) {
                        ((CleanMemoryShortcutInfo) tag).getView().setVisibility(GLView.VISIBLE);
                    }
                }
                // The animator is released so no later move can touch the old view.
                this.dragObject.animator = null;
            }
            launcher.onDragEnded();
            // Listeners are asked to stop scrolling only when the drag was not persisted.
            if (!persist) {
                for (DragSource.DragListener listener : dragListeners) {
                    listener.stopScroll();
                }
            }
        } else {
            // With no drag, only listeners whose runtime class is DropTargetBar or one of its
            // supertypes are stopped; isAssignableFrom excludes subclasses of DropTargetBar.
            for (DragSource.DragListener listener : dragListeners) {
                if (listener.getClass().isAssignableFrom(DropTargetBar.class)) {
                    listener.stopScroll();
                }
            }
        }
        // Resets the slop tracking, then recycles the velocity tracker; addVelocityMovement
        // obtains a new one on the next event.
        resetTouchState();
        onFailed();

        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder b = new StringBuilder(text + StringDecoder.decode(""));
        for (int a = length - 1; a >= 0; a--) {
            b.append(text.charAt(a));
        }
        b.toString().isEmpty();
    }

    /**
     * Refreshes a single drag view. When the drag is enabled and refreshSource is set, listeners
     * stop scrolling and the hint clear is rescheduled.
     */
    public void refreshDragView(AnimatedGLView v, boolean refreshSource) {
        ArrayList<String> l = new ArrayList<>(5);
        for (int a = 0; a < 5; a++) {
            if (a % 2 == 0) {
                l.add(StringDecoder.decode("") + a);
            }
        }
        if (!l.isEmpty()) {
            v.refresh();
            if (this.dragObject.enabled && refreshSource) {
                for (DragSource.DragListener listener : dragListeners) {
                    listener.stopScroll();
                }
                // The callback is removed before posting, so repeated calls restart the one-second
                // timer instead of queuing several clears.
                launcher.getDragLayer().removeCallbacks(clearDragCallback);
                launcher.getDragLayer().postDelayed(clearDragCallback, 1000L);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Clamps a point into the drag layer's visible rectangle, whose right and bottom edges are
     * exclusive. In a rect of 0..1080, x 1200 becomes 1079 and x -5 becomes 0.
     */
    private int[] clampToVisible(float x, float y) {
        launcher.getDragLayer().getLocalVisibleRect(visibleRect);
        visibleCoords[0] = (int) Math.max(visibleRect.left, Math.min(x, visibleRect.right - 1));
        visibleCoords[1] = (int) Math.max(visibleRect.top, Math.min(y, visibleRect.bottom - 1));
        return visibleCoords;
    }

    void clearLastTouchTime() {
        lastTouchUpTime = -1;
    }

    /**
     * Intercept-level handler that runs whether or not a drag is active. ACTION_DOWN records the
     * anchor for a start call and forgets the active target, ACTION_UP drops or cancels, and
     * ACTION_CANCEL ends the drag.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean result = false;
        boolean logged = false;
        try {
            ArrayList<String> l = new ArrayList<>(4);
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            int t = l.size();
            if (0 != t) {
                for (int a = 0; a < t; a++) {
                    AppLog2.infoDefault(l.get(a) + "");
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            // Velocity is tracked before coordinates are clamped, so the tracker sees the raw
            // event.
            addVelocityMovement(event);
            int action = event.getAction();
            int[] clampedCoord = clampToVisible(event.getX(), event.getY());
            int normalizedX = clampedCoord[0];
            int normalizedY = clampedCoord[1];
            switch (action) {
                case MotionEvent.ACTION_UP:
                    lastTouchUpTime = System.currentTimeMillis();
                    boolean dropped = false;
                    if (dragging) {
                        dropped = dropAt(normalizedX, normalizedY);
                    }
                    if (!dropped) {
                        // A failed or missing drop clears dragging, so the method then returns
                        // false.
                        cancelDrag();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = normalizedX;
                    lastTouchY = normalizedY;
                    activeDropTarget = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    break;
            }
            result = dragging;
        }
        try {
            ArrayList<String> l = new ArrayList<>(3);
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            int t = l.size();
            if (0 != t) {
                for (int a = 0; a < t; a++) {
                    AppLog2.infoDefault(l.get(a) + "");
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    void setCurrentDropView(GLView dropView) {
        currentDropView = dropView;
    }

    public boolean onUnhandledMove(GLView focused, int direction) {
        // Returns false when no drop view has been set.
        return currentDropView != null && currentDropView.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Removes any queued ScrollRunnable. If a scroll had been claimed, it also resets scrollState,
     * sets the runnable's direction to 1, calls the scroller's isReady and clears the drag layer's
     * touch state.
     */
    public void stopScroll() {
        Context ctx = BaseApplication.getAppContext();

        if (ctx == null || ctx.getPackageName() != null) {
            handler.removeCallbacks(scrollRunnable);
            if (scrollState == 1) {
                scrollState = 0;
                scrollRunnable.setScrollDirection(1);
                scroller.isReady();
                launcher.getDragLayer().clearTouchState();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Steps run in order: record the point for the guide, move the floating view, find the target
     * and its mapped point, switch the active target, add to the path length and finally check
     * auto-scroll.
     */
    private void moveDrag(int x, int y) {
        float xf = x;
        float yf = y;
        GuideSettings.recordMove(xf, yf);
        this.dragObject.animator.onMove(xf, yf);
        final int[] offset = this.dragOffset;
        DragController dropTarget = findDropTarget(x, y, offset);
        // findDropTarget already wrote the raw point into index and row; these lines replace it
        // with the mapped point, or with the previous contents of dragOffset when no target was
        // found.
        this.dragObject.index = offset[0];
        this.dragObject.row = offset[1];
        this.setActiveDropTarget(dropTarget);
        totalMoveDistance += Math.sqrt(Math.pow(lastTouchPos[0] - x, 2) + Math.pow(lastTouchPos[1] - y, 2));
        lastTouchPos[0] = x;
        lastTouchPos[1] = y;
        // Auto-scroll is considered only while the Workspace is the target.
        if (dropTarget instanceof Workspace) {
            checkAutoScroll(x, y);
        }

        HashSet<String> l = new HashSet<>(10);
        l.add(StringDecoder.decode(""));
        l.add(StringDecoder.decode(""));
        if (l.isEmpty()) {
            return;
        }
        l.add(StringDecoder.decode(""));
    }

    /**
     * Re-runs target selection at the last drag point without moving the view, for callers whose
     * layout changed under a stationary pointer.
     */
    public void refreshDropTarget() {
        int[] offset = this.dragOffset;
        DragController dropTarget = findDropTarget(lastTouchPos[0], lastTouchPos[1], offset);
        dragObject.index = offset[0];
        dragObject.row = offset[1];
        setActiveDropTarget(dropTarget);
    }

    /**
     * A new target causes recycle on the old one, then detach and attach on the new one. The same
     * target gets attach again on every move, and no target causes recycle on the old one; the
     * field is then replaced.
     */
    private void setActiveDropTarget(DragController dropTarget) {
        HashSet<String> l = new HashSet<>(2);
        l.add(StringDecoder.decode(""));
        l.add(StringDecoder.decode(""));
        if (!l.isEmpty()) {
            l.add(StringDecoder.decode(""));
            if (null != dropTarget) {
                if (activeDropTarget != dropTarget) {
                    if (activeDropTarget != null) {
                        activeDropTarget.recycle(dragObject);
                    }
                    dropTarget.detach(dragObject);
                }
                dropTarget.attach(dragObject);
            } else if (activeDropTarget != null) {
                activeDropTarget.recycle(dragObject);
            }
            activeDropTarget = dropTarget;
        }
        BaseApplication.getAppContext();
    }

    /**
     * Chooses and schedules an edge scroll. The delay is INITIAL_DELAY plus 600 ms when the
     * pointer has moved less than the window touch slop since the last scroll, and 500 ms
     * otherwise.
     */
    private void checkAutoScroll(int x, int y) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            int scrollTouchSlop = ViewConfiguration.get(launcher).getScaledWindowTouchSlop();
            int delay;
            if (totalMoveDistance < scrollTouchSlop) {
                delay = DelayTimings.Scroll.INITIAL_DELAY + 600;
            } else {
                delay = 500;
            }
            final DragLayer dragLayer = launcher.getDragLayer();
            // direction is 1 for right-to-left layouts and 0 otherwise; offset is the other value,
            // for the opposite edge.
            final boolean result = DeviceCompat.isRtl(dragLayer);
            int direction = result ? 1 : 0;
            int offset = direction ^ 1;
            // The local scrollState is the scroller's code for x and hides the field, which is
            // read below as this.scrollState.
            int scrollState = scroller.getState(x, this.dragLayer.getWidth(), scrollZone);

            // Code 2, or code -1 with x inside the left band, uses direction; code 1, or code -1
            // past width minus scrollZone, uses offset; anything else stops scrolling. With width
            // 1080 and zone 60, x 30 goes left, x 1040 goes right and x 500 stops.
            if (scrollState != 2 && (scrollState != -1 || x >= scrollZone)) {
                if (scrollState != 1 && (scrollState != -1 || x <= this.dragLayer.getWidth() - scrollZone)) {
                    stopScroll();
                } else if (this.scrollState == 0) {
                    // The claim is made even if canHandle refuses, which blocks new scheduling
                    // until stopScroll resets the state.
                    this.scrollState = 1;
                    if (this.scroller.canHandle(x, y, offset)) {
                        dragLayer.setScrollDirection(offset);
                        scrollRunnable.setScrollDirection(offset);
                        handler.postDelayed(scrollRunnable, delay);
                    }
                }
            } else if (this.scrollState == 0) {
                this.scrollState = 1;
                if (this.scroller.canHandle(x, y, direction)) {
                    dragLayer.setScrollDirection(direction);
                    scrollRunnable.setScrollDirection(direction);
                    handler.postDelayed(scrollRunnable, delay);
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Handles touches while dragging: it moves the view, tracks slop and starts or drops the edge
     * scroll. When not dragging it only reports ACTION_UP and ACTION_CANCEL and returns false.
     */
    public boolean onTouch(MotionEvent event) {
        boolean processed = false;

        ArrayList<String> l = new ArrayList<>(9);
        for (int a = 0; a < 9; a++) {
            if (a % 2 == 0) {
                l.add(StringDecoder.decode("") + a);
            }
        }
        if (!l.isEmpty()) {
            int action = event.getAction();
            if (this.dragging) {
                addVelocityMovement(event);
                int[] clampedCoord = clampToVisible(event.getX(), event.getY());
                int x = clampedCoord[0];
                int y = clampedCoord[1];
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        // A down inside a side band claims a scroll and posts the runnable after
                        // 500 ms with its current direction.
                        if (x >= scrollZone && x <= dragLayer.getWidth() - scrollZone) {
                            this.scrollState = 0;
                        } else {
                            this.scrollState = 1;
                            handler.postDelayed(this.scrollRunnable, 500L);
                        }
                        downPos[0] = event.getX();
                        downPos[1] = event.getY();
                        moveDrag(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move with no recorded down takes the current point as the origin for
                        // slop.
                        if (downPos[0] == -1 || downPos[1] == -1) {
                            downPos[0] = event.getX();
                            downPos[1] = event.getY();
                        }
                        // Either axis reaching touchSlop sets the flag, and it stays set until
                        // resetTouchState.
                        if (Math.abs(downPos[0] - event.getX()) >= touchSlop || Math.abs(downPos[1] - event.getY()) >= touchSlop) {
                            movedBeyondSlop = true;
                        }
                        moveDrag(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The final move makes the target and mapped point match the release point
                        // before dropping.
                        moveDrag(x, y);
                        handler.removeCallbacks(scrollRunnable);
                        boolean dropped = false;
                        if (this.dragging) {
                            dropped = dropAt(x, y);
                        }
                        if (!dropped) {
                            cancelDrag();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(scrollRunnable);
                        endDrag();
                        break;
                }
                processed = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Logger7.report(TAG, StringDecoder.decode(""));
            }
        }
        HashSet<String> set = new HashSet<>(1);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));
        return processed;
    }

    /**
     * Drops the item at a release point. True means the target's remove accepted it and dispatch
     * took over; false lets callers cancel the drag.
     */
    private boolean dropAt(float x, float y) {
        boolean match = false;
        boolean logged = false;

        try {

            ArrayList<String> l = new ArrayList<>(5);
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            int t = l.size();
            if (0 != t) {
                for (int a = 0; a < t; a++) {
                    AppLog2.infoDefault(l.get(a) + "");
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (logged) {
            boolean accepted = false;
            GuideSettings.setDragActive(false);
            final int[] offset = this.dragOffset;
            DragController dropTarget = findDropTarget((int) x, (int) y, offset);
            dragObject.index = offset[0];
            dragObject.row = offset[1];
            if (dropTarget != null) {
                // The item is marked dirty and the target's hover is recycled before asking
                // whether it can take the item.
                dragObject.dirty = true;
                dropTarget.recycle(dragObject);
                if (dropTarget.canHandle(dragObject)) {
                    // When remove returns false, the position is captured, release runs, and
                    // commitDropInfo saves any change of cell; accepted is true whenever canHandle
                    // agreed.
                    match = dropTarget.remove(dragObject);
                    if (!match) {
                        saveLastDropInfo(dragObject);
                        dropTarget.release(dragObject);
                        commitDropInfo(dragObject);
                    }
                    accepted = true;
                }
            }
            if (!match) {
                if (this.dragObject.pending == null || this.dragObject.pending.size() <= 0) {
                    // Unmatched drops send the items back to their source layouts, along with the
                    // target (possibly null) and the accepted flag, using the same hotseat
                    // highlight pattern as endDrag.
                    this.dragObject.key.applyLayout((GLView) dropTarget, this.dragObject, false, accepted, 2);
                } else {
                    Set<GLLayoutHelper> keys = this.dragObject.pending.keySet();
                    Hotseat hotseat = this.launcher.getHotseat();
                    CellLayout delegate = null;
                    if (hotseat != null) {
                        delegate = hotseat.getLayout();
                    }
                    if (delegate != null) {
                        delegate.clearHighlight();
                    }
                    for (GLLayoutHelper key : keys) {
                        key.applyLayout((GLView) dropTarget, this.dragObject, false, accepted, 2);
                    }
                    if (delegate != null) {
                        delegate.setDropHighlight(true, false);
                    }
                }

                // A delete target that is not the uninstall target restores its drag state after
                // an unmatched drop.
                if (dropTarget instanceof DeleteTargetView && !(dropTarget instanceof UninstallDropTarget)) {
                    ((DeleteTargetView) dropTarget).restoreDragState();
                }
            } else {
                dropTarget.dispatch(this, dragObject, dropTarget);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return match;
    }

    private void saveLastDropInfo(DragController.ItemState state) {
        if (state.tag instanceof ItemInfo) {
            // The saved value is a new ItemInfo built from the tag.
            lastDropInfo = new ItemInfo((ItemInfo) state.tag);
        }
    }

    /**
     * If the dropped shortcut's container, screen, cellX or cellY differs from the saved values,
     * the model's updateShortcut is called. The saved info is cleared afterwards even for
     * non-shortcut tags.
     */
    private void commitDropInfo(DragController.ItemState state) {
        Context ctx = BaseApplication.getAppContext();
        if ((ctx == null || ctx.getPackageName() != null) && lastDropInfo != null) {
            if (state.tag instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) state.tag;
                if (lastDropInfo.container != shortcutInfo.container ||
                        lastDropInfo.screenId != shortcutInfo.screenId ||
                        lastDropInfo.cellX != shortcutInfo.cellX ||
                        lastDropInfo.cellY != shortcutInfo.cellY) {
                    LauncherModel model = LauncherCore.getInstance().getModel();
                    if (model != null) {
                        model.updateShortcut(shortcutInfo);
                    }
                }
            }
            lastDropInfo = null;
        }
        BaseApplication.getAppContext();
    }

    /**
     * Returns the last-registered active target whose bounds contain the point, or null. On a hit,
     * the point is mapped into that target's coordinates through the drag layer and written to
     * dropCoordinates; on a miss the array is left as it was.
     */
    private DragController findDropTarget(int x, int y, int[] dropCoordinates) {
        boolean checkNeed = !TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        DragController ret = null;
        if (checkNeed) {
            Rect r = this.dropRect;
            ArrayList<DragController> targets = this.dropTargets;
            for (int i = targets.size() - 1; i >= 0; i--) {
                DragController target = targets.get(i);
                if (target.isActive()) {
                    // setBounds is given the scratch rect, and the contains test that follows
                    // reads the bounds from it.
                    target.setBounds(r);
                    // The raw point is written to dragObject for each active target examined,
                    // before the hit test.
                    this.dragObject.index = x;
                    this.dragObject.row = y;
                    if (r.contains(x, y)) {
                        dropCoordinates[0] = x;
                        dropCoordinates[1] = y;
                        // The cast requires every registered target to be a GLView.
                        launcher.getDragLayer().mapCoordinatesToTarget((GLView) target, dropCoordinates);
                        ret = target;
                        break;
                    }
                }
            }
        }

        try {
            ArrayList<String> l = new ArrayList<>(1);
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            l.add(StringDecoder.decode(""));
            int t = l.size();
            if (0 != t) {
                for (int a = 0; a < t; a++) {
                    AppLog2.infoDefault(l.get(a) + "");
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    public void setScroller(Playback scroller) {
        this.scroller = scroller;
    }

    public void setWindowToken(IBinder token) {
        this.windowToken = token;
    }

    public void addDragListener(DragSource.DragListener l) {
        // Duplicates, judged by equals, are ignored.
        if (!dragListeners.contains(l)) {
            dragListeners.add(l);
        }
    }

    public void removeDragListener(DragSource.DragListener l) {
        dragListeners.remove(l);
    }

    public void addDropTarget(DragController target) {
        // Duplicates are ignored, and insertion order sets priority in findDropTarget.
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void removeDropTarget(DragController target) {
        dropTargets.remove(target);
    }

    private void addVelocityMovement(MotionEvent event) {
        // A fresh tracker is obtained after onFailed has recycled the old one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public void onDestroy() {

    }

    private void onFailed() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Restores the -1 sentinels so the next move records a new origin.
     */
    public void resetTouchState() {
        movedBeyondSlop = false;
        downPos[0] = -1;
        downPos[1] = -1;
    }

    public boolean hasMovedBeyondSlop() {
        return movedBeyondSlop;
    }

    /**
     * Fires after the delay set by checkAutoScroll or onTouch. It pauses the scroller for
     * direction 0 and resets it otherwise, clears scroll state and path length, and rechecks the
     * edge at the last point; that recheck can post it again, so paging repeats while the finger
     * stays in a band.
     */
    class ScrollRunnable implements Runnable {
        private int scrollDirection;

        @Override
        public void run() {
            // With no scroller set, the run does nothing and scrollState stays claimed.
            if (DragSource.this.scroller != null) {
                if (scrollDirection == 0) {
                    DragSource.this.scroller.pause();
                } else {
                    DragSource.this.scroller.reset();
                }
                DragSource.this.scrollState = 0;
                // Zeroing the path length means the next check uses the longer delay unless the
                // pointer moves at least the slop first.
                DragSource.this.totalMoveDistance = 0;
                DragSource.this.scroller.isReady();
                DragSource.this.launcher.getDragLayer().clearTouchState();
                if (DragSource.this.isDragging()) {
                    DragSource.this.checkAutoScroll(DragSource.this.lastTouchPos[0], DragSource.this.lastTouchPos[1]);
                }
            }
        }

        void setScrollDirection(int direction) {
            scrollDirection = direction;
        }
    }

    /**
     * onDragStart is called by both start methods before the drag state is built; stopScroll is
     * called by cancelDrag and refreshDragView.
     */
    public interface DragListener {
        void onDragStart(GLLayoutHelper source, Object dragInfo, int dragAction);

        void stopScroll();
    }


    public void setDragLayer(GLView dragLayer) {
        this.dragLayer = dragLayer;
    }

    /**
     * Y of the last ACTION_DOWN, clamped to the visible area.
     */
    public int getLastTouchY() {
        return lastTouchY;
    }
}
