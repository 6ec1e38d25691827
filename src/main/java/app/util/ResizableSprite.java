/*
 * A one-by-one grid mesh whose size follows the image texture assigned to it, scaled through
 * Dimens unless the image is a BaseWidgetImage. It also owns an Animator2 bound to itself and can
 * shift all its points vertically.
 */
package app.util;

public class ResizableSprite extends GridMesh {
    /**
     * One per sprite, built with this sprite as its argument and handed out by getBounds.
     */
    private final Animator2 bounds = new Animator2(this);

    public ResizableSprite() {
        super(1.0F, 1.0F);
    }

    public Animator2 getBounds() {
        return bounds;
    }

    @Override
    public void texture(TextureConfig texture) {
        super.texture(texture);
    }

    /**
     * Moves every mesh point by f along y only; the x and z offsets are zero.
     */
    public void moveVertically(float f) {
        moveAllPoints(0.0F, f, 0.0F);
    }

    @Override
    public void texture(ImageTexture imageTexture) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        // The texture is applied before resizing, so the mesh takes its size from the image just
        // set.
        super.texture(imageTexture);
        // Widget images already carry final sizes; other textures are scaled first
        if (imageTexture instanceof BaseWidgetImage) {
            resize(imageTexture.getWidth(), imageTexture.getHeight());
        } else {
            resize(Dimens.scale(imageTexture.getWidth()), Dimens.scale(imageTexture.getHeight()));
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
