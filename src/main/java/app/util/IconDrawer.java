package app.util;

import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;

/**
 * The GL scene node that draws an icon's effect: for an app (0, or a dock icon when hidden), a folder (1) or the
 * all-apps button (2), from the icon's texture and sized like its view. Boost icons' nodes (IconNode) also take
 * their memory progress.
 */
public class IconDrawer extends BaseView {
    public static final String LAYER = "Layer";

    private int type;
    private boolean hidden;
    private ImageTexture image;

    public IconDrawer() {
    }

    public IconDrawer(int type) {
        this(type, false);
    }

    public IconDrawer(int type, boolean hidden) {
        this.type = type;
        this.hidden = hidden;
    }

    public void setImage(ImageTexture image) {
        this.image = image;
        texture(image);
    }

    /** Sizes the node like the view it draws for and asks for the frame that draws it. */
    public void drawTo(GLView view, GLES20RecordingCanvas canvas) {
        if (width() != view.getWidth() || height() != view.getHeight()) {
            setSize(view.getWidth(), view.getHeight());
        }
        invalidate();
    }

    public void setSize(int width, int height) {
        width(width);
        height(height);
        invalidate();
    }

    public void update(float progress) {
    }

    public void release() {
        image = null;
        cleanTexture();
    }

    /** Draws texture iconId as a width x height icon centred on (centerX, centerY) (screen pixels). */
    public static void drawIcon(int iconId, int width, int height, int centerX, int centerY) {
        RectDrawer.draw(iconId, 0xffffffff, centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }
}
