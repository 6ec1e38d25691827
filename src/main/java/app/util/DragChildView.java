package app.util;

import android.content.Context;
import android.graphics.Rect;

import com.sys.gl.view.GLView;

/**
 * One more selected item dragged along with the first: it follows the finger at its own distance.
 */
public class DragChildView extends AnimatedGLView {

    private final GLView itemView;
    private final int dx;
    private final int dy;

    public DragChildView(Context context, ItemInfo.ItemHolder holder, int dx, int dy) {
        super(context);
        this.itemView = holder != null ? holder.view : null;
        this.dx = dx;
        this.dy = dy;
    }

    public GLView getItemView() {
        return itemView;
    }

    @Override
    public void layoutContent(Rect bounds) {
        setBounds(bounds);
    }

    @Override
    public void refresh() {
        if (itemView != null) {
            itemView.setVisibility(VISIBLE);
        }
    }

    @Override
    void onMove(float x, float y) {
        setTranslationX(x + dx);
        setTranslationY(y + dy);
    }

    @Override
    public void onShow() {
        setVisibility(VISIBLE);
        if (itemView != null) {
            itemView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onHide() {
        setVisibility(GONE);
    }
}
