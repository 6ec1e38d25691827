/*
 * A 1×1 GridMesh that realigns its points every time a texture is set through either texture
 * overload. Each realignment moves all points by half the texture height after Dimens.toPx.
 * loadTextureById sizes the mesh to a resource bitmap and applies it, but only while an
 * application context exists.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public class TextureSprite extends GridMesh {
    /**
     * Field initializers run after super(1f, 1f), so the animator receives a sprite whose GridMesh
     * setup has already finished.
     */
    private WobbleAnimator2 layout = new WobbleAnimator2(this);

    public TextureSprite() {
        super(1f, 1f);
    }

    public WobbleAnimator2 getLayout() {
        return layout;
    }


    @Override
    public void texture(TextureConfig tex) {
        super.texture(tex);
        realignTexture();
    }

    @Override
    public void texture(final ImageTexture tex) {
        super.texture(tex);
        realignTexture();
    }


    private void realignTexture() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        TextureConfig texture = texture();
        if (texture != null) {

            float px = 0;
            // Uses half the texture height after conversion by Dimens.toPx. The x and z offsets
            // stay 0.
            float py = Dimens.toPx(texture.getHeight()) / 2f;
            float pz = 0;

            moveAllPoints(px, py, pz);
        }

        BaseApplication.getAppContext();
    }

    public void loadTextureById(int centerImage) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            final ResourceBitmapTexture tex = ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), centerImage, true);

            // Resizes to the bitmap's converted size first. Setting the texture afterwards then
            // triggers realignTexture.
            resize(Dimens.toPx(tex.getWidth()), Dimens.toPx(tex.getHeight()));
            texture(tex);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
