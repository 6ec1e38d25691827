/*
 * Declares the contract for controllers that attach, detach, release and recycle drag items,
 * dispatch a drag from a source to another controller, and report whether they are active.
 * ItemState holds one item's view, position, pending layout work and flags. RefCounter registers
 * itself as a drag listener on the launcher and logs an error whenever its count differs from the
 * value expected at that step.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.king.launcher.Launcher;
import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface DragController {
    String TEXT = StringDecoder.decode("");

    void attach(ItemState item);

    boolean canHandle(ItemState item);

    void dispatch(DragSource source, ItemState item, DragController controller);

    void setBounds(Rect bounds);

    boolean remove(ItemState item);

    void detach(ItemState item);

    void release(ItemState item);

    boolean isActive();

    void recycle(ItemState item);

    /**
     * Plain mutable holder with public fields. index, row, column and depth start at -1, enabled
     * starts true, and the other flags start false.
     */
    class ItemState {
        public DragSource owner;
        public GLView view;
        public boolean ready;
        public int index = -1;
        public int row = -1;
        public int column = -1;
        public int depth = -1;
        public boolean dirty = false;
        public DragBitmapView animator = null;
        public List<AnimatedGLView> children = new ArrayList<>();
        public Object tag = null;
        /**
         * LinkedHashMap keeps insertion order, so iteration visits layout helpers in the order
         * they were first added.
         */
        public LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> pending = new LinkedHashMap<>();
        public List<ItemInfo.ItemHolder> queue = new ArrayList<>();
        public GLLayoutHelper key = null;
        public Runnable action = null;
        public boolean hidden = false;
        public boolean enabled = true;
        public boolean locked = false;
    }

    /**
     * Expects calls to be balanced. increment should bring the count to 1, and decrement should
     * bring it back to 0. Drag start and stopScroll expect 0. A mismatch only logs and never
     * corrects the count.
     */
    class RefCounter implements DragSource.DragListener {
        int count = 0;

        public RefCounter(Context context) {
            // A context that is not a Launcher throws ClassCastException here. A null context
            // passes the cast and is then skipped by the check, so no listener is registered.
            Launcher launcher = (Launcher) context;
            if (launcher != null && launcher.getDragSource() != null) {
                launcher.getDragSource().addDragListener(this);
            }
        }

        public void increment() {
            // Starting from 0, one increment gives 1 and logs nothing. A second increment without
            // a decrement gives 2 and logs the count.
            ++count;
            if (count != 1) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + count);
            }
        }

        public void decrement() {
            // A decrement from 1 returns to 0 silently, while an extra decrement gives -1 and is
            // logged.
            --count;
            if (count != 0) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + count);
            }
        }

        @Override
        public void onDragStart(GLLayoutHelper itemContainer, Object dragInfo, int dragAction) {
            // A drag that starts while an increment is outstanding (count 1) is logged, and the
            // count is left as it is.
            if (count != 0) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + count);
            }
        }

        @Override
        public void stopScroll() {
            if (count != 0) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + count);
            }
        }
    }
}
