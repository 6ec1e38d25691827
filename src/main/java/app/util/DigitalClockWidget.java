/*
 * Describes a digital clock face drawn from a single texture strip. It holds rectangles in texture
 * pixels for ten digits, one narrower glyph and a colon, plus a fixed cell size of 470 by 86.
 * buildItems loads the texture, and setDigit copies one digit's rectangle into a mesh.
 */
package app.util;

import android.content.Context;

import com.king.launcher.R;

/**
 * Digital Clock 数字表盘
 *
 */
public class DigitalClockWidget extends HomeLayout {
    private ImageTexture img_layout;
    public TexturedQuad[] nums = new TexturedQuad[10];
    public TexturedQuad nums_colon;
    public TexturedQuad nums_l;

    public DigitalClockWidget(Context context, BitmapCacheFacade bitmapCacheFacade) {
        super(context, bitmapCacheFacade);
        // Each digit is a 41x86 cell laid out side by side in the texture
        for (int i = 0; i < 10; i++) {
            // Digit i starts at x = i * 41, so digit 9 spans 369 to 410.
            this.nums[i] = new TexturedQuad(i * 41, 0, 41, 86);
        }
        // The colon sits right after the extra glyph (410 + 26 = 436), starting 26 pixels down
        // with a height of 43.
        this.nums_colon = new TexturedQuad(436, 26, 31, 43);
        // This glyph starts at 410, where digit 9 ends, and has the full 86-pixel height.
        this.nums_l = new TexturedQuad(410, 0, 26, 86);
    }

    /**
     * i must be 0 to 9, otherwise the array access throws.
     */
    public void setDigit(GridMesh gridMesh, int i) {
        this.nums[i].applyTexCoords(gridMesh);
    }

    @Override
    protected void buildItems() {
        this.img_layout = UvUtils.create(R.drawable.clock_theme_digital_clock, StringLookup.decode(""));
        this.currentItem = this.img_layout.getItem();
    }

    /**
     * Returns the texture created by buildItems, which is null until that has run.
     */
    public ImageTexture initCellSizes() {
        return this.img_layout;
    }

    @Override
    protected float measureCellWidth() {
        return 470.0f;
    }

    @Override
    protected float measureCellHeight() {
        // Matches the 86-pixel height of the digit cells.
        return 86.0f;
    }
}
