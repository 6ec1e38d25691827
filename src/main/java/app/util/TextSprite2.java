/*
 * Draws a text string as a textured quad. The text is drawn into a bitmap sized from Paint's
 * measured bounds, and that bitmap becomes the texture of a child mesh. Setters change the paint,
 * alignment or pending text and only raise a dirty flag. The next prepare call copies the pending
 * text, measures it again, marks the texture for regeneration and recomputes the mesh position and
 * bounds. When the texture needs pixels it calls renderBitmap, which first writes the quad's
 * corner points from the buffer size captured in prepare.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TextSprite2 extends BaseView {
    private Paint paint;
    private String displayedText;
    private String pendingText;
    protected int textWidth;
    protected int textHeight;
    protected int baselineY;
    protected int textX;
    private Rect textBounds;
    private int bufferWidth;
    private int bufferHeight;
    private int alignment;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private GridMesh mesh;
    private BitmapTexture texture;
    private BitmapTexture.BitmapCreator bitmapSource;
    private boolean dirty;
    private RectF layoutBounds;
    /**
     * Static mesh shared by every instance; each constructor call re-applies the same settings to
     * it.
     */
    private static GridMesh sharedMesh;

    public TextSprite2() {
        this.displayedText = "";
        this.pendingText = "";
        this.textBounds = new Rect();
        this.layoutBounds = new RectF();
        this.alignment = 0;
        this.paddingLeft = 0.0f;
        this.paddingRight = 0.0f;
        this.paddingTop = 0.0f;
        this.paddingBottom = 0.0f;
        this.dirty = false;
        TextSprite2.sharedMesh.useVBO(false);
        TextSprite2.sharedMesh.setDefaultColor(new ArgbColor(587137024));
        this.setup();
    }

    public void setup() {
        this.mesh = this.createMesh();
        (this.paint = new Paint()).setAntiAlias(true);
        // The texture holds a creator rather than a fixed bitmap, so renderBitmap runs against
        // whatever text and buffer size are current when the texture regenerates.
        this.bitmapSource = new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                return TextSprite2.this.renderBitmap();
            }
        };
        this.texture = new BitmapTexture(this.bitmapSource);
        this.mesh.texture(this.texture);
        // Attaching the mesh as a child lets this view's own prepare reach the mesh.
        this.addChild(this.mesh);
    }

    @Override
    public void prepare(final RenderFrame frame) {
        // Refresh must come first so that the buffer size copied below matches the newly measured
        // text.
        this.refreshIfDirty();
        this.bufferWidth = this.textWidth;
        this.bufferHeight = this.textHeight;
        // The y range is negated and swapped. For example, minY -6 and maxY 21 give a top of -21
        // and a bottom of 6.
        this.layout(this.minX(), -this.maxY(), this.maxX(), -this.minY());
        super.prepare(frame);
    }

    public void refreshIfDirty() {
        if (this.dirty) {
            // The flag is cleared before the work, so setters called later raise it again for the
            // next frame.
            this.dirty = false;
            this.displayedText = this.pendingText;
            this.measureText();
            // Marks the texture dirty so that the creator draws a new bitmap with the new text and
            // size.
            this.texture.markDirty();
            this.updateLayout();
        }
    }

    protected void measureText() {
        // Empty text gives a zero size, so renderBitmap returns null and uploadPoints hides the
        // mesh.
        if (this.displayedText.length() == 0) {
            this.textWidth = 0;
            this.textHeight = 0;
        } else {
            // The bounds are relative to the drawing origin on the baseline, so top is negative
            // for glyphs that rise above the baseline.
            this.paint.getTextBounds(this.displayedText, 0, this.displayedText.length(), this.textBounds);
            int w = this.textBounds.width();
            int h = this.textBounds.height();
            // When either dimension is zero, the raw sizes are stored without the margin, and
            // textX and baselineY keep their previous values.
            if (w > 0 && h > 0) {
                // one pixel of margin on each side
                w += 2;
                h += 2;
                // For example, bounds with left 2, top -20, right 52 and bottom 5 give width 52,
                // height 27, textX -1 and baselineY 21.
                this.textX = -this.textBounds.left + 1;
                this.baselineY = -this.textBounds.top + 1;
            }
            this.textWidth = w;
            this.textHeight = h;
        }
    }

    @Override
    public void setDefaultColor(final ArgbColor color) {
        this.mesh.setDefaultColor(color);
    }

    protected Bitmap renderBitmap() {
        this.uploadPoints();
        // The points are uploaded before this check, so an empty buffer hides the mesh as well as
        // returning no bitmap.
        if (this.bufferWidth <= 0 || this.bufferHeight <= 0) {
            return null;
        }
        // A newly created ARGB_8888 bitmap starts fully transparent, so only the glyph pixels are
        // visible.
        final Bitmap bitmap = Bitmap.createBitmap(this.bufferWidth, this.bufferHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawText(this.displayedText, (float) this.textX, (float) this.baselineY, this.paint);
        return bitmap;
    }

    protected void uploadPoints() {
        if (this.bufferWidth <= 0 || this.bufferHeight <= 0) {
            this.mesh.visible(false);
        } else {
            // The corners span from the origin to width to the right and height downward (negative
            // y). This lays the bitmap out below and to the right of the mesh position.
            this.mesh.points().set(0, (float) this.bufferWidth, (float) (-this.bufferHeight), 0.0f);
            this.mesh.points().set(1, 0.0f, (float) (-this.bufferHeight), 0.0f);
            this.mesh.points().set(2, (float) this.bufferWidth, 0.0f, 0.0f);
            this.mesh.points().set(3, 0.0f, 0.0f, 0.0f);
            // The new corner positions must be pushed to the point VBO after being set.
            this.mesh.updatePointsVBO();
            this.mesh.visible(true);
        }
    }

    public GridMesh createMesh() {
        return new GridMesh(0.0f, 0.0f) {
            @Override
            public void prepare(final RenderFrame frame) {
                super.prepare(frame);
            }
        };
    }

    @Override
    public float width() {
        return (float) this.textWidth;
    }

    @Override
    public float height() {
        return (float) this.textHeight;
    }

    protected void markDirty() {
        this.dirty = true;
    }

    // alignment: 0 = centered, 1 = left, 2 = right; other values leave x unchanged
    private void updateLayout() {
        switch (this.alignment) {
            case 0: {
                // Centered: a width of 52 puts x at -26, so the text straddles the sprite's
                // origin.
                this.mesh.position().x = -this.textWidth / 2.0f;
                break;
            }
            case 1: {
                this.mesh.position().x = this.paddingLeft;
                break;
            }
            case 2: {
                // Right-aligned: the quad ends at 0 minus paddingRight.
                this.mesh.position().x = -this.textWidth - this.paddingRight;
                break;
            }
        }
        // The horizontal bounds wrap the quad plus padding on each side.
        this.minX(this.mesh.position().x - this.paddingLeft);
        this.maxX(this.mesh.position().x + this.textWidth + this.paddingRight);
        // The quad's top edge is lifted to baselineY, so the text baseline lands near y 0. For
        // example, baselineY 21 and height 27 give minY -6 and maxY 21 when padding is zero.
        this.mesh.position().y = -this.paddingTop + this.baselineY;
        this.minY(this.mesh.position().y - this.textHeight - this.paddingBottom);
        this.maxY(this.mesh.position().y + this.paddingTop);
    }

    @Override
    public void setCustomShader(final ShaderProgram shader) {
        this.mesh.setCustomShader(shader);
    }

    @Override
    public ShaderProgram getCustomShader() {
        return this.mesh.getCustomShader();
    }

    public void setTextSize(final float size) {
        this.paint.setTextSize(size);
        this.markDirty();
    }

    public void setTextColor(final int color) {
        this.paint.setColor(color);
        this.markDirty();
    }

    public void setFakeBold(final boolean bold) {
        this.paint.setFakeBoldText(bold);
        this.markDirty();
    }

    public void setAlignment(final int alignment) {
        this.alignment = alignment;
        this.markDirty();
    }

    public void setText(final String displayedText) {
        // A null text is ignored, and text equal to the pending value leaves the dirty flag
        // untouched.
        if (!this.pendingText.equals(displayedText) && displayedText != null) {
            this.pendingText = displayedText;
            this.markDirty();
        }
    }

    public String getText() {
        // Returns the pending text, which may not be drawn until the next prepare.
        return this.pendingText;
    }

    public void setTypeface(final Typeface typeface) {
        this.paint.setTypeface(typeface);
    }

    static {
        // Creates the shared 100 by 100 mesh that each constructor configures.
        TextSprite2.sharedMesh = new GridMesh(100.0f, 100.0f);
    }
}
