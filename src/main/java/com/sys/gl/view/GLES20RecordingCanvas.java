package com.sys.gl.view;

import app.util.DisplayList;
import app.util.FrameLayer;
import app.util.GridHost;
import app.util.ImageTexture;
import app.util.Renderable;
import app.util.ResultCallback5;

public class GLES20RecordingCanvas extends HardwareCanvas {

    /**
     * Records a GL draw operation with its arguments. The stand-in canvas draws no GL: the operation
     * is dropped and its arguments go back to their pool.
     */
    public void drawCommander(Renderable op, ResultCallback5 args) {
        if (args != null) {
            args.onResult();
        }
    }

    /** Records a view's icon display list; the stand-in canvas draws no GL, so nothing is recorded. */
    public void drawCommander(DisplayList displayList) {
    }

    /** Records an icon texture drawn in the frame layer's icon place; the stand-in canvas draws no GL. */
    public void drawTexture(ImageTexture texture, FrameLayer layer) {
    }

    /** As drawTexture(texture, layer), with the texture id of the icon's effect layer. */
    public void drawTexture(ImageTexture texture, FrameLayer layer, int textureId) {
    }

    /** Records a texture drawn at (x, y); the stand-in canvas draws no GL. */
    public void drawTexture(ImageTexture texture, int x, int y, android.graphics.Paint paint) {
    }

    /** Records the source part of a texture drawn into the destination rectangle; the stand-in canvas draws no GL. */
    public void drawTexture(GridHost texture, android.graphics.Rect source, android.graphics.Rect destination,
            android.graphics.Paint paint) {
    }
}
