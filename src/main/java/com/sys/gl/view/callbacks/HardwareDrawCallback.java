package com.sys.gl.view.callbacks;

import app.util.RenderState2;

/** Draws a view's offscreen layer (its texture) in place of the view's own drawing. */
public interface HardwareDrawCallback {
    void onHardwareDraw(RenderState2 state, int textureId, int width, int height);
}
