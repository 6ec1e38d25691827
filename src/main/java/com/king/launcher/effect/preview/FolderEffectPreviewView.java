/*
 * Draws one icon sprite through a DrawCommander onto the GL recording canvas, as a preview that
 * turns the selected color while selected. setSelected only stores a flag; the sprite compares it
 * with the last applied state at the start of each draw and swaps between two shared static
 * colors. The sprite and commander are built only when BaseApplication returns an app context.
 * setTexture and setListener pass straight to that sprite, and onLayout keeps it centered.
 */
package com.king.launcher.effect.preview;

import app.util.ArgbColor;
import app.util.DrawCommander;
import app.util.IconGridSprite;
import app.util.ImageTexture;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * GLView previewing a folder effect; the sprite is tinted with the selected color while selected.
 */
public class FolderEffectPreviewView extends GLView {

    /**
     * Anonymous subclass built in initialize; its invalidate and onDrawStart overrides tie the
     * sprite back to this view's redraw and selection state.
     */
    private IconGridSprite previewItem;
    private DrawCommander commander;

    public FolderEffectPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    public void setSelected(boolean selected) {
        // Only records the flag, so the color changes on the next draw, not here.
        this.selected = selected;
    }

    private boolean selected = false;
    /**
     * Holds the state last applied to the sprite; both flags start false, matching the unselected
     * color set in initialize, so no swap happens until selection actually changes.
     */
    private boolean wasSelected = false;

    public void setTexture(ImageTexture texture){
        previewItem.texture(texture);
    }

    /**
     * Static, so every instance shares these two colors; each initialize overwrites selectedColor
     * from resources, while unselectedColor keeps whatever the ArgbColor constructor gives.
     */
    private static ArgbColor selectedColor = new ArgbColor();
    private static ArgbColor unselectedColor = new ArgbColor();

    private void initialize() {
        Context restoredContext = BaseApplication.getAppContext();
        if (restoredContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            previewItem = new IconGridSprite() {
                @Override
                public void invalidate() {
                    // Asks for a redraw only while attached to a parent.
                    if (FolderEffectPreviewView.this.mParent != null) {
                        FolderEffectPreviewView.this.invalidateViewProperty();
                    }
                }

                @Override
                public void onDrawStart() {
                    super.onDrawStart();
                    // Swap the tint only when the selection state changed
                    if (wasSelected != selected) {
                        wasSelected = selected;
                        if (selected) {
                            previewItem.setDefaultColor(selectedColor);
                        } else {
                            previewItem.setDefaultColor(unselectedColor);
                        }
                    }
                }
            };
            // Starts unselected to agree with wasSelected being false.
            previewItem.setDefaultColor(unselectedColor);
            commander = new DrawCommander();
            commander.setSprite(previewItem);

            selectedColor.setColor(getResources().getColor(R.color.effect_item_selected_color));
        }
        try {
            List<String> mScreenshot = new ArrayList<String>(5);

            mScreenshot.add(StringDecoder.decode(""));
            mScreenshot.add(StringDecoder.decode(""));
            mScreenshot.add(StringDecoder.decode(""));
            final int screenshotSize = mScreenshot.size();
            if (screenshotSize == 0) {
                return;
            }
            for (int i = 0; i < screenshotSize; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(mScreenshot.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centers the sprite with y given as a negative half-height: a 200x100 view puts it at
        // (100, -50).
        previewItem.position().x = ((float)getWidth()) / 2.0f;
        previewItem.position().y = -((float)getHeight()) / 2.0f;
    }

    public void setListener(IconGridSprite.AnimationCallback callback){
        previewItem.setCallback(callback);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cast requires GL rendering; any other Canvas throws ClassCastException.
        final GLES20RecordingCanvas glc = (GLES20RecordingCanvas)canvas;
        glc.drawCommander(commander);
        return;
    }
}
