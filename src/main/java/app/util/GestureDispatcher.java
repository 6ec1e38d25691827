/*
 * Polls gesture state from GuideSettings on each update call and turns changes in it into
 * callbacks. Three booleans remember the previous drag, hold and touch state, so start and end
 * callbacks fire only when GuideSettings flips, while move callbacks fire on every update during a
 * drag. Each update also runs every click callback and every registered Runnable after pausing the
 * host SensorController, which receives ValueCallback2 objects through setValue. Listeners sit in
 * one list per kind, and clearAll empties them all.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GestureDispatcher implements AnimationCommand {


    /**
     * 滑动回调
     */
    public static abstract class MoveCallback {
        /**
         * true 进行相对滑动
         * false 进行绝对位置滑动
         */
        public boolean relative = true;

        /**
         * Called on the first update that sees dragging, with no onMove on that same update; the
         * second argument is the Y coordinate, relative or absolute according to the flag.
         */
        public abstract void onMoveStart(float globalX, float v);

        /**
         * Called on each later update while dragging continues.
         */
        public abstract void onMove(float globalX, float v);

        /**
         * Called on the first update after dragging stops, with the coordinates read at that
         * moment.
         */
        public abstract void onMoveEnd(float globalX, float v);
    }

    public static abstract class ValueCallback2 {
        /**
         * Assigned by setValue just before the callback is handed to the host's start.
         */
        public int value;

        public abstract void apply(float[] event);
    }

    /**
     * Driven by changes in GuideSettings.isTouching: start when touching begins, end when it
     * stops.
     */
    public static abstract class ScrollCallback {
        public abstract void onScrollStart();

        public abstract void onScrollEnd();
    }

    /**
     * onReleaseStart fires when holding begins and onReleaseEnd when it ends.
     */
    public static abstract class ReleaseCallback {
        public abstract void onReleaseStart();

        public abstract void onReleaseEnd();
    }

    public static abstract class PointerCallback {
        public abstract void onPointer(float x, float y);
    }

    public static abstract class ClickCallback {
        public abstract void onClick();
    }

    /**
     * Only notifyDragStart and notifyDragEnd call these; update never does.
     */
    public static abstract class DragCallback {
        public abstract void onStart();

        public abstract void onEnd();
    }

    private ArrayList<ReleaseCallback> releaseCallbacks;
    private ArrayList<ScrollCallback> scrollCallbacks;
    private ArrayList<PointerCallback> pointerCallbacks;
    private ArrayList<MoveCallback> moveCallbacks;
    private ArrayList<ClickCallback> clickCallbacks;
    private ArrayList<DragCallback> dragCallbacks;
    /**
     * Keyed by id, so putRunnable with an existing id replaces the earlier Runnable; each entry
     * runs on every update until removed.
     */
    private Map<Integer, Runnable> runnables;

    private SensorController host;

    /**
     * Previous-update states that update compares against GuideSettings to find edges; clearAll
     * does not reset them, so end edges can still fire after clearing, to empty lists.
     */
    private boolean holding = false;
    private boolean dragging = false;
    private boolean touching = false;

    public GestureDispatcher(SensorController ctrl) {

        this.host = ctrl;
        releaseCallbacks = new ArrayList<>();
        scrollCallbacks = new ArrayList<>();
        pointerCallbacks = new ArrayList<>();
        moveCallbacks = new ArrayList<>();
        dragCallbacks = new ArrayList<>();
        clickCallbacks = new ArrayList<>();
        runnables = new HashMap<>();
    }

    /**
     * Order per call: clicks, host pause, pending runnables, pointer, drag, hold, touch. Example:
     * isDragging returning false, true, true, false over four calls gives nothing, then
     * onMoveStart, then onMove, then onMoveEnd.
     */
    public void update() {
        dispatchClicks();

        host.pause();
        runPending();

        // The flag is consumed before dispatch, so one pointer change reaches the callbacks once
        // even when update runs again.
        if (GuideSettings.hasPointerUpdate()) {
            GuideSettings.consumePointerUpdate();
            float[] xy = GuideSettings.getPointerXY();
            dispatchPointer(xy[0], xy[1]);
        }

        if (GuideSettings.isDragging()) {
            if (!dragging) {
                dragging = true;
                onDragStart();
            } else {
                onMoveUpdate();
            }
        } else if (dragging) {
            dragging = false;
            onDragStop();
        }

        if (GuideSettings.isHolding()) {
            if (!holding) {
                holding = true;
                onHoldStart();
            }
        } else if (holding) {
            holding = false;
            onHoldEnd();
        }

        if (GuideSettings.isTouching()) {
            if (!touching) {
                touching = true;
                onPressStart();
            }
        } else if (touching) {
            touching = false;
            onPressEnd();
        }
    }

    /**
     * Public and separate from update's polling; callers choose when drag callbacks fire.
     */
    public void notifyDragStart() {
        for (int i = 0; i < dragCallbacks.size(); i++) {
            dragCallbacks.get(i).onStart();
        }
    }

    public void notifyDragEnd() {
        for (int i = 0; i < dragCallbacks.size(); i++) {
            dragCallbacks.get(i).onEnd();
        }
    }

    /**
     * 返回是否处于保持状态
     */
    public boolean isHolding() {
        return holding;
    }

    private void onDragStart() {
        dispatchMoveStart();
    }

    private void onDragStop() {
        dispatchMoveEnd();
    }

    private void onMoveUpdate() {
        dispatchMove();
    }

    /**
     * Hold edges drive the release callbacks, and press edges below drive the scroll callbacks.
     */
    private void onHoldStart() {
        dispatchReleases();
    }

    private void onHoldEnd() {
        dispatchReleaseEnd();
    }

    private void onPressStart() {
        dispatchScrollStart();
    }

    private void onPressEnd() {
        dispatchScrollEnd();
    }

    /**
     * Runs on every update with no gesture condition.
     */
    private void dispatchClicks() {
        for (int i = 0; i < clickCallbacks.size(); i++) {
            clickCallbacks.get(i).onClick();
        }
    }

    private void dispatchReleases() {
        for (int i = 0; i < releaseCallbacks.size(); i++) {
            releaseCallbacks.get(i).onReleaseStart();
        }
    }

    private void dispatchReleaseEnd() {
        for (int i = 0; i < releaseCallbacks.size(); i++) {
            releaseCallbacks.get(i).onReleaseEnd();
        }
    }

    private void dispatchScrollStart() {
        for (int i = 0; i < scrollCallbacks.size(); i++) {
            scrollCallbacks.get(i).onScrollStart();
        }
    }

    private void dispatchScrollEnd() {
        for (int i = 0; i < scrollCallbacks.size(); i++) {
            scrollCallbacks.get(i).onScrollEnd();
        }
    }

    private void dispatchPointer(float vx, float vy) {
        for (int i = 0; i < pointerCallbacks.size(); i++) {
            pointerCallbacks.get(i).onPointer(vx, vy);
        }
    }

    /**
     * Each callback gets coordinates chosen by its own relative flag, so relative and absolute
     * listeners can share one list.
     */
    private void dispatchMoveStart() {
        for (int i = 0; i < moveCallbacks.size(); i++) {
            MoveCallback callback = moveCallbacks.get(i);
            if (callback.relative) {
                callback.onMoveStart(GuideSettings.getRelativeX(), GuideSettings.getRelativeY());
            } else {
                callback.onMoveStart(GuideSettings.getAbsoluteX(), GuideSettings.getAbsoluteY());
            }
        }
    }

    private void dispatchMove() {
        for (int i = 0; i < moveCallbacks.size(); i++) {
            MoveCallback callback = moveCallbacks.get(i);
            if (callback.relative) {
                callback.onMove(GuideSettings.getRelativeX(), GuideSettings.getRelativeY());
            } else {
                callback.onMove(GuideSettings.getAbsoluteX(), GuideSettings.getAbsoluteY());
            }
        }
    }

    private void dispatchMoveEnd() {
        for (int i = 0; i < moveCallbacks.size(); i++) {
            MoveCallback callback = moveCallbacks.get(i);
            if (callback.relative) {
                callback.onMoveEnd(GuideSettings.getRelativeX(), GuideSettings.getRelativeY());
            } else {
                callback.onMoveEnd(GuideSettings.getAbsoluteX(), GuideSettings.getAbsoluteY());
            }
        }
    }


    /**
     * HashMap values come back in no insertion order, so the order among runnables is not fixed;
     * null values are skipped.
     */
    private void runPending() {

        if (runnables.isEmpty()) {
            return;
        }
        // Adding a new id or removing one from inside a running Runnable changes the map during
        // this loop, which HashMap reports with ConcurrentModificationException.
        for (Runnable r : runnables.values()) {
            if (null != r) {
                r.run();
            }
        }
    }

    /**
     * No duplicate check: a callback added twice is called twice per event.
     */
    public void addMoveCallback(MoveCallback cb) {
        moveCallbacks.add(cb);
    }

    public void addPointerCallback(PointerCallback cb) {
        pointerCallbacks.add(cb);
    }

    public void addReleaseCallback(ReleaseCallback cb) {
        releaseCallbacks.add(cb);
    }

    public void addScrollCallback(ScrollCallback cb) {
        scrollCallbacks.add(cb);
    }

    public void setValue(ValueCallback2 callback, int value) {
        callback.value = value;
        // value is set first so the callback already carries it when the host starts it.
        host.start(callback);
    }

    public void addDragCallback(DragCallback callback) {
        dragCallbacks.add(callback);
    }

    /**
     * 放入一个Runnable
     */
    public void putRunnable(int id, Runnable r) {
        runnables.put(id, r);
    }

    /**
     * 移除Runnable
     */
    public void removeRunnable(int id) {
        runnables.remove(id);
    }

    /**
     * Only the name "isIconDraging" is answered, with the hold state; any other name gets null,
     * and args are ignored.
     */
    @Override
    public TypedValue2 invoke(String name, TypedValue2... args) {
        TypedValue2 result = null;

        if ("isIconDraging".equals(name)) {
            result = new TypedValue2(isHolding());
        }

        return result;
    }

    /**
     * 清除所以保存的数据
     */
    public void clearAll() {
        releaseCallbacks.clear();
        scrollCallbacks.clear();
        pointerCallbacks.clear();
        moveCallbacks.clear();
        clickCallbacks.clear();
        dragCallbacks.clear();
        runnables.clear();
    }
}
