/*
 * A 1 by 1 textured mesh carrying a WobbleAnimator2 label that starts 45 scaled dp below it on y.
 * Both texture overrides call updateLayout after the base texture call. loadImage sizes the mesh
 * to a resource bitmap before texturing it, so the layout step works on the new size.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public class LabelSprite extends GridMesh {
    private WobbleAnimator2 label = new WobbleAnimator2(this);

    public LabelSprite() {
        super(1.0f, 1.0f);
        this.label.setStartPosition(0.0f, -Dimens.scaledDp(45.0f));
    }

    public WobbleAnimator2 getLabel() {
        return this.label;
    }

    @Override
    public void texture(TextureConfig textureConfig) {
        super.texture(textureConfig);
        updateLayout();
    }

    @Override
    public void texture(ImageTexture imageTexture) {
        super.texture(imageTexture);
        updateLayout();
    }
    
    public void updateLayout() {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder builder = new StringBuilder();
        builder.append(seed).append(StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        String combined = builder.toString();
        
            // With a texture present, every point shifts along y by half of the texture height
            // converted through Dimens.px; with no texture, the points are left unchanged.
            TextureConfig textureConfig = texture();
            if (textureConfig != null) {
                float px = Dimens.px(textureConfig.getHeight());
                moveAllPoints(0.0f, px / 2.0f, 0.0f);
            }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void loadImage(int imageResId) {
        // Without an app context, only a warning is logged and the mesh keeps its current size and
        // texture.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ResourceBitmapTexture instance = ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), imageResId, true);
            // Resizing comes before texture so that the layout shift triggered by texture applies
            // to the new size.
            resize(Dimens.px(instance.getWidth()), Dimens.px(instance.getHeight()));
            texture(instance);
        }
        
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder builder = new StringBuilder();
        builder.append(seed).append(StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }
}
